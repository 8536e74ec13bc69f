/*
 * Tests three settings steps of the wizard in Shared mode: local station details, sharing rules
 * kept per user level with time and frequency blocks, and the audio and logging options. Each test
 * enters a step through Wizard and changes fields on the event dispatch thread. It then moves to
 * another step and reads back what Utils.getConfig holds, because the stored values are checked
 * only after their step has been left. All tests drive the one running application, so settings
 * left by one test can still be there in the next.
 */
package valmero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** Steps 3, 6 and 8 in Shared mode, where every step is shown. */
class SettingsStepsTest {

    /**
     * Mode 3 is chosen first because WizardTest's walks show that the other modes skip some of
     * steps 4 to 8, so goTo could not reach step 6 or 8 in them.
     */
    private static void enter(int step) throws Exception {
        Wizard.mode(3);
        Wizard.goTo(step);
    }

    /**
     * The lookup goes through onPanel, so a field name resolves only on the step shown now;
     * setText runs on the event thread.
     */
    private static void text(String field, String value) throws Exception {
        Wizard.run(() -> Wizard.<JTextField>onPanel(field).setText(value));
    }

    private static void click(String name) throws Exception {
        Wizard.click((Container) Wizard.current(), name);
    }

    /**
     * Toggles by clicking rather than setSelected so the box's listeners run as for a user, and
     * clicks only when the state differs, so asking twice for the same state does nothing the
     * second time.
     */
    private static void tick(String name, boolean selected) throws Exception {
        if (Wizard.<AbstractButton>onPanel(name).isSelected() != selected) {
            click(name);
        }
    }

    @Nested
    class LocalInformation {

        @Test
        void valuesAreStoredWhenLeavingAndShownWhenEntering() throws Exception {
            enter(3);
            text("stationField", "EA4 Listening Post");
            text("townField", "Madrid");
            text("countryField", "Spain");
            text("operatorField", "Ana");
            text("emailField", "ana@station.test");
            text("webpageField", "station.test");
            JTextField web = Wizard.onPanel("webpageField");
            Wizard.focusLost(web);
            Wizard.run(() -> {
                Wizard.<JFormattedTextField>onPanel("latitudeField").setValue(40.4168);
                Wizard.<JFormattedTextField>onPanel("longitudeField").setValue(3.7038);
            });
            // Leaving step 3 is what stores the fields, so the config is read only after moving on
            // to step 4.
            Wizard.goTo(4);
            assertEquals("EA4 Listening Post", Utils.getConfig("STATION"));
            assertEquals("Madrid", Utils.getConfig("TOWN"));
            assertEquals("Spain", Utils.getConfig("COUNTRY"));
            assertEquals("Ana", Utils.getConfig("OPERATOR"));
            assertEquals("ana@station.test", Utils.getConfig("EMAIL"));
            assertEquals("http://station.test", Utils.getConfig("WEBPAGE"));
            // The latitude is stored as the text of the double value, so 40.4168 becomes
            // "40.4168".
            assertEquals("40.4168", Utils.getConfig("LATITUDE"));
            assertEquals("3.7038", Utils.getConfig("LONGITUDE"));

            // The config is changed directly before returning to step 3, which shows that the
            // panel reloads its fields from the config when entered rather than keeping what was
            // typed.
            Utils.setConfig("TOWN", "Toledo");
            Wizard.goTo(3);
            assertEquals("Toledo", Wizard.<JTextField>onPanel("townField").getText());
            assertEquals("http://station.test", web.getText());
            Wizard.focusLost(web);
            assertEquals("http://station.test", web.getText());
            text("webpageField", "https://station.test");
            Wizard.focusLost(web);
            assertEquals("https://station.test", web.getText());
        }
    }

    @Nested
    class Sharing {

