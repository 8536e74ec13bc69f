/*
 * Keeps process-wide static state for the GUI: a font, a flag for unsaved changes, two TCP ports,
 * a locale and a key/value map of server settings. loadConfig fills that map from server.conf
 * under PCRANYWHERE_HOME, sets the GUI mode from a "** Configuration:" header, takes both ports
 * from Tomcat's server.xml, then calls checkPre22 to rewrite older single keys into per-port keys.
 * setConfig is the one writer that raises the changes flag, so loading raises it too. checkTCPPort
 * tests whether a port is free or already answered by the PCR server.
 */
package valmero;

import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;

public class Utils {

    private static Font myFont = null;
    /**
     * Set by setConfig whenever a key is added or its value differs; only setChanges clears it.
     */
    private static Boolean changes = false;
    private static Boolean changedPort = false;
    /**
     * Filled by loadConfig from the first Connector port in server.xml; tcpPort2 comes from the
     * Server port.
     */
    private static int tcpPort1 = 0;
    private static int tcpPort2 = 0;
    private static String locale = "";
    /**
     * Never holds empty values, because setConfig removes a key instead of storing "".
     */
    private static HashMap<String, String> configValues = new HashMap<>();

    public static void setFont(Font font) {
        myFont = font;
    }

    public static Font getFont() {
        return myFont;
    }

    public static boolean getChanges() {
        return changes;
    }

    public static void setChanges(boolean value) {
        changes = value;
    }

    public static int getTCPPort1() {
        return tcpPort1;
    }

    public static void setTCPPort1(int value) {
        tcpPort1 = value;
    }

    public static int getTCPPort2() {
        return tcpPort2;
    }

    public static void setTCPPort2(int value) {
        tcpPort2 = value;
    }

    public static boolean getChangedPort() {
        return changedPort;
    }

    public static void setChangedPort(boolean value) {
        changedPort = value;
    }

    public static String getLocale() {
        return locale;
    }

    public static void setLocale(String value) {
        locale = value;
    }

    /**
     * Returns true if the port can be bound right now (the socket is closed at once). Otherwise it
     * sends a GET to /PCRServer on that port and returns true only if the first reply line
     * contains "PCR Server". Any I/O failure gives false.
     */
    public static boolean checkTCPPort(int portNumber) {
        try {
            ServerSocket serverSocket = new ServerSocket(portNumber);
            serverSocket.close();
            return true;
        } catch (IOException ex) {

            // Port is taken; it still counts as usable if our own server is the one answering
            try {
                URL url = new URL("http://localhost:" + portNumber + "/PCRServer");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // The read timeout limits only the wait for the reply; the connect step gets no
                // timeout here.
                conn.setReadTimeout(500);
                conn.setRequestMethod("GET");
                conn.connect();
                InputStream in = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String reply = reader.readLine();
                reader.close();
                in.close();
                conn.disconnect();

                if (reply != null && reply.indexOf("PCR Server") > -1) {
                    return true;
                } else {
                    return false;
                }
            } catch (IOException fallbackEx) {
                return false;
            }
        }
    }

