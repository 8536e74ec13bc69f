/*
 * Lists one input for each .audio file found in the folder, sorted by file name, and returns an
 * Input that serves as both the mixer and its single capture line.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Stand-in for a sound card: offers one capture input for each stand-in receiver (stubs/receiver), named
 * after it. Each receiver writes the state of its audio output ("LOUD" or "HISS") to NAME.audio in the
 * folder named by the environment variable PCR_STANDIN_AUDIO; the input plays that state as noise, paced
 * in real time.
 */
public class SoundCard extends MixerProvider {

    @Override
    public Mixer.Info[] getMixerInfo() {
        String dir = System.getenv("PCR_STANDIN_AUDIO");
        File[] files = dir == null ? null : new File(dir).listFiles((d, n) -> n.endsWith(".audio"));
        if (files == null) {
            return new Mixer.Info[0];
        }
        Arrays.sort(files);
        List<Mixer.Info> infos = new ArrayList<>();
        for (File f : files) {
            infos.add(new Input.Info(f));
        }
        return infos.toArray(new Mixer.Info[0]);
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (!(info instanceof Input.Info)) {
            throw new IllegalArgumentException("not a stand-in input: " + info);
        }
        return new Input((Input.Info) info);
    }

    /** One capture input, which is both the mixer and its only line. */
    static class Input implements Mixer, TargetDataLine {

        static class Info extends Mixer.Info {
            final File file;

            Info(File file) {
                super("Stand-in " + file.getName().replace(".audio", ""), "PCR Config stand-ins",
                    "Audio of the stand-in receiver on " + file.getName().replace(".audio", ""), "1");
                this.file = file;
            }
        }

        private final Info info;
        private final DataLine.Info lineInfo = new DataLine.Info(TargetDataLine.class,
            new AudioFormat(11025F, 8, 1, true, true));
        private final Random random = new Random();
        private AudioFormat format;
        private int bufferSize;
        private boolean open;
        private boolean running;
        private long startNanos;
        private long delivered;

        Input(Info info) {
            this.info = info;
        }

        // Mixer

        public Mixer.Info getMixerInfo() { return info; }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[] {lineInfo}; }
        public Line.Info[] getSourceLineInfo(Line.Info i) { return new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo(Line.Info i) {
            return isLineSupported(i) ? getTargetLineInfo() : new Line.Info[0];
        }
        public boolean isLineSupported(Line.Info i) { return i.getLineClass() == TargetDataLine.class; }
        public Line getLine(Line.Info i) throws LineUnavailableException {
            if (!isLineSupported(i)) {
                throw new IllegalArgumentException("only capture lines: " + i);
            }
            return this;
        }
        public int getMaxLines(Line.Info i) { return isLineSupported(i) ? 1 : 0; }
        public Line[] getSourceLines() { return new Line[0]; }
        public Line[] getTargetLines() { return open ? new Line[] {this} : new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException(); }
        public void unsynchronize(Line[] lines) { }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }

        // Line

        public Line.Info getLineInfo() { return lineInfo; }
        public void open() { open(lineInfo.getFormats()[0], 512); }
        public void close() { open = false; running = false; }
        public boolean isOpen() { return open; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) { throw new IllegalArgumentException(); }
        /**
         * Listeners are neither kept nor notified here, unlike real javax.sound lines, which send
         * OPEN, CLOSE, START and STOP events to registered listeners.
         */
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }

        // TargetDataLine

        public void open(AudioFormat format, int bufferSize) {
            this.format = format;
            this.bufferSize = bufferSize;
            open = true;
        }
        public void open(AudioFormat format) { open(format, 512); }

        public void start() { running = true; flush(); }
        public void stop() { running = false; }
        public boolean isRunning() { return running; }
        public boolean isActive() { return running; }
        /**
         * Returns at once in this stub. A real line's drain blocks until its buffered data has
         * been consumed.
         */
        public void drain() { }
        public void flush() { startNanos = System.nanoTime(); delivered = 0; }
        public AudioFormat getFormat() { return format; }
        public int getBufferSize() { return bufferSize; }
        public int available() { return (int) Math.min(bufferSize, Math.max(0, produced() - delivered)); }
        public int getFramePosition() { return (int) getLongFramePosition(); }
        public long getLongFramePosition() { return delivered / format.getFrameSize(); }
        public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1e6 / format.getFrameRate()); }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }


        /** Bytes the input has produced since it was started or flushed. */
        private long produced() {
            return (long) ((System.nanoTime() - startNanos) / 1e9 * format.getFrameRate() * format.getFrameSize());
        }

        /** Blocks until the bytes asked for have been produced, then fills them with the receiver's noise. */
        public int read(byte[] b, int off, int len) {
            if (!open || !running) {
                return 0;
            }
            len -= len % format.getFrameSize();
            long wait;
            while ((wait = delivered + len - produced()) > 0) {
                try {
                    Thread.sleep(Math.max(1, (long) (wait * 1000 / (format.getFrameRate() * format.getFrameSize()))));
                } catch (InterruptedException e) {
                    return 0;
                }
            }
            int amplitude = loud() ? 100 : 4;
            for (int i = off; i < off + len; i++) {
                b[i] = (byte) (random.nextInt(2 * amplitude + 1) - amplitude);
            }
            delivered += len;
            return len;
        }

        private boolean loud() {
            try {
                return Files.readString(info.file.toPath()).trim().equals("LOUD");
            } catch (IOException e) {
                return false;
            }
        }
    }
}
