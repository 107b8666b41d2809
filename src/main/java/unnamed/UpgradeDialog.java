/*
 * Runs a white-background wizard under a shared header page: an upgrade page, a license page, then
 * an optional feature comparison page and an optional page with the license upgrade message.
 * Finishing, and moving forward at step 2, both need the license page to report agreement.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.border.EmptyBorder;

/**
 * Dialog that creates the licensing/upgrade panels.
 */
public final class UpgradeDialog extends WizardDialog {
  private int     hideIndex         = 3;
  private int     baseIndex         = 3;
  private boolean showFeatures;
  private boolean showComparison;

  @Override
  public final String getPanelId() {
    return "app.8";
  }

  public UpgradeDialog(AppSettings context, Frame frame,
                       boolean showFeatures, boolean showComparison) {
    super(context, frame);

    // There are two fixed pages plus one for each option; with both options set, the pages are
    // upgrade, license, comparison and features.
    stepCount        = 2;

    this.showFeatures = showFeatures;

    if (this.showFeatures) {
      stepCount++;
    }

    this.showComparison = showComparison;

    if (this.showComparison) {
      stepCount++;
      // hideIndex places the features page after the comparison page: with no comparison page it
      // stays 3 and the features go to steps[2], and with one it becomes 4 and they go to
      // steps[3].
      this.hideIndex = this.baseIndex + 1;
    }

    showCommonPanel = true;
    showNavButtons   = true;
    showStepCount    = false;
    showBottomPanel  = false;
    hasSummaryStep   = false;
    escapeEnabled    = false;
    showBackButtons = false;
    finishLabel      = "Start";
    setBackground(Color.white);
    buildLayout();
  }

  @Override
  public final void buildLayout() {
    super.buildLayout();
    // The parent's layout is built first, then its containers are made white and the card panel
    // borderless to match the pages.
    buttonContainer.setBackground(Color.white);
    buttonPanel.setBackground(Color.white);
    cardPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
    cardPanel.setBackground(Color.white);
    resetButtonColors();
  }

  @Override
    protected final void createSteps() {
    title = context.formatMessage("app.8", "title",
        new String[] {AppSettings.getAppProperty ("ap5")});

    commonPanel.setBackground(Color.white);
    commonPanel.setLayout(new BorderLayout());
    commonPanel.setBorder(new EmptyBorder(5, 0, 0, 0));

    HtmlViewPanel logoPanel = new HtmlViewPanel(context, this, false);

    logoPanel.loadPage("welcomeheader.html");
    logoPanel.setPreferredSize(new Dimension(650, 50));
    commonPanel.add(logoPanel);

    HtmlViewPanel upgradePanel = new HtmlViewPanel(context, this, true);

    upgradePanel.loadPage("upgrade.html");
    steps[0] = upgradePanel;

    LicensePanel licensePanel = new LicensePanel(context, this, true);

    licensePanel.loadPage("license.html");
    steps[1] = licensePanel;

    if (showComparison) {
      HtmlViewPanel featurePanel = new HtmlViewPanel(context, this, true);

      featurePanel.loadPage("feature-comparison.html");
      // baseIndex - 1 is always steps[2].
      steps[this.baseIndex - 1] = featurePanel;
    }

    if (this.showFeatures) {
      HtmlViewPanel optionPanel = new HtmlViewPanel(context, this, true);

      optionPanel.setText(
          (LicenseUpgradePanel.prefix + LicenseUpgradePanel.buildLicenseMessage(context)));
      steps[hideIndex - 1] = optionPanel;
    }
  }

  @Override
    protected final void confirmCancel() {
    confirmAndCancel("Cancel " + AppSettings.getAppProperty ("ap5") +
        "?");
  }

  @Override
  protected final boolean checkReadyToFinish() {
    if (!super.checkReadyToFinish()) {
      return false;
    }

    try {
      // The license page's answer decides finishing, and any failure while reading it becomes a
      // RuntimeException carrying a short code and the original message.
      return ((LicensePanel) steps[1]).isAgreed();
    } catch (Exception e) {
      throw new RuntimeException("UD.oTF " + e.getMessage());
    }
  }

  @Override
    protected final boolean canGoForward(int step) {
    if (!super.canGoForward(step)) {
      return false;
    }

    // Only step 2 has an extra rule; all other steps rely on the parent's check alone.
    switch (step) {
      case 2: {
        try {
          return ((LicensePanel) steps[1]).isAgreed();
        } catch (Exception e) {
          throw new RuntimeException("UD.oTN " + e.getMessage());
        }
      }
    }

    return true;
  }
}
