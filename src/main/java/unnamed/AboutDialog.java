package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * About dialog
 *
 *
 */
public final class AboutDialog extends BaseDialog2 {

    /**
     * Button panel at the bottom of the dialog
     */
    private JPanel buttonPanel;

    /**
     * Coupon information panel and record
     */
    private CouponHelper infoRecord;

    /**
     * License state
     */
    private LicenseInfo licenseState;

    /**
     * Close button
     */
    private JButton closeButton;

    /**
     * Coupon information button
     */
    private JButton infoButton;

    /**
     * Buy now button
     */
    private JButton buyNowButton;

    /**
     * Update key button
     */
    private JButton updateKeyButton;

    /**
     * Action button
     */
    private JButton actionButton;

    /**
     * Registration details action
     */
    Action helpAction;

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getPanelId() {
        // The same id serves as the bundle name for the title (364) and the info button text
        // (410).
        return "app.2";
    }

    /**
     * Constructor
     *
     * @param appSettings  Properties
     * @param logoPanel    logo panel
     * @param parent       Dialog's parent window
     */
    public AboutDialog(
        final AppSettings appSettings, final JComponent logoPanel, final Frame parent
    ) {
        // The title resource is formatted with app property ap5 as its only argument.
        super(appSettings, parent, appSettings.formatMessage(
            "app.2", "title",
            new String[] {
                AppSettings.getAppProperty("ap5")
            }
        ));

        this.setResizable(false);

        // get properties
        this.licenseState = (LicenseInfo) appSettings.getRequired("AbtDlg.cnstr", (Object) "PROP_LK_LK");

        /**
         * Banner panel
         */
        // create banner panel
        final JPanel bannerPanel = new JPanel(new GridBagLayout());
        bannerPanel.setBackground(Color.lightGray);

        // add logo panel to banner panel
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        // NONE with zero weights keeps the logo at its own size, centred in the grey banner.
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        bannerPanel.add(logoPanel, gbc);

        /**
         * Information record panel
         */
        // get information record from properties
        this.infoRecord = (CouponHelper) appSettings.getRequired("AbtD.cnstr", (Object) "PROP_ONLNSHP");

        // get registration details action
        this.helpAction = ((MenuBarBuilder) appSettings.get("PROP_MS_AMS")).getActionManager().getActionByKey("MA_HLRGSDTLS");

        /**
         * Buttons panel
         */
        // create close button, coupon information, buy now, update key
        // and action button
        this.closeButton = this.infoRecord.getButton();
        this.infoButton = this.appSettings.createButton(19);
        this.infoButton.setText(AppSettings.getKeyedResource("app.2", "info.button.uk"));
        // The info button gets its own listener bound to this dialog. The buy-now and update-key
        // buttons share the inherited actionListener.
        this.infoButton.addActionListener(new RefreshingActionListener(this));
        this.buyNowButton = this.appSettings.createButton(18);
        this.buyNowButton.addActionListener(this.actionListener);
        this.updateKeyButton = this.appSettings.createButton(4);
        this.updateKeyButton.addActionListener(this.actionListener);
        // A JButton built from an Action takes its text, icon and enabled state from that action
        // and follows later changes to it.
        this.actionButton = new JButton(this.helpAction);

        // add buttons to panel
        final JPanel panel = new JPanel(new FlowLayout());
        // FlowLayout places the buttons in the order they are added. updateButtons then hides some
        // of them.
        panel.add(this.closeButton);
        panel.add(this.infoButton);
        panel.add(this.actionButton);
        panel.add(this.buyNowButton);
        panel.add(this.updateKeyButton);
        this.buttonPanel = new JPanel(new FlowLayout());
        this.buttonPanel.add(panel);

        /**
         * Assemble above composites
         */
        // assemble About dialog's panels on the main panel
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(bannerPanel, BorderLayout.CENTER);
        this.getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onCancelRequest() {
        // Hides rather than disposes, so the same dialog can be shown again and show() will
        // recompute the buttons.
        this.hide();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void show() {
        /**
         * Update button states before displaying dialog
         */
        this.updateButtons();
        // The button visibility is set before the dialog appears, so it opens already in the right
        // state.
        super.show();
    }

    /**
     * Update buttons depending on mode (registered, trial)
     */
    final void updateButtons() {
        // The close button is never hidden. Paid, registered and activated: info, plus update-key
        // if the key is upgradable, otherwise buy-now. Registered but not activated: info and
        // update-key. Otherwise: action and update-key. Non-paid edition: update-key only.
        if (this.appSettings.isPaidEdition()) {
            if (this.licenseState.isRegistered() && this.licenseState.isActivated()) {
                this.infoButton.setVisible(true);
                this.actionButton.setVisible(false);
                if (this.licenseState.isKeyUpgradable()) {
                    this.updateKeyButton.setVisible(true);
                    this.buyNowButton.setVisible(false);
                } else {
                    this.buyNowButton.setVisible(true);
                    this.updateKeyButton.setVisible(false);
                }
            } else if (this.licenseState.isRegistered() && !this.licenseState.isActivated()) {
                this.infoButton.setVisible(true);
                this.updateKeyButton.setVisible(true);
                this.actionButton.setVisible(false);
                this.buyNowButton.setVisible(false);
            } else {
                this.actionButton.setVisible(true);
                this.updateKeyButton.setVisible(true);
                this.infoButton.setVisible(false);
                this.buyNowButton.setVisible(false);
            }
        } else {
            this.updateKeyButton.setVisible(true);
            this.actionButton.setVisible(false);
            this.infoButton.setVisible(false);
            this.buyNowButton.setVisible(false);
        }
    }

}
