package valmero;

import java.awt.Dimension;

import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application: shows the configuration wizard in the main frame.
 */
public class ValmeRo extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        ValmeRoGUI gui = new ValmeRoGUI();
        gui.setPreferredSize(new Dimension(750, 520));
        show(gui);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(ValmeRo.class, args);
    }
}
