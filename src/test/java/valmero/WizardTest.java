/*
 * Checks the wizard's navigation and several of its steps through the application that Wizard
 * keeps running. It checks which steps each installation mode walks through, the About box,
 * switching the language to Spanish and back, port checks on step 4 using real sockets, and the
 * remote-access keys on step 7. As in the settings tests, stored values are read from Utils after
 * their step has been left. Since the one application stays up between tests, the language test
 * restores English in a finally block.
 */
package valmero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class WizardTest {

    /**
     * The mode is set first and kept while going back to step 0; then Next is pressed up to 10
     * times, recording each step and stopping at 9, so mode 1 gives 0, 1, 2, 3 and 9.
     */
    private static List<Integer> walk(int mode) throws Exception {
        Wizard.mode(mode);
        Wizard.goTo(0);
        List<Integer> steps = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // substring(9) drops the StepPanel prefix, so StepPanel3 gives 3.
            steps.add(Integer.parseInt(Wizard.current().getClass().getSimpleName().substring(9)));
            if (steps.get(steps.size() - 1) == 9) {
                break;
            }
            Wizard.run(() -> Wizard.gui().changeStep(1));
        }
        return steps;
    }

    @Test
    void opensAtTheFirstStepInEnglishAndWalksTheStepsOfEachMode() throws Exception {
        ValmeRoGUI gui = Wizard.gui();
        Wizard.goTo(0);
        assertEquals("Language selection", Wizard.<JLabel>edt(() -> Wizard.named(gui, "stepTitle")).getText());
        assertEquals("Next  >>", Wizard.<JButton>edt(() -> Wizard.named(gui, "nextButton")).getText());
        assertFalse(Wizard.enabled("backButton"));

        assertEquals(List.of(0, 1, 2, 3, 9), walk(1));
        // Back from step 9 in mode 1 lands on step 3, passing over the steps this mode hides.
        Wizard.run(() -> gui.changeStep(-1));
        assertTrue(Wizard.current() instanceof StepPanel3);

        assertEquals(List.of(0, 1, 2, 3, 4, 5, 9), walk(2));
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), walk(3));
        Wizard.run(() -> gui.changeStep(-1));
        assertTrue(Wizard.current() instanceof StepPanel8);
    }

    @Test
    void aboutShowsTheApplicationAndCloses() throws Exception {
        ValmeRoGUI gui = Wizard.gui();
        // The click is queued with invokeLater and not waited on, so this thread is free to poll
        // for the About window while the event thread handles the click.
        SwingUtilities.invokeLater(() -> Wizard.<JButton>named(gui, "aboutButton").doClick());
        Window about = null;
        for (int i = 0; i < 100 && about == null; i++) {
            Thread.sleep(50);
            about = Wizard.window("aboutBox");
        }
        assertNotNull(about);
        Window box = about;
        assertEquals("PCR Config", Wizard.<JLabel>edt(() -> Wizard.named(box, "appTitleLabel")).getText());
        assertEquals("2.2", Wizard.<JLabel>edt(() -> Wizard.named(box, "appVersionLabel")).getText());
        Wizard.click(box, "closeButton");
        // The pause gives the window time to close before checking that no showing window named
        // aboutBox is left.
        Thread.sleep(200);
        assertNull(Wizard.window("aboutBox"));
    }

    @Test
    void spanishTurnsTheWizardSpanish() throws Exception {
        ValmeRoGUI gui = Wizard.gui();
        Wizard.goTo(0);
        // English is restored in finally even when an assertion fails, because the other tests
        // expect English texts.
        try {
            Wizard.run(() -> Wizard.<JComboBox<?>>named(gui, "languageCombo").setSelectedIndex(1));
            assertEquals("Selección de idioma", Wizard.<JLabel>edt(() -> Wizard.named(gui, "stepTitle")).getText());
            assertEquals("Modo de instalación", Wizard.<JLabel>edt(() -> Wizard.named(gui, "stepsLabel1")).getText());
            assertEquals("Cancelar", Wizard.<JButton>edt(() -> Wizard.named(gui, "cancelButton")).getText());
            Wizard.goTo(1);
            assertEquals("Modo de instalación", Wizard.<JLabel>edt(() -> Wizard.named(gui, "stepTitle")).getText());
            assertEquals("Compartido", Wizard.<javax.swing.JRadioButton>onPanel("sharedButton").getText());
        } finally {
            Wizard.goTo(0);
            Wizard.run(() -> Wizard.<JComboBox<?>>named(gui, "languageCombo").setSelectedIndex(0));
        }
    }

    @Test
    void communicationPortsAreCheckedAndStored() throws Exception {
        Wizard.mode(2);
        Wizard.goTo(4);
        int free;
        // Port 0 lets the system choose a free port; the socket is closed at once so that port is
        // free again when used for port 1.
        try (ServerSocket probe = new ServerSocket(0)) {
            free = probe.getLocalPort();
        }
        // The flag is cleared first so that the check after leaving the step shows the new port
        // set it.
        Utils.setChangedPort(false);
        JFormattedTextField port1 = Wizard.onPanel("port1Field");
        JFormattedTextField port2 = Wizard.onPanel("port2Field");
        int before = Utils.getTCPPort2();
        // The socket stays open while port 2 is set to its port, so the status label reports a
        // problem and Next is disabled; port 2 is then set back to its earlier value so only port
        // 1 changes.
        try (ServerSocket taken = new ServerSocket(0)) {
            Wizard.run(() -> port2.setValue(taken.getLocalPort()));
            assertFalse(Wizard.<JLabel>onPanel("port2Status").getText().isEmpty());
            assertFalse(Wizard.enabled("nextButton"));
        }
        Wizard.run(() -> port2.setValue(before));
        Wizard.run(() -> port1.setValue(free));
        assertTrue(Wizard.<JLabel>onPanel("port1Status").getText().isEmpty());
        assertTrue(Wizard.enabled("nextButton"));
        // Leaving step 4 stores the new port 1 and sets the changed-port flag.
        Wizard.goTo(5);
        assertEquals(free, Utils.getTCPPort1());
        assertTrue(Utils.getChangedPort());
    }

    @Test
    void remoteAccessStoresThePublishingKeys() throws Exception {
        Wizard.mode(3);
        Wizard.goTo(7);
        JCheckBox online = Wizard.onPanel("onlineCheck");
        JTextField server = Wizard.onPanel("serverField");
        JTextField client = Wizard.onPanel("clientField");
        // The box is unticked first whatever its state, so the click that follows always turns it
        // on and enables both fields.
        Wizard.run(() -> {
            if (online.isSelected()) {
                online.doClick();
            }
        });
        assertFalse(server.isEnabled());
        Wizard.run(online::doClick);
        assertTrue(server.isEnabled() && client.isEnabled());
        Wizard.run(() -> {
            server.setText("http://directory.test");
            client.setText("http://station.test:18080");
        });
        Wizard.goTo(8);
        assertEquals("true", Utils.getConfig("PCRONLINE"));
        assertEquals("http://directory.test", Utils.getConfig("PCRONLINESERVER"));
        assertEquals("http://station.test:18080", Utils.getConfig("PCRONLINECLIENT"));
        // Unticking the box on step 7 and leaving again stores PCRONLINE as false.
        Wizard.goTo(7);
        Wizard.run(online::doClick);
        Wizard.goTo(8);
        assertEquals("false", Utils.getConfig("PCRONLINE"));
    }
}
