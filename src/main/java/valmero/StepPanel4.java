/*
 * Lets the user enter two TCP port numbers in formatted fields and marks each one that cannot be
 * used. Any committed value change in either field runs checkPorts. checkPorts asks
 * Utils.checkTCPPort about each port, rejects port 2 when it equals port 1, recolours the fields,
 * fills the status labels and enables or disables Next. updateGUI loads the localized texts and
 * the stored ports from Utils. updateConf copies edited ports back to Utils and raises its
 * changed-port flag.
 */
package valmero;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Panel for the communication parameters step: the two TCP ports of the server.
 */
public class StepPanel4 extends JPanel
{
    public StepPanel4()
    {
        // initialize must run after initComponents, since it sets fonts on the components created
        // there and replaces the fixed fonts given to them.
        initComponents();
        initialize();
    }

    private void initComponents()
    {
        port1Label  = new JLabel();
        port1Field  = new JFormattedTextField();
        port1Status = new JLabel();
        port2Label  = new JLabel();
        port2Field  = new JFormattedTextField();
        port2Status = new JLabel();

        setFont(new Font("SansSerif", Font.PLAIN, 11));
        setMaximumSize(new Dimension(515, 360));
        setMinimumSize(new Dimension(515, 360));
        setName("Form");
        setPreferredSize(new Dimension(515, 360));
        // With no layout manager, a component appears only where its setBounds call places it, so
        // moving or resizing anything means editing those coordinates.
        setLayout(null);

        // port1Label
        port1Label.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        port1Label.setText("Web port:");
        port1Label.setName("port1Label");
        add(port1Label);
        port1Label.setBounds(10, 20, 180, 25);

        // port1Field
        port1Field.setBackground(new Color(255, 255, 204));
        // The "#0" pattern shows whole numbers with no grouping separator, so 8080 is shown as
        // 8080 rather than 8,080.
        port1Field.setFormatterFactory(
            new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        // Starting at 0 keeps getValue a Number, which getPort casts without a check. It is set
        // before the value listener is added, so building the panel runs no port check.
        port1Field.setValue(0);
        port1Field.setHorizontalAlignment(JTextField.RIGHT);
        port1Field.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        port1Field.setName("port1Field");
        // Leaving the field commits the typed text, which fires the value listener added below.
        port1Field.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                portFieldFocusLost(evt);
            }
        });
        // Enter moves focus on, and the resulting focus loss commits the edit.
        port1Field.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                portFieldKeyTyped(evt);
            }
        });
        // Fires only on a real change, because equal old and new values raise no property change
        // event.
        port1Field.addPropertyChangeListener("value", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                checkPorts();
            }
        });
        add(port1Field);
        port1Field.setBounds(195, 20, 75, 25);

        // port1Status
        port1Status.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        port1Status.setForeground(new Color(204, 0, 0));
        port1Status.setName("port1Status");
        add(port1Status);
        port1Status.setBounds(280, 20, 230, 25);

        // port2Label
        port2Label.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        port2Label.setText("Server port:");
        port2Label.setName("port2Label");
        add(port2Label);
        port2Label.setBounds(10, 55, 180, 25);

        // port2Field
        port2Field.setBackground(new Color(255, 255, 204));
        port2Field.setFormatterFactory(
            new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        port2Field.setValue(0);
        port2Field.setHorizontalAlignment(JTextField.RIGHT);
        port2Field.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        port2Field.setName("port2Field");
        port2Field.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                portFieldFocusLost(evt);
            }
        });
        port2Field.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                portFieldKeyTyped(evt);
            }
        });
        port2Field.addPropertyChangeListener("value", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                checkPorts();
            }
        });
        add(port2Field);
        port2Field.setBounds(195, 55, 75, 25);

        // port2Status
        port2Status.setFont(new Font("Helvetica Neue OTS", Font.PLAIN, 12));
        port2Status.setForeground(new Color(204, 0, 0));
        port2Status.setName("port2Status");
        add(port2Status);
        port2Status.setBounds(280, 55, 230, 25);
    }

    /**
     * Committing text the formatter cannot parse throws; the exception is ignored and the field's
     * value stays as it was.
     */
    private void portFieldFocusLost(FocusEvent evt) {
        try {
            ((JFormattedTextField) evt.getSource()).commitEdit();
        } catch (Throwable e) {
        }
    }

    private void portFieldKeyTyped(KeyEvent evt) {
        // VK_ENTER has the same code as the newline character that Enter types, so the typed
        // character can be compared with it directly.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER)
            ((JFormattedTextField) evt.getSource()).transferFocus();
    }

    private void initialize()
    {
        port1Label.setFont(Utils.getFont().deriveFont(12f));
        port1Field.setFont(Utils.getFont().deriveFont(12f));
        port1Status.setFont(Utils.getFont().deriveFont(12f));
        port2Label.setFont(Utils.getFont().deriveFont(12f));
        port2Field.setFont(Utils.getFont().deriveFont(12f));
        port2Status.setFont(Utils.getFont().deriveFont(12f));
    }

    /**
     * Marks each port that is taken by another program; Next stays disabled while one is.
     */
    private void checkPorts()
    {
        boolean free1 = Utils.checkTCPPort(getPort(port1Field));
        // Port 2 counts as taken when it equals port 1, even if the check would pass; the && then
        // skips the check. With both at 8080, only port 2 gets the warning colour and message, and
        // Next is disabled.
        boolean free2 = getPort(port2Field) != getPort(port1Field) && Utils.checkTCPPort(getPort(port2Field));
        port1Field.setBackground(free1 ? new Color(255, 255, 204) : new Color(255, 153, 153));
        port2Field.setBackground(free2 ? new Color(255, 255, 204) : new Color(255, 153, 153));
        // The status text is empty for a usable port and portTaken otherwise; portTaken is itself
        // empty until updateGUI has loaded it.
        port1Status.setText(free1 ? "" : portTaken);
        port2Status.setText(free2 ? "" : portTaken);
        ValmeRoGUI.setNextEnabled(free1 && free2);
    }

    private int getPort(JFormattedTextField field)
    {
        // Reads the committed value, not the text being typed, so checkPorts and updateConf do not
        // see uncommitted edits.
        return ((Number) field.getValue()).intValue();
    }

    //-------------------------------------------------------------------------
    // Public routines
    //-------------------------------------------------------------------------

    /**
     * Updates GUI in this panel.
     */
    public void updateGUI()
    {
        ResourceMap resourceMap = Application.getInstance(ValmeRo.class)
            .getContext().getResourceMap(StepPanel4.class);

        // Each key is the string form of Utils.getLocale followed by the control's key, so every
        // locale has its own entries in the one resource map.
        port1Label.setText(resourceMap.getString(Utils.getLocale() + ".port1Label"));
        port2Label.setText(resourceMap.getString(Utils.getLocale() + ".port2Label"));
        // Loaded before checkPorts runs below, so a taken port shows the message in the current
        // language.
        portTaken = resourceMap.getString(Utils.getLocale() + ".portTaken");

        // Navigation
        ValmeRoGUI.setBackEnabled(true);
        ValmeRoGUI.setFinishVisible(false);

        // When a stored port differs from the shown value, setValue triggers checkPorts through
        // the value listener.
        port1Field.setValue(Utils.getTCPPort1());
        port2Field.setValue(Utils.getTCPPort2());
        // Called explicitly because setValue with an unchanged value fires no event, yet the ports
        // must be rechecked and Next set each time the panel is shown.
        checkPorts();
    }

    /**
     * Stores a changed port, so that it is written when saving.
     */
    public void updateConf()
    {
        // Each port is written only if it differs from the stored one; for example, stored 8080
        // and field 18080 stores 18080 and raises the flag. The flag is only set here, never
        // cleared, so an earlier true survives a later call with no changes.
        if (getPort(port1Field) != Utils.getTCPPort1()) {
            Utils.setTCPPort1(getPort(port1Field));
            Utils.setChangedPort(true);
        }
        if (getPort(port2Field) != Utils.getTCPPort2()) {
            Utils.setTCPPort2(getPort(port2Field));
            Utils.setChangedPort(true);
        }
    }

    //-------------------------------------------------------------------------
    // Private attributes
    //-------------------------------------------------------------------------

    String portTaken = "";

    private JFormattedTextField port1Field;
    private JLabel              port1Label;
    private JLabel              port1Status;
    private JFormattedTextField port2Field;
    private JLabel              port2Label;
    private JLabel              port2Status;
}
