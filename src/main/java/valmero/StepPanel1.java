/*
 * Shows the wizard step where the user picks one of three station modes with radio buttons, while
 * a read-only text area describes the chosen mode. updateGUI must run before the descriptions mean
 * anything: it loads the button labels and mode texts for the current locale, sets navigation,
 * then replays the handler for the mode ValmeRoGUI already holds, so the buttons and description
 * match it. Each button handler keeps the three buttons mutually exclusive by hand, records mode
 * 1, 2 or 3 in ValmeRoGUI and shows the matching text.
 */
package valmero;

import java.awt.Color;
import java.awt.Font;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Panel for the station type step.
 */
public class StepPanel1 extends javax.swing.JPanel
{
    /** Creates new form StepPanel1 */
    public StepPanel1()
    {
        initComponents();
        // initialize must follow initComponents, since it restyles widgets that initComponents
        // creates.
        initialize();
    }

    private void initComponents()
    {
        localButton = new javax.swing.JRadioButton();
        networkButton = new javax.swing.JRadioButton();
        sharedButton = new javax.swing.JRadioButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        modeText = new javax.swing.JTextArea();

        // Absolute positions: the buttons are stacked at x 5, 30 px apart, and the text pane sits
        // at x 120 to their right.
        setLayout(null);

        // localButton
        localButton.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        localButton.setText("Local");
        localButton.setName("localButton");
        localButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                localButtonActionPerformed(evt);
            }
        });
        add(localButton);
        localButton.setBounds(5, 50, 100, 21);

        // networkButton
        networkButton.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        networkButton.setText("Network");
        networkButton.setName("networkButton");
        networkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                networkButtonActionPerformed(evt);
            }
        });
        add(networkButton);
        networkButton.setBounds(5, 80, 100, 21);

        // sharedButton
        sharedButton.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        sharedButton.setText("Shared");
        sharedButton.setName("sharedButton");
        sharedButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sharedButtonActionPerformed(evt);
            }
        });
        add(sharedButton);
        sharedButton.setBounds(5, 110, 100, 21);

        // jScrollPane2
        jScrollPane2.setBorder(null);
        jScrollPane2.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        jScrollPane2.setName("jScrollPane2");

        // modeText
        modeText.setEditable(false);
        // This gray is overwritten by initialize, which sets 214, 217, 223.
        modeText.setBackground(new Color(240, 240, 240));
        modeText.setColumns(20);
        modeText.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        // Word wrapping makes the text follow the pane's width, so long descriptions scroll only
        // vertically.
        modeText.setLineWrap(true);
        modeText.setRows(4);
        // Placeholder until a button handler sets the real description.
        modeText.setText("modeText");
        modeText.setWrapStyleWord(true);
        modeText.setBorder(null);
        modeText.setName("modeText");
        jScrollPane2.setViewportView(modeText);
        add(jScrollPane2);
        jScrollPane2.setBounds(120, 50, 380, 200);
    }

    private void localButtonActionPerformed(java.awt.event.ActionEvent evt)
    {          
        // The buttons share no ButtonGroup, so each handler sets all three selection states
        // itself; evt is ignored, which lets updateGUI call it with null.
        localButton.setSelected(true);
        networkButton.setSelected(false);
        sharedButton.setSelected(false);
        ValmeRoGUI.setMode(1);
        modeText.setText(modeText1);
    }

    private void networkButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        localButton.setSelected(false);
        networkButton.setSelected(true);
        sharedButton.setSelected(false);
        ValmeRoGUI.setMode(2);
        modeText.setText(modeText2);
    }

    private void sharedButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        localButton.setSelected(false);
        networkButton.setSelected(false);
        sharedButton.setSelected(true);
        ValmeRoGUI.setMode(3);        
        modeText.setText(modeText3);
    }

    /**
     * Mode descriptions for the current locale, filled by updateGUI and shown by the button
     * handlers.
     */
    String modeText1 = "";
    String modeText2 = "";
    String modeText3 = "";
    String modeText4 = "";

    private void initialize()
    {
        localButton.setFont(Utils.getFont().deriveFont(12f));
        networkButton.setFont(Utils.getFont().deriveFont(12f));
        sharedButton.setFont(Utils.getFont().deriveFont(12f));
        modeText.setFont(Utils.getFont().deriveFont(12f));
        modeText.setBackground(new Color(214, 217, 223));
    }

    //-------------------------------------------------------------------------
    // Public routines
    //-------------------------------------------------------------------------

    /**
     * Updates GUI in this panel.
     */
    public void updateGUI()
    {
        // Keys are the locale code plus the widget name, e.g. ES.networkButton, so the text
        // follows whatever Utils.getLocale returns each time the step is shown.
        ResourceMap resourceMap = Application.getInstance(ValmeRo.class)
            .getContext().getResourceMap(StepPanel1.class);

        // Update text
        localButton.setText(
            resourceMap.getString(Utils.getLocale() + ".localButton"));
        networkButton.setText(
            resourceMap.getString(Utils.getLocale() + ".networkButton"));
        sharedButton.setText(
            resourceMap.getString(Utils.getLocale() + ".sharedButton"));
        modeText1 = resourceMap.getString(Utils.getLocale() + ".modeText1");
        modeText2 = resourceMap.getString(Utils.getLocale() + ".modeText2");
        modeText3 = resourceMap.getString(Utils.getLocale() + ".modeText3");
        modeText4 = resourceMap.getString(Utils.getLocale() + ".modeText4");

        // Navigation
        ValmeRoGUI.setBackEnabled(true);
        // Both directions are open from this step, and Finish stays hidden.
        ValmeRoGUI.setNextEnabled(true);
        ValmeRoGUI.setFinishVisible(false);

        // Update select buttons
        switch (ValmeRoGUI.getMode())
        {
            // Replays the stored mode only after the texts above are loaded, so the description
            // appears in the current language; e.g. mode 2 selects Network and shows modeText2.
            // Any other mode runs no handler and leaves the buttons as they were.
            case 1 :
                localButtonActionPerformed(null);
                break;
            case 2 :
                networkButtonActionPerformed(null);
                break;
            case 3 :
                sharedButtonActionPerformed(null);
                break;
        }
    }

    /**
     * No settings to store for this step.
     */
    public void updateConf()
    {
        ;
    }

    //-------------------------------------------------------------------------
    // Private attributes
    //-------------------------------------------------------------------------

    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JRadioButton localButton;
    private javax.swing.JTextArea modeText;
    private javax.swing.JRadioButton networkButton;
    private javax.swing.JRadioButton sharedButton;
}
