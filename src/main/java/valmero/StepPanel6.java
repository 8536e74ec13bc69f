/*
 * Shows and edits the access settings for one user level at a time: full control, listening, an
 * on/off timer in minutes, and two allow/deny lists, one of weekly time schedules and one of
 * frequency ranges. Values are read with Utils.getConfig and written with Utils.setConfig under
 * keys formed from a fixed name plus the level's combo index, for example "SHARE" + 1 gives
 * "SHARE1". The field level records which index is on screen, so changing the combo first saves
 * the screen to the old index and then loads the new one. Schedules are kept as "HH:MM-HH:MM" plus
 * seven day characters, ranges as "from:to", and each list is stored as one string joined with
 * "|". updateGUI relabels the controls and loads the values; updateConf saves them back.
 */
package valmero;

import javax.swing.DefaultListModel;

/**
 * A fixed 515 by 360 panel whose controls sit at absolute positions. Its schedule and frequency
 * lists hold plain strings that getSchedule and getFrequencyRange build from the editors, and that
 * putSchedule and putFrequencyRange parse back into them.
 */
public class StepPanel6 extends javax.swing.JPanel {

    /** Creates new form StepPanel6 */
    public StepPanel6() {
        // Builds every control first; initialize only changes fonts on components that must
        // already exist, so it has to run second.
        initComponents();
        initialize();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        sharedCheck = new javax.swing.JCheckBox();
        timerCheck = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        timeFromLabel = new javax.swing.JLabel();
        timeToLabel = new javax.swing.JLabel();
        timeFromField = new javax.swing.JFormattedTextField();
        timeToField = new javax.swing.JFormattedTextField();
        moCheck = new javax.swing.JCheckBox();
        tuCheck = new javax.swing.JCheckBox();
        weCheck = new javax.swing.JCheckBox();
        thCheck = new javax.swing.JCheckBox();
        frCheck = new javax.swing.JCheckBox();
        saCheck = new javax.swing.JCheckBox();
        suCheck = new javax.swing.JCheckBox();
        timeLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        frequencyBlockingList = new javax.swing.JList();
        timeBlockingInButton = new javax.swing.JButton();
        timeBlockingOutButton = new javax.swing.JButton();
        timerOnLabel = new javax.swing.JLabel();
        timerOffLabel = new javax.swing.JLabel();
        listenCheck = new javax.swing.JCheckBox();
        userLevelCombo = new javax.swing.JComboBox();
        timeBlockingLabel = new javax.swing.JLabel();
        timeBlockingDeny = new javax.swing.JRadioButton();
        timeBlockingAllow = new javax.swing.JRadioButton();
        frequencyBlockingLabel = new javax.swing.JLabel();
        frequencyBlockingAllow = new javax.swing.JRadioButton();
        frequencyBlockingDeny = new javax.swing.JRadioButton();
        jPanel2 = new javax.swing.JPanel();
        frequencyRangeLabel = new javax.swing.JLabel();
        frequencyRangeFromLabel = new javax.swing.JLabel();
        frequencyRangeToLabel = new javax.swing.JLabel();
        frequencyRangeFromField = new javax.swing.JFormattedTextField();
        frequencyRangeToField = new javax.swing.JFormattedTextField();
        HzLabel2 = new javax.swing.JLabel();
        HzLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        timeBlockingList = new javax.swing.JList();
        frequencyBlockingInButton = new javax.swing.JButton();
        frequencyBlockingOutButton = new javax.swing.JButton();
        timerOnField = new javax.swing.JFormattedTextField();
        timerOffField = new javax.swing.JFormattedTextField();

        setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        setMaximumSize(new java.awt.Dimension(515, 360));
        setMinimumSize(new java.awt.Dimension(515, 360));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(515, 360));
        // With a null layout, each child shows only where its setBounds call places it, so every
        // add is followed by explicit bounds.
        setLayout(null);

        sharedCheck.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        sharedCheck.setText("Allow to fully control the receiver"); // NOI18N
        sharedCheck.setName("sharedCheck"); // NOI18N
        add(sharedCheck);
        sharedCheck.setBounds(0, 40, 290, 25);

        timerCheck.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timerCheck.setText("Use timer"); // NOI18N
        timerCheck.setName("timerCheck"); // NOI18N
        add(timerCheck);
        timerCheck.setBounds(0, 90, 140, 25);

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        jPanel1.setEnabled(false);
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(null);

        timeFromLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timeFromLabel.setText("From:"); // NOI18N
        timeFromLabel.setName("timeFromLabel"); // NOI18N
        jPanel1.add(timeFromLabel);
        timeFromLabel.setBounds(60, 10, 32, 25);

        timeToLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timeToLabel.setText("To:"); // NOI18N
        timeToLabel.setName("timeToLabel"); // NOI18N
        jPanel1.add(timeToLabel);
        timeToLabel.setBounds(170, 10, 30, 25);