    public static void loadConfig() {
        // Clearing first means keys dropped from the file do not survive a reload.
        configValues.clear();
        BufferedReader reader;
        String line;

        try {
            // If the file cannot be opened, reader stays null. The readLine below then throws, and
            // the catch-all ends the pass with no keys read.
            reader = new BufferedReader(new FileReader(System.getenv("PCRANYWHERE_HOME") + "/tomcat/webapps/ROOT/WEB-INF/server.conf"));
        } catch (Throwable ex) {
            reader = null;
        }

        try {
            while ((line = reader.readLine()) != null) {
                // Check for mode
                if (line.startsWith("** Configuration:")) {
                    // The 17-character marker plus one separator is skipped, so "** Configuration:
                    // Network" leaves "Network" and mode 2. Any other text gives mode 1.
                    String conf = line.substring(18);
                    if (conf.startsWith("Shared")) {
                        ValmeRoGUI.setMode(3);
                    } else if (conf.startsWith("Network")) {
                        ValmeRoGUI.setMode(2);
                    } else {
                        ValmeRoGUI.setMode(1);
                    }
                }

                // Cut out comments
                int index = line.indexOf("**");
                // "**" starts a comment, so the header line itself never yields a key. For
                // "PORT=80 ** note" the line becomes "PORT=80 ", and the trailing space stays in
                // the value.
                if (index == 0) {
                    line = "";
                } else if (index > 0) {
                    line = line.substring(0, index);
                }

                // Process lines that contain data
                if (!line.isEmpty()) {
                    index = line.indexOf("=");
                    if (index > -1) {
                        // The split is at the first "=", so "A=b=c" stores key "A" with value
                        // "b=c". "A=" removes A.
                        setConfig(line.substring(0, index), line.substring(index + 1));
                    }
                }
            }
            reader.close();
        } catch (Throwable ex) {
            try {
                reader.close();
            } catch (Throwable closeEx) {
            }
        }

        try {
            reader = new BufferedReader(new FileReader(System.getenv("PCRANYWHERE_HOME") + "/tomcat/conf/server.xml"));
        } catch (Throwable ex) {
            reader = null;
        }

        try {
            // Only the first "Connector port=" line sets the primary port; later connectors are
            // ignored.
            boolean primaryFound = false;
            while ((line = reader.readLine()) != null) {
                // Check for primary port: the first connector
                int index = line.indexOf("Connector port=");
                if (index > -1 && !primaryFound) {
                    primaryFound = true;
                    // Skips the 15-character match plus the opening quote, so "<Connector
                    // port=\"8080\" ..." leaves "8080\" ..." and the text before the next quote is
                    // 8080.
                    line = line.substring(index + 16);
                    index = line.indexOf('"');
                    setTCPPort1(Integer.valueOf(line.substring(0, index)));
                }

                // Check for secondary port
                index = line.indexOf("Server port=");
                if (index > -1) {
                    line = line.substring(index + 13);
                    index = line.indexOf('"');
                    setTCPPort2(Integer.valueOf(line.substring(0, index)));
                }
            }
            reader.close();
        } catch (Throwable ex) {
            try {
                reader.close();
            } catch (Throwable closeEx) {
            }
        }

        // Check for configuration options that need to be redone for version 2.2 and above
        checkPre22();
    }

    /**
     * An absent key also raises the flag even when paramValue is empty and nothing is stored.
     */
    public static void setConfig(String paramName, String paramValue) {
        if (configValues.get(paramName) == null) {
            setChanges(true);
        } else {
            if (!configValues.get(paramName).equals(paramValue)) {
                setChanges(true);
            }
        }

        // Always strip out empty values
        if (paramValue.isEmpty()) {
            configValues.remove(paramName);
        } else {
            configValues.put(paramName, paramValue);
        }
    }

