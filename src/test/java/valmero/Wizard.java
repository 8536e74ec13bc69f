/*
 * Starts the application once through the Swing Application Framework and gives tests ways to
 * drive its wizard. gui() launches it on first use, then polls the open frames up to 200 times, 50
 * ms apart, for a showing frame named mainFrame and searches it for the ValmeRoGUI; if none
 * appears in time it returns null. Work on components goes through edt or run, which execute on
 * the event dispatch thread and rethrow what the task threw. Lookups search the component tree
 * depth first by name or type; current is the first child of the component named panel, so onPanel
 * finds only names on the step shown now.
 */
package valmero;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

/**
 * Starts the application once, as its main method does, and drives the wizard it shows.
 */
final class Wizard {

    /**
     * Cached once found; gui() is synchronized so two first calls cannot both launch the
     * application.
     */
    private static ValmeRoGUI gui;

    static synchronized ValmeRoGUI gui() throws Exception {
        if (gui == null) {
            Application.launch(ValmeRo.class, new String[0]);
            for (int i = 0; i < 200 && gui == null; i++) {
                Thread.sleep(50);
                for (Frame frame : Frame.getFrames()) {
                    if ("mainFrame".equals(frame.getName()) && frame.isShowing()) {
                        gui = find(frame, ValmeRoGUI.class);
                    }
                }
            }
        }
        return gui;
    }

    /** Runs on the event dispatch thread and returns its result. */
    static <T> T edt(Callable<T> call) throws Exception {
        // invokeAndWait throws an Error when called on the event thread itself, so a call made
        // there runs directly.
        if (SwingUtilities.isEventDispatchThread()) {
            return call.call();
        }
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        // Any Exception from the task is caught inside and rethrown here unchanged, instead of
        // reaching the caller wrapped by invokeAndWait.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    interface Action {
        void run() throws Exception;
    }

    static void run(Action action) throws Exception {
        edt(() -> { action.run(); return null; });
    }

    static <T extends Component> T named(Container root, String name) {
        return find(root, c -> name.equals(c.getName()));
    }

    static <T> T find(Container root, Class<T> type) {
        return find(root, type::isInstance);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(Container root, Predicate<Component> wanted) {
        for (Component c : root.getComponents()) {
            if (wanted.test(c)) {
                return (T) c;
            }
            if (c instanceof Container) {
                T found = find((Container) c, wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the program does when a field loses the focus. */
    static void focusLost(Component field) throws Exception {
        // Calls each focus listener directly with a FOCUS_LOST event, so the handling runs without
        // moving the real keyboard focus.
        run(() -> {
            for (FocusListener l : field.getFocusListeners()) {
                l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            }
        });
    }

    /** The panel of the step shown now. */
    static Component current() throws Exception {
        return edt(() -> ((JPanel) named(gui(), "panel")).getComponent(0));
    }

    static <T extends Component> T onPanel(String name) throws Exception {
        return edt(() -> named((Container) current(), name));
    }

    static void click(Container root, String name) throws Exception {
        run(() -> ((AbstractButton) named(root, name)).doClick());
    }

    static void click(String name) throws Exception {
        click(gui(), name);
    }

    static boolean enabled(String name) throws Exception {
        return edt(() -> named(gui(), name).isEnabled());
    }

    /** Moves as the Next/Back buttons do, until the given step is shown. */
    static void goTo(int step) throws Exception {
        ValmeRoGUI g = gui();
        // At most 12 moves. The step number is the class name after its nine-letter StepPanel
        // prefix; from StepPanel3 aiming at 6, now is 3, so each pass moves forward by one. A step
        // the current mode skips is never matched, so the loop stops after 12 moves.
        for (int i = 0; i < 12 && !(current().getClass().getSimpleName().equals("StepPanel" + step)); i++) {
            int now = Integer.parseInt(current().getClass().getSimpleName().substring(9));
            run(() -> g.changeStep(now < step ? 1 : -1));
        }
    }

    /** Chooses the installation mode in step 1: 1 Local, 2 Network, 3 Shared. */
    static void mode(int mode) throws Exception {
        goTo(1);
        // Mode 3 picks index 2 of the array, the sharedButton.
        click(gui(), new String[] {"localButton", "networkButton", "sharedButton"}[mode - 1]);
    }

    static Window window(String name) {
        for (Window w : Window.getWindows()) {
            if (name.equals(w.getName()) && w.isShowing()) {
                return w;
            }
        }
        return null;
    }
}
