/*
 * Swing panel for the wizard step that collects a station's name, town, country, operator, e-mail,
 * web page and coordinates. The constructor builds and lays out the widgets, then swaps their
 * fonts for the application font. updateGUI fills the labels from a locale-prefixed resource map,
 * loads each field from the shared Utils configuration and sets the wizard's navigation buttons.
 * updateConf writes the fields back under the same configuration keys, so values round-trip
 * between the two methods. The web page field is normalized to an http scheme on focus loss, and
 * Enter in a coordinate field moves focus onward.
 */
package valmero;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Panel for the station characteristics step.
 */
public class StepPanel3 extends JPanel
{
    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    public StepPanel3()
    {
        // initComponents must run first: initialize dereferences every component created there, so
        // swapping the two calls would throw a NullPointerException.
        initComponents();
        initialize();
    }

    //-------------------------------------------------------------------------
    // Initialize components
    //-------------------------------------------------------------------------

    private void initComponents()
    {
        // All components are created before any is configured, because the GroupLayout code below
        // refers to each of them.
        stationLabel     = new JLabel();
        townLabel        = new JLabel();
        countryLabel     = new JLabel();
        latitudeLabel    = new JLabel();
        longitudeLabel   = new JLabel();
        operatorLabel    = new JLabel();
        emailLabel       = new JLabel();
        operatorField    = new JTextField();
        countryField     = new JTextField();
        townField        = new JTextField();
        stationField     = new JTextField();
        emailField       = new JTextField();
        latitudeField    = new JFormattedTextField();
        longitudeField   = new JFormattedTextField();
        latitudeLabel1   = new JLabel();
        longitudeLabel1  = new JLabel();
        webpageField     = new JTextField();
        webpageLabel     = new JLabel();

        // Minimum, maximum and preferred size are all pinned to 515x360, so a layout manager that
        // honors these bounds has no room to resize the panel.
        setFont(new Font("SansSerif", Font.PLAIN, 11));
        setMaximumSize(new Dimension(515, 360));
        setMinimumSize(new Dimension(515, 360));
        setName("Form");
        setPreferredSize(new Dimension(515, 360));

        // stationLabel
        stationLabel.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        // This and the other label texts are placeholders; updateGUI replaces them with localized
        // strings from the resource map.
        stationLabel.setText("Station:");
        stationLabel.setName("stationLabel");

        // townLabel
        townLabel.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        townLabel.setText("Town:");
        townLabel.setName("townLabel");

        // countryLabel
        countryLabel.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        countryLabel.setText("Country:");
        countryLabel.setName("countryLabel");

        // latitudeLabel
        latitudeLabel.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        latitudeLabel.setText("Latitude:");
        latitudeLabel.setName("latitudeLabel");

        // longitudeLabel
        longitudeLabel.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        longitudeLabel.setText("Longitude:");
        longitudeLabel.setName("longitudeLabel");

        // operatorLabel
        operatorLabel.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        operatorLabel.setText("Operator:");
        operatorLabel.setName("operatorLabel");

        // emailLabel
        emailLabel.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        emailLabel.setText("eMail:");
        emailLabel.setName("emailLabel");

        // operatorField
        operatorField.setBackground(new Color(255, 255, 204));
        operatorField.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        // A margin of -1 on top and bottom trims the field's vertical padding, helping the text
        // fit the fixed 25-pixel row height set in the vertical layout group.
        operatorField.setMargin(new Insets(-1, 0, -1, 0));
        operatorField.setName("operatorField");

        // countryField
        countryField.setBackground(new Color(255, 255, 204));
        countryField.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        countryField.setMargin(new Insets(-1, 0, -1, 0));
        countryField.setName("countryField");

        // townField
        townField.setBackground(new Color(255, 255, 204));
        townField.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        townField.setMargin(new Insets(-1, 0, -1, 0));
        townField.setName("townField");

        // stationField
        stationField.setBackground(new Color(255, 255, 204));
        stationField.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        stationField.setMargin(new Insets(-1, 0, -1, 0));
        stationField.setName("stationField");

        // emailField
        emailField.setBackground(new Color(255, 255, 204));
        emailField.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        emailField.setMargin(new Insets(-1, 0, -1, 0));
        emailField.setName("emailField");

        // latitudeField
        latitudeField.setBackground(new Color(255, 255, 204));
        // The formatter always shows four decimals and at least one integer digit, e.g. 40.41677
        // displays as 40.4168 and 0.5 as 0.5000; this affects display only, not the stored value.
        latitudeField.setFormatterFactory(
            new DefaultFormatterFactory(
                new NumberFormatter(new DecimalFormat("##0.0000"))));
        latitudeField.setHorizontalAlignment(JTextField.RIGHT);
        latitudeField.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        latitudeField.setMargin(new Insets(-1, 0, -1, 0));
        latitudeField.setName("latitudeField");
        // Enter is routed to latitudeFieldKeyTyped so it moves focus to the next component instead
        // of staying in the field.
        latitudeField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                latitudeFieldKeyTyped(evt);
            }
        }); 

        // longitudeField
        longitudeField.setBackground(new Color(255, 255, 204));
        longitudeField.setFormatterFactory(
            new DefaultFormatterFactory(
                new NumberFormatter(new DecimalFormat("##0.0000"))));
        longitudeField.setHorizontalAlignment(JTextField.RIGHT);
        longitudeField.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        longitudeField.setMargin(new Insets(-1, 0, -1, 0));
        longitudeField.setName("longitudeField");
        longitudeField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                longitudeFieldKeyTyped(evt);
            }
        }); 

        // latitudeLabel1
        latitudeLabel1.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        // Shows the user the sign convention for latitude; like the other labels, this text is
        // replaced in updateGUI.
        latitudeLabel1.setText("(North is positive)");
        latitudeLabel1.setName("latitudeLabel1");

        // longitudeLabel1
        longitudeLabel1.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        longitudeLabel1.setText("(West is positive)");
        longitudeLabel1.setName("longitudeLabel1");

        // webpageField
        webpageField.setBackground(new Color(255, 255, 204));
        webpageField.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        webpageField.setMargin(new Insets(-1, 0, -1, 0));
        webpageField.setName("webpageField");
        // On focus loss the URL is normalized by webpageFieldFocusLost, so whatever updateConf
        // later reads already carries a scheme.
        webpageField.addFocusListener(
            new FocusAdapter() {
                public void focusLost(FocusEvent evt) {
                    webpageFieldFocusLost(evt);
                }
            }
        );

        // webpageLabel
        webpageLabel.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        webpageLabel.setText("Web page:");
        webpageLabel.setName("webpageLabel");

        // Panel layout
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(stationLabel)
                            .addComponent(countryLabel)
                            .addComponent(townLabel)
                            .addComponent(operatorLabel)
                            .addComponent(emailLabel)
                            .addComponent(webpageLabel))
                        .addGap(8, 8, 8)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(webpageField, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                            .addComponent(operatorField, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                            .addComponent(countryField, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                            .addComponent(emailField, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                            .addComponent(townField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                            .addComponent(stationField, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(latitudeLabel)
                            .addComponent(longitudeLabel))
                        .addGap(9, 9, 9)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(longitudeField, GroupLayout.Alignment.LEADING)
                            .addComponent(latitudeField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(longitudeLabel1)
                            .addComponent(latitudeLabel1)))) 
            .addContainerGap()));
        // Vertically, each row aligns its label and field on the text baseline with the field
        // fixed at 25 pixels; an 18-pixel gap sets the coordinates apart, and the bottom gap of at
        // least 95 pixels absorbs whatever height remains of the 360-pixel panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(stationLabel)
                .addComponent(stationField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(townLabel)
                .addComponent(townField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(countryLabel)
                .addComponent(countryField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(operatorLabel)
                .addComponent(operatorField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(emailLabel)
                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(webpageField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(webpageLabel))
            .addGap(18, 18, 18)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(latitudeField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(latitudeLabel)
                .addComponent(latitudeLabel1))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(longitudeField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(longitudeLabel)
                .addComponent(longitudeLabel1))
            .addContainerGap(95, Short.MAX_VALUE)));
    }

    /**
     * In keyTyped the Enter key arrives as the character '\n', whose value equals VK_ENTER (10),
     * so the comparison matches Enter; transferFocus then moves on, and the field's focus-lost
     * handling takes care of the typed text.
     */
    private void latitudeFieldKeyTyped(KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_ENTER)
            latitudeField.transferFocus();
    }

    /**
     * Same Enter handling as latitudeFieldKeyTyped, applied to the longitude field.
     */
    private void longitudeFieldKeyTyped(KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_ENTER)
            longitudeField.transferFocus();
    }

    private void webpageFieldFocusLost(FocusEvent evt) {
        if (!webpageField.getText().toUpperCase().startsWith("HTTP://") && !webpageField.getText().toUpperCase().startsWith("HTTPS://"))
            webpageField.setText("http://" + webpageField.getText());
    }

    /**
     * Replaces the fixed fonts set in initComponents with the application font from Utils, resized
     * to 12 points; deriveFont(float) keeps the font's style and changes only its size.
     */
    private void initialize()
    {
        stationLabel.setFont(Utils.getFont().deriveFont(12f));
        townLabel.setFont(Utils.getFont().deriveFont(12f));
        countryLabel.setFont(Utils.getFont().deriveFont(12f));
        operatorLabel.setFont(Utils.getFont().deriveFont(12f));
        emailLabel.setFont(Utils.getFont().deriveFont(12f));
        webpageLabel.setFont(Utils.getFont().deriveFont(12f));
        latitudeLabel.setFont(Utils.getFont().deriveFont(12f));
        longitudeLabel.setFont(Utils.getFont().deriveFont(12f));
        latitudeLabel1.setFont(Utils.getFont().deriveFont(12f));
        longitudeLabel1.setFont(Utils.getFont().deriveFont(12f));
        stationField.setFont(Utils.getFont().deriveFont(12f));
        townField.setFont(Utils.getFont().deriveFont(12f));
        countryField.setFont(Utils.getFont().deriveFont(12f));
        operatorField.setFont(Utils.getFont().deriveFont(12f));
        emailField.setFont(Utils.getFont().deriveFont(12f));
        webpageField.setFont(Utils.getFont().deriveFont(12f));
        latitudeField.setFont(Utils.getFont().deriveFont(12f));
        longitudeField.setFont(Utils.getFont().deriveFont(12f));
    }

    //-------------------------------------------------------------------------
    // Public routines
    //-------------------------------------------------------------------------

    /**
     * Updates GUI in this panel.
     */
    public void updateGUI()
    {
        // The resource map is looked up for this class in the running ValmeRo application context,
        // and holds the label texts for every supported locale.
        ResourceMap resourceMap =
            Application.getInstance(ValmeRo.class)
            .getContext().getResourceMap(StepPanel3.class);

        // Update labels
        stationLabel.setText(resourceMap.getString(
            Utils.getLocale() + ".stationLabel"));
        townLabel.setText(resourceMap.getString(
            Utils.getLocale() + ".townLabel"));
        countryLabel.setText(resourceMap.getString(
            Utils.getLocale() + ".countryLabel"));
        operatorLabel.setText(resourceMap.getString(
            Utils.getLocale() + ".operatorLabel"));
        emailLabel.setText(resourceMap.getString(
            Utils.getLocale() + ".emailLabel"));
        webpageLabel.setText(resourceMap.getString(
            Utils.getLocale() + ".webpageLabel"));
        latitudeLabel.setText(resourceMap.getString(
            Utils.getLocale() + ".latitudeLabel"));
        longitudeLabel.setText(resourceMap.getString(
            Utils.getLocale() + ".longitudeLabel"));
        latitudeLabel1.setText(resourceMap.getString(
            Utils.getLocale() + ".latitudeLabel1"));
        longitudeLabel1.setText(resourceMap.getString(
            Utils.getLocale() + ".longitudeLabel1"));

        // Update settings
        stationField.setText(Utils.getConfig("STATION"));
        townField.setText(Utils.getConfig("TOWN"));
        countryField.setText(Utils.getConfig("COUNTRY"));
        operatorField.setText(Utils.getConfig("OPERATOR"));
        emailField.setText(Utils.getConfig("EMAIL"));
        webpageField.setText(Utils.getConfig("WEBPAGE"));
        String s;
        // An empty setting shows 0.0000; otherwise the text is parsed with Double.valueOf, e.g.
        // "40.4168" gives 40.4168, and text that is not a number throws NumberFormatException.
        // Setting a Double value gives the formatted field a numeric value to display and commit
        // against.
        latitudeField.setValue((s = Utils.getConfig("LATITUDE")).isEmpty() ? 0d :
            Double.valueOf(s));
        longitudeField.setValue((s = Utils.getConfig("LONGITUDE")).isEmpty() ?
            0d : Double.valueOf(s));

        // Navigation
        ValmeRoGUI.setBackEnabled(true);
        ValmeRoGUI.setNextEnabled(true);
        ValmeRoGUI.setFinishVisible(false);
    }

    /**
     * Stores settings for this step.
     */
    public void updateConf()
    {
        // Text fields are stored exactly as shown, without trimming or validation, under the same
        // keys that updateGUI reads.
        Utils.setConfig("STATION", stationField.getText());
        Utils.setConfig("TOWN", townField.getText());
        Utils.setConfig("COUNTRY", countryField.getText());
        Utils.setConfig("OPERATOR", operatorField.getText());
        Utils.setConfig("EMAIL", emailField.getText());
        Utils.setConfig("WEBPAGE", webpageField.getText());
        // getValue returns the last committed value, not the displayed text, so an edit not yet
        // committed by Enter or focus loss is not stored. The value keeps its full precision, e.g.
        // a committed 40.41677 is saved as "40.41677" even though the field shows 40.4168.
        Utils.setConfig("LATITUDE", String.valueOf(latitudeField.getValue()));
        Utils.setConfig("LONGITUDE", String.valueOf(longitudeField.getValue()));
    }

    //-------------------------------------------------------------------------
    // Private attributes
    //-------------------------------------------------------------------------

    // GUI components
    private JTextField      countryField;
    private JLabel          countryLabel;
    private JTextField      emailField;
    private JLabel          emailLabel;
    /**
     * A formatted field, so the coordinate's number is available through getValue and not only as
     * text.
     */
    private JFormattedTextField      latitudeField;
    private JLabel          latitudeLabel;
    private JLabel          latitudeLabel1;
    private JFormattedTextField      longitudeField;
    private JLabel          longitudeLabel;
    private JLabel          longitudeLabel1;
    private JTextField      operatorField;
    private JLabel          operatorLabel;
    private JTextField      stationField;
    private JLabel          stationLabel;
    private JTextField      townField;
    private JLabel          townLabel;
    private JTextField      webpageField;
    private JLabel          webpageLabel;
}
