/*
 * Builds an about dialog in two passes: initComponents creates each label and the Close button and
 * places them at fixed pixel positions, then initialize swaps in fonts from Utils.getFont and
 * fills every text from two resource maps. The application-wide map supplies the title,
 * description, version, vendor and homepage values. The map tied to AboutBox supplies the
 * captions, looked up under keys prefixed with Utils.getLocale(). The constructor must run
 * initComponents before initialize, because initialize dereferences the component fields that
 * initComponents assigns. Closing the window and pressing Close both end in dispose.
 */
package valmero;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Dialog showing the application's name, version, vendor and homepage.
 */
public class AboutBox extends JDialog {

    /**
     * The order of the two calls matters: the fields are null until initComponents has run, and
     * initialize would throw on them before that.
     */
    public AboutBox(JFrame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initialize();
    }

    private void initComponents() {
        appTitleLabel = new JLabel();
        appDescLabel = new JLabel();
        versionLabel = new JLabel();
        appVersionLabel = new JLabel();
        vendorLabel = new JLabel();
        appVendorLabel = new JLabel();
        homepageLabel = new JLabel();
        appHomepageLabel = new JLabel();
        closeButton = new JButton();

        // Closing the window by its frame control disposes the dialog, the same result as the
        // Close button gives.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setName("aboutBox"); // NOI18N
        setResizable(false);
        // With no layout manager, every component is shown only at the bounds set right after it
        // is added. Captions sit at x=15 with width 100. Values start at x=120 with width 265, so
        // both columns end at x=385 inside the 405-pixel width.
        getContentPane().setLayout(null);

        // Style 1 is Font.BOLD and 0 is Font.PLAIN; these fonts and the literal texts set below
        // are overwritten in initialize.
        appTitleLabel.setFont(new Font("Helvetica Neue OTS", 1, 18)); // NOI18N
        appTitleLabel.setName("appTitleLabel"); // NOI18N
        getContentPane().add(appTitleLabel);
        appTitleLabel.setBounds(15, 10, 370, 30);

        appDescLabel.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        appDescLabel.setName("appDescLabel"); // NOI18N
        getContentPane().add(appDescLabel);
        appDescLabel.setBounds(15, 40, 370, 40);

        versionLabel.setFont(new Font("Helvetica Neue OTS", 1, 12)); // NOI18N
        versionLabel.setText("Version:");
        versionLabel.setName("versionLabel"); // NOI18N
        getContentPane().add(versionLabel);
        versionLabel.setBounds(15, 85, 100, 20);

        appVersionLabel.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        appVersionLabel.setName("appVersionLabel"); // NOI18N
        getContentPane().add(appVersionLabel);
        appVersionLabel.setBounds(120, 85, 265, 20);

        vendorLabel.setFont(new Font("Helvetica Neue OTS", 1, 12)); // NOI18N
        vendorLabel.setText("Vendor:");
        vendorLabel.setName("vendorLabel"); // NOI18N
        getContentPane().add(vendorLabel);
        vendorLabel.setBounds(15, 110, 100, 20);

        appVendorLabel.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        appVendorLabel.setName("appVendorLabel"); // NOI18N
        getContentPane().add(appVendorLabel);
        appVendorLabel.setBounds(120, 110, 265, 20);

        homepageLabel.setFont(new Font("Helvetica Neue OTS", 1, 12)); // NOI18N
        homepageLabel.setText("Homepage:");
        homepageLabel.setName("homepageLabel"); // NOI18N
        getContentPane().add(homepageLabel);
        homepageLabel.setBounds(15, 135, 100, 20);

        appHomepageLabel.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        appHomepageLabel.setName("appHomepageLabel"); // NOI18N
        getContentPane().add(appHomepageLabel);
        appHomepageLabel.setBounds(120, 135, 265, 20);

        closeButton.setFont(new Font("Helvetica Neue OTS", 0, 12)); // NOI18N
        closeButton.setText("Close");
        closeButton.setName("closeButton"); // NOI18N
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        getContentPane().add(closeButton);
        closeButton.setBounds(285, 170, 100, 25);

        // With setResizable(false) earlier, this size stays fixed, so the absolute bounds above
        // never need to adapt.
        setSize(405, 235);
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void initialize() {
        // deriveFont(style, size) sets both bold and size on the shared base font. deriveFont(12f)
        // keeps the base font's own style and changes only the size.
        appTitleLabel.setFont(Utils.getFont().deriveFont(Font.BOLD, 18));
        appDescLabel.setFont(Utils.getFont().deriveFont(12f));
        versionLabel.setFont(Utils.getFont().deriveFont(Font.BOLD, 12));
        appVersionLabel.setFont(Utils.getFont().deriveFont(12f));
        vendorLabel.setFont(Utils.getFont().deriveFont(Font.BOLD, 12));
        appVendorLabel.setFont(Utils.getFont().deriveFont(12f));
        homepageLabel.setFont(Utils.getFont().deriveFont(Font.BOLD, 12));
        appHomepageLabel.setFont(Utils.getFont().deriveFont(12f));
        closeButton.setFont(Utils.getFont().deriveFont(12f));

        // Application.* keys come from the application's map. The locale-prefixed caption keys
        // come from the map bound to AboutBox.
        ResourceMap appResourceMap = Application.getInstance(ValmeRo.class).getContext().getResourceMap();
        ResourceMap resourceMap = Application.getInstance(ValmeRo.class).getContext().getResourceMap(AboutBox.class);
        // The key is the locale text plus a suffix, so a locale of "de" looks up "de.title". The
        // dialog title is that word, a space, then the application title.
        setTitle(resourceMap.getString(Utils.getLocale() + ".title") + " " + appResourceMap.getString("Application.title"));
        appTitleLabel.setText(appResourceMap.getString("Application.title"));
        // The <html> wrapper makes the JLabel render HTML, which lets a long description wrap
        // inside its 370x40 bounds instead of being cut off on one line.
        appDescLabel.setText("<html>" + appResourceMap.getString("Application.description") + "</html>");
        appVersionLabel.setText(appResourceMap.getString("Application.version"));
        appVendorLabel.setText(appResourceMap.getString("Application.vendor"));
        appHomepageLabel.setText(appResourceMap.getString("Application.homepage"));
        versionLabel.setText(resourceMap.getString(Utils.getLocale() + ".versionLabel"));
        vendorLabel.setText(resourceMap.getString(Utils.getLocale() + ".vendorLabel"));
        homepageLabel.setText(resourceMap.getString(Utils.getLocale() + ".homepageLabel"));
        closeButton.setText(resourceMap.getString(Utils.getLocale() + ".closeButton"));
        // Pressing Enter anywhere in the dialog activates Close and so disposes it.
        getRootPane().setDefaultButton(closeButton);
    }

    /**
     * The component fields are assigned only in initComponents and read by initialize; each is
     * used by this dialog alone.
     */
    private JLabel appDescLabel;
    private JLabel appHomepageLabel;
    private JLabel appTitleLabel;
    private JLabel appVendorLabel;
    private JLabel appVersionLabel;
    private JButton closeButton;
    private JLabel homepageLabel;
    private JLabel vendorLabel;
    private JLabel versionLabel;
}
