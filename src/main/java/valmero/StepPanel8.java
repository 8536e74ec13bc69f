/*
 * Shows and edits audio settings (sample rate, 8 or 16 bit sampling, compression and its bit
 * count, logging level and an RTS flag) and moves them between the widgets and the configuration
 * read and written through Utils. The constructor first builds the absolutely positioned
 * components, then loads the resource map and applies the Utils font. updateGUI fills in the
 * localized texts and loads the config values, using a default for each empty key. updateConf
 * writes the widget state back under the same keys. The sampling handlers and the slider listener
 * keep the slider maximum and the bits label matched to the chosen bit depth.
 */
package valmero;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.event.ChangeEvent;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Configuration panel for audio.
 * 
 *
 */
public class StepPanel8 extends javax.swing.JPanel {
  private javax.swing.JLabel HzLabel;
  private javax.swing.JCheckBox RTSAlwaysOnField;
  private javax.swing.JLabel bitsLabel;
  private javax.swing.JCheckBox compressAudioCheck;
  private javax.swing.JSlider compressionBitsSlider;
  private javax.swing.JComboBox loggingField;
  private javax.swing.JLabel loggingLabel;
  private javax.swing.JFormattedTextField sampleRateField;
  private javax.swing.JLabel sampleRateLabel;
  private javax.swing.JRadioButton sampling16BitsField;
  private javax.swing.JRadioButton sampling8BitsField;
  private javax.swing.JLabel samplingLabel;
  /**
   * Assigned in initialize. Each lookup uses a key made of the Utils locale, a dot and the
   * component name, so any handler reading it needs the constructor to have finished.
   */
  ResourceMap resourceMap;

  /**
   * Creates new panel StepPanel8
   */
  public StepPanel8() {
      initComponents();
      // Must follow initComponents because it changes the fonts of components created there and
      // sets the resource map that the event handlers need.
      initialize();
  }

