/*
 * Builds a receiver front panel in Swing and keeps its controls, an in-memory model and a
 * key-value store in step. Each control's listener calls a setter that range-checks the value,
 * updates a field and writes it through Utils.setConfig, mostly under keys prefixed by the
 * selected port. The refresh methods copy those fields back onto the controls. updateGUI must run
 * when the panel is shown: it rebuilds the port list, calls updateRadio to apply defaults and
 * reload stored values, and registers a global key dispatcher that updateConf later removes.
 * Banks, memories and equalizer profiles use unprefixed keys, so every port shares them.
 */
package valmero;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import calnono.jcBigKnob;
import calnono.jcSmallKnob;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Fixed 515×360 panel holding four bordered sub-panels (dial, memory, graphs, equalizer) plus the
 * port combo and the receiver and antenna labels at the top right. The receiver state lives in the
 * private fields declared after the components. User input flows from the controls into those
 * fields, and refreshAll rebuilds every control from the fields when a port is loaded.
 */
public class StepPanel5 extends JPanel {

    /**
     * Components must exist before initialize replaces their fonts and sizes the sampling knob. No
     * port or stored value is loaded here; that waits for updateGUI, so the controls show only
     * their designer defaults until then.
     */
    public StepPanel5() {
        initComponents();
        initialize();
    }

    /**
     * Creates every component and places it with absolute bounds. Each listener forwards to a
     * private handler with a matching name further down, which keeps the wiring here separate from
     * the logic. Fonts set here are overwritten by initialize with Utils.getFont at the same
     * sizes, so font changes belong there rather than here.
     */
    private void initComponents() {
        dialPanel = new javax.swing.JPanel();
        frequencyField = new javax.swing.JFormattedTextField();
        stepField = new javax.swing.JFormattedTextField();
        IFShiftLabel = new javax.swing.JLabel();
        stepLabel = new javax.swing.JLabel();
        stepButton = new javax.swing.JButton();
        AFGainLabel = new javax.swing.JLabel();
        squelchLabel = new javax.swing.JLabel();
        muteButton = new javax.swing.JToggleButton();
        monitorButton = new javax.swing.JToggleButton();
        centerButton = new javax.swing.JButton();
        AMButton = new javax.swing.JToggleButton();
        LSBButton = new javax.swing.JToggleButton();
        USBButton = new javax.swing.JToggleButton();
        CWButton = new javax.swing.JToggleButton();
        FMButton = new javax.swing.JToggleButton();
        WFMButton = new javax.swing.JToggleButton();
        filter1Button = new javax.swing.JToggleButton();
        filter0Button = new javax.swing.JToggleButton();
        filter2Button = new javax.swing.JToggleButton();
        filter3Button = new javax.swing.JToggleButton();
        filter4Button = new javax.swing.JToggleButton();
        VSCButton = new javax.swing.JToggleButton();
        AFCButton = new javax.swing.JToggleButton();
        NBButton = new javax.swing.JToggleButton();
        ATTButton = new javax.swing.JToggleButton();
        AGCButton = new javax.swing.JToggleButton();
        stepLabel1 = new javax.swing.JLabel();
        frequencyKnob = new calnono.jcBigKnob();
        AFGainKnob = new calnono.jcSmallKnob();
        squelchKnob = new calnono.jcSmallKnob();
        IFShiftKnob = new calnono.jcSmallKnob();
        stepKnob = new calnono.jcSmallKnob();
        memPanel = new javax.swing.JPanel();
        bankLabel = new javax.swing.JLabel();
        memDescription = new javax.swing.JTextField();
        memLabel = new javax.swing.JLabel();
        memSetButton = new javax.swing.JButton();
        memDisplay = new javax.swing.JLabel();
        bankSetButton = new javax.swing.JButton();
        bankDescription = new javax.swing.JTextField();
        bankDisplay = new javax.swing.JLabel();
        bankKnob = new calnono.jcSmallKnob();
        memKnob = new calnono.jcSmallKnob();
        graphsPanel = new javax.swing.JPanel();
        bandScopeButton = new javax.swing.JToggleButton();
        bandScopeSpanLabel = new javax.swing.JLabel();
        bandScopeSpanField = new javax.swing.JFormattedTextField();
        bandScopeLabel = new javax.swing.JLabel();
        bandScopeSpankHzLabel = new javax.swing.JLabel();
        AFSignalLabel = new javax.swing.JLabel();
        AFSignalButton = new javax.swing.JToggleButton();
        spectrogramLabel = new javax.swing.JLabel();
        spectrogramButton = new javax.swing.JToggleButton();
        spectrogramSamplingLabel = new javax.swing.JLabel();
        spectrogramSamplingField = new javax.swing.JFormattedTextField();
        spectrogramSamplingMsLabel = new javax.swing.JLabel();
        AFSignalFreqButton = new javax.swing.JToggleButton();
        AFSignalTimeButton = new javax.swing.JToggleButton();
        bandScopeSpanKnob = new calnono.jcSmallKnob();
        spectrogramSamplingKnob = new calnono.jcSmallKnob();
        equalizerPanel = new javax.swing.JPanel();
        equSlider2 = new javax.swing.JSlider();
        equSlider1 = new javax.swing.JSlider();
        equSlider3 = new javax.swing.JSlider();
        equSlider4 = new javax.swing.JSlider();
        equSlider5 = new javax.swing.JSlider();
        equSlider6 = new javax.swing.JSlider();
        equSlider7 = new javax.swing.JSlider();
        equSlider0 = new javax.swing.JSlider();
        equalizerLabel = new javax.swing.JLabel();
        equalizerButton = new javax.swing.JToggleButton();
        equalizerFreqsLabel = new javax.swing.JLabel();
        equSlider8 = new javax.swing.JSlider();
        equalizer30dBLabel = new javax.swing.JLabel();
        equalizerm30dBLabel = new javax.swing.JLabel();
        equSlider9 = new javax.swing.JSlider();
        equProfileLabel = new javax.swing.JLabel();
        equProfileField = new javax.swing.JTextField();
        equProfileSetButton = new javax.swing.JButton();
        equProfileDisplay = new javax.swing.JLabel();
        equProfileKnob = new calnono.jcSmallKnob();
        portsCombo = new javax.swing.JComboBox<String>();
        portLabel = new javax.swing.JLabel();
        receiverLabel = new javax.swing.JLabel();
        antennaLabel = new javax.swing.JLabel();

        // Minimum, maximum and preferred sizes are all set to the same 515×360, so a layout
        // manager around this panel has no room to resize it.
        setMaximumSize(new java.awt.Dimension(515, 360));
        setMinimumSize(new java.awt.Dimension(515, 360));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(515, 360));
        // With a null layout nothing is resized or moved automatically; each setBounds call below
        // is the component's final position, relative to the panel that holds it.
        setLayout(null);

        dialPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        dialPanel.setName("dialPanel"); // NOI18N
        dialPanel.setLayout(null);

        frequencyField.setBackground(new java.awt.Color(255, 255, 204));
        // Read-only, so typing here is not possible. The shown frequency is written by
        // refreshFrequency and, during direct digit entry, by KeyDispatcher, which also greys the
        // text while an entry is in progress.
        frequencyField.setEditable(false);
        frequencyField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        frequencyField.setFont(new java.awt.Font("Helvetica Neue OTS", 1, 18)); // NOI18N
        frequencyField.setName("frequencyField"); // NOI18N
        dialPanel.add(frequencyField);
        frequencyField.setBounds(31, 2, 130, 30);