    public static String getConfig(String paramName) {
        String value = configValues.get(paramName);
        // Since empty values are never stored, "" here always means the key is absent.
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Returns the live map, so edits made through it skip the changes flag.
     */
    public static HashMap<String, String> getConfig() {
        return configValues;
    }

    /**
     * Each old shared key is copied into keys suffixed 0, 1 and 2, then removed by setting it
     * empty. Each conversion forces mode 3.
     */
    private static void checkPre22() {
        String value;

        // Check for listen devices
        value = getConfig("LISTEN");
        if (!value.isEmpty()) {
            setConfig("LISTEN0", value);
            setConfig("LISTEN1", value);
            setConfig("LISTEN2", value);
            setConfig("LISTEN", "");
            ValmeRoGUI.setMode(3);
        }

        // Check for share devices
        value = getConfig("SHARE");
        if (!value.isEmpty()) {
            setConfig("SHARE0", value);
            setConfig("SHARE1", value);
            setConfig("SHARE2", value);
            setConfig("SHARE", "");
            ValmeRoGUI.setMode(3);
        }

        // Check for registration
        if (Boolean.parseBoolean(getConfig("REGISTERED"))) {
            // This runs after the SHARE copy, so SHARE0 ends up "false" whatever SHARE held.
            setConfig("SHARE0", "false");
            setConfig("REGISTERED", "");
            ValmeRoGUI.setMode(3);
        }

        // Check for old-style port schedules that still hold the timer
        value = getConfig("SCHEDULE0");
        // An old schedule is recognised by "true" or "false" in its text. The part before the
        // first "|" becomes the timer and the rest stays the schedule, so "true|abc" gives TIMER0
        // "true" and SCHEDULE0 "abc". Without "|" the whole value becomes the timer and SCHEDULE0
        // is removed.
        if (value.contains("true") || value.contains("false")) {
            setConfig("SCHEDULEMODE0", "DENY");
            int index = value.indexOf("|");
            if (index > -1) {
                setConfig("TIMER0", value.substring(0, index));
                setConfig("SCHEDULE0", value.substring(index + 1));
            } else {
                setConfig("TIMER0", value);
                setConfig("SCHEDULE0", "");
            }
            ValmeRoGUI.setMode(3);
        }

        // Same conversion as for port 0, applied to port 1.
        value = getConfig("SCHEDULE1");
        if (value.contains("true") || value.contains("false")) {
            setConfig("SCHEDULEMODE1", "DENY");
            int index = value.indexOf("|");
            if (index > -1) {
                setConfig("TIMER1", value.substring(0, index));
                setConfig("SCHEDULE1", value.substring(index + 1));
            } else {
                setConfig("TIMER1", value);
                setConfig("SCHEDULE1", "");
            }
            ValmeRoGUI.setMode(3);
        }

        // Same conversion again, applied to port 2.
        value = getConfig("SCHEDULE2");
        if (value.contains("true") || value.contains("false")) {
            setConfig("SCHEDULEMODE2", "DENY");
            int index = value.indexOf("|");
            if (index > -1) {
                setConfig("TIMER2", value.substring(0, index));
                setConfig("SCHEDULE2", value.substring(index + 1));
            } else {
                setConfig("TIMER2", value);
                setConfig("SCHEDULE2", "");
            }
            ValmeRoGUI.setMode(3);
        }

        //Check for single timers
        value = getConfig("TIMERON");
        // A single on-timer is copied to all three ports; TIMEROFF below is handled the same way.
        if (!value.isEmpty()) {
            setConfig("TIMERON0", value);
            setConfig("TIMERON1", value);
            setConfig("TIMERON2", value);
            setConfig("TIMERON", "");
            ValmeRoGUI.setMode(3);
        }

        value = getConfig("TIMEROFF");
        if (!value.isEmpty()) {
            setConfig("TIMEROFF0", value);
            setConfig("TIMEROFF1", value);
            setConfig("TIMEROFF2", value);
            setConfig("TIMEROFF", "");
            ValmeRoGUI.setMode(3);
        }

        //Copy the shared block frequency settings to each port listed in BLOCKFREQAPPLIES
        value = getConfig("BLOCKFREQAPPLIES");
        // Each port digit is found by substring, so "0,2" converts ports 0 and 2. An empty
        // BLOCKFREQMODE or BLOCKFREQLIST removes the per-port key instead of copying "".
        if (value.contains("0")) {
            setConfig("BLOCKFREQMODE0", getConfig("BLOCKFREQMODE"));
            setConfig("BLOCKFREQ0", getConfig("BLOCKFREQLIST"));
            ValmeRoGUI.setMode(3);
        }
        if (value.contains("1")) {
            setConfig("BLOCKFREQMODE1", getConfig("BLOCKFREQMODE"));
            setConfig("BLOCKFREQ1", getConfig("BLOCKFREQLIST"));
            ValmeRoGUI.setMode(3);
        }
        if (value.contains("2")) {
            setConfig("BLOCKFREQMODE2", getConfig("BLOCKFREQMODE"));
            setConfig("BLOCKFREQ2", getConfig("BLOCKFREQLIST"));
            ValmeRoGUI.setMode(3);
        }
        // These three keys are always cleared, even when absent. Because setConfig flags absent
        // keys, every loadConfig leaves changes set to true.
        setConfig("BLOCKFREQAPPLIES", "");
        setConfig("BLOCKFREQMODE", "");
        setConfig("BLOCKFREQLIST", "");
    }
}