  private void initComponents() {//GEN-BEGIN:initComponents
      sampling16BitsField = new javax.swing.JRadioButton();
      sampling8BitsField = new javax.swing.JRadioButton();
      sampleRateLabel = new javax.swing.JLabel();
      samplingLabel = new javax.swing.JLabel();
      HzLabel = new javax.swing.JLabel();
      sampleRateField = new javax.swing.JFormattedTextField();
      RTSAlwaysOnField = new javax.swing.JCheckBox();
      bitsLabel = new javax.swing.JLabel();
      compressionBitsSlider = new javax.swing.JSlider();
      loggingLabel = new javax.swing.JLabel();
      loggingField = new javax.swing.JComboBox();
      compressAudioCheck = new javax.swing.JCheckBox();

      setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
      setMaximumSize(new java.awt.Dimension(515, 360));
      setMinimumSize(new java.awt.Dimension(515, 360));
      setName("Form"); // NOI18N
      setPreferredSize(new java.awt.Dimension(515, 360));
      // With no layout manager, every component is placed by its setBounds call inside this fixed
      // 515x360 panel.
      setLayout(null);

      sampling16BitsField.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
      sampling16BitsField.setText("16 bits");
      sampling16BitsField.setName("sampling16BitsField"); // NOI18N
      // The two sampling buttons share no ButtonGroup, so each action handler deselects the other
      // button itself to keep the choice exclusive.
      sampling16BitsField.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              sampling16BitsFieldActionPerformed(evt);
          }
      });
      add(sampling16BitsField);
      sampling16BitsField.setBounds(150, 70, 70, 21);

      sampling8BitsField.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
      sampling8BitsField.setText("8 bits");
      sampling8BitsField.setName("sampling8BitsField"); // NOI18N
      sampling8BitsField.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              sampling8BitsFieldActionPerformed(evt);
          }
      });
      add(sampling8BitsField);
      sampling8BitsField.setBounds(150, 50, 60, 21);

      sampleRateLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
      sampleRateLabel.setText("Sample rate:");
      sampleRateLabel.setName("sampleRateLabel"); // NOI18N
      add(sampleRateLabel);
      sampleRateLabel.setBounds(10, 20, 140, 25);

      samplingLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
      samplingLabel.setText("Sampling:");
      samplingLabel.setName("samplingLabel"); // NOI18N
      add(samplingLabel);
      samplingLabel.setBounds(10, 50, 140, 25);

      HzLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
      HzLabel.setText("Hz");
      HzLabel.setName("HzLabel"); // NOI18N
      add(HzLabel);
      HzLabel.setBounds(230, 20, 90, 22);

      sampleRateField.setBackground(new java.awt.Color(255, 255, 204));
      sampleRateField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      sampleRateField.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
      sampleRateField.setName("sampleRateField"); // NOI18N
      sampleRateField.addFocusListener(new java.awt.event.FocusAdapter() {
          public void focusLost(java.awt.event.FocusEvent evt) {
              sampleRateFieldFocusLost(evt);
          }
      });
      sampleRateField.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyTyped(java.awt.event.KeyEvent evt) {
              sampleRateFieldKeyTyped(evt);
          }
      });
      add(sampleRateField);
      sampleRateField.setBounds(150, 20, 75, 25);

      RTSAlwaysOnField.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
      RTSAlwaysOnField.setText("RTS always ON");
      RTSAlwaysOnField.setName("RTSAlwaysOnField"); // NOI18N
      add(RTSAlwaysOnField);
      RTSAlwaysOnField.setBounds(10, 200, 270, 25);

      bitsLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
      bitsLabel.setText("Bits:");
      bitsLabel.setName("bitsLabel"); // NOI18N
      add(bitsLabel);
      bitsLabel.setBounds(150, 120, 50, 25);

      // The slider runs from 4 to 16 in steps of one, and snapping means only whole bit counts are
      // chosen. The sampling handlers and updateGUI later lower the maximum to 8 for 8-bit
      // sampling.
      compressionBitsSlider.setMaximum(16);
      compressionBitsSlider.setMinimum(4);
      compressionBitsSlider.setMinorTickSpacing(1);
      compressionBitsSlider.setPaintTicks(true);
      compressionBitsSlider.setSnapToTicks(true);
      compressionBitsSlider.setValue(8);
      compressionBitsSlider.setName("compressionBitsSlider"); // NOI18N
      // The listener is added after setValue(8), so no label update runs here while resourceMap is
      // still unset.
      compressionBitsSlider.addChangeListener(new javax.swing.event.ChangeListener() {
          public void stateChanged(javax.swing.event.ChangeEvent evt) {
              compressionBitsSliderStateChanged(evt);
          }
      });
      add(compressionBitsSlider);
      compressionBitsSlider.setBounds(150, 150, 200, 31);

      loggingLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
      loggingLabel.setText("Logging Level:");
      loggingLabel.setName("loggingLabel"); // NOI18N
      add(loggingLabel);
      loggingLabel.setBounds(10, 250, 140, 25);

      loggingField.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
      // The selected index equals the leading number of each entry, and updateConf stores that
      // index as LOGLEVEL.
      loggingField.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"0 - No logging", "1 - Access logging", "2 - Full log" }));
      loggingField.setName("loggingField"); // NOI18N
      add(loggingField);
      loggingField.setBounds(150, 250, 140, 25);

      compressAudioCheck.setText("Compress audio");
      compressAudioCheck.setName("compressAudioCheck"); // NOI18N
      add(compressAudioCheck);
      compressAudioCheck.setBounds(10, 120, 140, 25);
  }//GEN-END:initComponents

  private void sampling16BitsFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sampling16BitsFieldActionPerformed
    sampling8BitsField.setSelected(false);
    sampling16BitsField.setSelected(true);
    // Raising the maximum keeps the current value, so a slider at 8 stays at 8 when switching back
    // from 8-bit sampling.
    compressionBitsSlider.setMaximum(16);
    bitsLabel.setText(this.resourceMap.getString(Utils.getLocale() + ".bitsLabel")
        + " " + this.compressionBitsSlider.getValue());
  }//GEN-LAST:event_sampling16BitsFieldActionPerformed

  private void sampling8BitsFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sampling8BitsFieldActionPerformed
    sampling16BitsField.setSelected(false);
    sampling8BitsField.setSelected(true);
    // Lowering the maximum clamps a larger value, which fires the change listener. For example, a
    // slider at 12 becomes 8, and the label then reads the localized bits text followed by " 8".
    compressionBitsSlider.setMaximum(8);
    bitsLabel.setText(this.resourceMap.getString(Utils.getLocale() + ".bitsLabel")
        + " " + this.compressionBitsSlider.getValue());
  }//GEN-LAST:event_sampling8BitsFieldActionPerformed

  private void sampleRateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sampleRateFieldFocusLost
    try {
      // Copies the typed text into the field's value, which updateConf reads. If the text can't be
      // parsed, the exception is ignored and the last valid value stays.
      this.sampleRateField.commitEdit();
    } catch (Throwable e) {
    }
  }//GEN-LAST:event_sampleRateFieldFocusLost

  private void sampleRateFieldKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_sampleRateFieldKeyTyped
    // Enter moves focus away, which runs the focus-lost handler and commits the typed sample rate.
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      this.sampleRateField.transferFocus();
    }
  }//GEN-LAST:event_sampleRateFieldKeyTyped

  private void compressionBitsSliderStateChanged(ChangeEvent evt) {//GEN-FIRST:event_compressionBitsSliderStateChanged
    // Runs for every slider value change, including clamping by setMaximum, so the label always
    // shows the current bit count after the localized prefix.
    bitsLabel.setText(this.resourceMap.getString(Utils.getLocale() + ".bitsLabel")
        + " " + this.compressionBitsSlider.getValue());
  }//GEN-LAST:event_compressionBitsSliderStateChanged

  private void initialize() {
    // Use context from application class
    this.resourceMap = Application.getInstance(ValmeRo.class).getContext().getResourceMap(StepPanel8.class);

    // These calls replace the fonts set in initComponents with the Utils font at 12 points.
    sampleRateLabel.setFont(Utils.getFont().deriveFont(12F));
    samplingLabel.setFont(Utils.getFont().deriveFont(12F));
    sampleRateField.setFont(Utils.getFont().deriveFont(12F));
    sampling8BitsField.setFont(Utils.getFont().deriveFont(12F));
    sampling16BitsField.setFont(Utils.getFont().deriveFont(12F));
    HzLabel.setFont(Utils.getFont().deriveFont(12F));
    RTSAlwaysOnField.setFont(Utils.getFont().deriveFont(12F));
    bitsLabel.setFont(Utils.getFont().deriveFont(12F));
    loggingLabel.setFont(Utils.getFont().deriveFont(12F));
    loggingField.setFont(Utils.getFont().deriveFont(12F));
    compressAudioCheck.setFont(Utils.getFont().deriveFont(12F));
  }

  /**
   * Updates the GUI in the panel with correct values for labels and texts.
   */
  public void updateGUI() {
    // Reused for each config read below, so the empty check and the parse use the same string.
    String value;

    sampleRateLabel.setText(this.resourceMap.getString(Utils.getLocale() + ".sampleRateLabel"));
    samplingLabel.setText(this.resourceMap.getString(Utils.getLocale() + ".samplingLabel"));
    sampling8BitsField.setText(this.resourceMap.getString(Utils.getLocale() + ".sampling8BitsField"));
    sampling16BitsField.setText(this.resourceMap.getString(Utils.getLocale() + ".sampling16BitsField"));
    HzLabel.setText(this.resourceMap.getString(Utils.getLocale() + ".HzLabel"));
    bitsLabel.setText(this.resourceMap.getString(Utils.getLocale() + ".bitsLabel")
            + " " + this.compressionBitsSlider.getValue());
    // An empty SAMPLERATE falls back to 11025. Otherwise the stored text is parsed as an integer.
    sampleRateField.setValue((value = Utils.getConfig("SAMPLERATE")).isEmpty() ? 11025 : Integer.valueOf(value));
    // An empty BITS deselects 8-bit here and selects 16-bit on the next line, so 16 bits is the
    // default. A stored "8" or "16" selects only the matching button.
    sampling8BitsField.setSelected((value = Utils.getConfig("BITS")).isEmpty() ? false : Integer.valueOf(value) == 8);
    sampling16BitsField.setSelected((value = Utils.getConfig("BITS")).isEmpty() ? true : Integer.valueOf(value) == 16);
    compressAudioCheck.setSelected((value = Utils.getConfig("COMPRESSION")).isEmpty() ? true : Boolean.valueOf(value));
    // The maximum is set before the value on the next line, so a stored COMPRESSIONBITS of 12
    // survives under 16-bit sampling but is clamped to 8 under 8-bit sampling.
    compressionBitsSlider.setMaximum(this.sampling8BitsField.isSelected() ? 8 : 16);
    // If this changes the slider value, the change listener rewrites the bits label set a few
    // lines above.
    compressionBitsSlider.setValue((value = Utils.getConfig("COMPRESSIONBITS")).isEmpty() ? 8 : Integer.valueOf(value));
    loggingLabel.setText(this.resourceMap.getString(Utils.getLocale() + ".loggingLabel"));
    // LOGLEVEL is used directly as the combo box index, with 0 when empty.
    loggingField.setSelectedIndex((value = Utils.getConfig("LOGLEVEL")).isEmpty() ? 0 : Integer.valueOf(value));
    RTSAlwaysOnField.setText(this.resourceMap.getString(Utils.getLocale() + ".RTSAlwaysOnField"));
    RTSAlwaysOnField.setSelected((value = Utils.getConfig("RTSALWAYSON")).isEmpty() ? true : Boolean.valueOf(value));
    // Every time this panel is shown, the back and next controls are enabled and finish is hidden.
    ValmeRoGUI.setBackEnabled(true);
    ValmeRoGUI.setNextEnabled(true);
    ValmeRoGUI.setFinishVisible(false);
  }

  /**
   * Stores the properties chosen in the panel in the configuration.
   */
  public void updateConf() {
    // Stores the value last committed from the field, so text that was typed but never committed
    // is not saved.
    Utils.setConfig("SAMPLERATE", String.valueOf(this.sampleRateField.getValue()));
    // Anything other than 8-bit sampling is saved as "16", which matches how updateGUI reads BITS
    // back.
    Utils.setConfig("BITS", this.sampling8BitsField.isSelected() ? "8" : "16");
    Utils.setConfig("COMPRESSION", String.valueOf(this.compressAudioCheck.isSelected()));
    Utils.setConfig("COMPRESSIONBITS", String.valueOf(this.compressionBitsSlider.getValue()));
    Utils.setConfig("LOGLEVEL", String.valueOf(this.loggingField.getSelectedIndex()));
    Utils.setConfig("RTSALWAYSON", String.valueOf(this.RTSAlwaysOnField.isSelected()));
  }

}