        stepField.setBackground(new java.awt.Color(255, 255, 204));
        stepField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        stepField.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        stepField.setName("stepField"); // NOI18N
        // Leaving the field re-labels the step button as SET or DEL for whatever step value the
        // field now holds. The key listener's Enter handling moves focus away, which triggers this
        // same update.
        stepField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                stepFieldFocusLost(evt);
            }
        });
        // Only Enter is acted on. The other typed keys reach the field because KeyDispatcher
        // returns false while this field has focus.
        stepField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                stepFieldKeyTyped(evt);
            }
        });
        dialPanel.add(stepField);
        stepField.setBounds(70, 32, 91, 25);

        IFShiftLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        IFShiftLabel.setText("IF SHIFT");
        IFShiftLabel.setName("IFShiftLabel"); // NOI18N
        dialPanel.add(IFShiftLabel);
        IFShiftLabel.setBounds(82, 90, 40, 11);

        stepLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        stepLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        stepLabel.setText("STEP");
        stepLabel.setName("stepLabel"); // NOI18N
        dialPanel.add(stepLabel);
        stepLabel.setBounds(122, 90, 40, 11);

        // The initial DEL text is replaced by refreshStepButton once a port is loaded. From then
        // on the label depends on whether the field's value is already in the step list.
        stepButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        stepButton.setText("DEL");
        stepButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        stepButton.setMaximumSize(new java.awt.Dimension(50, 25));
        stepButton.setMinimumSize(new java.awt.Dimension(50, 25));
        stepButton.setName("stepButton"); // NOI18N
        stepButton.setPreferredSize(new java.awt.Dimension(50, 25));
        stepButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stepButtonActionPerformed(evt);
            }
        });
        dialPanel.add(stepButton);
        stepButton.setBounds(122, 105, 40, 25);

        AFGainLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        AFGainLabel.setText("AF GAIN");
        AFGainLabel.setName("AFGainLabel"); // NOI18N
        dialPanel.add(AFGainLabel);
        AFGainLabel.setBounds(2, 90, 40, 11);

        squelchLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        squelchLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        squelchLabel.setText("SQL");
        squelchLabel.setName("squelchLabel"); // NOI18N
        dialPanel.add(squelchLabel);
        squelchLabel.setBounds(42, 90, 40, 11);

        muteButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        muteButton.setText("MUTE");
        muteButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        muteButton.setName("muteButton"); // NOI18N
        muteButton.setPreferredSize(new java.awt.Dimension(50, 25));
        muteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                muteButtonActionPerformed(evt);
            }
        });
        dialPanel.add(muteButton);
        muteButton.setBounds(2, 105, 40, 25);

        monitorButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        monitorButton.setText("MON");
        monitorButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        monitorButton.setName("monitorButton"); // NOI18N
        monitorButton.setPreferredSize(new java.awt.Dimension(50, 25));
        monitorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                monitorButtonActionPerformed(evt);
            }
        });
        dialPanel.add(monitorButton);
        monitorButton.setBounds(42, 105, 40, 25);

        centerButton.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        // Shows an icon loaded from the classpath instead of text. Its handler puts the IF shift
        // back to 130, the same value IFShiftKnob starts at and updateRadio uses as default.
        centerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/myresources/center.png"))); // NOI18N
        centerButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        centerButton.setMaximumSize(new java.awt.Dimension(50, 25));
        centerButton.setMinimumSize(new java.awt.Dimension(50, 25));
        centerButton.setName("centerButton"); // NOI18N
        centerButton.setPreferredSize(new java.awt.Dimension(50, 25));
        centerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                centerButtonActionPerformed(evt);
            }
        });
        dialPanel.add(centerButton);
        centerButton.setBounds(82, 105, 40, 25);

        // The six mode toggles are not in a ButtonGroup. refreshBand clears all of them and
        // reselects the one matching band, which leaves exactly one selected after a click. The
        // band numbers the handlers pass are LSB 0, USB 1, AM 2, CW 3, FM 5 and WFM 6.
        AMButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        AMButton.setText("AM");
        AMButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        AMButton.setName("AMButton"); // NOI18N
        AMButton.setPreferredSize(new java.awt.Dimension(50, 25));
        AMButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AMButtonActionPerformed(evt);
            }
        });
        dialPanel.add(AMButton);
        AMButton.setBounds(162, 55, 50, 25);

        LSBButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        LSBButton.setText("LSB");
        LSBButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        LSBButton.setName("LSBButton"); // NOI18N
        LSBButton.setPreferredSize(new java.awt.Dimension(50, 25));
        LSBButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LSBButtonActionPerformed(evt);
            }
        });
        dialPanel.add(LSBButton);
        LSBButton.setBounds(162, 80, 50, 25);

        USBButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        USBButton.setText("USB");
        USBButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        USBButton.setName("USBButton"); // NOI18N
        USBButton.setPreferredSize(new java.awt.Dimension(50, 25));
        USBButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                USBButtonActionPerformed(evt);
            }
        });
        dialPanel.add(USBButton);
        USBButton.setBounds(162, 105, 50, 25);

        CWButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        CWButton.setText("CW");
        CWButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        CWButton.setName("CWButton"); // NOI18N
        CWButton.setPreferredSize(new java.awt.Dimension(50, 25));
        CWButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CWButtonActionPerformed(evt);
            }
        });
        dialPanel.add(CWButton);
        CWButton.setBounds(212, 55, 50, 25);

        FMButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        FMButton.setText("FM");
        FMButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        FMButton.setName("FMButton"); // NOI18N
        FMButton.setPreferredSize(new java.awt.Dimension(50, 25));
        FMButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                FMButtonActionPerformed(evt);
            }
        });
        dialPanel.add(FMButton);
        FMButton.setBounds(212, 80, 50, 25);

        WFMButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        WFMButton.setText("WFM");
        WFMButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        WFMButton.setName("WFMButton"); // NOI18N
        WFMButton.setPreferredSize(new java.awt.Dimension(50, 25));
        WFMButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                WFMButtonActionPerformed(evt);
            }
        });
        dialPanel.add(WFMButton);
        WFMButton.setBounds(212, 105, 50, 25);

        // Filter toggles map to filter indexes by their names, not by their order of creation:
        // filter0 is the top button at y 5 and filter4 is the bottom one at y 105. As with the
        // modes, refreshFilter enforces a single selection.
        filter1Button.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        filter1Button.setText("6 kHz");
        filter1Button.setMargin(new java.awt.Insets(0, -10, 0, -10));
        filter1Button.setName("filter1Button"); // NOI18N
        filter1Button.setPreferredSize(new java.awt.Dimension(50, 25));
        filter1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filter1ButtonActionPerformed(evt);
            }
        });
        dialPanel.add(filter1Button);
        filter1Button.setBounds(262, 30, 50, 25);

        filter0Button.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        filter0Button.setText("2.8 kHz");
        filter0Button.setMargin(new java.awt.Insets(0, -10, 0, -10));
        filter0Button.setName("filter0Button"); // NOI18N
        filter0Button.setPreferredSize(new java.awt.Dimension(50, 25));
        filter0Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filter0ButtonActionPerformed(evt);
            }
        });
        dialPanel.add(filter0Button);
        filter0Button.setBounds(262, 5, 50, 25);

        filter2Button.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        filter2Button.setText("15 kHz");
        filter2Button.setMargin(new java.awt.Insets(0, -10, 0, -10));
        filter2Button.setName("filter2Button"); // NOI18N
        filter2Button.setPreferredSize(new java.awt.Dimension(50, 25));
        filter2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filter2ButtonActionPerformed(evt);
            }
        });
        dialPanel.add(filter2Button);
        filter2Button.setBounds(262, 55, 50, 25);

        filter3Button.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        filter3Button.setText("50 kHz");
        filter3Button.setMargin(new java.awt.Insets(0, -10, 0, -10));
        filter3Button.setName("filter3Button"); // NOI18N
        filter3Button.setPreferredSize(new java.awt.Dimension(50, 25));
        filter3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filter3ButtonActionPerformed(evt);
            }
        });
        dialPanel.add(filter3Button);
        filter3Button.setBounds(262, 80, 50, 25);

        filter4Button.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        filter4Button.setText("230 kHz");
        filter4Button.setMargin(new java.awt.Insets(0, -10, 0, -10));
        filter4Button.setName("filter4Button"); // NOI18N
        filter4Button.setPreferredSize(new java.awt.Dimension(50, 25));
        filter4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filter4ButtonActionPerformed(evt);
            }
        });
        dialPanel.add(filter4Button);
        filter4Button.setBounds(262, 105, 50, 25);

        // VSC, AFC, NB, ATT and AGC are independent on/off toggles. Each handler copies isSelected
        // into its own Boolean field and store key, with no interaction between them.
        VSCButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        VSCButton.setText("VSC");
        VSCButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        VSCButton.setName("VSCButton"); // NOI18N
        VSCButton.setPreferredSize(new java.awt.Dimension(50, 25));
        VSCButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                VSCButtonActionPerformed(evt);
            }
        });
        dialPanel.add(VSCButton);
        VSCButton.setBounds(312, 5, 50, 25);

        AFCButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        AFCButton.setText("AFC");
        AFCButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        AFCButton.setName("AFCButton"); // NOI18N
        AFCButton.setPreferredSize(new java.awt.Dimension(50, 25));
        AFCButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AFCButtonActionPerformed(evt);
            }
        });
        dialPanel.add(AFCButton);
        AFCButton.setBounds(312, 30, 50, 25);

        NBButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        NBButton.setText("NB");
        NBButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        NBButton.setName("NBButton"); // NOI18N
        NBButton.setPreferredSize(new java.awt.Dimension(50, 25));
        NBButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NBButtonActionPerformed(evt);
            }
        });
        dialPanel.add(NBButton);
        NBButton.setBounds(312, 55, 50, 25);

        ATTButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        ATTButton.setText("ATT");
        ATTButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        ATTButton.setName("ATTButton"); // NOI18N
        ATTButton.setPreferredSize(new java.awt.Dimension(50, 25));
        ATTButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ATTButtonActionPerformed(evt);
            }
        });
        dialPanel.add(ATTButton);
        ATTButton.setBounds(312, 80, 50, 25);

        AGCButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        AGCButton.setText("AGC");
        AGCButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        AGCButton.setName("AGCButton"); // NOI18N
        AGCButton.setPreferredSize(new java.awt.Dimension(50, 25));
        AGCButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AGCButtonActionPerformed(evt);
            }
        });
        dialPanel.add(AGCButton);
        AGCButton.setBounds(312, 105, 50, 25);

        stepLabel1.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        stepLabel1.setText("STEP:");
        stepLabel1.setName("stepLabel1"); // NOI18N
        dialPanel.add(stepLabel1);
        stepLabel1.setBounds(35, 35, 30, 20);

        // The dial's reported value becomes the frequency. Its step size is set from the step list
        // by refreshStep, and its angle is restored per port at the end of updateRadio.
        frequencyKnob.setFont(new java.awt.Font("Arial", 0, 12));
        frequencyKnob.setName("frequencyKnob"); // NOI18N
        frequencyKnob.addActionPerformedListener(new calnono.jcBigKnob.ActionPerformedListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                frequencyKnobActionPerformed(evt);
            }
        });
        dialPanel.add(frequencyKnob);
        frequencyKnob.setBounds(188, 4, 52, 52);

        // AF gain, squelch and IF shift knobs feed setters that accept only 0 to 255. Values
        // outside that range are ignored by the setter, but the knob itself is not redrawn.
        AFGainKnob.setName("AFGainKnob"); // NOI18N
        AFGainKnob.addActionPerformedListener(new calnono.jcSmallKnob.ActionPerformedListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AFGainKnobActionPerformed(evt);
            }
        });
        dialPanel.add(AFGainKnob);
        AFGainKnob.setBounds(10, 60, 26, 26);

        squelchKnob.setName("squelchKnob"); // NOI18N
        squelchKnob.addActionPerformedListener(new calnono.jcSmallKnob.ActionPerformedListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                squelchKnobActionPerformed(evt);
            }
        });
        dialPanel.add(squelchKnob);
        squelchKnob.setBounds(50, 60, 26, 26);

        // Starts at 130 to match the ifshift field's initial value, so the knob and the model
        // agree even before updateRadio runs.
        IFShiftKnob.setName("IFShiftKnob");
        IFShiftKnob.setValue(130);
        IFShiftKnob.addActionPerformedListener(new calnono.jcSmallKnob.ActionPerformedListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                IFShiftKnobActionPerformed(evt);
            }
        });
        dialPanel.add(IFShiftKnob);
        IFShiftKnob.setBounds(90, 60, 26, 26);

        // A maximum of 25 gives 26 positions, one for each entry of the default step list built in
        // updateRadio. addStep, removeStep and updateRadio reset the maximum whenever the list
        // length can change.
        stepKnob.setMaxValue(25);
        stepKnob.setName("stepKnob");
        stepKnob.setStepAngle(12);
        stepKnob.setStepValue(1);
        stepKnob.addActionPerformedListener(new calnono.jcSmallKnob.ActionPerformedListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stepKnobActionPerformed(evt);
            }
        });
        dialPanel.add(stepKnob);
        stepKnob.setBounds(130, 60, 26, 26);

        add(dialPanel);
        dialPanel.setBounds(2, 2, 365, 135);

        // The memory row pairs a bank knob and number with a name field and a SET/DEL button. The
        // memory row below it works the same way within the selected bank.
        memPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        memPanel.setName("memPanel"); // NOI18N
        memPanel.setVerifyInputWhenFocusTarget(false);
        memPanel.setLayout(null);

        bankLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        bankLabel.setText("BANK:");
        bankLabel.setName("bankLabel"); // NOI18N
        memPanel.add(bankLabel);
        bankLabel.setBounds(5, 9, 40, 20);

        memDescription.setBackground(new java.awt.Color(255, 255, 204));
        memDescription.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        memDescription.setName("memDescription"); // NOI18N
        memPanel.add(memDescription);
        memDescription.setBounds(90, 38, 150, 25);

        memLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        memLabel.setText("MEM:");
        memLabel.setName("memLabel"); // NOI18N
        memPanel.add(memLabel);
        memLabel.setBounds(5, 42, 32, 20);

        memSetButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        memSetButton.setText("SET");
        memSetButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        memSetButton.setMaximumSize(new java.awt.Dimension(50, 25));
        memSetButton.setMinimumSize(new java.awt.Dimension(50, 25));
        memSetButton.setName("memSetButton"); // NOI18N
        memSetButton.setPreferredSize(new java.awt.Dimension(50, 25));
        memSetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                memSetButtonActionPerformed(evt);
            }
        });
        memPanel.add(memSetButton);
        memSetButton.setBounds(240, 38, 35, 25);

        memDisplay.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        memDisplay.setText("00");
        memDisplay.setName("memDisplay"); // NOI18N
        memPanel.add(memDisplay);
        memDisplay.setBounds(70, 38, 14, 25);

        bankSetButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        bankSetButton.setText("SET");
        bankSetButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        bankSetButton.setMaximumSize(new java.awt.Dimension(50, 25));
        bankSetButton.setMinimumSize(new java.awt.Dimension(50, 25));
        bankSetButton.setName("bankSetButton"); // NOI18N
        bankSetButton.setPreferredSize(new java.awt.Dimension(50, 25));
        bankSetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankSetButtonActionPerformed(evt);
            }
        });
        memPanel.add(bankSetButton);
        bankSetButton.setBounds(240, 6, 35, 25);

        bankDescription.setBackground(new java.awt.Color(255, 255, 204));
        bankDescription.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        bankDescription.setName("bankDescription"); // NOI18N
        memPanel.add(bankDescription);
        bankDescription.setBounds(90, 6, 150, 25);

        bankDisplay.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        bankDisplay.setText("00");
        bankDisplay.setName("bankDisplay"); // NOI18N
        memPanel.add(bankDisplay);
        bankDisplay.setBounds(70, 6, 14, 25);

        // A step value of 1 moves one bank per step. setBank accepts 0 to 99, matching the 100
        // entries in BankItems.
        bankKnob.setName("bankKnob"); // NOI18N
        bankKnob.setStepValue(1);
        bankKnob.addActionPerformedListener(new calnono.jcSmallKnob.ActionPerformedListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankKnobActionPerformed(evt);
            }
        });
        memPanel.add(bankKnob);
        bankKnob.setBounds(40, 6, 26, 26);

        // Same scheme as the bank knob, selecting memory 0 to 99 inside the current bank. Its
        // handler can retune the receiver when the selected slot is named.
        memKnob.setName("memKnob"); // NOI18N
        memKnob.setStepValue(1);
        memKnob.addActionPerformedListener(new calnono.jcSmallKnob.ActionPerformedListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                memKnobActionPerformed(evt);
            }
        });
        memPanel.add(memKnob);
        memKnob.setBounds(40, 38, 26, 26);

        add(memPanel);
        memPanel.setBounds(2, 140, 282, 68);

        graphsPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        graphsPanel.setName("graphsPanel"); // NOI18N
        graphsPanel.setPreferredSize(new java.awt.Dimension(730, 289));
        graphsPanel.setLayout(null);

        // The bandscope toggle also reacts to the mode: refreshBand unselects and disables it in
        // LSB, USB and CW.
        bandScopeButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        bandScopeButton.setText("ON");
        bandScopeButton.setMargin(new java.awt.Insets(0, -5, 0, -5));
        bandScopeButton.setName("bandScopeButton"); // NOI18N
        bandScopeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bandScopeButtonActionPerformed(evt);
            }
        });
        graphsPanel.add(bandScopeButton);
        bandScopeButton.setBounds(80, 5, 35, 25);

        bandScopeSpanLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        bandScopeSpanLabel.setText("SPAN:");
        bandScopeSpanLabel.setName("bandScopeSpanLabel"); // NOI18N
        graphsPanel.add(bandScopeSpanLabel);
        bandScopeSpanLabel.setBounds(123, 7, 30, 25);

        // Display only. refreshBandScopeSpan writes the span size taken from bandscopespans, while
        // the knob beside it selects an index into that list.
        bandScopeSpanField.setBackground(new java.awt.Color(255, 255, 204));
        bandScopeSpanField.setEditable(false);
        bandScopeSpanField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        bandScopeSpanField.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        bandScopeSpanField.setMargin(new java.awt.Insets(2, 2, 2, 4));
        bandScopeSpanField.setName("bandScopeSpanField"); // NOI18N
        bandScopeSpanField.setPreferredSize(new java.awt.Dimension(18, 25));
        graphsPanel.add(bandScopeSpanField);
        bandScopeSpanField.setBounds(155, 5, 70, 25);

        bandScopeLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        bandScopeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        bandScopeLabel.setText("BANDSCOPE");
        bandScopeLabel.setName("bandScopeLabel"); // NOI18N
        graphsPanel.add(bandScopeLabel);
        bandScopeLabel.setBounds(4, 7, 65, 25);

        bandScopeSpankHzLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        bandScopeSpankHzLabel.setText("kHz");
        bandScopeSpankHzLabel.setName("bandScopeSpankHzLabel"); // NOI18N
        graphsPanel.add(bandScopeSpankHzLabel);
        bandScopeSpankHzLabel.setBounds(227, 7, 20, 25);

        AFSignalLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        AFSignalLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        AFSignalLabel.setText("AF SIGNAL");
        AFSignalLabel.setName("AFSignalLabel"); // NOI18N
        graphsPanel.add(AFSignalLabel);
        AFSignalLabel.setBounds(4, 58, 65, 25);

        AFSignalButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        AFSignalButton.setText("ON");
        AFSignalButton.setMargin(new java.awt.Insets(0, -5, 0, -5));
        AFSignalButton.setName("AFSignalButton"); // NOI18N
        AFSignalButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AFSignalButtonActionPerformed(evt);
            }
        });
        graphsPanel.add(AFSignalButton);
        AFSignalButton.setBounds(80, 58, 35, 25);

        spectrogramLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        spectrogramLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        spectrogramLabel.setText("SPECTROGRAM");
        spectrogramLabel.setName("spectrogramLabel"); // NOI18N
        graphsPanel.add(spectrogramLabel);
        spectrogramLabel.setBounds(4, 116, 80, 25);

        spectrogramButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        spectrogramButton.setText("ON");
        spectrogramButton.setMargin(new java.awt.Insets(0, -5, 0, -5));
        spectrogramButton.setName("spectrogramButton"); // NOI18N
        spectrogramButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spectrogramButtonActionPerformed(evt);
            }
        });
        graphsPanel.add(spectrogramButton);
        spectrogramButton.setBounds(80, 114, 35, 25);

        spectrogramSamplingLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        spectrogramSamplingLabel.setText("SAMPLING:");
        spectrogramSamplingLabel.setName("spectrogramSamplingLabel"); // NOI18N
        graphsPanel.add(spectrogramSamplingLabel);
        spectrogramSamplingLabel.setBounds(118, 116, 55, 25);

        // Display only, like the span field. It shows the sampling period selected by the knob's
        // index into spectrogramsamplings.
        spectrogramSamplingField.setBackground(new java.awt.Color(255, 255, 204));
        spectrogramSamplingField.setEditable(false);
        spectrogramSamplingField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        spectrogramSamplingField.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        spectrogramSamplingField.setMargin(new java.awt.Insets(2, 2, 2, 4));
        spectrogramSamplingField.setName("spectrogramSamplingField"); // NOI18N
        spectrogramSamplingField.setPreferredSize(new java.awt.Dimension(18, 25));
        graphsPanel.add(spectrogramSamplingField);
        spectrogramSamplingField.setBounds(170, 114, 60, 25);

        spectrogramSamplingMsLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        spectrogramSamplingMsLabel.setText("ms.");
        spectrogramSamplingMsLabel.setName("spectrogramSamplingMsLabel"); // NOI18N
        graphsPanel.add(spectrogramSamplingMsLabel);
        spectrogramSamplingMsLabel.setBounds(232, 116, 20, 25);

        // FREQ and TIME form a two-way choice stored as the strings FREQUENCY and TIME in
        // afsignalmode. refreshAFSignalModeButtons selects the matching toggle and clears the
        // other.
        AFSignalFreqButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        AFSignalFreqButton.setText("FREQ");
        AFSignalFreqButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        AFSignalFreqButton.setName("AFSignalFreqButton"); // NOI18N
        AFSignalFreqButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AFSignalFreqButtonActionPerformed(evt);
            }
        });
        graphsPanel.add(AFSignalFreqButton);
        AFSignalFreqButton.setBounds(227, 58, 50, 25);

        AFSignalTimeButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        AFSignalTimeButton.setText("TIME");
        AFSignalTimeButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        AFSignalTimeButton.setName("AFSignalTimeButton"); // NOI18N
        AFSignalTimeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AFSignalTimeButtonActionPerformed(evt);
            }
        });
        graphsPanel.add(AFSignalTimeButton);
        AFSignalTimeButton.setBounds(150, 58, 50, 25);

        // The maximum is set in updateRadio from the span list chosen for the receiver, so turning
        // the knob yields indexes within that list.
        bandScopeSpanKnob.setName("bandScopeSpanKnob"); // NOI18N
        bandScopeSpanKnob.setStepAngle(15);
        bandScopeSpanKnob.setStepValue(1);
        bandScopeSpanKnob.addActionPerformedListener(new calnono.jcSmallKnob.ActionPerformedListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bandScopeSpanKnobActionPerformed(evt);
            }
        });
        graphsPanel.add(bandScopeSpanKnob);
        bandScopeSpanKnob.setBounds(250, 5, 26, 26);

        // The maximum is set in initialize from the sampling list: twelve periods give a maximum
        // index of 11.
        spectrogramSamplingKnob.setName("spectrogramSamplingKnob"); // NOI18N
        spectrogramSamplingKnob.setStepAngle(30);
        spectrogramSamplingKnob.setStepValue(1);
        spectrogramSamplingKnob.addActionPerformedListener(new calnono.jcSmallKnob.ActionPerformedListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spectrogramSamplingKnobActionPerformed(evt);
            }
        });
        graphsPanel.add(spectrogramSamplingKnob);
        spectrogramSamplingKnob.setBounds(250, 114, 26, 26);

        add(graphsPanel);
        graphsPanel.setBounds(2, 211, 282, 147);

        equalizerPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        equalizerPanel.setName("equalizerPanel"); // NOI18N
        equalizerPanel.setLayout(null);

        // All ten sliders share this setup: a range of -30 to +30, with snapping to multiples of 5
        // from the minimum (-30, -25 … 30). The change listener fires whenever the value changes,
        // including through setValue. Because of that, refreshEquProfile and refreshEquSliders
        // also end up calling setEquSlider.
        equSlider2.setMaximum(30);
        equSlider2.setMinimum(-30);
        equSlider2.setMinorTickSpacing(5);
        equSlider2.setOrientation(javax.swing.JSlider.VERTICAL);
        equSlider2.setSnapToTicks(true);
        equSlider2.setValue(0);
        equSlider2.setName("equSlider2"); // NOI18N
        equSlider2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                equSlider2StateChanged(evt);
            }
        });
        equalizerPanel.add(equSlider2);
        equSlider2.setBounds(44, 75, 16, 120);

        equSlider1.setMaximum(30);
        equSlider1.setMinimum(-30);
        equSlider1.setMinorTickSpacing(5);
        equSlider1.setOrientation(javax.swing.JSlider.VERTICAL);
        equSlider1.setSnapToTicks(true);
        equSlider1.setValue(0);
        equSlider1.setName("equSlider1"); // NOI18N
        equSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                equSlider1StateChanged(evt);
            }
        });
        equalizerPanel.add(equSlider1);
        equSlider1.setBounds(24, 75, 16, 120);

        equSlider3.setMaximum(30);
        equSlider3.setMinimum(-30);
        equSlider3.setMinorTickSpacing(5);
        equSlider3.setOrientation(javax.swing.JSlider.VERTICAL);
        equSlider3.setSnapToTicks(true);
        equSlider3.setValue(0);
        equSlider3.setName("equSlider3"); // NOI18N
        equSlider3.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                equSlider3StateChanged(evt);
            }
        });
        equalizerPanel.add(equSlider3);
        equSlider3.setBounds(64, 75, 16, 120);

        equSlider4.setMaximum(30);
        equSlider4.setMinimum(-30);
        equSlider4.setMinorTickSpacing(5);
        equSlider4.setOrientation(javax.swing.JSlider.VERTICAL);
        equSlider4.setSnapToTicks(true);
        equSlider4.setValue(0);
        equSlider4.setName("equSlider4"); // NOI18N
        equSlider4.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                equSlider4StateChanged(evt);
            }
        });
        equalizerPanel.add(equSlider4);
        equSlider4.setBounds(84, 75, 16, 120);

        equSlider5.setMaximum(30);
        equSlider5.setMinimum(-30);
        equSlider5.setMinorTickSpacing(5);
        equSlider5.setOrientation(javax.swing.JSlider.VERTICAL);
        equSlider5.setSnapToTicks(true);
        equSlider5.setValue(0);
        equSlider5.setName("equSlider5"); // NOI18N
        equSlider5.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                equSlider5StateChanged(evt);
            }
        });
        equalizerPanel.add(equSlider5);
        equSlider5.setBounds(104, 75, 16, 120);

        equSlider6.setMaximum(30);
        equSlider6.setMinimum(-30);
        equSlider6.setMinorTickSpacing(5);
        equSlider6.setOrientation(javax.swing.JSlider.VERTICAL);
        equSlider6.setSnapToTicks(true);
        equSlider6.setValue(0);
        equSlider6.setName("equSlider6"); // NOI18N
        equSlider6.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                equSlider6StateChanged(evt);
            }
        });
        equalizerPanel.add(equSlider6);
        equSlider6.setBounds(124, 75, 16, 120);

        equSlider7.setMaximum(30);
        equSlider7.setMinimum(-30);
        equSlider7.setMinorTickSpacing(5);
        equSlider7.setOrientation(javax.swing.JSlider.VERTICAL);
        equSlider7.setSnapToTicks(true);
        equSlider7.setValue(0);
        equSlider7.setName("equSlider7"); // NOI18N
        equSlider7.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                equSlider7StateChanged(evt);
            }
        });
        equalizerPanel.add(equSlider7);
        equSlider7.setBounds(144, 75, 16, 120);

        equSlider0.setMaximum(30);
        equSlider0.setMinimum(-30);
        equSlider0.setMinorTickSpacing(5);
        equSlider0.setOrientation(javax.swing.JSlider.VERTICAL);
        equSlider0.setSnapToTicks(true);
        equSlider0.setValue(0);
        equSlider0.setName("equSlider0"); // NOI18N
        equSlider0.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                equSlider0StateChanged(evt);
            }
        });
        equalizerPanel.add(equSlider0);
        equSlider0.setBounds(4, 75, 16, 120);

        equalizerLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        equalizerLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        equalizerLabel.setText("EQUALIZER");
        equalizerLabel.setName("equalizerLabel"); // NOI18N
        equalizerPanel.add(equalizerLabel);
        equalizerLabel.setBounds(4, 7, 60, 11);

        equalizerButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        equalizerButton.setText("ON");
        equalizerButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        equalizerButton.setName("equalizerButton"); // NOI18N
        equalizerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                equalizerButtonActionPerformed(evt);
            }
        });
        equalizerPanel.add(equalizerButton);
        equalizerButton.setBounds(100, 2, 35, 25);

        // The ten frequency labels line up with sliders 0 to 9, which sit left to right at x 4, 24
        // … 184. Slider n is kept at index n of equsliders and in field Slider n of a profile.
        equalizerFreqsLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 9)); // NOI18N
        equalizerFreqsLabel.setText(" 15   30    60  125  250  500  1k   2k   4k    8k");
        equalizerFreqsLabel.setName("equalizerFreqsLabel"); // NOI18N
        equalizerPanel.add(equalizerFreqsLabel);
        equalizerFreqsLabel.setBounds(5, 200, 210, 10);

        equSlider8.setMaximum(30);
        equSlider8.setMinimum(-30);
        equSlider8.setMinorTickSpacing(5);
        equSlider8.setOrientation(javax.swing.JSlider.VERTICAL);
        equSlider8.setSnapToTicks(true);
        equSlider8.setValue(0);
        equSlider8.setName("equSlider8"); // NOI18N
        equSlider8.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                equSlider8StateChanged(evt);
            }
        });
        equalizerPanel.add(equSlider8);
        equSlider8.setBounds(164, 75, 16, 120);

        equalizer30dBLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        equalizer30dBLabel.setText("+30");
        equalizer30dBLabel.setName("equalizer30dBLabel"); // NOI18N
        equalizerPanel.add(equalizer30dBLabel);
        equalizer30dBLabel.setBounds(197, 77, 18, 11);

        equalizerm30dBLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        equalizerm30dBLabel.setText("-30");
        equalizerm30dBLabel.setName("equalizerm30dBLabel"); // NOI18N
        equalizerPanel.add(equalizerm30dBLabel);
        equalizerm30dBLabel.setBounds(197, 185, 20, 11);

        equSlider9.setMaximum(30);
        equSlider9.setMinimum(-30);
        equSlider9.setMinorTickSpacing(5);
        equSlider9.setOrientation(javax.swing.JSlider.VERTICAL);
        equSlider9.setSnapToTicks(true);
        equSlider9.setValue(0);
        equSlider9.setName("equSlider9"); // NOI18N
        equSlider9.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                equSlider9StateChanged(evt);
            }
        });
        equalizerPanel.add(equSlider9);
        equSlider9.setBounds(184, 75, 16, 120);

        equProfileLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        equProfileLabel.setText("PROFILE:");
        equProfileLabel.setName("equProfileLabel"); // NOI18N
        equalizerPanel.add(equProfileLabel);
        equProfileLabel.setBounds(4, 47, 45, 8);

        equProfileField.setBackground(new java.awt.Color(255, 255, 204));
        equProfileField.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        equProfileField.setName("equProfileField"); // NOI18N
        equalizerPanel.add(equProfileField);
        equProfileField.setBounds(95, 38, 95, 25);

        equProfileSetButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        equProfileSetButton.setText("SET");
        equProfileSetButton.setMargin(new java.awt.Insets(0, -10, 0, -10));
        equProfileSetButton.setName("equProfileSetButton"); // NOI18N
        equProfileSetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                equProfileSetButtonActionPerformed(evt);
            }
        });
        equalizerPanel.add(equProfileSetButton);
        equProfileSetButton.setBounds(190, 38, 35, 25);

        equProfileDisplay.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        equProfileDisplay.setText("00");
        equProfileDisplay.setName("equProfileDisplay"); // NOI18N
        equalizerPanel.add(equProfileDisplay);
        equProfileDisplay.setBounds(78, 38, 14, 25);

        equProfileKnob.setName("equProfileKnob"); // NOI18N
        equProfileKnob.setStepValue(1);
        equProfileKnob.addActionPerformedListener(new calnono.jcSmallKnob.ActionPerformedListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                equProfileKnobActionPerformed(evt);
            }
        });
        equalizerPanel.add(equProfileKnob);
        equProfileKnob.setBounds(50, 38, 26, 26);

        add(equalizerPanel);
        equalizerPanel.setBounds(287, 140, 228, 218);

        portsCombo.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        portsCombo.setName("portsCombo"); // NOI18N
        // Choosing a port reloads the whole panel through updateRadio, using that port's stored
        // settings.
        portsCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                portsComboActionPerformed(evt);
            }
        });
        add(portsCombo);
        portsCombo.setBounds(368, 20, 145, 23);

        portLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        portLabel.setText("Receiver at port:"); // NOI18N
        portLabel.setName("portLabel"); // NOI18N
        add(portLabel);
        portLabel.setBounds(370, 2, 140, 13);

        // The receiver and antenna labels get their text from the per-port RECEIVER and ANTENNA
        // entries in updateRadio. The receiver text also decides which bandscope span list is
        // used.
        receiverLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        receiverLabel.setName("receiverLabel"); // NOI18N
        add(receiverLabel);
        receiverLabel.setBounds(370, 50, 140, 20);

        antennaLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        antennaLabel.setName("antennaLabel"); // NOI18N
        add(antennaLabel);
        antennaLabel.setBounds(370, 75, 140, 20);
    }

    private javax.swing.JToggleButton AFCButton;
    private javax.swing.JToggleButton AFSignalButton;
    private javax.swing.JToggleButton AFSignalFreqButton;
    private javax.swing.JLabel AFSignalLabel;
    private javax.swing.JToggleButton AFSignalTimeButton;
    private javax.swing.JToggleButton AGCButton;
    private javax.swing.JLabel AFGainLabel;
    private javax.swing.JToggleButton AMButton;
    private jcSmallKnob AFGainKnob;
    private javax.swing.JToggleButton ATTButton;
    private javax.swing.JLabel IFShiftLabel;
    private javax.swing.JToggleButton LSBButton;
    private javax.swing.JToggleButton NBButton;
    private javax.swing.JToggleButton USBButton;
    private javax.swing.JToggleButton VSCButton;
    private jcSmallKnob IFShiftKnob;
    private javax.swing.JToggleButton bandScopeButton;
    private javax.swing.JLabel bandScopeLabel;
    private javax.swing.JFormattedTextField bandScopeSpanField;
    private jcSmallKnob bandScopeSpanKnob;
    private javax.swing.JLabel bandScopeSpanLabel;
    private javax.swing.JLabel bandScopeSpankHzLabel;
    private javax.swing.JButton bankSetButton;
    private javax.swing.JButton centerButton;
    private javax.swing.JLabel equProfileDisplay;
    private javax.swing.JTextField equProfileField;
    private jcSmallKnob equProfileKnob;
    private javax.swing.JLabel equProfileLabel;
    private javax.swing.JButton equProfileSetButton;
    private javax.swing.JSlider equSlider0;
    private javax.swing.JSlider equSlider1;
    private javax.swing.JSlider equSlider2;
    private javax.swing.JSlider equSlider3;
    private javax.swing.JSlider equSlider4;
    private javax.swing.JSlider equSlider5;
    private javax.swing.JSlider equSlider6;
    private javax.swing.JSlider equSlider7;
    private javax.swing.JSlider equSlider8;
    private javax.swing.JSlider equSlider9;
    private javax.swing.JLabel equalizer30dBLabel;
    private javax.swing.JToggleButton equalizerButton;
    private javax.swing.JLabel equalizerFreqsLabel;
    private javax.swing.JLabel equalizerLabel;
    private javax.swing.JLabel equalizerm30dBLabel;
    private javax.swing.JToggleButton filter0Button;
    private javax.swing.JToggleButton filter1Button;
    private javax.swing.JToggleButton filter2Button;
    private javax.swing.JToggleButton filter3Button;
    private javax.swing.JToggleButton filter4Button;
    private javax.swing.JFormattedTextField frequencyField;
    private jcBigKnob frequencyKnob;
    private javax.swing.JTextField memDescription;
    private javax.swing.JPanel memPanel;
    private javax.swing.JButton memSetButton;
    private javax.swing.JToggleButton monitorButton;
    private javax.swing.JToggleButton muteButton;
    private javax.swing.JLabel antennaLabel;
    private javax.swing.JComboBox<String> portsCombo;
    private javax.swing.JLabel portLabel;
    private javax.swing.JToggleButton CWButton;
    private javax.swing.JButton stepButton;
    private javax.swing.JToggleButton spectrogramButton;
    private javax.swing.JLabel spectrogramLabel;
    private javax.swing.JFormattedTextField spectrogramSamplingField;
    private jcSmallKnob spectrogramSamplingKnob;
    private javax.swing.JLabel spectrogramSamplingLabel;
    private javax.swing.JLabel spectrogramSamplingMsLabel;
    private jcSmallKnob squelchKnob;
    private javax.swing.JLabel squelchLabel;
    private javax.swing.JFormattedTextField stepField;
    private jcSmallKnob stepKnob;
    private javax.swing.JLabel stepLabel;
    private javax.swing.JLabel stepLabel1;
    private javax.swing.JToggleButton WFMButton;
    private javax.swing.JToggleButton FMButton;
    private javax.swing.JLabel receiverLabel;
    private javax.swing.JPanel dialPanel;
    private javax.swing.JPanel equalizerPanel;
    private javax.swing.JPanel graphsPanel;
    private javax.swing.JLabel bankDisplay;
    private javax.swing.JTextField bankDescription;
    private jcSmallKnob bankKnob;
    private javax.swing.JLabel bankLabel;
    private jcSmallKnob memKnob;
    private javax.swing.JLabel memDisplay;
    private javax.swing.JLabel memLabel;

    /**
     * These fields form the model that the controls mirror. Most setters write a field and its
     * store key together. updateRadio assigns defaults straight to these fields, so the defaults
     * are not written to the store.
     */
    private Boolean mute = false;
    private Boolean monitor = false;
    private Boolean vsc = false;
    private Boolean afc = false;
    private Boolean nb = false;
    private Boolean att = false;
    private Boolean agc = false;
    /**
     * step is an index into steps, not a step size. refreshStep reads steps.get(step) for the
     * frequency knob and the step field, so the index must stay inside the list.
     */
    private int step = 0;
    /**
     * IF shift, AF gain and squelch are kept within 0 to 255 by their setters. Out-of-range input
     * is ignored and the old value is kept.
     */
    private int ifshift = 130;
    private int afgain = 0;
    private int squelch = 0;
    /**
     * filter ranges over 0 to 4, and band takes one of 0, 1, 2, 3, 5 or 6. setBand narrows filter
     * so the pair stays a combination that refreshBand leaves enabled.
     */
    private int filter = 0;
    private int band = 0;
    /**
     * Holds the step sizes the step knob walks through. addStep inserts each new size before the
     * first entry that is not smaller. updateRadio's default list, or a stored STEPS entry,
     * replaces the whole list.
     */
    private LinkedList<Long> steps = new LinkedList<Long>();
    private Long frequency = 0L;
    /**
     * Upper bound checked by setFrequency and by the digit entry in KeyDispatcher. It is held as a
     * Long because it exceeds the int range.
     */
    private Long maxfrequency = 9999999999L;
    /**
     * Holds all bank and memory data for every port. updateRadio clears the names in here and
     * reloads the stored entries into the same instance.
     */
    private BankItems bankitems = new BankItems();
    /**
     * The display on/off flags and the AF signal mode are each mirrored by one toggle and one
     * port-prefixed store key.
     */
    private Boolean afsignal = false;
    private String afsignalmode = "FREQUENCY";
    private Boolean bandscope = false;
    private Boolean equalizer = false;
    private Boolean spectrogram = false;
    private EquItems equitems = new EquItems();
    /**
     * Holds the live slider values for the current port, kept separately from any profile. Entries
     * start as null, and updateRadio sets all ten to 0, so getEquSlider needs updateRadio to have
     * run first.
     */
    private Integer[] equsliders = new Integer[10];
    /**
     * bandscopespan and spectrogramsampling are indexes into bandscopespans and
     * spectrogramsamplings. The matching get…Value methods turn these indexes into the numbers
     * that are displayed.
     */
    private int bandscopespan = 0;
    /**
     * Selected bank, memory and equalizer profile, each from 0 to 99. They are stored under
     * unprefixed CURRENT… keys, so the selection is the same whatever port is chosen.
     */
    private int bank = 0;
    private int equprofile = 0;
    private int mem = 0;
    private int spectrogramsampling = 0;
    private LinkedList<Integer> bandscopespans = new LinkedList<Integer>();
    private LinkedList<Integer> spectrogramsamplings = new LinkedList<Integer>();
    /**
     * Created once and reused, so that updateConf removes the same instance that updateGUI
     * registered.
     */
    private KeyDispatcher keyDispatcher = new KeyDispatcher();
    /**
     * Prefix of every per-port store key. It is set from the combo and stays empty until updateGUI
     * or the combo's listener picks a port.
     */
    private String port = "";

    /**
     * Holds 100 banks, each with a name and 100 memory slots. A slot counts as in use when its
     * name is non-empty: the SET/DEL labels and the retuning in refreshMem test the name alone.
     */
    private class BankItems {

        BankItem bankitem[] = new BankItem[100];

        private BankItems() {
            for (int i = 0; i < 100; i++) {
                bankitem[i] = new BankItem();
            }
        }

        /**
         * Memory data is kept in four parallel arrays indexed by memory number. The constructor
         * fills them with empty names and zeros, so no getter sees null.
         */
        private class BankItem {

            String name = "";
            String memName[] = new String[100];
            Long memFreq[] = new Long[100];
            Integer memBand[] = new Integer[100];
            Integer memFilter[] = new Integer[100];

            private BankItem() {
                for (int i = 0; i < 100; i++) {
                    memName[i] = "";
                    memFreq[i] = 0L;
                    memBand[i] = 0;
                    memFilter[i] = 0;
                }
            }
        }
    }

    /**
     * Holds 100 equalizer profiles. As with memories, a profile is treated as used when its Name
     * is non-empty.
     */
    private class EquItems {

        EquItem equitem[] = new EquItem[100];

        private EquItems() {
            for (int i = 0; i < 100; i++) {
                equitem[i] = new EquItem();
            }
        }

        /**
         * A name plus one field per slider, in the same order as the ten values of the stored
         * text.
         */
        private class EquItem {

            String Name = "";
            int Slider0 = 0;
            int Slider1 = 0;
            int Slider2 = 0;
            int Slider3 = 0;
            int Slider4 = 0;
            int Slider5 = 0;
            int Slider6 = 0;
            int Slider7 = 0;
            int Slider8 = 0;
            int Slider9 = 0;
        }
    }

    /**
     * Replaces the designer fonts with derived copies of Utils.getFont at matching sizes: bold 18
     * for the frequency and 9 to 12 elsewhere. It then fills the sampling list. The sampling
     * knob's maximum has to be set after the list, because it is computed from the list's length.
     */
    private void initialize() {
        frequencyField.setFont(Utils.getFont().deriveFont(Font.BOLD, 18));
        stepField.setFont(Utils.getFont().deriveFont(10f));
        bankDescription.setFont(Utils.getFont().deriveFont(10f));
        memDescription.setFont(Utils.getFont().deriveFont(10f));
        equProfileField.setFont(Utils.getFont().deriveFont(10f));
        bandScopeSpanField.setFont(Utils.getFont().deriveFont(10f));
        spectrogramSamplingField.setFont(Utils.getFont().deriveFont(10f));
        stepLabel1.setFont(Utils.getFont().deriveFont(10f));
        AFGainLabel.setFont(Utils.getFont().deriveFont(10f));
        squelchLabel.setFont(Utils.getFont().deriveFont(10f));
        IFShiftLabel.setFont(Utils.getFont().deriveFont(10f));
        stepLabel.setFont(Utils.getFont().deriveFont(10f));
        bankLabel.setFont(Utils.getFont().deriveFont(10f));
        memLabel.setFont(Utils.getFont().deriveFont(10f));
        bankDisplay.setFont(Utils.getFont().deriveFont(12f));
        memDisplay.setFont(Utils.getFont().deriveFont(12f));
        bandScopeLabel.setFont(Utils.getFont().deriveFont(10f));
        AFSignalLabel.setFont(Utils.getFont().deriveFont(10f));
        spectrogramLabel.setFont(Utils.getFont().deriveFont(10f));
        bandScopeSpanLabel.setFont(Utils.getFont().deriveFont(10f));
        spectrogramSamplingLabel.setFont(Utils.getFont().deriveFont(10f));
        bandScopeSpankHzLabel.setFont(Utils.getFont().deriveFont(10f));
        spectrogramSamplingMsLabel.setFont(Utils.getFont().deriveFont(10f));
        portsCombo.setFont(Utils.getFont().deriveFont(12f));
        portLabel.setFont(Utils.getFont().deriveFont(12f));
        receiverLabel.setFont(Utils.getFont().deriveFont(12f));
        antennaLabel.setFont(Utils.getFont().deriveFont(12f));
        equalizerLabel.setFont(Utils.getFont().deriveFont(10f));
        equProfileLabel.setFont(Utils.getFont().deriveFont(10f));
        equProfileDisplay.setFont(Utils.getFont().deriveFont(12f));
        equalizer30dBLabel.setFont(Utils.getFont().deriveFont(10f));
        equalizerm30dBLabel.setFont(Utils.getFont().deriveFont(10f));
        equalizerFreqsLabel.setFont(Utils.getFont().deriveFont(9f));
        muteButton.setFont(Utils.getFont().deriveFont(10f));
        monitorButton.setFont(Utils.getFont().deriveFont(10f));
        centerButton.setFont(Utils.getFont().deriveFont(10f));
        stepButton.setFont(Utils.getFont().deriveFont(10f));
        AMButton.setFont(Utils.getFont().deriveFont(10f));
        LSBButton.setFont(Utils.getFont().deriveFont(10f));
        USBButton.setFont(Utils.getFont().deriveFont(10f));
        CWButton.setFont(Utils.getFont().deriveFont(10f));
        FMButton.setFont(Utils.getFont().deriveFont(10f));
        WFMButton.setFont(Utils.getFont().deriveFont(10f));
        filter0Button.setFont(Utils.getFont().deriveFont(10f));
        filter1Button.setFont(Utils.getFont().deriveFont(10f));
        filter2Button.setFont(Utils.getFont().deriveFont(10f));
        filter3Button.setFont(Utils.getFont().deriveFont(10f));
        filter4Button.setFont(Utils.getFont().deriveFont(10f));
        VSCButton.setFont(Utils.getFont().deriveFont(10f));
        AFCButton.setFont(Utils.getFont().deriveFont(10f));
        NBButton.setFont(Utils.getFont().deriveFont(10f));
        AGCButton.setFont(Utils.getFont().deriveFont(10f));
        ATTButton.setFont(Utils.getFont().deriveFont(10f));
        bankSetButton.setFont(Utils.getFont().deriveFont(10f));
        memSetButton.setFont(Utils.getFont().deriveFont(10f));
        bandScopeButton.setFont(Utils.getFont().deriveFont(10f));
        AFSignalButton.setFont(Utils.getFont().deriveFont(10f));
        spectrogramButton.setFont(Utils.getFont().deriveFont(10f));
        AFSignalTimeButton.setFont(Utils.getFont().deriveFont(10f));
        AFSignalFreqButton.setFont(Utils.getFont().deriveFont(10f));
        equalizerButton.setFont(Utils.getFont().deriveFont(10f));
        equProfileSetButton.setFont(Utils.getFont().deriveFont(10f));
        // Sampling periods in milliseconds, as the ms. label next to the field shows.
        // updateRadio's default index 6 selects 100.
        setSpectrogramSamplings(1, 2, 5, 10, 20, 50, 100, 200, 500, 1_000, 2_000, 5_000);
        spectrogramSamplingKnob.setMaxValue(getSpectrogramSamplings().length - 1);
    }

    /**
     * Toggle handlers read isSelected after Swing has flipped the button, so the stored flag
     * matches what the user sees.
     */
    private void muteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setMute(muteButton.isSelected());
    }

    private void monitorButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setMonitor(monitorButton.isSelected());
    }

    /**
     * setFilter stores the index, and refreshFilter is needed because the toggles are independent.
     * Without it, clicking an already selected filter would leave none selected, and clicking
     * another would leave two selected.
     */
    private void filter1ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setFilter(1);
        refreshFilter();
    }

    private void filter0ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setFilter(0);
        refreshFilter();
    }

    private void filter2ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setFilter(2);
        refreshFilter();
    }

    private void filter3ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setFilter(3);
        refreshFilter();
    }

    private void filter4ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setFilter(4);
        refreshFilter();
    }

    /**
     * setBand may also change the filter (for example, WFM forces filter 3 or higher), so both
     * button rows are redrawn. refreshBand also enables only the filters that are valid for the
     * new mode.
     */
    private void WFMButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setBand(6);
        refreshBand();
        refreshFilter();
    }

    private void FMButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setBand(5);
        refreshBand();
        refreshFilter();
    }

    private void CWButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setBand(3);
        refreshBand();
        refreshFilter();
    }

    private void AMButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setBand(2);
        refreshBand();
        refreshFilter();
    }

    private void LSBButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setBand(0);
        refreshBand();
        refreshFilter();
    }

    private void USBButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setBand(1);
        refreshBand();
        refreshFilter();
    }

    private void VSCButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setVSC(VSCButton.isSelected());
    }

    private void AFCButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setAFC(AFCButton.isSelected());
    }

    private void NBButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setNB(NBButton.isSelected());
    }

    private void ATTButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setATT(ATTButton.isSelected());
    }

    private void AGCButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setAGC(AGCButton.isSelected());
    }

    /**
     * Acts as SET or DEL depending on the slot. A named slot is cleared by writing an empty name
     * and three zeros. An empty slot takes the typed name plus the current frequency, filter and
     * mode. For example, name Air at 118000000 with filter 2 and band 2 is saved as
     * Air|118000000|2|2.
     */
    private void memSetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (!getMemName(getBank(), getMem()).isEmpty()) {
            memDescription.setText("");
            setMemValues(getBank(), getMem(), "|0|0|0");
        } else {
            // Pipes are stripped from the typed name because setMemValues splits the saved text on
            // them. A pipe inside the name would shift every later field.
            String val = memDescription.getText().replace("|", "");
            val = val + "|" + String.valueOf(getFrequency());
            val = val + "|" + String.valueOf(getFilter());
            val = val + "|" + String.valueOf(getBand());
            setMemValues(getBank(), getMem(), val);
        }
        // Refreshing updates the button label. For a slot that was just saved, it also reapplies
        // the slot's values, which equal the current ones.
        refreshMem();
    }

    /**
     * A named bank is deleted by blanking the text before storing it. An empty bank takes whatever
     * the user typed; if that is also empty, the bank stays unused.
     */
    private void bankSetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (!getBankValue(getBank()).isEmpty()) {
            bankDescription.setText("");
        }
        setBankValue(getBank(), bankDescription.getText());
        refreshBank();
    }

    private void bandScopeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setBandScopeOn(bandScopeButton.isSelected());
    }

    private void AFSignalButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setAFSignalOn(AFSignalButton.isSelected());
    }

    private void spectrogramButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setSpectrogramOn(spectrogramButton.isSelected());
    }

    /**
     * The mode is stored as text. refreshAFSignalModeButtons then selects FREQ or TIME and clears
     * the other toggle.
     */
    private void AFSignalFreqButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setAFSignalMode("FREQUENCY");
        refreshAFSignalModeButtons();
    }

    private void AFSignalTimeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setAFSignalMode("TIME");
        refreshAFSignalModeButtons();
    }

    private void equalizerButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setEqualizerOn(equalizerButton.isSelected());
    }

    /**
     * Uses the same SET/DEL toggle as memories. Deleting writes an empty name and ten zeros, then
     * stores an empty text so the profile is skipped when stored profiles are loaded. Saving joins
     * the cleaned name and the ten slider values, for example Speech|0|5|…|0.
     */
    private void equProfileSetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (!getEquProfileName(getEquProfile()).isEmpty()) {
            equProfileField.setText("");
            // The leading pipe gives an empty first part. split keeps leading empty strings, so
            // this text still yields the eleven parts that setEquProfileValues requires.
            setEquProfileValues(getEquProfile(), "|0|0|0|0|0|0|0|0|0|0");
            Utils.setConfig("EQUPROFILE" + String.format("%02d", getEquProfile()), "");
        } else {
            String equVals = equProfileField.getText().replace("|", "");
            equVals = equVals + "|" + String.valueOf(equSlider0.getValue());
            equVals = equVals + "|" + String.valueOf(equSlider1.getValue());
            equVals = equVals + "|" + String.valueOf(equSlider2.getValue());
            equVals = equVals + "|" + String.valueOf(equSlider3.getValue());
            equVals = equVals + "|" + String.valueOf(equSlider4.getValue());
            equVals = equVals + "|" + String.valueOf(equSlider5.getValue());
            equVals = equVals + "|" + String.valueOf(equSlider6.getValue());
            equVals = equVals + "|" + String.valueOf(equSlider7.getValue());
            equVals = equVals + "|" + String.valueOf(equSlider8.getValue());
            equVals = equVals + "|" + String.valueOf(equSlider9.getValue());
            setEquProfileValues(getEquProfile(), equVals);
            // setEquProfileValues has already stored its own re-serialised form of the profile.
            // This line stores equVals, which holds the same fields in the same order.
            Utils.setConfig("EQUPROFILE" + String.format("%02d", getEquProfile()), equVals);
        }
        // refreshEquProfile moves the sliders to the profile's values. Their listeners then update
        // equsliders and the per-port slider keys.
        refreshEquProfile();
    }

    /**
     * Fires on every value change, whether the slider was dragged or set by code. It stores the
     * live value of this slider for the current port.
     */
    private void equSlider0StateChanged(javax.swing.event.ChangeEvent evt) {
        setEquSlider(0, equSlider0.getValue());
    }

    private void equSlider1StateChanged(javax.swing.event.ChangeEvent evt) {
        setEquSlider(1, equSlider1.getValue());
    }

    private void equSlider2StateChanged(javax.swing.event.ChangeEvent evt) {
        setEquSlider(2, equSlider2.getValue());
    }

    private void equSlider3StateChanged(javax.swing.event.ChangeEvent evt) {
        setEquSlider(3, equSlider3.getValue());
    }

    private void equSlider4StateChanged(javax.swing.event.ChangeEvent evt) {
        setEquSlider(4, equSlider4.getValue());
    }

    private void equSlider5StateChanged(javax.swing.event.ChangeEvent evt) {
        setEquSlider(5, equSlider5.getValue());
    }

    private void equSlider6StateChanged(javax.swing.event.ChangeEvent evt) {
        setEquSlider(6, equSlider6.getValue());
    }

    private void equSlider7StateChanged(javax.swing.event.ChangeEvent evt) {
        setEquSlider(7, equSlider7.getValue());
    }

    private void equSlider8StateChanged(javax.swing.event.ChangeEvent evt) {
        setEquSlider(8, equSlider8.getValue());
    }

    private void equSlider9StateChanged(javax.swing.event.ChangeEvent evt) {
        setEquSlider(9, equSlider9.getValue());
    }

    /**
     * Enter only moves focus. The formatted field then commits or reverts its edit on focus loss,
     * and stepFieldFocusLost refreshes the button label.
     */
    private void stepFieldKeyTyped(java.awt.event.KeyEvent evt) {
        if (evt.getKeyChar() == '\n') {
            stepField.transferFocus();
        }
    }

    /**
     * Toggles the typed step: it removes the step if the list already has it and inserts it
     * otherwise. Afterwards the knob and the field show the newly selected step, and the label
     * flips between SET and DEL.
     */
    private void stepButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The cast expects the field to hold a Long, which is the type refreshStep puts there from
        // the steps list.
        Long v = (Long) stepField.getValue();
        if (existsStep(v)) {
            removeStep(v);
        } else {
            addStep(v);
        }
        refreshStep();
        refreshStepButton();
    }

    private void stepFieldFocusLost(java.awt.event.FocusEvent evt) {
        refreshStepButton();
    }

    /**
     * Resets the IF shift to 130, matching the knob's starting value and updateRadio's default,
     * and moves the knob there.
     */
    private void centerButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setIFShift(130);
        refreshIFShift();
    }

    /**
     * This also runs while updateGUI rebuilds the list. Any selection change during that rebuild
     * therefore reloads the panel for the newly selected port.
     */
    private void portsComboActionPerformed(java.awt.event.ActionEvent evt) {
        port = (String) portsCombo.getSelectedItem();
        updateRadio();
    }

    /**
     * refreshFrequency writes the model frequency back to the knob as well. A value that
     * setFrequency rejected, because it is above maxfrequency, is therefore replaced on the knob
     * by the old frequency.
     */
    private void frequencyKnobActionPerformed(ActionEvent evt) {
        setFrequency(frequencyKnob.getValue());
        refreshFrequency();
        // The dial's angle is saved per port alongside its value, so that updateRadio can set the
        // same angle again when this port is loaded.
        Utils.setConfig(port + ".FREQKNOBANGLE", String.valueOf(frequencyKnob.getAngle()));
    }

    /**
     * Only the model is updated here, since the knob already shows the value. setAFGain ignores
     * anything outside 0 to 255.
     */
    private void AFGainKnobActionPerformed(ActionEvent evt) {
        setAFGain(AFGainKnob.getValue());
    }

    private void squelchKnobActionPerformed(ActionEvent evt) {
        setSquelch(squelchKnob.getValue());
    }

    private void IFShiftKnobActionPerformed(ActionEvent evt) {
        setIFShift(IFShiftKnob.getValue());
    }

    /**
     * refreshStep passes the selected step size to the frequency knob's setStepValue and shows the
     * size in the step field. An index outside the list is rejected by setStep, and the knob is
     * then moved back.
     */
    private void stepKnobActionPerformed(ActionEvent evt) {
        setStep(stepKnob.getValue());
        refreshStep();
    }

    /**
     * The knob's value is an index. refreshBandScopeSpan shows the span it selects; for example,
     * index 2 of 50, 100, 200, 400, 1000 shows 200.
     */
    private void bandScopeSpanKnobActionPerformed(ActionEvent evt) {
        setBandScopeSpan(bandScopeSpanKnob.getValue());
        refreshBandScopeSpan();
    }

    private void spectrogramSamplingKnobActionPerformed(ActionEvent evt) {
        setSpectrogramSampling(spectrogramSamplingKnob.getValue());
        refreshSpectrogramSampling();
    }

    /**
     * A new bank changes which slot the current memory number refers to, so refreshMem must
     * follow. If that slot is named, refreshMem retunes the frequency, filter and mode.
     */
    private void bankKnobActionPerformed(ActionEvent evt) {
        setBank(bankKnob.getValue());
        refreshBank();
        refreshMem();
    }

    /**
     * Selecting a named memory retunes the receiver through refreshMem. An empty slot only updates
     * the display and the button label.
     */
    private void memKnobActionPerformed(ActionEvent evt) {
        setMem(memKnob.getValue());
        refreshMem();
    }

    /**
     * Selecting any profile moves the sliders to its stored values, whether the profile is named
     * or not.
     */
    private void equProfileKnobActionPerformed(ActionEvent evt) {
        setEquProfile(equProfileKnob.getValue());
        refreshEquProfile();
    }

    /**
     * Values above maxfrequency are dropped rather than clamped, leaving the old frequency in
     * place. No lower bound is checked.
     */
    private void setFrequency(Long v) {
        if (v <= maxfrequency) {
            frequency = v;
            Utils.setConfig(port + ".FREQUENCY", String.valueOf(v));
        }
    }

    private Long getFrequency() {
        return frequency;
    }

    /**
     * Clamps the current frequency down when the new limit is lower. It neither writes the clamped
     * value to the store nor refreshes the field.
     */
    private void setMaxFrequency(Long v) {
        maxfrequency = v;
        if (frequency > maxfrequency) {
            frequency = maxfrequency;
        }
    }

    private Long getMaxFrequency() {
        return maxfrequency;
    }

    /**
     * The index must fall inside the current list. This is why updateRadio loads STEPS before
     * STEP.
     */
    private void setStep(int v) {
        if (v >= 0 && v < steps.size()) {
            step = v;
            Utils.setConfig(port + ".STEP", String.valueOf(v));
        }
    }

    private int getStep() {
        return step;
    }

    /**
     * Replaces the list and pulls the index back to the last entry if it now points past the end.
     * For example, index 8 with a stored list of three sizes becomes 2.
     */
    private void setSteps(Long... v) {
        steps.clear();
        steps.addAll(Arrays.asList(v));
        if (step >= steps.size()) {
            step = steps.size() - 1;
        }
        Utils.setConfig(port + ".STEPS", ArraytoString(v));
    }

    /**
     * Copies the list into a fresh array. Callers use its length to size the step knob and pass it
     * to ArraytoString for storing.
     */
    private Long[] getSteps() {
        int l = steps.size();
        Long[] aLong = new Long[l];
        for (int i = 0; i < l; i++) {
            aLong[i] = steps.get(i);
        }
        return aLong;
    }

    /**
     * Compares by value through Long.equals, so 5000 typed into the field matches a stored 5000.
     */
    private Boolean existsStep(Long v) {
        return steps.contains(v);
    }

    // Inserts the step keeping the list sorted and selects it.
    private void addStep(Long v) {
        Boolean inserted = false;
        for (int i = 0; i < steps.size(); i++) {
            // Inserts before the first entry that is not smaller. Adding 15 to 1, 10, 20 stops at
            // 20 (index 2), giving 1, 10, 15, 20 with step 2. An equal value would land in front
            // of its twin, but stepButton calls this only for absent values.
            if (v.compareTo(steps.get(i)) <= 0) {
                steps.add(i, v);
                inserted = true;
                step = i;
                break;
            }
        }
        // This branch handles a value larger than every entry, or an empty list: the value is
        // appended and the last index is selected.
        if (!inserted) {
            steps.addLast(v);
            step = steps.size() - 1;
        }
        // The knob range must grow with the list; otherwise turning the knob could not reach the
        // new last entry.
        stepKnob.setMaxValue(getSteps().length - 1);
        refreshStep();
        Utils.setConfig(port + ".STEPS", ArraytoString(getSteps()));
    }

    /**
     * Drops a step and selects a neighbour. Normally it keeps the same index, which now holds the
     * next larger size.
     */
    private void removeStep(Long v) {
        int p = steps.indexOf(v);
        if (p > -1) {
            steps.remove(p);
            // If the removed entry was the last one, the previous index is selected: removing 20
            // from 1, 10, 20 selects index 1. If the list becomes empty, a 0 is put back so that
            // steps.get(step) in refreshStep still finds an entry.
            if (p == steps.size()) {
                if (p == 0) {
                    steps.add(0L);
                } else {
                    p--;
                }
            }
            step = p;
            stepKnob.setMaxValue(getSteps().length - 1);
            refreshStep();
            Utils.setConfig(port + ".STEPS", ArraytoString(getSteps()));
        }
    }

    /**
     * IF shift, AF gain and squelch share this 0 to 255 check. A rejected value leaves both the
     * field and the store untouched.
     */
    private void setIFShift(int v) {
        if (v >= 0 && v <= 255) {
            ifshift = v;
            Utils.setConfig(port + ".IFSHIFT", String.valueOf(v));
        }
    }

    private int getIFShift() {
        return ifshift;
    }

    private void setAFGain(int v) {
        if (v >= 0 && v <= 255) {
            afgain = v;
            Utils.setConfig(port + ".AFGAIN", String.valueOf(v));
        }
    }

    private int getAFGain() {
        return afgain;
    }

    private void setSquelch(int v) {
        if (v >= 0 && v <= 255) {
            squelch = v;
            Utils.setConfig(port + ".SQUELCH", String.valueOf(v));
        }
    }

    private int getSquelch() {
        return squelch;
    }

    /**
     * Boolean flags are stored as the strings true and false, which updateRadio reads back with
     * Boolean.valueOf.
     */
    private void setMute(Boolean v) {
        mute = v;
        Utils.setConfig(port + ".MUTE", String.valueOf(v));
    }

    private Boolean isMuteOn() {
        return mute;
    }

    private void setMonitor(Boolean v) {
        monitor = v;
        Utils.setConfig(port + ".MONITOR", String.valueOf(v));
    }

    private Boolean isMonitorOn() {
        return monitor;
    }

    /**
     * Accepts 0 to 4, one value per filter toggle. Anything else is ignored.
     */
    private void setFilter(int v) {
        if (v >= 0 && v <= 4) {
            filter = v;
            Utils.setConfig(port + ".FILTER", String.valueOf(v));
        }
    }

    private int getFilter() {
        return filter;
    }

    // Band 4 is not used; the current filter is clamped to the ones the band allows.
    private void setBand(int v) {
        if (v >= 0 && v <= 6 && v != 4) {
            band = v;
            Utils.setConfig(port + ".BAND", String.valueOf(v));
        }
        // The switch runs on band even when v was rejected, so a call with an invalid v still
        // re-checks the filter for the current mode. The allowed sets match the buttons
        // refreshBand enables: modes 0, 1 and 3 allow filters 0-1, mode 2 allows 0-3, mode 5
        // allows 1-3 and mode 6 allows 3-4. For example, switching to 6 with filter 1 selects
        // filter 3.
        switch (band) {
            case 0:
                if (getFilter() > 1) {
                    setFilter(1);
                }
                break;
            case 1:
                if (getFilter() > 1) {
                    setFilter(1);
                }
                break;
            case 2:
                if (getFilter() == 4) {
                    setFilter(3);
                }
                break;
            case 3:
                if (getFilter() > 1) {
                    setFilter(1);
                }
                break;
            case 5:
                if (getFilter() == 0) {
                    setFilter(1);
                } else if (getFilter() == 4) {
                    setFilter(3);
                }
                break;
            case 6:
                if (getFilter() < 3) {
                    setFilter(3);
                }
                break;
        }
    }

    private int getBand() {
        return band;
    }

    private void setVSC(Boolean v) {
        vsc = v;
        Utils.setConfig(port + ".VSC", String.valueOf(v));
    }

    private Boolean isVSCOn() {
        return vsc;
    }

    private void setAFC(Boolean v) {
        afc = v;
        Utils.setConfig(port + ".AFC", String.valueOf(v));
    }

    private Boolean isAFCOn() {
        return afc;
    }

    private void setNB(Boolean v) {
        nb = v;
        Utils.setConfig(port + ".NB", String.valueOf(v));
    }

    private Boolean isNBOn() {
        return nb;
    }

    private void setATT(Boolean v) {
        att = v;
        Utils.setConfig(port + ".ATT", String.valueOf(v));
    }

    private Boolean isATTOn() {
        return att;
    }

    private void setAGC(Boolean v) {
        agc = v;
        Utils.setConfig(port + ".AGC", String.valueOf(v));
    }

    private Boolean isAGCOn() {
        return agc;
    }

    /**
     * Bank, memory and profile selections use global keys, so the same selection carries over when
     * the port changes.
     */
    private void setBank(int v) {
        if (v >= 0 && v <= 99) {
            bank = v;
            Utils.setConfig("CURRENTBANK", String.valueOf(v));
        }
    }

    private int getBank() {
        return bank;
    }

    private void setMem(int v) {
        if (v >= 0 && v <= 99) {
            mem = v;
            Utils.setConfig("CURRENTMEM", String.valueOf(v));
        }
    }

    private int getMem() {
        return mem;
    }

    /**
     * The store key is BANK plus the two-digit number, for example BANK07 for bank 7.
     */
    private void setBankValue(int n, String v) {
        if (n >= 0 && n <= 99) {
            bankitems.bankitem[n].name = v;
            Utils.setConfig("BANK" + String.format("%02d", n), v);
        }
    }

    /**
     * Out-of-range numbers read as an empty name, which the callers treat as an unused bank.
     */
    private String getBankValue(int n) {
        if (n >= 0 && n <= 99) {
            return bankitems.bankitem[n].name;
        } else {
            return "";
        }
    }

    // Value format: name|frequency|filter|band
    private void setMemValues(int n, int m, String v) {
        if (n >= 0 && n <= 99 && m >= 0 && m <= 99) {
            String v1 = v;
            // Three indexOf/substring rounds peel off the name, the frequency and the filter, and
            // whatever remains is the band. For example, Air|118000000|2|2 gives name Air,
            // frequency 118000000, filter 2 and band 2.
            int p = v.indexOf("|");
            bankitems.bankitem[n].memName[m] = v.substring(0, p);
            v = v.substring(p + 1);
            p = v.indexOf("|");
            bankitems.bankitem[n].memFreq[m] = Long.valueOf(v.substring(0, p));
            v = v.substring(p + 1);
            p = v.indexOf("|");
            bankitems.bankitem[n].memFilter[m] = Integer.valueOf(v.substring(0, p));
            v = v.substring(p + 1);
            bankitems.bankitem[n].memBand[m] = Integer.valueOf(v);
            // The unparsed text v1 is what gets stored, under a key with the memory number first:
            // memory 5 of bank 3 becomes MEM05BANK03.
            Utils.setConfig("MEM" + String.format("%02d", m) + "BANK" + String.format("%02d", n), v1);
        }
    }

    /**
     * Builds the same four-field text that setMemValues parses. Out-of-range indexes give an empty
     * string.
     */
    private String getMemValues(int n, int m) {
        String r = "";
        if (n >= 0 && n <= 99 && m >= 0 && m <= 99) {
            r = r + bankitems.bankitem[n].memName[m] + "|";
            r = r + String.valueOf(bankitems.bankitem[n].memFreq[m]) + "|";
            r = r + String.valueOf(bankitems.bankitem[n].memFilter[m]) + "|";
            r = r + String.valueOf(bankitems.bankitem[n].memBand[m]);
        }
        return r;
    }

    /**
     * Out-of-range indexes give an empty name, which behaves the same as an unused slot.
     */
    private String getMemName(int n, int m) {
        if (n >= 0 && n <= 99 && m >= 0 && m <= 99) {
            return bankitems.bankitem[n].memName[m];
        } else {
            return "";
        }
    }

    /**
     * Out-of-range indexes return 0 for the frequency, and the filter and band getters below also
     * return 0.
     */
    private Long getMemFreq(int n, int m) {
        if (n >= 0 && n <= 99 && m >= 0 && m <= 99) {
            return bankitems.bankitem[n].memFreq[m];
        } else {
            return 0L;
        }
    }

    private int getMemFilter(int n, int m) {
        if (n >= 0 && n <= 99 && m >= 0 && m <= 99) {
            return bankitems.bankitem[n].memFilter[m];
        } else {
            return 0;
        }
    }

    private int getMemBand(int n, int m) {
        if (n >= 0 && n <= 99 && m >= 0 && m <= 99) {
            return bankitems.bankitem[n].memBand[m];
        } else {
            return 0;
        }
    }

    private void setBandScopeOn(Boolean v) {
        bandscope = v;
        Utils.setConfig(port + ".BANDSCOPE", String.valueOf(v));
    }

    private Boolean isBandScopeOn() {
        return bandscope;
    }

    private void setAFSignalOn(Boolean v) {
        afsignal = v;
        Utils.setConfig(port + ".AFSIGNAL", String.valueOf(v));
    }

    private Boolean isAFSignalOn() {
        return afsignal;
    }

    private void setSpectrogramOn(Boolean v) {
        spectrogram = v;
        Utils.setConfig(port + ".SPECTROGRAM", String.valueOf(v));
    }

    private Boolean isSpectrogramOn() {
        return spectrogram;
    }

    /**
     * Any string is accepted. Only TIME and FREQUENCY select a button in
     * refreshAFSignalModeButtons.
     */
    private void setAFSignalMode(String v) {
        afsignalmode = v;
        Utils.setConfig(port + ".AFSIGNALMODE", v);
    }

    private String getAFSignalMode() {
        return afsignalmode;
    }

    /**
     * Takes an index into bandscopespans, not a span size. There is no range check here; when the
     * knob supplies the value, the knob's maximum keeps it in range.
     */
    private void setBandScopeSpan(int v) {
        bandscopespan = v;
        Utils.setConfig(port + ".BANDSCOPESPAN", String.valueOf(v));
    }

    private int getBandScopeSpan() {
        return bandscopespan;
    }

    /**
     * Looks up a span size and selects its index without writing the store. A size that is not in
     * the list leaves the index unchanged. With spans 200, 1000, 2000, 4000, the value 200 selects
     * index 0.
     */
    private void setBandScopeSpanValue(int v) {
        int n = bandscopespans.indexOf(v);
        if (n > -1) {
            bandscopespan = n;
        }
    }

    /**
     * Returns 0 for an empty list instead of indexing into it. Otherwise it needs the index to be
     * inside the list.
     */
    private int getBandScopeSpanValue() {
        if (bandscopespans.size() == 0) {
            return 0;
        } else {
            return bandscopespans.get(bandscopespan);
        }
    }

    /**
     * Replaces the list without adjusting the index. updateRadio therefore re-sets the knob
     * maximum and the index right after calling this.
     */
    private void setBandScopeSpans(Integer... v) {
        bandscopespans.clear();
        bandscopespans.addAll(Arrays.asList(v));
    }

    private int[] getBandScopeSpans() {
        int l = bandscopespans.size();
        int[] aInt = new int[l];
        for (int i = 0; i < l; i++) {
            aInt[i] = bandscopespans.get(i);
        }
        return aInt;
    }

    /**
     * Like the span setter, this takes an index, here into spectrogramsamplings, and stores it per
     * port.
     */
    private void setSpectrogramSampling(int v) {
        spectrogramsampling = v;
        Utils.setConfig(port + ".SPECTROGRAMSAMPLING", String.valueOf(v));
    }

    private int getSpectrogramSampling() {
        return spectrogramsampling;
    }

    /**
     * Selects the index of a given period without storing it; an unknown period leaves the index
     * unchanged.
     */
    private void setSpectrogramSamplingValue(int v) {
        int n = spectrogramsamplings.indexOf(v);
        if (n > -1) {
            spectrogramsampling = n;
        }
    }

    private int getSpectrogramSamplingValue() {
        if (spectrogramsamplings.size() == 0) {
            return 0;
        } else {
            return spectrogramsamplings.get(spectrogramsampling);
        }
    }

    /**
     * Replaces the sampling list. initialize calls this once and then derives the knob maximum
     * from the result.
     */
    private void setSpectrogramSamplings(Integer... v) {
        spectrogramsamplings.clear();
        spectrogramsamplings.addAll(Arrays.asList(v));
    }

    private Integer[] getSpectrogramSamplings() {
        int l = spectrogramsamplings.size();
        Integer[] aInt = new Integer[l];
        for (int i = 0; i < l; i++) {
            aInt[i] = spectrogramsamplings.get(i);
        }
        return aInt;
    }

    private void setEqualizerOn(Boolean v) {
        equalizer = v;
        Utils.setConfig(port + ".EQUALIZER", String.valueOf(v));
    }

    private Boolean isEqualizerOn() {
        return equalizer;
    }

    /**
     * Accepts 0 to 99, one value per entry in EquItems, and stores the selection under a global
     * key.
     */
    private void setEquProfile(int v) {
        if (v >= 0 && v <= 99) {
            equprofile = v;
            Utils.setConfig("CURRENTEQUPROFILE", String.valueOf(v));
        }
    }

    private int getEquProfile() {
        return equprofile;
    }

    // Value format: name followed by the ten slider values, separated by '|'
    private void setEquProfileValues(int n, String v) {
        if (n >= 0 && n <= 99) {
            // split drops trailing empty strings but keeps a leading one, so a profile with an
            // empty name still has eleven parts. Any other count returns without changing
            // anything.
            String[] s = v.split("\\|");
            if (s.length != 11) {
                return;
            }
            equitems.equitem[n].Name = s[0];
            equitems.equitem[n].Slider0 = Integer.valueOf(s[1]);
            equitems.equitem[n].Slider1 = Integer.valueOf(s[2]);
            equitems.equitem[n].Slider2 = Integer.valueOf(s[3]);
            equitems.equitem[n].Slider3 = Integer.valueOf(s[4]);
            equitems.equitem[n].Slider4 = Integer.valueOf(s[5]);
            equitems.equitem[n].Slider5 = Integer.valueOf(s[6]);
            equitems.equitem[n].Slider6 = Integer.valueOf(s[7]);
            equitems.equitem[n].Slider7 = Integer.valueOf(s[8]);
            equitems.equitem[n].Slider8 = Integer.valueOf(s[9]);
            equitems.equitem[n].Slider9 = Integer.valueOf(s[10]);
            // After parsing, the profile is stored again in the exact form getEquProfileValues
            // produces.
            Utils.setConfig("EQUPROFILE" + String.format("%02d", n), getEquProfileValues(n));
        }
    }

    /**
     * Inverse of setEquProfileValues: Name followed by Slider0 to Slider9, each preceded by a
     * pipe. Out-of-range numbers give an empty string.
     */
    private String getEquProfileValues(int n) {
        String r = "";
        if (n >= 0 && n <= 99) {
            r = equitems.equitem[n].Name;
            r = r + "|" + equitems.equitem[n].Slider0;
            r = r + "|" + equitems.equitem[n].Slider1;
            r = r + "|" + equitems.equitem[n].Slider2;
            r = r + "|" + equitems.equitem[n].Slider3;
            r = r + "|" + equitems.equitem[n].Slider4;
            r = r + "|" + equitems.equitem[n].Slider5;
            r = r + "|" + equitems.equitem[n].Slider6;
            r = r + "|" + equitems.equitem[n].Slider7;
            r = r + "|" + equitems.equitem[n].Slider8;
            r = r + "|" + equitems.equitem[n].Slider9;
        }
        return r;
    }

    private String getEquProfileName(int n) {
        if (n >= 0 && n <= 99) {
            return equitems.equitem[n].Name;
        } else {
            return "";
        }
    }

    /**
     * Maps a slider number to the matching field. Invalid profile or slider numbers give 0, the
     * centre of the -30 to +30 range.
     */
    private int getEquProfileSlider(int n, int m) {
        if (n >= 0 && n <= 99 && m >= 0 && m <= 9) {
            switch (m) {
                case 0:
                    return equitems.equitem[n].Slider0;
                case 1:
                    return equitems.equitem[n].Slider1;
                case 2:
                    return equitems.equitem[n].Slider2;
                case 3:
                    return equitems.equitem[n].Slider3;
                case 4:
                    return equitems.equitem[n].Slider4;
                case 5:
                    return equitems.equitem[n].Slider5;
                case 6:
                    return equitems.equitem[n].Slider6;
                case 7:
                    return equitems.equitem[n].Slider7;
                case 8:
                    return equitems.equitem[n].Slider8;
                case 9:
                    return equitems.equitem[n].Slider9;
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * A zero is stored as empty text. updateRadio skips empty entries, so the slider stays at its
     * default of 0.
     */
    private void setEquSlider(int n, int v) {
        if (n >= 0 && n <= 9) {
            equsliders[n] = v;
            if (v == 0) {
                Utils.setConfig(port + ".EQUSLIDER" + n, "");
            } else {
                Utils.setConfig(port + ".EQUSLIDER" + n, String.valueOf(v));
            }
        }
    }

    private int getEquSlider(int n) {
        if (n >= 0 && n <= 9) {
            return equsliders[n];
        } else {
            return 0;
        }
    }

    /**
     * Pushes the model frequency to both the dial and the read-only field. It is also used to
     * discard a typed entry by showing the stored value again.
     */
    private void refreshFrequency() {
        frequencyKnob.setValue(getFrequency());
        frequencyField.setValue(getFrequency());
    }

    /**
     * Needs a non-empty steps list and a valid step index. It sets the step knob, the frequency
     * knob's step size and the step field, all from the same list entry.
     */
    private void refreshStep() {
        stepKnob.setValue(getStep());
        frequencyKnob.setStepValue(steps.get(getStep()));
        stepField.setValue(steps.get(getStep()));
    }

    /**
     * Updates only the field, leaving both knobs as they are.
     */
    private void refreshStepDisplay() {
        stepField.setValue(steps.get(getStep()));
    }

    /**
     * The label shows DEL when the field's value is already in the list and SET otherwise, which
     * matches the action stepButton will take.
     */
    private void refreshStepButton() {
        stepButton.setText(existsStep((Long) stepField.getValue()) ? "DEL" : "SET");
    }

    private void refreshIFShift() {
        IFShiftKnob.setValue(getIFShift());
    }

    private void refreshAFGain() {
        AFGainKnob.setValue(getAFGain());
    }

    private void refreshSquelch() {
        squelchKnob.setValue(getSquelch());
    }

    private void refreshMute() {
        muteButton.setSelected(isMuteOn());
    }

    private void refreshMonitor() {
        monitorButton.setSelected(isMonitorOn());
    }

    /**
     * Clears all five filter toggles, then selects the one for filter. setSelected does not fire
     * the buttons' action listeners, so this does not loop back into the handlers.
     */
    private void refreshFilter() {
        filter0Button.setSelected(false);
        filter1Button.setSelected(false);
        filter2Button.setSelected(false);
        filter3Button.setSelected(false);
        filter4Button.setSelected(false);
        switch (getFilter()) {
            case 0:
                filter0Button.setSelected(true);
                break;
            case 1:
                filter1Button.setSelected(true);
                break;
            case 2:
                filter2Button.setSelected(true);
                break;
            case 3:
                filter3Button.setSelected(true);
                break;
            case 4:
                filter4Button.setSelected(true);
                break;
        }
    }

    /**
     * Resets all mode toggles to unselected, and all filters and the bandscope toggle to enabled.
     * It then selects the current mode's button and disables the filters that setBand would clamp
     * away. In LSB, USB and CW, the bandscope toggle is also unselected and disabled.
     */
    private void refreshBand() {
        AMButton.setSelected(false);
        CWButton.setSelected(false);
        FMButton.setSelected(false);
        WFMButton.setSelected(false);
        USBButton.setSelected(false);
        LSBButton.setSelected(false);
        filter0Button.setEnabled(true);
        filter1Button.setEnabled(true);
        filter2Button.setEnabled(true);
        filter3Button.setEnabled(true);
        filter4Button.setEnabled(true);
        bandScopeButton.setEnabled(true);
        switch (getBand()) {
            case 0:
                LSBButton.setSelected(true);
                filter2Button.setEnabled(false);
                filter3Button.setEnabled(false);
                filter4Button.setEnabled(false);
                bandScopeButton.setSelected(false);
                bandScopeButton.setEnabled(false);
                break;
            case 1:
                USBButton.setSelected(true);
                filter2Button.setEnabled(false);
                filter3Button.setEnabled(false);
                filter4Button.setEnabled(false);
                bandScopeButton.setSelected(false);
                bandScopeButton.setEnabled(false);
                break;
            case 2:
                AMButton.setSelected(true);
                filter4Button.setEnabled(false);
                break;
            case 3:
                CWButton.setSelected(true);
                filter2Button.setEnabled(false);
                filter3Button.setEnabled(false);
                filter4Button.setEnabled(false);
                bandScopeButton.setSelected(false);
                bandScopeButton.setEnabled(false);
                break;
            case 5:
                FMButton.setSelected(true);
                filter0Button.setEnabled(false);
                filter4Button.setEnabled(false);
                break;
            case 6:
                WFMButton.setSelected(true);
                filter0Button.setEnabled(false);
                filter1Button.setEnabled(false);
                filter2Button.setEnabled(false);
                break;
        }
    }

    private void refreshVSC() {
        VSCButton.setSelected(isVSCOn());
    }

    private void refreshAFC() {
        AFCButton.setSelected(isAFCOn());
    }

    private void refreshNB() {
        NBButton.setSelected(isNBOn());
    }

    private void refreshATT() {
        ATTButton.setSelected(isATTOn());
    }

    private void refreshAGC() {
        AGCButton.setSelected(isAGCOn());
    }

    /**
     * Shows the bank number with two digits (bank 7 as 07) together with its name. The button
     * offers DEL for a named bank and SET for an empty one.
     */
    private void refreshBank() {
        int tbank = getBank();
        bankKnob.setValue(tbank);
        bankDisplay.setText(String.format("%02d", tbank));
        String bankDesc = getBankValue(tbank);
        bankDescription.setText(bankDesc);
        if (bankDesc.isEmpty()) {
            bankSetButton.setText("SET");
        } else {
            bankSetButton.setText("DEL");
        }
    }

    /**
     * Besides redrawing the memory row, a named slot retunes the receiver: its frequency, filter
     * and mode are stored and shown.
     */
    private void refreshMem() {
        int tbank = getBank();
        int tmem = getMem();
        memKnob.setValue(tmem);
        memDisplay.setText(String.format("%02d", tmem));
        String memDesc = getMemName(tbank, tmem);
        memDescription.setText(memDesc);
        if (memDesc.isEmpty()) {
            memSetButton.setText("SET");
        } else {
            memSetButton.setText("DEL");
            // setBand runs after setFilter, so the slot's filter is still narrowed to what the
            // slot's mode allows.
            setFrequency(getMemFreq(tbank, tmem));
            setFilter(getMemFilter(tbank, tmem));
            setBand(getMemBand(tbank, tmem));
            refreshFrequency();
            refreshFilter();
            refreshBand();
        }
    }

    private void refreshBandScopeButton() {
        bandScopeButton.setSelected(isBandScopeOn());
    }

    private void refreshAFSignalButton() {
        AFSignalButton.setSelected(isAFSignalOn());
    }

    private void refreshSpectrogramButton() {
        spectrogramButton.setSelected(isSpectrogramOn());
    }

    private void refreshEqualizerButton() {
        equalizerButton.setSelected(isEqualizerOn());
    }

    /**
     * Compares the stored text exactly, so any value other than TIME or FREQUENCY leaves both
     * buttons unselected.
     */
    private void refreshAFSignalModeButtons() {
        AFSignalTimeButton.setSelected(getAFSignalMode().equals("TIME"));
        AFSignalFreqButton.setSelected(getAFSignalMode().equals("FREQUENCY"));
    }

    /**
     * Shows both the index on the knob and the span size it selects in the field.
     */
    private void refreshBandScopeSpan() {
        bandScopeSpanKnob.setValue(getBandScopeSpan());
        bandScopeSpanField.setValue(getBandScopeSpanValue());
    }

    private void refreshSpectrogramSampling() {
        spectrogramSamplingKnob.setValue(getSpectrogramSampling());
        spectrogramSamplingField.setValue(getSpectrogramSamplingValue());
    }

    /**
     * Loads the selected profile into the name field and the sliders. Through their listeners, the
     * sliders also rewrite equsliders and the per-port slider keys. An empty name shows SET and a
     * filled one shows DEL.
     */
    private void refreshEquProfile() {
        int equprof = getEquProfile();
        equProfileKnob.setValue(equprof);
        equProfileDisplay.setText(String.format("%02d", equprof));
        String equProfDesc = getEquProfileName(equprof);
        equProfileField.setText(equProfDesc);
        equSlider0.setValue(getEquProfileSlider(equprof, 0));
        equSlider1.setValue(getEquProfileSlider(equprof, 1));
        equSlider2.setValue(getEquProfileSlider(equprof, 2));
        equSlider3.setValue(getEquProfileSlider(equprof, 3));
        equSlider4.setValue(getEquProfileSlider(equprof, 4));
        equSlider5.setValue(getEquProfileSlider(equprof, 5));
        equSlider6.setValue(getEquProfileSlider(equprof, 6));
        equSlider7.setValue(getEquProfileSlider(equprof, 7));
        equSlider8.setValue(getEquProfileSlider(equprof, 8));
        equSlider9.setValue(getEquProfileSlider(equprof, 9));
        if (equProfDesc.isEmpty()) {
            equProfileSetButton.setText("SET");
        } else {
            equProfileSetButton.setText("DEL");
        }
    }

    /**
     * Puts the port's own slider values on screen. refreshAll calls this after restoring
     * equsliders.
     */
    private void refreshEquSliders() {
        equSlider0.setValue(getEquSlider(0));
        equSlider1.setValue(getEquSlider(1));
        equSlider2.setValue(getEquSlider(2));
        equSlider3.setValue(getEquSlider(3));
        equSlider4.setValue(getEquSlider(4));
        equSlider5.setValue(getEquSlider(5));
        equSlider6.setValue(getEquSlider(6));
        equSlider7.setValue(getEquSlider(7));
        equSlider8.setValue(getEquSlider(8));
        equSlider9.setValue(getEquSlider(9));
    }

    // Global keyboard handling: direct frequency entry with digits, knobs moved with navigation keys.
    private class KeyDispatcher implements KeyEventDispatcher {

        /**
         * Holds the digit-entry state. editing marks an entry in progress (shown with a grey
         * field), and editingfreq accumulates the typed value. editingdecimaldigit is -1 for the
         * whole-number part; otherwise it is the place value the next decimal digit will add.
         */
        Boolean editing = false;
        Long editingfreq = 0L;
        int editingdecimaldigit = 0;

        @Override
        public boolean dispatchKeyEvent(KeyEvent e) {
            // Returns false while one of the editable text fields has focus, so its keys reach it
            // untouched.
            if (stepField.hasFocus()) {
                return false;
            }
            if (bankDescription.hasFocus()) {
                return false;
            }
            if (memDescription.hasFocus()) {
                return false;
            }
            if (equProfileField.hasFocus()) {
                return false;
            }
            // Keys are handled only while the active window is named mainFrame or frame0. In other
            // windows they pass through unchanged.
            String frameName = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().getName();
            if (!frameName.equals("mainFrame") && !frameName.equals("frame0")) {
                return false;
            }
            // Returning true consumes key-typed and key-released events, so components in these
            // windows see no typing. Only key presses are acted on.
            if (e.getID() != KeyEvent.KEY_PRESSED) {
                return true;
            }
            switch (e.getKeyCode()) {
                // In the whole-number part, Backspace drops the last digit (145 becomes 14). After
                // the decimal point it removes the last decimal digit: after 145.2 the place is
                // 10000 and moves back to 100000, so the 2 at that place in 145200000 is
                // subtracted, giving 145000000. At place 100000 nothing changes, and after six
                // decimals place 0 maps to 1.
                case KeyEvent.VK_BACK_SPACE:
                    if (editing) {
                        if (editingdecimaldigit == -1) {
                            editingfreq = editingfreq / 10;
                        } else if (editingdecimaldigit < 100000) {
                            editingdecimaldigit = editingdecimaldigit == 0 ? 1 : editingdecimaldigit * 10;
                            String s = editingfreq.toString();
                            int n = s.length() - String.valueOf(editingdecimaldigit).length();
                            editingfreq = editingfreq - (editingdecimaldigit * Integer.valueOf(s.substring(n, n + 1)));
                        }
                        // Deleting back to zero ends the entry and shows the stored frequency
                        // again.
                        if (editingfreq == 0) {
                            frequencyField.setForeground(Color.black);
                            editing = false;
                            refreshFrequency();
                        } else {
                            frequencyField.setValue(editingfreq);
                        }
                    }
                    break;
                // Enter commits the entry if it is within maxfrequency. Otherwise refreshFrequency
                // simply shows the old frequency again. In both cases editing ends and the text
                // turns black.
                case KeyEvent.VK_ENTER:
                    if (editing) {
                        if (editingfreq <= getMaxFrequency()) {
                            setFrequency(editingfreq);
                        }
                        refreshFrequency();
                        frequencyField.setForeground(Color.black);
                        editing = false;
                    }
                    break;
                // Escape discards the entry without touching the stored frequency.
                case KeyEvent.VK_ESCAPE:
                    if (editing) {
                        frequencyField.setForeground(Color.black);
                        editing = false;
                        refreshFrequency();
                    }
                    break;
                // Navigation keys turn knobs directly: PageUp/PageDown step through memories,
                // Home/End through banks, Left/Right move the frequency dial and Up/Down change
                // the step size.
                case KeyEvent.VK_PAGE_UP:
                    memKnob.moveClockWise();
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    memKnob.moveCounterClockWise();
                    break;
                case KeyEvent.VK_END:
                    bankKnob.moveCounterClockWise();
                    break;
                case KeyEvent.VK_HOME:
                    bankKnob.moveClockWise();
                    break;
                case KeyEvent.VK_LEFT:
                    frequencyKnob.moveCounterClockWise();
                    break;
                case KeyEvent.VK_UP:
                    stepKnob.moveClockWise();
                    break;
                case KeyEvent.VK_RIGHT:
                    frequencyKnob.moveClockWise();
                    break;
                case KeyEvent.VK_DOWN:
                    stepKnob.moveCounterClockWise();
                    break;
                // A decimal separator multiplies the whole part by 1000000: 145 becomes 145000000,
                // and the next digit adds at the 100000 place. The guard keeps the result within
                // maxfrequency (145 ≤ 9999 for the default limit). It also allows only one
                // separator, since editingdecimaldigit is no longer -1 afterwards.
                case KeyEvent.VK_COMMA:
                case KeyEvent.VK_PERIOD:
                case KeyEvent.VK_DECIMAL:
                    if (editing && editingdecimaldigit == -1 && editingfreq > 0 && editingfreq <= (getMaxFrequency() / 1_000_000)) {
                        editingfreq = editingfreq * 1_000_000;
                        frequencyField.setValue(editingfreq);
                        editingdecimaldigit = 100_000;
                    }
                    break;
                // Minus and plus, on either the main keys or the keypad, turn the AF gain knob
                // down and up.
                case KeyEvent.VK_MINUS:
                case KeyEvent.VK_SUBTRACT:
                    AFGainKnob.moveCounterClockWise();
                    break;
                // The first digit starts a new entry from 0. Whole-number digits shift the value
                // left (14 then 5 gives 145). Decimal digits add at the current place and move the
                // place right: 145000000 then 2 gives 145200000, with the place now 10000. After
                // six decimals the place becomes 0, so further digits add nothing.
                case KeyEvent.VK_0:
                case KeyEvent.VK_1:
                case KeyEvent.VK_2:
                case KeyEvent.VK_3:
                case KeyEvent.VK_4:
                case KeyEvent.VK_5:
                case KeyEvent.VK_6:
                case KeyEvent.VK_7:
                case KeyEvent.VK_8:
                case KeyEvent.VK_9:
                    if (!editing) {
                        editingfreq = 0L;
                        editingdecimaldigit = -1;
                        frequencyField.setForeground(Color.gray);
                        editing = true;
                    }
                    if (editingdecimaldigit == -1) {
                        editingfreq = (editingfreq * 10) + (e.getKeyCode() - KeyEvent.VK_0);
                    } else {
                        editingfreq = editingfreq + (editingdecimaldigit * (e.getKeyCode() - KeyEvent.VK_0));
                        editingdecimaldigit /= 10;
                    }
                    frequencyField.setValue(editingfreq);
                    break;
                // The numeric keypad uses the same logic, with the digit taken relative to
                // VK_NUMPAD0.
                case KeyEvent.VK_NUMPAD0:
                case KeyEvent.VK_NUMPAD1:
                case KeyEvent.VK_NUMPAD2:
                case KeyEvent.VK_NUMPAD3:
                case KeyEvent.VK_NUMPAD4:
                case KeyEvent.VK_NUMPAD5:
                case KeyEvent.VK_NUMPAD6:
                case KeyEvent.VK_NUMPAD7:
                case KeyEvent.VK_NUMPAD8:
                case KeyEvent.VK_NUMPAD9:
                    if (!editing) {
                        editingfreq = 0L;
                        editingdecimaldigit = -1;
                        frequencyField.setForeground(Color.gray);
                        editing = true;
                    }
                    if (editingdecimaldigit == -1) {
                        editingfreq = (editingfreq * 10) + (e.getKeyCode() - KeyEvent.VK_NUMPAD0);
                    } else {
                        editingfreq = editingfreq + (editingdecimaldigit * (e.getKeyCode() - KeyEvent.VK_NUMPAD0));
                        editingdecimaldigit /= 10;
                    }
                    frequencyField.setValue(editingfreq);
                    break;
                case KeyEvent.VK_ADD:
                case KeyEvent.VK_PLUS:
                    AFGainKnob.moveClockWise();
                    break;
            }
            // Every key press that gets this far is consumed, including keys that have no case
            // above.
            return true;
        }
    }

    /**
     * Switches the panel to the current port: it resets the model to defaults, reloads every
     * stored entry through the setters, and finally redraws all controls with refreshAll. Stored
     * values go through the setters, so their ranges are checked and they are written back under
     * the same keys.
     */
    private void updateRadio() {
        String v;
        // An empty receiver name matches neither model test below, so the last, longest span list
        // is used.
        String receiver = Utils.getConfig(port + ".RECEIVER");
        receiverLabel.setText(receiver);
        antennaLabel.setText(Utils.getConfig(port + ".ANTENNA"));
        ifshift = 130;
        afgain = 65;
        squelch = 0;
        mute = false;
        monitor = false;
        vsc = false;
        afc = false;
        nb = false;
        att = false;
        agc = false;
        bank = 0;
        mem = 0;
        bandscope = false;
        afsignal = false;
        afsignalmode = "TIME";
        spectrogram = false;
        // Index 6 in the sampling list built by initialize is 100.
        spectrogramsampling = 6;
        equalizer = false;
        equprofile = 0;
        frequency = 6_000_000L;
        filter = 2;
        band = 2;
        steps.clear();
        steps.add(1L);
        steps.add(10L);
        steps.add(20L);
        steps.add(50L);
        steps.add(100L);
        steps.add(500L);
        steps.add(1000L);
        steps.add(2500L);
        steps.add(5000L);
        steps.add(6250L);
        steps.add(8330L);
        steps.add(9000L);
        steps.add(10000L);
        steps.add(12500L);
        steps.add(15000L);
        steps.add(20000L);
        steps.add(25000L);
        steps.add(30000L);
        steps.add(50000L);
        steps.add(100000L);
        steps.add(125000L);
        steps.add(150000L);
        steps.add(200000L);
        steps.add(500000L);
        steps.add(1_000_000L);
        steps.add(10_000_000L);
        // Index 8 selects 5000 in this list. The 26 entries match stepKnob's initial maximum of
        // 25.
        step = 8;
        // Only names are cleared, which marks every bank, memory and profile as unused until the
        // stored entries below are read back. Frequencies, filters, bands and profile slider
        // values stay as they were.
        for (int i = 0; i < 100; i++) {
            bankitems.bankitem[i].name = "";
        }
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < 100; j++) {
                bankitems.bankitem[i].memName[j] = "";
            }
        }
        for (int i = 0; i < 100; i++) {
            equitems.equitem[i].Name = "";
        }
        for (int i = 0; i < 10; i++) {
            equsliders[i] = 0;
        }
        // The longer receiver name is tested first because a name containing it also contains the
        // shorter one. Each branch gives that receiver's span list, and the last branch covers any
        // other name.
        if (receiver.contains("PCR1000")) {
            setBandScopeSpans(50, 100, 200, 400, 1000);
        } else {
            if (receiver.contains("PCR100")) {
                setBandScopeSpans(200, 1000, 2000, 4000);
            } else {
                setBandScopeSpans(50, 100, 200, 400, 1000, 2000, 4000, 10000);
            }
        }
        // The knob maximum follows the chosen list. Span 200 is then selected by value, giving
        // index 2 or 0 depending on the list, before a stored BANDSCOPESPAN index can override it.
        bandScopeSpanKnob.setMaxValue(getBandScopeSpans().length - 1);
        setBandScopeSpanValue(200);
        // STEPS is read before STEP, and the knob maximum is set in between, so the stored index
        // is checked against the stored list.
        v = Utils.getConfig(port + ".STEPS");
        if (!v.isEmpty()) {
            setSteps(StringtoArrayLong(v));
        }
        stepKnob.setMaxValue(getSteps().length - 1);
        v = Utils.getConfig(port + ".STEP");
        if (!v.isEmpty()) {
            setStep(Integer.valueOf(v));
        }
        v = Utils.getConfig(port + ".IFSHIFT");
        if (!v.isEmpty()) {
            setIFShift(Integer.valueOf(v));
        }
        v = Utils.getConfig(port + ".AFGAIN");
        if (!v.isEmpty()) {
            setAFGain(Integer.valueOf(v));
        }
        v = Utils.getConfig(port + ".SQUELCH");
        if (!v.isEmpty()) {
            setSquelch(Integer.valueOf(v));
        }
        v = Utils.getConfig(port + ".MUTE");
        if (!v.isEmpty()) {
            setMute(Boolean.valueOf(v));
        }
        v = Utils.getConfig(port + ".MONITOR");
        if (!v.isEmpty()) {
            setMonitor(Boolean.valueOf(v));
        }
        v = Utils.getConfig(port + ".VSC");
        if (!v.isEmpty()) {
            setVSC(Boolean.valueOf(v));
        }
        v = Utils.getConfig(port + ".AFC");
        if (!v.isEmpty()) {
            setAFC(Boolean.valueOf(v));
        }
        v = Utils.getConfig(port + ".NB");
        if (!v.isEmpty()) {
            setNB(Boolean.valueOf(v));
        }
        v = Utils.getConfig(port + ".ATT");
        if (!v.isEmpty()) {
            setATT(Boolean.valueOf(v));
        }
        v = Utils.getConfig(port + ".AGC");
        if (!v.isEmpty()) {
            setAGC(Boolean.valueOf(v));
        }
        v = Utils.getConfig(port + ".VSC");
        if (!v.isEmpty()) {
            setVSC(Boolean.valueOf(v));
        }
        // CURRENTBANK and CURRENTMEM are global keys, shared by all ports.
        v = Utils.getConfig("CURRENTBANK");
        if (!v.isEmpty()) {
            setBank(Integer.valueOf(v));
        }
        v = Utils.getConfig("CURRENTMEM");
        if (!v.isEmpty()) {
            setMem(Integer.valueOf(v));
        }
        v = Utils.getConfig(port + ".BANDSCOPE");
        if (!v.isEmpty()) {
            setBandScopeOn(Boolean.valueOf(v));
        }
        v = Utils.getConfig(port + ".BANDSCOPESPAN");
        if (!v.isEmpty()) {
            setBandScopeSpan(Integer.valueOf(v));
        }
        v = Utils.getConfig(port + ".AFSIGNAL");
        if (!v.isEmpty()) {
            setAFSignalOn(Boolean.valueOf(v));
        }
        v = Utils.getConfig(port + ".AFSIGNALMODE");
        if (!v.isEmpty()) {
            setAFSignalMode(v);
        }
        v = Utils.getConfig(port + ".SPECTROGRAM");
        if (!v.isEmpty()) {
            setSpectrogramOn(Boolean.valueOf(v));
        }
        v = Utils.getConfig(port + ".SPECTROGRAMSAMPLING");
        if (!v.isEmpty()) {
            setSpectrogramSampling(Integer.valueOf(v));
        }
        v = Utils.getConfig(port + ".EQUALIZER");
        if (!v.isEmpty()) {
            setEqualizerOn(Boolean.valueOf(v));
        }
        v = Utils.getConfig("CURRENTEQUPROFILE");
        if (!v.isEmpty()) {
            setEquProfile(Integer.valueOf(v));
        }
        // FILTER is read before BAND, so setBand can narrow a stored filter that the stored mode
        // does not allow. FREQUENCY is checked against the current maxfrequency.
        v = Utils.getConfig(port + ".FILTER");
        if (!v.isEmpty()) {
            setFilter(Integer.valueOf(v));
        }
        v = Utils.getConfig(port + ".FREQUENCY");
        if (!v.isEmpty()) {
            setFrequency(Long.valueOf(v));
        }
        v = Utils.getConfig(port + ".BAND");
        if (!v.isEmpty()) {
            setBand(Integer.valueOf(v));
        }
        // Bank names, then all 100×100 memory entries, then the profiles are reloaded. A missing
        // entry leaves its slot with the cleared name set above.
        for (int i = 0; i < 100; i++) {
            v = Utils.getConfig("BANK" + String.format("%02d", i));
            if (!v.isEmpty()) {
                setBankValue(i, v);
            }
        }
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < 100; j++) {
                v = Utils.getConfig("MEM" + String.format("%02d", j) + "BANK" + String.format("%02d", i));
                if (!v.isEmpty()) {
                    setMemValues(i, j, v);
                }
            }
        }
        for (int i = 0; i < 100; i++) {
            v = Utils.getConfig("EQUPROFILE" + String.format("%02d", i));
            if (!v.isEmpty()) {
                setEquProfileValues(i, v);
            }
        }
        // Per-port slider values are read last among the equalizer data, and refreshAll later
        // shields them from refreshEquProfile.
        for (int i = 0; i < 10; i++) {
            v = Utils.getConfig(port + ".EQUSLIDER" + i);
            if (!v.isEmpty()) {
                setEquSlider(i, Integer.valueOf(v));
            }
        }
        // The dial angle is restored directly on the knob. A port without a stored angle starts at
        // 0.
        v = Utils.getConfig(port + ".FREQKNOBANGLE");
        frequencyKnob.setAngle(v.isEmpty() ? 0 : Integer.valueOf(v));
        refreshAll();
    }

    /**
     * Redraws every control from the model. The order of calls protects the frequency and the live
     * slider values.
     */
    private void refreshAll() {
        // The frequency is saved first because refreshMem retunes to a named memory's frequency.
        // When it does, the saved frequency is put back, so the port's last frequency wins while
        // the memory's filter and mode stay.
        long freq = getFrequency();
        refreshBank();
        refreshMem();
        if (!getMemName(getBank(), getMem()).isEmpty()) {
            setFrequency(freq);
        }
        refreshFrequency();
        refreshFilter();
        refreshBand();
        refreshStep();
        refreshStepDisplay();
        refreshStepButton();
        // refreshEquProfile sets the sliders to the profile's values, and their listeners
        // overwrite equsliders. A copy is therefore kept and restored first. refreshEquSliders
        // then puts the port's own values back on screen, and their listeners store them again.
        Integer[] savedSliders = equsliders.clone();
        refreshEquProfile();
        equsliders = savedSliders;
        refreshEquSliders();
        refreshAFGain();
        refreshMute();
        refreshSquelch();
        refreshMonitor();
        refreshIFShift();
        refreshAFSignalButton();
        refreshAFSignalModeButtons();
        refreshBandScopeButton();
        refreshBandScopeSpan();
        refreshSpectrogramButton();
        refreshSpectrogramSampling();
        refreshEqualizerButton();
        refreshAFC();
        refreshAGC();
        refreshATT();
        refreshNB();
        refreshVSC();
    }

    /**
     * Joins the elements with pipes and drops the trailing one: 1, 10, 20 gives 1|10|20, and an
     * empty array gives an empty string. The STEPS key is written with this and read back with
     * StringtoArrayLong.
     */
    public static String ArraytoString(Object[] o) {
        String s = "";
        for (int i = 0; i < o.length; i++) {
            s = s + String.valueOf(o[i]) + "|";
        }
        if (!s.isEmpty()) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Inverse of ArraytoString for Long values: 1|10|20 gives 1, 10, 20. Every part must parse as
     * a long; otherwise Long.valueOf throws NumberFormatException.
     */
    private Long[] StringtoArrayLong(String s) {
        if (s == null) {
            return null;
        }
        String[] aString = s.split("\\|");
        int l = aString.length;
        Long[] aLong = new Long[l];
        for (int i = 0; i < l; i++) {
            aLong[i] = Long.valueOf(aString[i]);
        }
        return aLong;
    }

    /**
     * Prepares the panel each time it is shown: it sets the localised port label, rebuilds the
     * port list from the PORTS entry, then runs updateRadio for the current port. The key
     * dispatcher stays registered until updateConf removes it. The last three calls set the shared
     * navigation buttons.
     */
    public void updateGUI() {
        ResourceMap resourceMap = Application.getInstance(ValmeRo.class).getContext().getResourceMap(StepPanel5.class);
        portLabel.setText(resourceMap.getString(Utils.getLocale() + ".portLabel"));
        String ports = Utils.getConfig("PORTS");
        String[] aPorts = ports.split("\\|");
        // port is copied before the list is rebuilt, because selection changes during
        // removeAllItems and addItem can run portsComboActionPerformed and overwrite it.
        String shownPort = port;
        portsCombo.removeAllItems();
        for (String p : aPorts) {
            portsCombo.addItem(p);
        }
        // The previous port is kept if the PORTS text still contains it. Otherwise the combo's
        // current selection becomes the port.
        if (ports.contains(shownPort)) {
            portsCombo.setSelectedItem(shownPort);
        } else {
            port = (String) portsCombo.getSelectedItem();
        }
        updateRadio();
        // From here on, key presses in the named windows go through KeyDispatcher before any
        // component sees them.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
        ValmeRoGUI.setBackEnabled(true);
        ValmeRoGUI.setNextEnabled(true);
        ValmeRoGUI.setFinishVisible(false);
    }

    /**
     * Removes the dispatcher added in updateGUI. After this, key presses are no longer handled or
     * consumed by this panel.
     */
    public void updateConf() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
    }
}