        /**
         * A synthetic mouse click is sent to the combo before its index changes, both on the event
         * thread, in the order a user's click and choice would come.
         */
        private void level(int level) throws Exception {
            JComboBox<?> levels = Wizard.onPanel("userLevelCombo");
            Wizard.run(() -> {
                levels.dispatchEvent(new MouseEvent(levels, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
                levels.setSelectedIndex(level);
            });
        }

        /**
         * Fills in one time block and presses the add button; passing false for monday leaves the
         * block with no day chosen.
         */
        private void schedule(String from, String to, boolean monday) throws Exception {
            text("timeFromField", from);
            text("timeToField", to);
            tick("moCheck", monday);
            click("timeBlockingInButton");
        }

        private int size(String list) throws Exception {
            return Wizard.<JList<?>>onPanel(list).getModel().getSize();
        }

        /**
         * Values changed for level 0 must not appear at level 1, and must come back when level 0
         * is chosen again.
         */
        @Test
        void eachUserLevelKeepsItsOwnValues() throws Exception {
            enter(6);
            level(0);
            tick("sharedCheck", false);
            tick("timerCheck", true);
            Wizard.run(() -> Wizard.<JFormattedTextField>onPanel("timerOnField").setValue(30));
            click("timeBlockingAllow");
            schedule("08:00", "10:00", true);
            // Level 1 still shows its own state, a ticked shared box and an empty schedule, so
            // level 0's changes did not carry over.
            level(1);
            assertTrue(Wizard.<AbstractButton>onPanel("sharedCheck").isSelected());
            assertEquals(0, size("timeBlockingList"));
            tick("listenCheck", false);
            level(0);
            assertFalse(Wizard.<AbstractButton>onPanel("sharedCheck").isSelected());
            assertEquals(1, size("timeBlockingList"));
            // Moving to step 7 stores every level, each under the config key with the level index
            // appended, such as SHARE0 and SHARE1.
            Wizard.goTo(7);
            assertEquals("false", Utils.getConfig("SHARE0"));
            assertEquals("true", Utils.getConfig("TIMER0"));
            assertEquals("30", Utils.getConfig("TIMERON0"));
            assertEquals("ALLOW", Utils.getConfig("SCHEDULEMODE0"));
            // The expected schedule is the time range followed by seven day marks; only Monday,
            // the first, is ticked, so it reads 1 and the other six are dots.
            assertEquals("08:00-10:00 1......", Utils.getConfig("SCHEDULE0"));
            assertEquals("false", Utils.getConfig("LISTEN1"));
            assertEquals("true", Utils.getConfig("SHARE1"));

            // Back on step 6, changing the level index alone, without leaving the step, is enough
            // to store the unticked listen box as LISTEN0.
            Wizard.goTo(6);
            tick("listenCheck", false);
            Wizard.run(() -> Wizard.<JComboBox<?>>onPanel("userLevelCombo").setSelectedIndex(2));
            assertEquals("false", Utils.getConfig("LISTEN0"));
        }

        @Test
        void schedulesAndFrequencyRangesAreChecked() throws Exception {
            enter(6);
            Wizard.run(() -> Wizard.<JComboBox<?>>onPanel("userLevelCombo").setSelectedIndex(2));
            // Each of these blocks must be refused: an end before the start, an end equal to it,
            // hour 24, minute 60, and a block with no day; only the valid block below is added.
            schedule("10:00", "09:00", true);
            schedule("10:00", "10:00", true);
            schedule("24:00", "23:00", true);
            schedule("08:60", "09:00", true);
            schedule("08:00", "09:00", false);
            assertEquals(0, size("timeBlockingList"));
            schedule("08:00", "09:00", true);
            assertEquals(1, size("timeBlockingList"));

            JFormattedTextField from = Wizard.onPanel("frequencyRangeFromField");
            JFormattedTextField to = Wizard.onPanel("frequencyRangeToField");
            // A range whose start is above its end is refused; raising the end to 300000000 lets
            // it through, listed as start and end joined by a colon.
            Wizard.run(() -> {
                from.setValue(200_000_000L);
                to.setValue(100_000_000L);
            });
            click("frequencyBlockingInButton");
            assertEquals(0, size("frequencyBlockingList"));
            Wizard.run(() -> to.setValue(300_000_000L));
            click("frequencyBlockingInButton");
            assertEquals("200000000:300000000", Wizard.<JList<?>>onPanel("frequencyBlockingList").getModel().getElementAt(0));
        }
    }

    @Nested
    class Advanced {

        @Test
        void valuesAreStoredAndEightBitSamplingCapsTheCompressionBits() throws Exception {
            enter(8);
            JSlider bits = Wizard.onPanel("compressionBitsSlider");
            // 16-bit sampling is chosen first so the slider can be set to 12, above the 8-bit
            // limit.
            click("sampling16BitsField");
            Wizard.run(() -> {
                Wizard.<JFormattedTextField>onPanel("sampleRateField").setValue(22050);
                bits.setValue(12);
                Wizard.<JComboBox<?>>onPanel("loggingField").setSelectedIndex(2);
            });
            tick("compressAudioCheck", true);
            tick("RTSAlwaysOnField", false);
            // Switching to 8-bit sampling lowers the slider's maximum to 8 and pulls the value of
            // 12 down to 8, which is why BITS and COMPRESSIONBITS are both stored as 8.
            click("sampling8BitsField");
            assertEquals(8, bits.getMaximum());
            assertEquals(8, bits.getValue());
            Wizard.goTo(9);
            assertEquals("22050", Utils.getConfig("SAMPLERATE"));
            assertEquals("8", Utils.getConfig("BITS"));
            assertEquals("true", Utils.getConfig("COMPRESSION"));
            assertEquals("8", Utils.getConfig("COMPRESSIONBITS"));
            // The logging level is stored as the selected index of the combo, here 2.
            assertEquals("2", Utils.getConfig("LOGLEVEL"));
            assertEquals("false", Utils.getConfig("RTSALWAYSON"));
        }
    }
}
