// Stand-in for an Icom IC-PCR receiver on a serial port. Run behind a pseudo-terminal made by socat
// (see stubs/receivers), it answers the commands PCR Config sends, one per line, and writes the state of
// its audio output ("LOUD" or "HISS") to a file that the stand-in sound card (stubs/soundcard) plays.
//
//   java Receiver.java MODEL AUDIOFILE     MODEL: IC-PCR100, IC-PCR1000, IC-PCR1500 or IC-PCR2500

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

public class Receiver {

    private static final Map<String, String> MODEL_CODES = Map.of(
        "IC-PCR1000", "G410", "IC-PCR100", "G412", "IC-PCR1500", "G420", "IC-PCR2500", "G422");

    private final String modelCode;
    private final Path audioFile;
    private int volume = 0x00;
    private int squelch = 0xFF;

    Receiver(String model, Path audioFile) {
        this.modelCode = MODEL_CODES.get(model);
        if (modelCode == null) {
            throw new IllegalArgumentException("unknown model " + model);
        }
        this.audioFile = audioFile;
    }

    /** Answers one command line. */
    String answer(String command) throws IOException {
        if (command.equals("G4?")) {
            return modelCode;
        }
        if (command.startsWith("J40") && command.length() == 5) {
            volume = Integer.parseInt(command.substring(3), 16);
            writeAudio();
            return "G000";
        }
        if (command.startsWith("J41") && command.length() == 5) {
            squelch = Integer.parseInt(command.substring(3), 16);
            writeAudio();
            return "G000";
        }
        if (command.startsWith("H1") || command.startsWith("G1") || command.startsWith("G3")
                || command.startsWith("J") || command.startsWith("K")) {
            return "G000";
        }
        return "G001";
    }

    /** Loud noise while the squelch is open at a high volume, a low hiss otherwise. */
    void writeAudio() throws IOException {
        String state = (squelch < 0x80 && volume >= 0x40) ? "LOUD" : "HISS";
        Path tmp = audioFile.resolveSibling(audioFile.getFileName() + ".tmp");
        Files.writeString(tmp, state);
        Files.move(tmp, audioFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    public static void main(String[] args) throws IOException {
        Receiver receiver = new Receiver(args[0], Paths.get(args[1]));
        receiver.writeAudio();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "US-ASCII"));
        PrintStream out = new PrintStream(System.out, false, "US-ASCII");
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) {
                out.print(receiver.answer(line) + "\r\n");
                out.flush();
            }
        }
    }
}
