/*
 * Tests step 9's save and the loading of a saved configuration, each against a fresh copy of
 * stubs/pcranywhere placed at PCRANYWHERE_HOME. save re-enters step 9, clicks Save and polls the
 * log area. The save tests then read server.conf, server.xml and bin/daemon.log from disk. The
 * load tests write these files by hand, run Utils.loadConfig and check the mode, ports and keys it
 * produces.
 */
package valmero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Step 9 and the load at start, against a scratch copy of the stand-in installation. */
class SaveLoadTest {

    private static final Path home = Paths.get(System.getenv("PCRANYWHERE_HOME"));

    /** A second connector, after the web clients' one, as Tomcat's own server.xml has. */
    private static final String AJP = "<Connector port=\"8009\" protocol=\"AJP/1.3\"/>\n    ";

    /** A fresh copy of stubs/pcranywhere at PCRANYWHERE_HOME. */
    private static void install() throws IOException {
        // Deleting in reverse path order removes every file before its directory, since a
        // directory is deleted only when empty.
        if (Files.exists(home)) {
            try (Stream<Path> files = Files.walk(home)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Path stub = Paths.get("stubs/pcranywhere");
        // Files.walk lists a directory before its contents, and copying a directory makes an empty
        // one, so each file's target directory exists when the file is copied.
        try (Stream<Path> files = Files.walk(stub)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, home.resolve(stub.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    private static Path conf() {
        return home.resolve("tomcat/webapps/ROOT/WEB-INF/server.conf");
    }

    private static Path xml() {
        return home.resolve("tomcat/conf/server.xml");
    }

    /**
     * Returns the first port from "from" upward that a ServerSocket can bind; the socket is closed
     * before returning, so the port is free again for the wizard.
     */
    private static int firstFree(int from) {
        for (int port = from; ; port++) {
            try (ServerSocket s = new ServerSocket(port)) {
                return port;
            } catch (IOException taken) {
                // next one
            }
        }
    }

    /** Enters step 9 again, so that Save is offered for the changes made, clicks it and waits for its messages. */
    private static String save() throws Exception {
        ValmeRoGUI gui = Wizard.gui();
        Wizard.run(() -> gui.changeStep(0));
        Wizard.click("saveButton");
        JTextArea log = Wizard.onPanel("logLabel");
        // Polls up to 100 × 100 ms = 10 s until Finish is enabled or the log contains "saved:",
        // then allows 200 ms more for the last messages.
        for (int i = 0; i < 100 && !Wizard.enabled("finishButton") && !Wizard.edt(log::getText).contains("saved:"); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        return Wizard.edt(log::getText);
    }

    @Test
    void savingInLocalModeWritesTheInstallationAndRestartsTheService() throws Exception {
        install();
        Wizard.mode(1);
        Wizard.goTo(9);
        Utils.getConfig().clear();
        Utils.setConfig("LOGLEVEL", "1");
        Utils.setConfig("PORTS", "/dev/ttyUSB0");
        Utils.setConfig("/dev/ttyUSB0.RECEIVER", "Icom IC-PCR1000");
        Utils.setConfig("/dev/ttyUSB0.AUDIODEV", "0:Stand-in ttyUSB0");
        Utils.setConfig("STATION", "Test station");
        Utils.setConfig("BANK00", "Airband");
        // The web and control ports the save is expected to write are the first free ones from
        // 18080 and from 18180.
        int web = firstFree(18080);
        int control = firstFree(18180);
        // An extra AJP connector is put before the Engine element, so the test can check that
        // saving keeps it while changing the web connector's port.
        Files.writeString(xml(), Files.readString(xml()).replace("<Engine", AJP + "<Engine"));

        String log = save();
        assertEquals("Configuration saved.\nServer settings and web client shortcut written.\n"
            + "PCR AnyWhere service restarted.\n", log);
        List<String> lines = Files.readAllLines(conf());
        // The third line of server.conf names the mode; BANK00 is set in the configuration but
        // must not be written.
        assertEquals("** Configuration: Local", lines.get(2));
        assertTrue(lines.containsAll(List.of("LOGLEVEL=1", "PORTS=/dev/ttyUSB0", "/dev/ttyUSB0.RECEIVER=Icom IC-PCR1000",
            "/dev/ttyUSB0.AUDIODEV=0:Stand-in ttyUSB0", "SAMPLERATE=11025", "COMPRESSIONBITS=8",
            "STATION=Test station", "PCRONLINE=false")), lines.toString());
        assertFalse(lines.contains("BANK00=Airband"));
        String xml = Files.readString(xml());
        assertTrue(xml.contains("<Connector port=\"" + web + "\""), xml);
        assertTrue(xml.contains("<Server port=\"" + control + "\""), xml);
        assertTrue(xml.contains(AJP), xml);
        assertTrue(Files.readString(home.resolve("bin/daemon.log")).contains("restart"));
        assertTrue(Wizard.edt(() -> Wizard.named(Wizard.gui(), "finishButton").isVisible()));
        assertFalse(Wizard.enabled("saveButton"));
    }

    @Test
    void savingWithoutAnInstallationSaysItCouldNotSave() throws Exception {
        install();
        // README goes first because Files.delete fails on a non-empty directory. Without WEB-INF
        // the save must report failure and restart nothing, so no daemon.log appears.
        Files.delete(home.resolve("tomcat/webapps/ROOT/WEB-INF/README"));
        Files.delete(home.resolve("tomcat/webapps/ROOT/WEB-INF"));
        Wizard.mode(1);
        Wizard.goTo(9);
        Utils.setConfig("STATION", "Unsaved " + System.nanoTime());
        assertTrue(save().contains("could not be saved"));
        assertFalse(Files.exists(home.resolve("bin/daemon.log")));
    }

    @Test
    void aSavedConfigurationIsLoadedIntoTheSteps() throws Exception {
        install();
        // The Network header gives mode 2, and the line starting with "**" is a comment, so TOWN
        // stays empty. The replacements in server.xml give the ports 18555 and 18556.
        Files.write(conf(), List.of("** PCR AnyWhere configuration file", "** Configuration: Network", "",
            "LOGLEVEL=2", "PORTS=/dev/ttyUSB0", "/dev/ttyUSB0.RECEIVER=Icom IC-PCR1500", "STATION=Loaded station",
            "** TOWN=Commented out"));
        Files.writeString(xml(), Files.readString(xml()).replace("\"8080\"", "\"18555\"").replace("\"8005\"", "\"18556\"")
            .replace("<Engine", AJP + "<Engine"));
        Wizard.mode(1);
        Wizard.run(Utils::loadConfig);
        assertEquals(2, ValmeRoGUI.getMode());
        assertEquals(18555, Utils.getTCPPort1());
        assertEquals(18556, Utils.getTCPPort2());
        assertEquals("Icom IC-PCR1500", Utils.getConfig("/dev/ttyUSB0.RECEIVER"));
        assertEquals("", Utils.getConfig("TOWN"));
        Wizard.goTo(3);
        assertEquals("Loaded station", Wizard.<JTextField>onPanel("stationField").getText());
        Wizard.goTo(4);
        assertEquals(18555, ((Number) Wizard.<JFormattedTextField>onPanel("port1Field").getValue()).intValue());
    }

    @Test
    void aPre22ConfigurationIsConvertedToTheUserLevels() throws Exception {
        install();
        // The old single keys are spread over user levels 0 to 2. Level 0 gets SHARE false, and
        // level 1 gets no frequency block list because BLOCKFREQAPPLIES lists 0 and 2. Every old
        // key ends up empty.
        Files.write(conf(), List.of("** Configuration: Local", "LISTEN=true", "SHARE=true", "REGISTERED=true",
            "SCHEDULE0=true|08:00-10:00 1......", "SCHEDULE1=false", "TIMERON=30", "TIMEROFF=10",
            "BLOCKFREQAPPLIES=0|2", "BLOCKFREQMODE=DENY", "BLOCKFREQLIST=100:200"));
        Wizard.gui();
        Wizard.run(Utils::loadConfig);
        assertEquals(3, ValmeRoGUI.getMode());
        for (int level = 0; level < 3; level++) {
            assertEquals("true", Utils.getConfig("LISTEN" + level));
            assertEquals(level == 0 ? "false" : "true", Utils.getConfig("SHARE" + level));
            assertEquals("30", Utils.getConfig("TIMERON" + level));
            assertEquals("10", Utils.getConfig("TIMEROFF" + level));
            assertEquals(level == 1 ? "" : "DENY", Utils.getConfig("BLOCKFREQMODE" + level));
            assertEquals(level == 1 ? "" : "100:200", Utils.getConfig("BLOCKFREQ" + level));
        }
        // SCHEDULE0's "true|..." value is split into TIMER0 true and the schedule text, with DENY
        // as its mode; SCHEDULE1=false gives TIMER1 false and an empty schedule.
        assertEquals("true", Utils.getConfig("TIMER0"));
        assertEquals("08:00-10:00 1......", Utils.getConfig("SCHEDULE0"));
        assertEquals("DENY", Utils.getConfig("SCHEDULEMODE0"));
        assertEquals("false", Utils.getConfig("TIMER1"));
        assertEquals("", Utils.getConfig("SCHEDULE1"));
        for (String old : new String[] {"LISTEN", "SHARE", "REGISTERED", "TIMERON", "TIMEROFF", "BLOCKFREQAPPLIES",
                "BLOCKFREQMODE", "BLOCKFREQLIST"}) {
            assertEquals("", Utils.getConfig(old), old);
        }
    }
}
