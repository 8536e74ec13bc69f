/*
 * Checks the front panel of wizard step 5 for one receiver port, mostly by reading the values
 * stored in the configuration through Utils under keys prefixed with the port. Knobs are turned
 * one click at a time through their move methods, buttons are clicked by name, and a Robot types
 * keys for frequency entry. Before each test the configuration is reset to a single port with an
 * IC-PCR1000 receiver, so every test starts from the same panel state.
 */
package valmero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import calnono.jcBigKnob;
import calnono.jcSmallKnob;

/** Step 5, the receiver's front panel, for one port ticked in step 2. */
class InitialStatusTest {

    private static final String PORT = "/dev/ttyUSB0";

    @BeforeEach
    void enterStep5() throws Exception {
        // The configuration is replaced while on step 4 and step 5 is entered afterwards, so
        // entering step 5 meets only these two keys.
        Wizard.mode(2);
        Wizard.goTo(4);
        Utils.getConfig().clear();
        Utils.setConfig("PORTS", PORT);
        Utils.setConfig(PORT + ".RECEIVER", "Icom IC-PCR1000");
        Wizard.goTo(5);
    }

    private static String conf(String key) {
        return Utils.getConfig(PORT + "." + key);
    }

    private static void click(String name) throws Exception {
        Wizard.click((Container) Wizard.current(), name);
    }

    private static boolean selected(String name) throws Exception {
        return Wizard.<AbstractButton>onPanel(name).isSelected();
    }

    private static boolean enabled(String name) throws Exception {
        return Wizard.<AbstractButton>onPanel(name).isEnabled();
    }

    /**
     * The knob is cast to its own class; positive clicks turn it clockwise, negative ones
     * counter-clockwise, all within one run.
     */
    private static void turn(String knob, int clicks) throws Exception {
        Object k = Wizard.onPanel(knob);
        Wizard.run(() -> {
            for (int i = 0; i < Math.abs(clicks); i++) {
                if (k instanceof jcBigKnob) {
                    if (clicks > 0) ((jcBigKnob) k).moveClockWise(); else ((jcBigKnob) k).moveCounterClockWise();
                } else {
                    if (clicks > 0) ((jcSmallKnob) k).moveClockWise(); else ((jcSmallKnob) k).moveCounterClockWise();
                }
            }
        });
    }

    private static long frequency() throws Exception {
        return ((Number) Wizard.<JFormattedTextField>onPanel("frequencyField").getValue()).longValue();
    }

    @Test
    void modeButtonsKeepOnlyTheFiltersTheirBandAllows() throws Exception {
        // The panel opens in AM with filter 2. WFM stores band 6 and filter 3 and disables filters
        // 0 to 2. Filter 4 chosen there gives way to filter 3 under FM, which disables filters 0
        // and 4.
        assertTrue(selected("AMButton") && selected("filter2Button"));
        click("WFMButton");
        assertEquals("6", conf("BAND"));
        assertEquals("3", conf("FILTER"));
        assertFalse(enabled("filter0Button") || enabled("filter1Button") || enabled("filter2Button"));
        click("filter4Button");
        click("FMButton");
        assertEquals("3", conf("FILTER"));
        assertFalse(enabled("filter0Button") || enabled("filter4Button"));
        // LSB stores filter 1 and disables filter 2 and the band scope; clicking filter 0 and then
        // FM still leaves filter 1 stored.
        click("LSBButton");
        assertEquals("1", conf("FILTER"));
        assertTrue(selected("filter1Button") && selected("LSBButton"));
        assertFalse(enabled("filter2Button") || enabled("bandScopeButton"));
        click("filter0Button");
        click("FMButton");
        assertEquals("1", conf("FILTER"));
        // Under AM a click on the disabled filter 4 changes nothing.
        click("AMButton");
        click("filter4Button");
        assertEquals("1", conf("FILTER"));
        assertFalse(enabled("filter4Button"));
    }

    @Test
    void aStepIsAddedWithSetAndRemovedWithDel() throws Exception {
        JFormattedTextField field = Wizard.onPanel("stepField");
        JButton button = Wizard.onPanel("stepButton");
        // Setting the value and then a focus loss commits 7777, which is not in the step list, so
        // the button offers SET.
        Wizard.run(() -> field.setValue(7777L));
        Wizard.focusLost(field);
        assertEquals("SET", button.getText());
        click("stepButton");
        // The new step is inserted in ascending order between 6250 and 8330 and becomes the
        // current step: one clockwise click moves the frequency from 6,000,000 to 6,007,777. After
        // deletion the field shows the next larger step.
        assertTrue(conf("STEPS").contains("|6250|7777|8330|"), conf("STEPS"));
        assertEquals("DEL", button.getText());
        Wizard.run(() -> Wizard.<jcBigKnob>onPanel("frequencyKnob").moveClockWise());
        assertEquals(6_000_000L + 7777L, frequency());
        click("stepButton");
        assertFalse(conf("STEPS").contains("7777"));
        assertEquals(8330L, field.getValue());
    }

