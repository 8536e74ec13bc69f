/*
 * Holds one wizard step's remote-publishing settings: a checkbox and two text fields whose enabled
 * state follows the checkbox. initComponents lays the controls out at fixed pixel positions, and
 * initialize replaces their fonts with sizes derived from Utils.getFont. updateGUI loads localized
 * captions, reads the PCRONLINE, PCRONLINESERVER and PCRONLINECLIENT config values into the
 * controls, and sets the wizard's navigation buttons. updateConf writes the controls back to those
 * same three keys, so a value read in updateGUI and saved unchanged round-trips as it was.
 */
package valmero;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Panel for the remote access step: publishing the station on PCR Online.
 */
public class StepPanel7 extends JPanel
{
    /**
     * initComponents must come first, because initialize sets fonts on the fields that
     * initComponents creates.
     */
    public StepPanel7()
    {
        initComponents();
        initialize();
    }

    private void initComponents()
    {
        onlineCheck  = new JCheckBox();
        serverLabel  = new JLabel();
        serverField  = new JTextField();
        clientLabel  = new JLabel();
        clientField  = new JTextField();

        setFont(new Font("SansSerif", Font.PLAIN, 11));
        // Minimum, maximum and preferred sizes are all 515x360, so a parent layout has no room to
        // resize the panel and the absolute bounds stay valid.
        setMaximumSize(new Dimension(515, 360));
        setMinimumSize(new Dimension(515, 360));
        setName("Form");
        setPreferredSize(new Dimension(515, 360));
        // With a null layout, each control appears only at the bounds set after it is added.
        // Labels take x=10 to 170, and fields start at x=175 with width 330, ending at x=505
        // inside the 515 width.
        setLayout(null);

        // onlineCheck
        onlineCheck.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        onlineCheck.setText("Publish this station on PCR Online");
        onlineCheck.setName("onlineCheck");
        onlineCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onlineCheckActionPerformed(evt);
            }
        });
        add(onlineCheck);
        onlineCheck.setBounds(5, 20, 500, 25);

        // serverLabel
        serverLabel.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        serverLabel.setText("Directory server:");
        serverLabel.setName("serverLabel");
        add(serverLabel);
        serverLabel.setBounds(10, 60, 160, 25);

        // serverField
        serverField.setBackground(new Color(255, 255, 204));
        serverField.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        serverField.setName("serverField");
        add(serverField);
        serverField.setBounds(175, 60, 330, 25);

        // clientLabel
        clientLabel.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        clientLabel.setText("Address of this station:");
        clientLabel.setName("clientLabel");
        add(clientLabel);
        clientLabel.setBounds(10, 95, 160, 25);

        // clientField
        clientField.setBackground(new Color(255, 255, 204));
        clientField.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        clientField.setName("clientField");
        add(clientField);
        clientField.setBounds(175, 95, 330, 25);
    }

    /**
     * The event is never read, which is why updateGUI can call this with null. Disabling the
     * fields keeps their text, and updateConf still saves it.
     */
    private void onlineCheckActionPerformed(ActionEvent evt) {
        serverField.setEnabled(onlineCheck.isSelected());
        clientField.setEnabled(onlineCheck.isSelected());
    }

    /**
     * Overrides the placeholder fonts from initComponents with the shared base font at size 12,
     * keeping its style.
     */
    private void initialize()
    {
        onlineCheck.setFont(Utils.getFont().deriveFont(12f));
        serverLabel.setFont(Utils.getFont().deriveFont(12f));
        serverField.setFont(Utils.getFont().deriveFont(12f));
        clientLabel.setFont(Utils.getFont().deriveFont(12f));
        clientField.setFont(Utils.getFont().deriveFont(12f));
    }

    //-------------------------------------------------------------------------
    // Public routines
    //-------------------------------------------------------------------------

    /**
     * Updates GUI in this panel.
     */
    public void updateGUI()
    {
        // Captions are looked up under locale-prefixed keys; for example, locale "en" reads
        // "en.onlineCheck".
        ResourceMap resourceMap = Application.getInstance(ValmeRo.class)
            .getContext().getResourceMap(StepPanel7.class);

        onlineCheck.setText(resourceMap.getString(Utils.getLocale() + ".onlineCheck"));
        serverLabel.setText(resourceMap.getString(Utils.getLocale() + ".serverLabel"));
        clientLabel.setText(resourceMap.getString(Utils.getLocale() + ".clientLabel"));

        String s;
        // Boolean.parseBoolean yields true only for "true", in any case. A missing or other value,
        // including null, leaves the box unchecked.
        onlineCheck.setSelected(Boolean.parseBoolean(Utils.getConfig("PCRONLINE")));
        // An empty stored server falls back to the built-in URL, so the field is never shown
        // blank. Utils.getConfig must return a non-null string here, because isEmpty is called on
        // the result directly.
        serverField.setText((s = Utils.getConfig("PCRONLINESERVER")).isEmpty() ?
            "http://online.remote-receiver.example" : s);
        clientField.setText(Utils.getConfig("PCRONLINECLIENT"));
        // setSelected does not fire an ActionEvent, so this call is needed to bring the fields'
        // enabled state in line with the loaded checkbox value.
        onlineCheckActionPerformed(null);

        // Navigation
        ValmeRoGUI.setBackEnabled(true);
        // Next is enabled and Finish is hidden, which marks this step as one that is not the
        // wizard's last.
        ValmeRoGUI.setNextEnabled(true);
        ValmeRoGUI.setFinishVisible(false);
    }

    /**
     * Stores settings for this step.
     */
    public void updateConf()
    {
        // Saves "true" or "false", which parseBoolean reads back exactly. If the server text is
        // saved empty, the default URL appears again on the next updateGUI.
        Utils.setConfig("PCRONLINE", String.valueOf(onlineCheck.isSelected()));
        Utils.setConfig("PCRONLINESERVER", serverField.getText());
        Utils.setConfig("PCRONLINECLIENT", clientField.getText());
    }

    //-------------------------------------------------------------------------
    // Private attributes
    //-------------------------------------------------------------------------

    private JTextField clientField;
    private JLabel     clientLabel;
    private JCheckBox  onlineCheck;
    private JTextField serverField;
    private JLabel     serverLabel;
}
