/*
 * Drives wizard step 2 against two receiver programs that socat serves on pseudo-terminals linked
 * at /dev/ttyUSB8 and /dev/ttyUSB9. The receivers are started once before all tests and stopped
 * after them. One test holds one port open during detection and checks that only the other row is
 * filled. The other edits and ticks a row, then checks the configuration keys written when the
 * step is left.
 */
package valmero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;

/** Step 2 against two stand-in receivers on pseudo-terminals and the stand-in sound card. */
class HardwareTest {

    private static final List<Process> receivers = new ArrayList<>();
    /**
     * The directory named by PCR_STANDIN_AUDIO, where each receiver is given a ".audio" path; the
     * variable must be set, or Paths.get receives null and fails.
     */
    private static final Path audio = Paths.get(System.getenv("PCR_STANDIN_AUDIO"));

    @BeforeAll
    static void startReceivers() throws Exception {
        Files.createDirectories(audio);
        start("/dev/ttyUSB8", "IC-PCR1000");
        start("/dev/ttyUSB9", "IC-PCR100");
        // Waits up to 200 × 50 ms = 10 s for two entries to appear in that directory, then goes on
        // even if they have not.
        for (int i = 0; i < 200 && audio.toFile().list().length < 2; i++) {
            Thread.sleep(50);
        }
    }

    private static void start(String port, String model) throws Exception {
        String name = port.substring(5);
        // A file left from an earlier run would let the wait above end before this receiver is up;
        // "/dev/ttyUSB8".substring(5) gives the name ttyUSB8.
        Files.deleteIfExists(audio.resolve(name + ".audio"));
        // socat creates a raw pseudo-terminal without echo and links it at the port path. It
        // connects the terminal to a java process running the receiver source file, with the model
        // and the audio path as arguments.
        receivers.add(new ProcessBuilder("socat", "PTY,link=" + port + ",raw,echo=0",
            "EXEC:java " + new File("stubs/receiver/Receiver.java").getAbsolutePath() + " " + model + " "
                + audio.resolve(name + ".audio")).inheritIO().start());
    }

    @AfterAll
    static void stopReceivers() throws Exception {
        for (Process p : receivers) {
            p.destroy();
            p.waitFor();
        }
        for (File f : audio.toFile().listFiles()) {
            f.delete();
        }
    }

    private static JTable table() throws Exception {
        return Wizard.onPanel("table");
    }

    private static String cell(int row, int column) throws Exception {
        return Wizard.edt(() -> ((JLabel) table().getModel().getValueAt(row, column)).getText());
    }

    private static int row(String port) throws Exception {
        for (int i = 0; i < table().getRowCount(); i++) {
            if (cell(i, 1).equals(port)) {
                return i;
            }
        }
        // Returns -1 when no row shows the port, which the first >= 0 assertion catches.
        return -1;
    }

    @Test
    void detectionFillsTheRowOfEachReceiverAndSkipsAPortThatCannotBeOpened() throws Exception {
        Utils.setConfig("PORTS", "");
        Wizard.mode(1);
        Wizard.goTo(2);
        if (Wizard.<JCheckBox>onPanel("editCheck").isSelected()) {
            Wizard.click((Container) Wizard.current(), "editCheck");
        }
        // The test holds open whichever port comes first in the table. The model expected for the
        // other row follows from its name, since ttyUSB8 was started as IC-PCR1000.
        int first = Math.min(row("/dev/ttyUSB8"), row("/dev/ttyUSB9"));
        int second = Math.max(row("/dev/ttyUSB8"), row("/dev/ttyUSB9"));
        assertTrue(first >= 0);
        String held = cell(first, 1);
        String found = cell(second, 1);
        String model = found.endsWith("8") ? "Icom IC-PCR1000" : "Icom IC-PCR100";

        // Opening the port through gnu.io with a 1000 ms timeout occupies it, so detection cannot
        // open it and must leave its receiver and audio cells empty.
        CommPort port = CommPortIdentifier.getPortIdentifier(held).open("HardwareTest", 1000);
        try {
            Wizard.click((Container) Wizard.current(), "detectButton");
            JButton detect = Wizard.onPanel("detectButton");
            // The 500 ms pause lets detection disable the button first; then up to 1200 × 100 ms =
            // 120 s are allowed for it to be enabled again.
            Thread.sleep(500);
            for (int i = 0; i < 1200 && !Wizard.edt(detect::isEnabled); i++) {
                Thread.sleep(100);
            }
        } finally {
            port.close();
        }
        assertEquals("", cell(first, 2));
        assertEquals("", cell(first, 3));
        assertEquals(model, cell(second, 2));
        assertTrue(cell(second, 3).endsWith("Stand-in " + found.substring(5)), cell(second, 3));
    }

    @Test
    void nextNeedsATickedPortAndLeavingStoresItsRow() throws Exception {
        Utils.setConfig("PORTS", "");
        Wizard.mode(1);
        Wizard.goTo(2);
        assertFalse(Wizard.enabled("nextButton"));
        Wizard.click((Container) Wizard.current(), "editCheck");
        int row = row("/dev/ttyUSB9");
        // Sets the receiver in column 2, the audio device at index 1 in column 3 and the column 5
        // box, which ends up stored as LOCALMUTE true.
        Wizard.run(() -> {
            JTable t = table();
            ((JComboBox<?>) t.getModel().getValueAt(row, 2)).setSelectedItem("Icom IC-PCR1500");
            ((JComboBox<?>) t.getModel().getValueAt(row, 3)).setSelectedIndex(1);
            ((JCheckBox) t.getModel().getValueAt(row, 5)).setSelected(true);
        });
        Thread.sleep(300); // the table repaints, which enables the tick of an Icom row
        Wizard.run(() -> ((JCheckBox) table().getModel().getValueAt(row, 0)).doClick());
        assertTrue(Wizard.enabled("nextButton"));
        // Leaving step 2 for step 3 stores the ticked row under PORTS and the per-port keys
        // checked below.
        Wizard.goTo(3);
        Wizard.goTo(2);
        Wizard.click((Container) Wizard.current(), "editCheck");
        assertEquals("/dev/ttyUSB9", Utils.getConfig("PORTS"));
        assertEquals("Icom IC-PCR1500", Utils.getConfig("/dev/ttyUSB9.RECEIVER"));
        assertTrue(Utils.getConfig("/dev/ttyUSB9.AUDIODEV").contains("Stand-in"));
        assertEquals("true", Utils.getConfig("/dev/ttyUSB9.LOCALMUTE"));
    }
}
