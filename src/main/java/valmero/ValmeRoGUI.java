package valmero;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ValmeRoGUI extends JPanel {

    public ValmeRoGUI() {
        initComponents();
        initialize();
    }

    private void initComponents() {
        stepsPanel = new JPanel();
        stepsLabel01 = new JLabel();
        stepsLabel00 = new JLabel();
        stepsLabel0 = new JLabel();
        stepsLabel1 = new JLabel();
        stepsLabel2 = new JLabel();
        stepsLabel3 = new JLabel();
        stepsLabel4 = new JLabel();
        stepsLabel5 = new JLabel();
        stepsLabel6 = new JLabel();
        stepsLabel7 = new JLabel();
        stepsLabel8 = new JLabel();
        stepsLabel9 = new JLabel();
        stepTitle = new JLabel();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        backButton = new JButton();
        nextButton = new JButton();
        cancelButton = new JButton();
        aboutButton = new JButton();
        finishButton = new JButton();
        panel = new JPanel();
        jScrollPane1 = new JScrollPane();
        stepText = new JTextArea();

        setName("Form"); // NOI18N
        setLayout(null);

        stepsPanel.setBackground(new Color(255, 255, 255));
        stepsPanel.setBorder(BorderFactory.createEtchedBorder());
        stepsPanel.setName("stepsPanel"); // NOI18N
        stepsPanel.setLayout(null);

        stepsLabel01.setFont(new Font("Helvetica Neue OTS", 1, 24)); // NOI18N
        stepsLabel01.setForeground(new Color(204, 204, 204));
        stepsLabel01.setText("Configuration");
        stepsLabel01.setName("stepsLabel01"); // NOI18N
        stepsPanel.add(stepsLabel01);
        stepsLabel01.setBounds(4, 475, 200, 30);

        stepsLabel00.setIcon(new ImageIcon(getClass().getResource("/myresources/PCRLogo2.png")));
        stepsLabel00.setName("stepsLabel00"); // NOI18N
        stepsLabel00.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                stepsLabel00MouseClicked(evt);
            }
        });
        stepsPanel.add(stepsLabel00);
        stepsLabel00.setBounds(4, 400, 212, 80);

        stepsLabel0.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        stepsLabel0.setText("Language selection");
        stepsLabel0.setName("stepsLabel0"); // NOI18N
        stepsPanel.add(stepsLabel0);
        stepsLabel0.setBounds(8, 10, 201, 20);

        stepsLabel1.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        stepsLabel1.setText("Installation mode");
        stepsLabel1.setName("stepsLabel1"); // NOI18N
        stepsPanel.add(stepsLabel1);
        stepsLabel1.setBounds(8, 35, 201, 20);

        stepsLabel2.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        stepsLabel2.setText("Hardware detection");
        stepsLabel2.setName("stepsLabel2"); // NOI18N
        stepsPanel.add(stepsLabel2);
        stepsLabel2.setBounds(8, 60, 201, 20);

        stepsLabel3.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        stepsLabel3.setText("Local information");
        stepsLabel3.setName("stepsLabel3"); // NOI18N
        stepsPanel.add(stepsLabel3);
        stepsLabel3.setBounds(8, 85, 201, 20);

        stepsLabel4.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        stepsLabel4.setText("Communication parameters");
        stepsLabel4.setName("stepsLabel4"); // NOI18N
        stepsPanel.add(stepsLabel4);
        stepsLabel4.setBounds(8, 110, 201, 20);

        stepsLabel5.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        stepsLabel5.setText("Initial status");
        stepsLabel5.setName("stepsLabel5"); // NOI18N
        stepsPanel.add(stepsLabel5);
        stepsLabel5.setBounds(8, 135, 201, 20);

        stepsLabel6.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        stepsLabel6.setText("Sharing parameters");
        stepsLabel6.setName("stepsLabel6"); // NOI18N
        stepsPanel.add(stepsLabel6);
        stepsLabel6.setBounds(8, 160, 201, 20);

        stepsLabel7.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        stepsLabel7.setText("Remote access");
        stepsLabel7.setName("stepsLabel7"); // NOI18N
        stepsPanel.add(stepsLabel7);
        stepsLabel7.setBounds(8, 185, 201, 20);

        stepsLabel8.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        stepsLabel8.setText("Advanced parameters");
        stepsLabel8.setName("stepsLabel8"); // NOI18N
        stepsPanel.add(stepsLabel8);
        stepsLabel8.setBounds(8, 210, 201, 20);

        stepsLabel9.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        stepsLabel9.setText("Save and finish");
        stepsLabel9.setName("stepsLabel9"); // NOI18N
        stepsPanel.add(stepsLabel9);
        stepsLabel9.setBounds(8, 235, 201, 20);

        add(stepsPanel);
        stepsPanel.setBounds(5, 5, 220, 510);

        stepTitle.setFont(new Font("Helvetica Neue OTS", 1, 12)); // NOI18N
        stepTitle.setText("stepTitle");
        stepTitle.setName("stepTitle"); // NOI18N
        add(stepTitle);
        stepTitle.setBounds(230, 3, 510, 25);

        jSeparator1.setName("jSeparator1"); // NOI18N
        add(jSeparator1);
        jSeparator1.setBounds(230, 25, 515, 2);

        jSeparator2.setName("jSeparator2"); // NOI18N
        add(jSeparator2);
        jSeparator2.setBounds(230, 118, 515, 2);

        backButton.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        backButton.setText("<<  Back");
        backButton.setName("backButton"); // NOI18N
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backButtonActionPerformed(evt);
            }
        });
        add(backButton);
        backButton.setBounds(230, 490, 100, 25);

        nextButton.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        nextButton.setText("Next  >>");
        nextButton.setName("nextButton"); // NOI18N
        nextButton.setPreferredSize(new Dimension(75, 28));
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });
        add(nextButton);
        nextButton.setBounds(330, 490, 100, 25);

        cancelButton.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        add(cancelButton);
        cancelButton.setBounds(545, 490, 100, 25);

        aboutButton.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        aboutButton.setText("About");
        aboutButton.setName("aboutButton"); // NOI18N
        aboutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutButtonActionPerformed(evt);
            }
        });
        add(aboutButton);
        aboutButton.setBounds(645, 490, 100, 25);

        finishButton.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        finishButton.setText("Finish");
        finishButton.setName("finishButton"); // NOI18N
        finishButton.setPreferredSize(new Dimension(75, 28));
        finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                finishButtonActionPerformed(evt);
            }
        });
        add(finishButton);
        finishButton.setBounds(430, 490, 100, 25);

        panel.setName("panel"); // NOI18N
        panel.setPreferredSize(new Dimension(515, 360));

        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 515, Short.MAX_VALUE)
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 360, Short.MAX_VALUE)
        );

        add(panel);
        panel.setBounds(230, 122, 515, 360);

        jScrollPane1.setBorder(null);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        stepText.setColumns(20);
        stepText.setEditable(false);
        stepText.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        stepText.setLineWrap(true);
        stepText.setRows(5);
        stepText.setWrapStyleWord(true);
        stepText.setName("stepText"); // NOI18N
        jScrollPane1.setViewportView(stepText);

        add(jScrollPane1);
        jScrollPane1.setBounds(230, 29, 515, 77);
    }

    private void backButtonActionPerformed(ActionEvent evt) {
        changeStep(-1);
    }

    private void nextButtonActionPerformed(ActionEvent evt) {
        changeStep(1);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    private void aboutButtonActionPerformed(ActionEvent evt) {
        AboutBox aboutBox = new AboutBox((JFrame) SwingUtilities.getWindowAncestor(this), true);
        aboutBox.setLocationRelativeTo(null);
        aboutBox.setVisible(true);
    }

    private void finishButtonActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    private void stepsLabel00MouseClicked(MouseEvent evt) {
        if (nextButton.isEnabled())
            changeStep(1);
    }

    private static JButton aboutButton;
    private static JButton backButton;
    private static JButton cancelButton;
    private static JButton finishButton;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private static JButton nextButton;
    private static JPanel panel;
    private JTextArea stepText;
    private static JLabel stepTitle;
    private static JLabel stepsLabel0;
    private JLabel stepsLabel00;
    private static JLabel stepsLabel01;
    private static JLabel stepsLabel1;
    private static JLabel stepsLabel2;
    private static JLabel stepsLabel3;
    private static JLabel stepsLabel4;
    private static JLabel stepsLabel5;
    private static JLabel stepsLabel6;
    private static JLabel stepsLabel7;
    private static JLabel stepsLabel8;
    private static JLabel stepsLabel9;
    private JPanel stepsPanel;
    
    private static JPanel[] stepPanels = new JPanel[10];
    private static String[] stepTexts = new String[10];
    
    private static int mode = 1;
    private static int currentStep = 0;
    
    private void initialize(){
         try{
           Utils.setFont(Font.createFont(Font.TRUETYPE_FONT, getClass().getResourceAsStream("/myresources/HelveticaNeueOTS.TTF")));
         }catch(Throwable e){
           Utils.setFont(new Font("SansSerif", Font.PLAIN,12));
        };
        GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(Utils.getFont());
        //step menu
        stepsLabel01.setFont(Utils.getFont().deriveFont(Font.BOLD, 24));
        stepsLabel0.setFont(Utils.getFont().deriveFont(12f));
        stepsLabel1.setFont(Utils.getFont().deriveFont(12f));
        stepsLabel2.setFont(Utils.getFont().deriveFont(12f));
        stepsLabel3.setFont(Utils.getFont().deriveFont(12f));
        stepsLabel4.setFont(Utils.getFont().deriveFont(12f));
        stepsLabel5.setFont(Utils.getFont().deriveFont(12f));
        stepsLabel6.setFont(Utils.getFont().deriveFont(12f));
        stepsLabel7.setFont(Utils.getFont().deriveFont(12f));
        stepsLabel8.setFont(Utils.getFont().deriveFont(12f));
        stepsLabel9.setFont(Utils.getFont().deriveFont(12f));
        //step information
        stepTitle.setFont(Utils.getFont().deriveFont(Font.BOLD, 12));
        stepText.setFont(Utils.getFont().deriveFont(12f));
        backButton.setFont(Utils.getFont().deriveFont(12f));
        nextButton.setFont(Utils.getFont().deriveFont(12f));
        cancelButton.setFont(Utils.getFont().deriveFont(12f));
        finishButton.setFont(Utils.getFont().deriveFont(12f));
        aboutButton.setFont(Utils.getFont().deriveFont(12f));
        
        stepText.setBackground(new Color(214,217,223));
        
        stepPanels[0] = new StepPanel0();
        stepPanels[1] = new StepPanel1();
        stepPanels[2] = new StepPanel2();
        stepPanels[3] = new StepPanel3();
        stepPanels[4] = new StepPanel4();
        stepPanels[5] = new StepPanel5();
        stepPanels[6] = new StepPanel6();
        stepPanels[7] = new StepPanel7();
        stepPanels[8] = new StepPanel8();
        stepPanels[9] = new StepPanel9();
        //setting current step: 0 ; standard language: English
        Utils.setLocale("EN");
        setLanguage("EN");
        setMode(mode);
        Utils.loadConfig();
        Utils.setChanges(false); //reset for future updates
        Utils.setChangedPort(false);
        changeStep(0);
    }

    public void changeStep(int inc) {
        switch (currentStep) {
            case 0:
                ((StepPanel0) stepPanels[currentStep]).updateConf();
                stepsLabel0.setFont(Utils.getFont().deriveFont(12f));
                break;
            case 1:
                ((StepPanel1) stepPanels[currentStep]).updateConf();
                stepsLabel1.setFont(Utils.getFont().deriveFont(12f));
                break;
            case 2:
                ((StepPanel2) stepPanels[currentStep]).updateConf();
                stepsLabel2.setFont(Utils.getFont().deriveFont(12f));
                break;
            case 3:
                ((StepPanel3) stepPanels[currentStep]).updateConf();
                stepsLabel3.setFont(Utils.getFont().deriveFont(12f));
                break;
            case 4:
                ((StepPanel4) stepPanels[currentStep]).updateConf();
                stepsLabel4.setFont(Utils.getFont().deriveFont(12f));
                break;
            case 5:
                ((StepPanel5) stepPanels[currentStep]).updateConf();
                stepsLabel5.setFont(Utils.getFont().deriveFont(12f));
                break;
            case 6:
                ((StepPanel6) stepPanels[currentStep]).updateConf();
                stepsLabel6.setFont(Utils.getFont().deriveFont(12f));
                break;
            case 7:
                ((StepPanel7) stepPanels[currentStep]).updateConf();
                stepsLabel7.setFont(Utils.getFont().deriveFont(12f));
                break;
            case 8:
                ((StepPanel8) stepPanels[currentStep]).updateConf();
                stepsLabel8.setFont(Utils.getFont().deriveFont(12f));
                break;
            case 9:
                ((StepPanel9) stepPanels[currentStep]).updateConf();
                stepsLabel9.setFont(Utils.getFont().deriveFont(12f));
                break;
        }
        currentStep += inc;
        //skip the steps hidden in the current mode, always ending on the last step
        if(inc > 0){
            switch (mode){
                case 1 :
                    if(currentStep > 3)
                        currentStep = 9;
                break;
                case 2 :
                    if(currentStep > 5)
                        currentStep = 9;
                break;
            }
        }
        if(inc < 0){
            switch (mode){
                case 1 :
                    if(currentStep > 3)
                        currentStep = 3;
                break;
                case 2 :
                    if(currentStep > 5)
                        currentStep = 5;
                break;
            }
        }
        switch (currentStep) {
            case 0:
                ((StepPanel0) stepPanels[currentStep]).updateGUI();
                stepsLabel0.setFont(Utils.getFont().deriveFont(Font.BOLD, 12f));
                stepTitle.setText(stepsLabel0.getText());
                break;
            case 1:
                ((StepPanel1) stepPanels[currentStep]).updateGUI();
                stepsLabel1.setFont(Utils.getFont().deriveFont(Font.BOLD, 12f));
                stepTitle.setText(stepsLabel1.getText());
                break;
            case 2:
                ((StepPanel2) stepPanels[currentStep]).updateGUI();
                stepsLabel2.setFont(Utils.getFont().deriveFont(Font.BOLD, 12f));
                stepTitle.setText(stepsLabel2.getText());
                break;
            case 3:
                ((StepPanel3) stepPanels[currentStep]).updateGUI();
                stepsLabel3.setFont(Utils.getFont().deriveFont(Font.BOLD, 12f));
                stepTitle.setText(stepsLabel3.getText());
                break;
            case 4:
                ((StepPanel4) stepPanels[currentStep]).updateGUI();
                stepsLabel4.setFont(Utils.getFont().deriveFont(Font.BOLD, 12f));
                stepTitle.setText(stepsLabel4.getText());
                break;
            case 5:
                ((StepPanel5) stepPanels[currentStep]).updateGUI();
                stepsLabel5.setFont(Utils.getFont().deriveFont(Font.BOLD, 12f));
                stepTitle.setText(stepsLabel5.getText());
                break;
            case 6:
                ((StepPanel6) stepPanels[currentStep]).updateGUI();
                stepsLabel6.setFont(Utils.getFont().deriveFont(Font.BOLD, 12f));
                stepTitle.setText(stepsLabel6.getText());
                break;
            case 7:
                ((StepPanel7) stepPanels[currentStep]).updateGUI();
                stepsLabel7.setFont(Utils.getFont().deriveFont(Font.BOLD, 12f));
                stepTitle.setText(stepsLabel7.getText());
                break;
            case 8:
                ((StepPanel8) stepPanels[currentStep]).updateGUI();
                stepsLabel8.setFont(Utils.getFont().deriveFont(Font.BOLD, 12f));
                stepTitle.setText(stepsLabel8.getText());
                break;
            case 9:
                ((StepPanel9) stepPanels[currentStep]).updateGUI();
                stepsLabel9.setFont(Utils.getFont().deriveFont(Font.BOLD, 12f));
                stepTitle.setText(stepsLabel9.getText());
                break;
        }
        stepText.setText(stepTexts[currentStep]);
        panel.removeAll();
        panel.add(stepPanels[currentStep]);
        panel.getComponent(0).setBounds(0, 0, 515, 365);
        panel.repaint();
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int newmode) {
        mode = newmode;
        stepsLabel0.setVisible(true);
        stepsLabel1.setVisible(true);
        stepsLabel2.setVisible(true);
        stepsLabel3.setVisible(true);
        stepsLabel4.setVisible(true);
        stepsLabel5.setVisible(true);
        stepsLabel6.setVisible(true);
        stepsLabel7.setVisible(true);
        stepsLabel8.setVisible(true);
        stepsLabel9.setVisible(true);

        switch (mode) {
            case 1:
                stepsLabel4.setVisible(false);
                stepsLabel5.setVisible(false);
                stepsLabel6.setVisible(false);
                stepsLabel7.setVisible(false);
                stepsLabel8.setVisible(false);
                stepsLabel9.setBounds(stepsLabel9.getX(), stepsLabel4.getY(), stepsLabel9.getWidth(), stepsLabel9.getHeight());

                break;
            case 2:
                stepsLabel6.setVisible(false);
                stepsLabel7.setVisible(false);
                stepsLabel8.setVisible(false);
                stepsLabel9.setBounds(stepsLabel9.getX(), stepsLabel6.getY(), stepsLabel9.getWidth(), stepsLabel9.getHeight());
        
                break; 
            case 3:
                stepsLabel9.setBounds(stepsLabel9.getX(), 235, stepsLabel9.getWidth(), stepsLabel9.getHeight());

                break;
            default:
                break;
        }
    }

    public static void setBackEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
    }

    public static void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }   

    public static void setFinishVisible(boolean visible) {
        finishButton.setVisible(visible);
    }

    public static void setLanguage(String lang) {
        ResourceMap resourceMap = Application.getInstance(ValmeRo.class).getContext().getResourceMap
                (ValmeRoGUI.class);
        stepsLabel01.setText(resourceMap.getString(lang + ".stepsLabel01"));
        stepsLabel0.setText(resourceMap.getString(lang +".stepsLabel0"));
        stepsLabel1.setText(resourceMap.getString(lang +".stepsLabel1"));
        stepsLabel2.setText(resourceMap.getString(lang +".stepsLabel2"));
        stepsLabel3.setText(resourceMap.getString(lang +".stepsLabel3"));
        stepsLabel4.setText(resourceMap.getString(lang +".stepsLabel4"));
        stepsLabel5.setText(resourceMap.getString(lang +".stepsLabel5"));
        stepsLabel6.setText(resourceMap.getString(lang +".stepsLabel6"));
        stepsLabel7.setText(resourceMap.getString(lang +".stepsLabel7"));
        stepsLabel8.setText(resourceMap.getString(lang +".stepsLabel8"));
        stepsLabel9.setText(resourceMap.getString(lang +".stepsLabel9"));
        stepTitle.setText(resourceMap.getString(lang +".stepsLabel0"));

        backButton.setText(resourceMap.getString(lang +".backButton"));
        nextButton.setText(resourceMap.getString(lang +".nextButton"));
        finishButton.setText(resourceMap.getString(lang +".finishButton"));
        cancelButton.setText(resourceMap.getString(lang +".cancelButton"));
        aboutButton.setText(resourceMap.getString(lang +".aboutButton"));

        stepTexts[0] = resourceMap.getString("stepsText0");
        stepTexts[1] = resourceMap.getString(lang +".stepsText1");
        stepTexts[2] = resourceMap.getString(lang +".stepsText2");
        stepTexts[3] = resourceMap.getString(lang +".stepsText3");
        stepTexts[4] = resourceMap.getString(lang +".stepsText4");
        stepTexts[5] = resourceMap.getString(lang +".stepsText5");
        stepTexts[6] = resourceMap.getString(lang +".stepsText6");
        stepTexts[7] = resourceMap.getString(lang +".stepsText7");
        stepTexts[8] = resourceMap.getString(lang +".stepsText8");
        stepTexts[9] = resourceMap.getString(lang +".stepsText9");
    }
}