    @Test
    void aNamedMemoryChannelRecallsItsFrequencyFilterAndBand() throws Exception {
        // The bank description is stored as BANK00, and the channel as MEM00BANK00, with
        // description, tuned frequency and two mode numbers joined by bars.
        Wizard.run(() -> Wizard.<JTextField>onPanel("bankDescription").setText("Airband"));
        click("bankSetButton");
        assertEquals("Airband", Utils.getConfig("BANK00"));
        click("FMButton");
        turn("frequencyKnob", 3);
        long tuned = frequency();
        Wizard.run(() -> Wizard.<JTextField>onPanel("memDescription").setText("Tower"));
        click("memSetButton");
        assertEquals("Tower|" + tuned + "|2|5", Utils.getConfig("MEM00BANK00"));

        // One click of the memory knob moves to channel 1. After the mode and frequency change,
        // turning back recalls channel 0's frequency, FM, band 5 and description.
        turn("memKnob", 1);
        assertEquals("1", Utils.getConfig("CURRENTMEM"));
        click("AMButton");
        turn("frequencyKnob", -2);
        turn("memKnob", -1);
        assertEquals(tuned, frequency());
        assertEquals("5", conf("BAND"));
        assertTrue(selected("FMButton"));
        assertEquals("Tower", Wizard.<JTextField>onPanel("memDescription").getText());

        // On a stored channel the button clears it, emptying the description and offering SET
        // again.
        click("memSetButton");
        assertEquals("", Wizard.<JTextField>onPanel("memDescription").getText());
        assertEquals("SET", Wizard.<JButton>onPanel("memSetButton").getText());
    }

    @Test
    void equalizerProfilesAreSavedRecalledAndDeleted() throws Exception {
        Wizard.run(() -> {
            Wizard.<JSlider>onPanel("equSlider0").setValue(5);
            Wizard.<JSlider>onPanel("equSlider9").setValue(-10);
            Wizard.<JTextField>onPanel("equProfileField").setText("Voice");
        });
        assertEquals("5", conf("EQUSLIDER0"));
        click("equProfileSetButton");
        // The profile string is the name followed by the ten slider values in order 0 to 9, here 5
        // for slider 0 and -10 for slider 9.
        assertEquals("Voice|5|0|0|0|0|0|0|0|0|-10", Utils.getConfig("EQUPROFILE00"));
        // The next profile slot is empty, so the sliders read 0; turning back restores both
        // values, and Set on a stored profile deletes it.
        turn("equProfileKnob", 1);
        assertEquals(0, Wizard.<JSlider>onPanel("equSlider0").getValue());
        turn("equProfileKnob", -1);
        assertEquals(5, Wizard.<JSlider>onPanel("equSlider0").getValue());
        assertEquals(-10, Wizard.<JSlider>onPanel("equSlider9").getValue());
        click("equProfileSetButton");
        assertFalse(Utils.getConfig().containsKey("EQUPROFILE00"));
        assertEquals("SET", Wizard.<JButton>onPanel("equProfileSetButton").getText());
    }

    @Test
    void typedDigitsSetTheFrequency() throws Exception {
        // The frame needs keyboard focus for the Robot's key events to reach the panel.
        Frame frame = (Frame) javax.swing.SwingUtilities.getWindowAncestor(Wizard.gui());
        Wizard.run(() -> {
            frame.toFront();
            frame.requestFocus();
        });
        Robot robot = new Robot();
        robot.setAutoDelay(30);
        // Typing 1 4 5 . 5 7 and then Backspace leaves 145.5, which Enter commits as 145.5 ×
        // 1,000,000 = 145,500,000.
        for (int key : new int[] {KeyEvent.VK_1, KeyEvent.VK_4, KeyEvent.VK_5, KeyEvent.VK_PERIOD, KeyEvent.VK_5,
                KeyEvent.VK_7, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_ENTER}) {
            robot.keyPress(key);
            robot.keyRelease(key);
        }
        robot.waitForIdle();
        assertEquals(145_500_000L, frequency());
        assertEquals("145500000", conf("FREQUENCY"));
        // A digit followed by Escape discards the entry, so the frequency stays as it was.
        for (int key : new int[] {KeyEvent.VK_9, KeyEvent.VK_ESCAPE}) {
            robot.keyPress(key);
            robot.keyRelease(key);
        }
        robot.waitForIdle();
        assertEquals(145_500_000L, frequency());
    }

