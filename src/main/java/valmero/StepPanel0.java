/*
 * Shows the first wizard step, where the user picks a display language from a combo box. The
 * constructor builds the widgets and then swaps in the shared font. Picking an entry maps its
 * position to a two-letter code and passes that code to Utils, to this panel's own label and to
 * ValmeRoGUI. updateGUI sets the wizard's navigation buttons for this step.
 */
package valmero;

import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Panel for the language selection step.
 */
public class StepPanel0 extends javax.swing.JPanel
{
    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    /**
     * Constructor for this class.
     */
    public StepPanel0()
    {
        initComponents();
        // initialize must follow initComponents, because it changes fonts on widgets that
        // initComponents creates; called earlier, those fields would still be null.
        initialize();
    }

    //-------------------------------------------------------------------------
    // Initialize components
    //-------------------------------------------------------------------------

    private void initComponents()
    {
        languageLabel = new JLabel();
        languageCombo = new JComboBox<String>();

        // With no layout manager, each widget is placed only by the setBounds call made after
        // adding it.
        setLayout(null);

        // languageLabel
        languageLabel.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        languageLabel.setText("Language:");
        languageLabel.setName("languageLabel");
        add(languageLabel);
        languageLabel.setBounds(5, 50, 60, 25);

        // languageCombo
        languageCombo.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        // Entry names are fixed here and never translated; their order must match the index cases
        // in languageComboActionPerformed.
        languageCombo.setModel(new DefaultComboBoxModel<String>(
            new String[] { "English", "Español", "Français", "Türkçe" }));
        languageCombo.setName("languageCombo");
        languageCombo.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    languageComboActionPerformed(evt);
                }
            }
        );
        add(languageCombo);
        languageCombo.setBounds(70, 50, 116, 25);
    }

    private void languageComboActionPerformed(java.awt.event.ActionEvent evt)
    {
        String locale = "";
        // Maps the selected position to a code, e.g. index 2 (Français) gives FR; an index outside
        // 0 to 3 matches no case and leaves locale at its initial value.
        switch (languageCombo.getSelectedIndex())
        {
            case 0 : locale = "EN"; break;
            case 1 : locale = "ES"; break;
            case 2 : locale = "FR"; break;
            case 3 : locale = "TR"; break;
        }

        // Set language and locale
        Utils.setLocale(locale);
        setLanguage(locale);
        ValmeRoGUI.setLanguage(locale);
    }

    private void initialize()
    {
        // Replaces the fixed font set in initComponents with the font from Utils, scaled to 12
        // points.
        languageLabel.setFont(Utils.getFont().deriveFont(12f));
        languageCombo.setFont(Utils.getFont().deriveFont(12f));
    }

    //-------------------------------------------------------------------------
    // Public routines
    //-------------------------------------------------------------------------

    /**
     * Updates GUI in this panel.
     */
    public void updateGUI()
    {
        // Set up navigation buttons
        ValmeRoGUI.setBackEnabled(false);
        // As the first step, nothing lies behind it, so Back is off and only Next is offered.
        ValmeRoGUI.setNextEnabled(true);
        ValmeRoGUI.setFinishVisible(false);
    }

    /**
     * No settings to store for this step.
     */
    public void updateConf()
    {
        ;
    }

    /**
     * Sets the language to be displayed in this panel.
     */
    public void setLanguage(String lang)
    {
        ResourceMap resourceMap = Application.getInstance(ValmeRo.class)
            .getContext().getResourceMap(StepPanel0.class);

        // The key is the code plus the widget name, e.g. TR.languageLabel; only the label is
        // relabelled, not the combo entries.
        languageLabel.setText(resourceMap.getString(lang + ".languageLabel"));
    }

    //-------------------------------------------------------------------------
    // Private attributes
    //-------------------------------------------------------------------------

    private JComboBox<String>   languageCombo;
    private JLabel              languageLabel;
}