        timeFromField.setBackground(new java.awt.Color(255, 255, 204));
        try {
            // The "##:##" mask allows only digits in the four # slots around a fixed colon, so the
            // text is always five characters; getSchedule range-checks hours and minutes itself.
            timeFromField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("##:##")));
        } catch (java.text.ParseException ex) {
            ex.printStackTrace();
        }
        timeFromField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        timeFromField.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timeFromField.setName("timeFromField"); // NOI18N
        jPanel1.add(timeFromField);
        timeFromField.setBounds(100, 10, 45, 25);

        timeToField.setBackground(new java.awt.Color(255, 255, 204));
        try {
            timeToField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("##:##")));
        } catch (java.text.ParseException ex) {
            ex.printStackTrace();
        }
        timeToField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        timeToField.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timeToField.setName("timeToField"); // NOI18N
        jPanel1.add(timeToField);
        timeToField.setBounds(200, 10, 48, 25);

        moCheck.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        moCheck.setText("Mo"); // NOI18N
        moCheck.setIconTextGap(2);
        moCheck.setName("moCheck"); // NOI18N
        jPanel1.add(moCheck);
        moCheck.setBounds(6, 50, 42, 21);

        tuCheck.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        tuCheck.setText("Tu"); // NOI18N
        tuCheck.setIconTextGap(2);
        tuCheck.setName("tuCheck"); // NOI18N
        jPanel1.add(tuCheck);
        tuCheck.setBounds(49, 50, 42, 21);

        weCheck.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        weCheck.setText("We"); // NOI18N
        weCheck.setIconTextGap(2);
        weCheck.setName("weCheck"); // NOI18N
        jPanel1.add(weCheck);
        weCheck.setBounds(92, 50, 42, 21);

        thCheck.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        thCheck.setText("Th"); // NOI18N
        thCheck.setIconTextGap(2);
        thCheck.setName("thCheck"); // NOI18N
        jPanel1.add(thCheck);
        thCheck.setBounds(135, 50, 42, 21);

        frCheck.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        frCheck.setText("Fr"); // NOI18N
        frCheck.setIconTextGap(2);
        frCheck.setName("frCheck"); // NOI18N
        jPanel1.add(frCheck);
        frCheck.setBounds(178, 50, 42, 21);

        saCheck.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        saCheck.setText("Sa"); // NOI18N
        saCheck.setIconTextGap(2);
        saCheck.setName("saCheck"); // NOI18N
        jPanel1.add(saCheck);
        saCheck.setBounds(221, 50, 42, 21);

        suCheck.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        suCheck.setText("Su"); // NOI18N
        suCheck.setIconTextGap(2);
        suCheck.setName("suCheck"); // NOI18N
        jPanel1.add(suCheck);
        suCheck.setBounds(265, 50, 42, 21);

        timeLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timeLabel.setText("Hour:"); // NOI18N
        timeLabel.setName("timeLabel"); // NOI18N
        jPanel1.add(timeLabel);
        timeLabel.setBounds(10, 10, 30, 25);

        add(jPanel1);
        jPanel1.setBounds(0, 155, 310, 85);

        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        frequencyBlockingList.setBackground(new java.awt.Color(255, 255, 204));
        frequencyBlockingList.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        // The list model field is assigned by its initializer before the constructor body runs, so
        // it is already non-null here even though it is declared further down.
        frequencyBlockingList.setModel(frequencyBlockingListModel);
        frequencyBlockingList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        frequencyBlockingList.setName("frequencyBlockingList"); // NOI18N
        jScrollPane1.setViewportView(frequencyBlockingList);

        add(jScrollPane1);
        jScrollPane1.setBounds(365, 275, 150, 85);

        timeBlockingInButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timeBlockingInButton.setText(" >"); // NOI18N
        timeBlockingInButton.setName("timeBlockingInButton"); // NOI18N
        timeBlockingInButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timeBlockingInButtonActionPerformed(evt);
            }
        });
        add(timeBlockingInButton);
        timeBlockingInButton.setBounds(320, 155, 43, 21);

        timeBlockingOutButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timeBlockingOutButton.setText(" <"); // NOI18N
        timeBlockingOutButton.setName("timeBlockingOutButton"); // NOI18N
        timeBlockingOutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timeBlockingOutButtonActionPerformed(evt);
            }
        });
        add(timeBlockingOutButton);
        timeBlockingOutButton.setBounds(320, 210, 43, 21);

        timerOnLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timerOnLabel.setText("Allowed (min):"); // NOI18N
        timerOnLabel.setName("timerOnLabel"); // NOI18N
        add(timerOnLabel);
        timerOnLabel.setBounds(140, 90, 110, 25);

        timerOffLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timerOffLabel.setText("Blocked (min):"); // NOI18N
        timerOffLabel.setName("timerOffLabel"); // NOI18N
        add(timerOffLabel);
        timerOffLabel.setBounds(350, 90, 120, 25);

        listenCheck.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        listenCheck.setText("Allow to listen active sessions"); // NOI18N
        listenCheck.setName("listenCheck"); // NOI18N
        add(listenCheck);
        listenCheck.setBounds(0, 65, 290, 25);

        userLevelCombo.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        // These three entries are only the designer defaults; updateGUI replaces them with
        // localized names, and the selected index, not the text, forms the config key suffix.
        userLevelCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Guest", "Friend", "Owner" }));
        userLevelCombo.setName("userLevelCombo"); // NOI18N
        userLevelCombo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                userLevelComboMouseClicked(evt);
            }
        });
        userLevelCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userLevelComboActionPerformed(evt);
            }
        });
        add(userLevelCombo);
        userLevelCombo.setBounds(0, 0, 147, 25);

        timeBlockingLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timeBlockingLabel.setText("(by schedule)"); // NOI18N
        timeBlockingLabel.setName("timeBlockingLabel"); // NOI18N
        add(timeBlockingLabel);
        timeBlockingLabel.setBounds(200, 130, 150, 25);

        buttonGroup1.add(timeBlockingDeny);
        timeBlockingDeny.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timeBlockingDeny.setText("Deny"); // NOI18N
        timeBlockingDeny.setName("timeBlockingDeny"); // NOI18N
        add(timeBlockingDeny);
        timeBlockingDeny.setBounds(80, 130, 80, 25);

        buttonGroup1.add(timeBlockingAllow);
        timeBlockingAllow.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        timeBlockingAllow.setText("Allow"); // NOI18N
        timeBlockingAllow.setName("timeBlockingAllow"); // NOI18N
        add(timeBlockingAllow);
        timeBlockingAllow.setBounds(0, 130, 80, 25);

        frequencyBlockingLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        frequencyBlockingLabel.setText("(by frequency)"); // NOI18N
        frequencyBlockingLabel.setName("frequencyBlockingLabel"); // NOI18N
        add(frequencyBlockingLabel);
        frequencyBlockingLabel.setBounds(200, 250, 150, 25);

        buttonGroup2.add(frequencyBlockingAllow);
        frequencyBlockingAllow.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        frequencyBlockingAllow.setText("Allow"); // NOI18N
        frequencyBlockingAllow.setName("frequencyBlockingAllow"); // NOI18N
        add(frequencyBlockingAllow);
        frequencyBlockingAllow.setBounds(0, 250, 80, 25);

        buttonGroup2.add(frequencyBlockingDeny);
        frequencyBlockingDeny.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        frequencyBlockingDeny.setText("Deny"); // NOI18N
        frequencyBlockingDeny.setName("frequencyBlockingDeny"); // NOI18N
        add(frequencyBlockingDeny);
        frequencyBlockingDeny.setBounds(80, 250, 80, 25);

        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(null);

        frequencyRangeLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        frequencyRangeLabel.setText("Frequency range:"); // NOI18N
        frequencyRangeLabel.setName("frequencyRangeLabel"); // NOI18N
        jPanel2.add(frequencyRangeLabel);
        frequencyRangeLabel.setBounds(10, 10, 140, 25);

        frequencyRangeFromLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        frequencyRangeFromLabel.setText("From:"); // NOI18N
        frequencyRangeFromLabel.setName("frequencyRangeFromLabel"); // NOI18N
        jPanel2.add(frequencyRangeFromLabel);
        frequencyRangeFromLabel.setBounds(140, 10, 32, 25);

        frequencyRangeToLabel.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        frequencyRangeToLabel.setText("To:"); // NOI18N
        frequencyRangeToLabel.setName("frequencyRangeToLabel"); // NOI18N
        jPanel2.add(frequencyRangeToLabel);
        frequencyRangeToLabel.setBounds(140, 50, 17, 25);

        frequencyRangeFromField.setBackground(new java.awt.Color(255, 255, 204));
        // A NumberFormatter with the default number format; loadConfig places Long values in these
        // fields, which getFrequencyRange then casts back to Long.
        frequencyRangeFromField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter()));
        frequencyRangeFromField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        frequencyRangeFromField.setName("frequencyRangeFromField"); // NOI18N
        jPanel2.add(frequencyRangeFromField);
        frequencyRangeFromField.setBounds(190, 10, 100, 25);

        frequencyRangeToField.setBackground(new java.awt.Color(255, 255, 204));
        frequencyRangeToField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter()));
        frequencyRangeToField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        frequencyRangeToField.setName("frequencyRangeToField"); // NOI18N
        jPanel2.add(frequencyRangeToField);
        frequencyRangeToField.setBounds(190, 50, 100, 25);

        HzLabel2.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        HzLabel2.setText("Hz"); // NOI18N
        HzLabel2.setName("HzLabel2"); // NOI18N
        jPanel2.add(HzLabel2);
        HzLabel2.setBounds(290, 50, 20, 25);

        HzLabel1.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        HzLabel1.setText("Hz"); // NOI18N
        HzLabel1.setName("HzLabel1"); // NOI18N
        jPanel2.add(HzLabel1);
        HzLabel1.setBounds(290, 10, 20, 25);

        add(jPanel2);
        jPanel2.setBounds(0, 275, 310, 85);

        jScrollPane2.setBorder(null);
        jScrollPane2.setAutoscrolls(true);
        jScrollPane2.setFont(new java.awt.Font("Helvetica Neue OTS 10", 0, 12)); // NOI18N
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        timeBlockingList.setBackground(new java.awt.Color(255, 255, 204));
        timeBlockingList.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        timeBlockingList.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 10)); // NOI18N
        timeBlockingList.setModel(timeBlockingListModel);
        timeBlockingList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        timeBlockingList.setName("timeBlockingList"); // NOI18N
        jScrollPane2.setViewportView(timeBlockingList);

        add(jScrollPane2);
        jScrollPane2.setBounds(365, 155, 150, 85);

        frequencyBlockingInButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        frequencyBlockingInButton.setText(" >"); // NOI18N
        frequencyBlockingInButton.setName("frequencyBlockingInButton"); // NOI18N
        frequencyBlockingInButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                frequencyBlockingInButtonActionPerformed(evt);
            }
        });
        add(frequencyBlockingInButton);
        frequencyBlockingInButton.setBounds(320, 275, 43, 21);

        frequencyBlockingOutButton.setFont(new java.awt.Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        frequencyBlockingOutButton.setText(" <"); // NOI18N
        frequencyBlockingOutButton.setName("frequencyBlockingOutButton"); // NOI18N
        frequencyBlockingOutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                frequencyBlockingOutButtonActionPerformed(evt);
            }
        });
        add(frequencyBlockingOutButton);
        frequencyBlockingOutButton.setBounds(320, 330, 43, 21);

        timerOnField.setBackground(new java.awt.Color(255, 255, 204));
        // The "#0" pattern shows whole numbers with at least one digit and no grouping, matching
        // the integer minutes that loadConfig parses.
        timerOnField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        timerOnField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        timerOnField.setName("timerOnField"); // NOI18N
        add(timerOnField);
        timerOnField.setBounds(250, 90, 40, 25);

        timerOffField.setBackground(new java.awt.Color(255, 255, 204));
        timerOffField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        timerOffField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        timerOffField.setName("timerOffField"); // NOI18N
        add(timerOffField);
        timerOffField.setBounds(475, 90, 40, 25);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds the schedule from the editors to the list only when getSchedule accepts it (a non-empty
     * result) and the same string is not already there, so the list never holds duplicates.
     */
    private void timeBlockingInButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_timeBlockingInButtonActionPerformed
        String schedule = getSchedule();
        if (!schedule.isEmpty() && !timeBlockingListModel.contains(schedule)) {
            timeBlockingListModel.addElement(schedule);
        }
    }//GEN-LAST:event_timeBlockingInButtonActionPerformed

    /**
     * Moves the selected schedule back into the editors so it can be changed and added again. The
     * value is read before removal, because after remove the selection no longer points at it.
     * With nothing selected the index is -1 and nothing happens.
     */
    private void timeBlockingOutButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_timeBlockingOutButtonActionPerformed
        if (timeBlockingList.getSelectedIndex() > -1) {
            putSchedule((String)timeBlockingList.getSelectedValue());
            timeBlockingListModel.remove(timeBlockingList.getSelectedIndex());
        }
    }//GEN-LAST:event_timeBlockingOutButtonActionPerformed

    /**
     * Adds the range from the two frequency fields when getFrequencyRange accepts it and the list
     * does not already contain that exact "from:to" string.
     */
    private void frequencyBlockingInButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_frequencyBlockingInButtonActionPerformed
        String range = getFrequencyRange();
        if (!range.isEmpty() && !frequencyBlockingListModel.contains(range)) {
            frequencyBlockingListModel.addElement(range);
        }
    }//GEN-LAST:event_frequencyBlockingInButtonActionPerformed

    /**
     * Like the schedule out button: copies the selected range back into the two fields, then
     * removes it from the list; without a selection nothing happens.
     */
    private void frequencyBlockingOutButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_frequencyBlockingOutButtonActionPerformed
        if (frequencyBlockingList.getSelectedIndex() > -1) {
            putFrequencyRange((String)frequencyBlockingList.getSelectedValue());
            frequencyBlockingListModel.remove(frequencyBlockingList.getSelectedIndex());
        }
    }//GEN-LAST:event_frequencyBlockingOutButtonActionPerformed

    /**
     * A click on the combo saves the screen to the level currently shown, before any new choice
     * takes effect.
     */
    private void userLevelComboMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_userLevelComboMouseClicked
        saveConfig();
    }//GEN-LAST:event_userLevelComboMouseClicked

    /**
     * Runs whenever the combo's selection changes, including while updateGUI empties and refills
     * it.
     */
    private void userLevelComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_userLevelComboActionPerformed
        // Saving is skipped before the first load (level still -1) and while the combo has no
        // selection. Because saveConfig writes under level, which still holds the old index, the
        // edits go to the level that was on screen, not to the one just chosen.
        if (level > -1 && userLevelCombo.getSelectedIndex() > -1) {
            saveConfig();
        }
        // Always reloads, which also sets level to the new index; if the combo has no selection,
        // the index read here is -1.
        loadConfig();
    }//GEN-LAST:event_userLevelComboActionPerformed

    /**
     * Backing model for the schedule list; its elements are the strings built by getSchedule or
     * read from the SCHEDULE key.
     */
    private DefaultListModel timeBlockingListModel = new DefaultListModel();

    // the user level whose values are shown
    private int level = -1;

    /**
     * Backing model for the frequency list; its elements are "from:to" strings from
     * getFrequencyRange or from the BLOCKFREQ key.
     */
    private DefaultListModel frequencyBlockingListModel = new DefaultListModel();

    private void initialize() {
        // Replaces the designer fonts on every labelled or editable control with the Utils font
        // derived to 12 points. The scroll panes, sub-panels and Hz labels are not listed, so they
        // keep their designer fonts.
        userLevelCombo.setFont(Utils.getFont().deriveFont(12f));
        sharedCheck.setFont(Utils.getFont().deriveFont(12f));
        listenCheck.setFont(Utils.getFont().deriveFont(12f));
        timerCheck.setFont(Utils.getFont().deriveFont(12f));
        timerOnLabel.setFont(Utils.getFont().deriveFont(12f));
        timerOnField.setFont(Utils.getFont().deriveFont(12f));
        timerOffLabel.setFont(Utils.getFont().deriveFont(12f));
        timerOffField.setFont(Utils.getFont().deriveFont(12f));
        timeBlockingLabel.setFont(Utils.getFont().deriveFont(12f));
        timeBlockingAllow.setFont(Utils.getFont().deriveFont(12f));
        timeBlockingDeny.setFont(Utils.getFont().deriveFont(12f));
        timeLabel.setFont(Utils.getFont().deriveFont(12f));
        timeFromLabel.setFont(Utils.getFont().deriveFont(12f));
        timeFromField.setFont(Utils.getFont().deriveFont(12f));
        timeToLabel.setFont(Utils.getFont().deriveFont(12f));
        timeToField.setFont(Utils.getFont().deriveFont(12f));
        moCheck.setFont(Utils.getFont().deriveFont(12f));
        tuCheck.setFont(Utils.getFont().deriveFont(12f));
        weCheck.setFont(Utils.getFont().deriveFont(12f));
        thCheck.setFont(Utils.getFont().deriveFont(12f));
        frCheck.setFont(Utils.getFont().deriveFont(12f));
        saCheck.setFont(Utils.getFont().deriveFont(12f));
        suCheck.setFont(Utils.getFont().deriveFont(12f));
        timeBlockingInButton.setFont(Utils.getFont().deriveFont(12f));
        timeBlockingOutButton.setFont(Utils.getFont().deriveFont(12f));
        timeBlockingList.setFont(Utils.getFont().deriveFont(12f));
        frequencyBlockingLabel.setFont(Utils.getFont().deriveFont(12f));
        frequencyBlockingAllow.setFont(Utils.getFont().deriveFont(12f));
        frequencyBlockingDeny.setFont(Utils.getFont().deriveFont(12f));
        frequencyRangeLabel.setFont(Utils.getFont().deriveFont(12f));
        frequencyRangeFromLabel.setFont(Utils.getFont().deriveFont(12f));
        frequencyRangeFromField.setFont(Utils.getFont().deriveFont(12f));
        frequencyRangeToLabel.setFont(Utils.getFont().deriveFont(12f));
        frequencyRangeToField.setFont(Utils.getFont().deriveFont(12f));
        frequencyBlockingInButton.setFont(Utils.getFont().deriveFont(12f));
        frequencyBlockingOutButton.setFont(Utils.getFont().deriveFont(12f));
        frequencyBlockingList.setFont(Utils.getFont().deriveFont(12f));
    }

    /**
     * Builds a schedule string from the two time fields and the seven day boxes. An empty string
     * means rejected, which the in-button treats as nothing to add.
     */
    private String getSchedule() {
        String schedule;
        String scheduleFrom = timeFromField.getText();
        String scheduleTo = timeToField.getText();
        // Both times must be exactly "HH:MM", five characters, before the substrings below are
        // taken.
        if (scheduleFrom.length() != 5 || scheduleTo.length() != 5) {
            return "";
        }
        // Characters 0-1 are the hour and 3-4 the minutes; for example "24:00" or "12:60" is
        // rejected.
        if (Integer.valueOf(scheduleFrom.substring(0, 2)) > 23 || Integer.valueOf(scheduleFrom.substring(3)) > 59) {
            return "";
        }
        if (Integer.valueOf(scheduleTo.substring(0, 2)) > 23 || Integer.valueOf(scheduleTo.substring(3)) > 59) {
            return "";
        }
        // Zero-padded fixed-width times compare as strings in time order, so "08:30" < "17:00"
        // holds. An equal or earlier end returns "", which also excludes ranges that cross
        // midnight.
        if (scheduleFrom.compareTo(scheduleTo) >= 0) {
            return "";
        }
        // "HH:MM-HH:MM " followed by one character per weekday, "." when not selected
        schedule = scheduleFrom + "-" + scheduleTo + " ";
        // Each day writes its own digit, Monday "1" through Sunday "7", or "." when unticked; for
        // example 08:30 to 17:00 on Monday and Wednesday gives "08:30-17:00 1.3....".
        schedule += this.moCheck.isSelected() ? "1" : ".";
        schedule += this.tuCheck.isSelected() ? "2" : ".";
        schedule += this.weCheck.isSelected() ? "3" : ".";
        schedule += this.thCheck.isSelected() ? "4" : ".";
        schedule += this.frCheck.isSelected() ? "5" : ".";
        schedule += this.saCheck.isSelected() ? "6" : ".";
        schedule += this.suCheck.isSelected() ? "7" : ".";
        // Seven dots can only start at index 12, right after the times and the space, which is
        // always greater than 0, so a schedule with no day ticked is rejected.
        if (schedule.indexOf(".......") > 0) {
            return "";
        }
        return schedule;
    }
    
    /**
     * Inverse of getSchedule: characters 0-4 and 6-10 are the two times, and characters 12 to 18
     * tick one day each. A day is ticked when its character is anything but ".". The string must
     * be at least 19 characters long.
     */
    void putSchedule(String schedule) {
        // Setting the text, not the value, puts "HH:MM" straight into the masked field.
        timeFromField.setText(schedule.substring(0, 5));
        timeToField.setText(schedule.substring(6, 11));
        moCheck.setSelected(!schedule.substring(12, 13).equals("."));
        tuCheck.setSelected(!schedule.substring(13, 14).equals("."));
        weCheck.setSelected(!schedule.substring(14, 15).equals("."));
        thCheck.setSelected(!schedule.substring(15, 16).equals("."));
        frCheck.setSelected(!schedule.substring(16, 17).equals("."));
        saCheck.setSelected(!schedule.substring(17, 18).equals("."));
        suCheck.setSelected(!schedule.substring(18, 19).equals("."));
    }
    
    /**
     * Returns "from:to" in the fields' units, for example 100 and 200 give "100:200". Both values
     * must be above zero and from must not exceed to; a single frequency, from equal to to, is
     * accepted. Otherwise it returns "".
     */
    private String getFrequencyRange() {
        String range = "";
        // The casts assume the fields hold Long values, as loadConfig sets them.
        Long from = (Long) this.frequencyRangeFromField.getValue();
        Long to = (Long) this.frequencyRangeToField.getValue();
        if (from > 0L && to > 0L && from <= to) {
            range = from + ":" + to;
        }
        return range;
    }

    /**
     * Splits at the first ":" and loads each side as a Long; a string with no colon leaves both
     * fields unchanged. For example "100:200" gives n = 3, so 100 goes to from and 200 to to.
     */
    void putFrequencyRange(String range) {
        int n;
        if ((n = range.indexOf(":")) > -1 && n < range.length()) {
            frequencyRangeFromField.setValue(Long.valueOf(range.substring(0, n)));
            frequencyRangeToField.setValue(Long.valueOf(range.substring(n + 1)));
        }
    }

    /**
     * Fills every control from the config for the level selected in the combo and records that
     * index in level, which saveConfig later writes back to. Missing keys fall back to defaults,
     * and the editors are reset each time.
     */
    void loadConfig() {
        int u = level = userLevelCombo.getSelectedIndex();
        String s;
        // An empty value means the key is unset, so sharing and listening default to ticked. Any
        // other text goes through Boolean.valueOf, which gives true only for "true" in any letter
        // case.
        sharedCheck.setSelected((s = Utils.getConfig("SHARE"  + u)).isEmpty() ? true : Boolean.valueOf(s));
        listenCheck.setSelected((s = Utils.getConfig("LISTEN" + u)).isEmpty() ? true : Boolean.valueOf(s));
        // The timer, unlike the two boxes above, defaults to unticked when its key is empty.
        timerCheck.setSelected((s = Utils.getConfig("TIMER"   + u)).isEmpty() ? false : Boolean.valueOf(s));
        // Prefixing "0" lets an empty value parse as 0 and leaves real numbers unchanged, for
        // example "15" becomes "015", which is 15.
        timerOnField.setValue(Integer.valueOf("0" + Utils.getConfig("TIMERON"  + u)));
        timerOffField.setValue(Integer.valueOf("0" + Utils.getConfig("TIMEROFF" + u)));
        // Only the exact text "ALLOW" selects Allow; an empty or any other value selects Deny.
        if (Utils.getConfig("SCHEDULEMODE" + u).equals("ALLOW")) {
            timeBlockingAllow.setSelected(true);
        } else {
            timeBlockingDeny.setSelected(true);
        }
        timeBlockingDeny.setSelected(!timeBlockingAllow.isSelected());
        // Resets the time editors and day boxes, so nothing from the previous level's editing
        // remains on screen.
        timeFromField.setValue("00:00");
        timeToField.setValue("00:00");
        moCheck.setSelected(false);
        tuCheck.setSelected(false);
        weCheck.setSelected(false);
        thCheck.setSelected(false);
        frCheck.setSelected(false);
        saCheck.setSelected(false);
        suCheck.setSelected(false);
        // Cleared first so that switching levels does not mix lists; the stored string is then
        // split on "|", the separator saveConfig writes.
        timeBlockingListModel.clear();
        if (!(s = Utils.getConfig("SCHEDULE"   + u)).isEmpty()) {
            // The "|" is escaped because String.split takes a regular expression in which a bare
            // "|" means alternation.
            for (String ss: s.split("\\|")) {
                timeBlockingListModel.addElement(ss);
            }
        }
        // Same rule as the schedule mode: only "ALLOW" selects Allow, otherwise Deny.
        if (Utils.getConfig("BLOCKFREQMODE" + u).equals("ALLOW")) {
            frequencyBlockingAllow.setSelected(true);
        } else {
            frequencyBlockingDeny.setSelected(true);
        }
        // Both range fields start at 0, which getFrequencyRange rejects until real values are
        // entered.
        frequencyRangeFromField.setValue(Long.valueOf(0));
        frequencyRangeToField.setValue(Long.valueOf(0));
        frequencyBlockingListModel.clear();
        // An empty stored string leaves the list empty instead of adding one blank entry.
        if (!(s = Utils.getConfig("BLOCKFREQ"  + u)).isEmpty()) {
            for (String ss: s.split("\\|")) {
                frequencyBlockingListModel.addElement(ss);
            }
        }
    }
    
    /**
     * Writes every control back under the suffix in level, the index last loaded, not the combo's
     * current selection. This lets the combo handler save the previous level before loadConfig
     * switches to the new one.
     */
    void saveConfig() {
        String s;
        // If this runs before any load, level is still -1 and the keys get the suffix "-1".
        int u = level;
        Utils.setConfig("SHARE"      + u, String.valueOf(sharedCheck.isSelected()));
        Utils.setConfig("LISTEN"     + u, String.valueOf(listenCheck.isSelected()));
        Utils.setConfig("TIMER"      + u, String.valueOf(timerCheck.isSelected()));
        // The timer values are written as the text of the fields' current values, which loadConfig
        // parses back as integers.
        Utils.setConfig("TIMERON"    + u, String.valueOf(timerOnField.getValue()));
        Utils.setConfig("TIMEROFF"   + u, String.valueOf(timerOffField.getValue()));
        Utils.setConfig("SCHEDULEMODE" + u, timeBlockingAllow.isSelected() ? "ALLOW" : "DENY");
        s = "";
        // Joins the entries with "|" and then cuts the trailing separator; for example "a" and "b"
        // become "a|b|" and then "a|b". An empty list stores "", which loadConfig reads as no
        // entries.
        if (timeBlockingListModel.getSize() > 0) {
            for (Object ss: timeBlockingListModel.toArray()) {
                s += ss + "|";
            }
            s = s.substring(0, s.length() - 1);
        }
        // Schedule strings contain no "|", so the split in loadConfig gives back the same entries.
        Utils.setConfig("SCHEDULE"  + u, s);
        Utils.setConfig("BLOCKFREQMODE" + u, frequencyBlockingAllow.isSelected() ? "ALLOW" : "DENY");
        s = "";
        if (frequencyBlockingListModel.getSize() > 0) {
            for (Object ss: frequencyBlockingListModel.toArray()) {
                s += ss + "|";
            }
            s = s.substring(0, s.length() - 1);
        }
        // Range strings hold only digits and ":", so they survive the same join and split.
        Utils.setConfig("BLOCKFREQ" + u, s);
    }

    /**
     * Relabels every text control from the resource map for the current locale, then loads the
     * config and sets the Back, Next and Finish buttons for this panel.
     */
    public void updateGUI() {
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(valmero.ValmeRo.class).getContext().getResourceMap(StepPanel6.class);
        // Emptying and refilling the combo changes its selection and so runs
        // userLevelComboActionPerformed; the first item added becomes selected, which saves and
        // reloads through that handler.
        userLevelCombo.removeAllItems();
        // The level names come from one "|"-separated resource string; their order sets the index
        // and so the config key suffix for each level.
        for (String s: resourceMap.getString(Utils.getLocale() + ".levels").split("\\|")) {
            userLevelCombo.addItem(s);
        }
        sharedCheck.setText(resourceMap.getString(Utils.getLocale() + ".sharedCheck"));
        listenCheck.setText(resourceMap.getString(Utils.getLocale() + ".listenCheck"));
        timerCheck.setText(resourceMap.getString(Utils.getLocale() + ".timerCheck"));
        timerOnLabel.setText(resourceMap.getString(Utils.getLocale() + ".timerOnLabel"));
        timerOffLabel.setText(resourceMap.getString(Utils.getLocale() + ".timerOffLabel"));
        timeBlockingLabel.setText(resourceMap.getString(Utils.getLocale() + ".timeBlockingLabel"));
        timeBlockingAllow.setText(resourceMap.getString(Utils.getLocale() + ".timeBlockingAllow"));
        timeBlockingDeny.setText(resourceMap.getString(Utils.getLocale() + ".timeBlockingDeny"));
        timeFromLabel.setText(resourceMap.getString(Utils.getLocale() + ".timeFromLabel"));
        timeToLabel.setText(resourceMap.getString(Utils.getLocale() + ".timeToLabel"));
        moCheck.setText(resourceMap.getString(Utils.getLocale() + ".moCheck"));
        tuCheck.setText(resourceMap.getString(Utils.getLocale() + ".tuCheck"));
        weCheck.setText(resourceMap.getString(Utils.getLocale() + ".weCheck"));
        thCheck.setText(resourceMap.getString(Utils.getLocale() + ".thCheck"));
        frCheck.setText(resourceMap.getString(Utils.getLocale() + ".frCheck"));
        saCheck.setText(resourceMap.getString(Utils.getLocale() + ".saCheck"));
        suCheck.setText(resourceMap.getString(Utils.getLocale() + ".suCheck"));
        frequencyBlockingLabel.setText(resourceMap.getString(Utils.getLocale() + ".frequencyBlockingLabel"));
        frequencyBlockingAllow.setText(resourceMap.getString(Utils.getLocale() + ".frequencyBlockingAllow"));
        frequencyBlockingDeny.setText(resourceMap.getString(Utils.getLocale() + ".frequencyBlockingDeny"));
        frequencyRangeLabel.setText(resourceMap.getString(Utils.getLocale() + ".frequencyRangeLabel"));
        frequencyRangeFromLabel.setText(resourceMap.getString(Utils.getLocale() + ".frequencyRangeFromLabel"));
        frequencyRangeToLabel.setText(resourceMap.getString(Utils.getLocale() + ".frequencyRangeToLabel"));
        // Loads explicitly for whichever level is now selected, so the controls match the config
        // after relabelling.
        loadConfig();
        // This panel keeps Back and Next enabled and hides Finish.
        ValmeRoGUI.setBackEnabled(true);
        ValmeRoGUI.setNextEnabled(true);
        ValmeRoGUI.setFinishVisible(false);
    }

    /**
     * Saves the panel's current state to the config under the level last loaded.
     */
    public void updateConf() {
        saveConfig();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel HzLabel1;
    private javax.swing.JLabel HzLabel2;
    /**
     * Groups the two schedule-mode radio buttons, so selecting one clears the other.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JCheckBox frCheck;
    private javax.swing.JRadioButton frequencyBlockingAllow;
    private javax.swing.JRadioButton frequencyBlockingDeny;
    private javax.swing.JButton frequencyBlockingInButton;
    private javax.swing.JLabel frequencyBlockingLabel;
    private javax.swing.JList frequencyBlockingList;
    private javax.swing.JButton frequencyBlockingOutButton;
    private javax.swing.JFormattedTextField frequencyRangeFromField;
    private javax.swing.JLabel frequencyRangeFromLabel;
    private javax.swing.JLabel frequencyRangeLabel;
    private javax.swing.JFormattedTextField frequencyRangeToField;
    private javax.swing.JLabel frequencyRangeToLabel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JCheckBox listenCheck;
    private javax.swing.JCheckBox moCheck;
    private javax.swing.JCheckBox saCheck;
    private javax.swing.JCheckBox sharedCheck;
    private javax.swing.JCheckBox suCheck;
    private javax.swing.JCheckBox thCheck;
    private javax.swing.JRadioButton timeBlockingAllow;
    private javax.swing.JRadioButton timeBlockingDeny;
    private javax.swing.JButton timeBlockingInButton;
    private javax.swing.JLabel timeBlockingLabel;
    /**
     * Shows timeBlockingListModel, whose entries are the schedule strings.
     */
    private javax.swing.JList timeBlockingList;
    private javax.swing.JButton timeBlockingOutButton;
    private javax.swing.JFormattedTextField timeFromField;
    private javax.swing.JLabel timeFromLabel;
    private javax.swing.JLabel timeLabel;
    private javax.swing.JFormattedTextField timeToField;
    private javax.swing.JLabel timeToLabel;
    private javax.swing.JCheckBox timerCheck;
    private javax.swing.JFormattedTextField timerOffField;
    private javax.swing.JLabel timerOffLabel;
    private javax.swing.JFormattedTextField timerOnField;
    private javax.swing.JLabel timerOnLabel;
    private javax.swing.JCheckBox tuCheck;
    /**
     * Its selected index, 0 upward, is the number appended to every config key this panel reads or
     * writes.
     */
    private javax.swing.JComboBox userLevelCombo;
    private javax.swing.JCheckBox weCheck;
    // End of variables declaration//GEN-END:variables

}