    @Test
    void theChosenPortAndItsEqualizerAreKeptWhenTheStepIsEnteredAgain() throws Exception {
        Wizard.goTo(4);
        // The two ports have different EQUSLIDER0 values, 20 and 10, so the slider shows which
        // port the panel is on.
        Utils.setConfig("PORTS", PORT + "|/dev/ttyUSB1");
        Utils.setConfig(PORT + ".EQUSLIDER0", "20");
        Utils.setConfig("/dev/ttyUSB1.EQUSLIDER0", "10");
        Wizard.goTo(5);
        JSlider slider = Wizard.onPanel("equSlider0");
        assertEquals(20, slider.getValue());
        Wizard.run(() -> Wizard.<JComboBox<?>>onPanel("portsCombo").setSelectedItem("/dev/ttyUSB1"));
        assertEquals(10, slider.getValue());
        // Leaving for step 9 and returning keeps the port last chosen in the combo; switching
        // ports left the first port's stored 20 untouched.
        Wizard.goTo(9);
        Wizard.goTo(5);
        assertEquals("/dev/ttyUSB1", Wizard.<JComboBox<?>>onPanel("portsCombo").getSelectedItem());
        assertEquals(10, slider.getValue());
        assertEquals("20", conf("EQUSLIDER0"));
    }

    @Test
    void draggingAKnobTurnsItOnTheEventThreadUntilReleasedOrPressedAgain() throws Exception {
        // Runs once for a big knob and once for a small one; the small listener forwards to the
        // big one's, so both record into the same list.
        for (String name : new String[] {"frequencyKnob", "AFGainKnob"}) {
            JComponent knob = Wizard.onPanel(name);
            List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
            jcBigKnob.ActionPerformedListener big = e -> onEventThread.add(SwingUtilities.isEventDispatchThread());
            jcSmallKnob.ActionPerformedListener small = big::actionPerformed;
            if (knob instanceof jcBigKnob) ((jcBigKnob) knob).addActionPerformedListener(big);
            else ((jcSmallKnob) knob).addActionPerformedListener(small);
            int x = knob.getPreferredSize().width / 2;
            int y = knob.getPreferredSize().height / 2;
            // A move and a press at the centre start a drag. After 200 ms, a release, a new press
            // and a drag 200 pixels to the right start it again.
            Wizard.run(() -> {
                knob.dispatchEvent(new MouseEvent(knob, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
                knob.dispatchEvent(new MouseEvent(knob, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
            });
            Thread.sleep(200);
            Wizard.run(() -> {
                for (int id : new int[] {MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED}) {
                    int at = id == MouseEvent.MOUSE_DRAGGED ? x + 200 : x;
                    knob.dispatchEvent(new MouseEvent(knob, id, 0, 0, at, y, 1, false, MouseEvent.BUTTON1));
                }
            });
            Thread.sleep(1300);
            // Counts live threads of the knob's nested dragThread class.
            long dragging = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().equals(knob.getClass().getName() + "$dragThread")).count();
            // The listener is removed before the assertions, so it is removed even when one of
            // them fails.
            Wizard.run(() -> knob.dispatchEvent(
                new MouseEvent(knob, MouseEvent.MOUSE_RELEASED, 0, 0, x + 200, y, 1, false, MouseEvent.BUTTON1)));
            if (knob instanceof jcBigKnob) ((jcBigKnob) knob).removeActionPerformedListener(big);
            else ((jcSmallKnob) knob).removeActionPerformedListener(small);
            assertEquals(1, dragging, name);
            // Exactly one drag thread may be alive after the release and new press. At least one
            // action event must have arrived, and every one on the event dispatch thread.
            assertFalse(onEventThread.isEmpty(), name);
            assertFalse(onEventThread.contains(false), name);
        }
    }

    @Test
    void frontPanelControlsAreStored() throws Exception {
        // Expected stored values: AF gain 75 after two clicks, squelch 5 after one, and IF shift
        // 145 after three; Center then sets the IF shift to 130.
        turn("AFGainKnob", 2);
        assertEquals("75", conf("AFGAIN"));
        turn("squelchKnob", 1);
        assertEquals("5", conf("SQUELCH"));
        turn("IFShiftKnob", 3);
        assertEquals("145", conf("IFSHIFT"));
        click("centerButton");
        assertEquals("130", conf("IFSHIFT"));
        // Each name plus "Button", clicked once, must store "true" under the upper-case key at the
        // same position in the next list, so the two lists must stay in the same order.
        for (String toggle : new String[] {"mute", "monitor", "VSC", "AFC", "NB", "ATT", "AGC", "bandScope",
                "AFSignal", "spectrogram", "equalizer"}) {
            click(toggle + "Button");
        }
        for (String key : new String[] {"MUTE", "MONITOR", "VSC", "AFC", "NB", "ATT", "AGC", "BANDSCOPE", "AFSIGNAL",
                "SPECTROGRAM", "EQUALIZER"}) {
            assertEquals("true", conf(key), key);
        }
        click("AFSignalFreqButton");
        assertEquals("FREQUENCY", conf("AFSIGNALMODE"));
        assertTrue(selected("AFSignalFreqButton") && !selected("AFSignalTimeButton"));
        turn("bandScopeSpanKnob", 1);
        assertEquals(400, ((Number) Wizard.<JFormattedTextField>onPanel("bandScopeSpanField").getValue()).intValue());
        turn("spectrogramSamplingKnob", -1);
        assertEquals(50, ((Number) Wizard.<JFormattedTextField>onPanel("spectrogramSamplingField").getValue()).intValue());
        assertEquals("5", conf("SPECTROGRAMSAMPLING"));
    }
}
