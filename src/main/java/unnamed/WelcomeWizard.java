/*
 * Runs the first-start wizard: a welcome page and a license page, plus at most one third step.
 * That step is a feature comparison when it is requested, otherwise a registration choice for a
 * new customer. An HTML header panel is shared above all steps. Finishing on the license page, or
 * moving forward when index is 2, needs the license to be agreed. On the registration step one of
 * the two choices must be picked. Choosing to register fires the action manager's "MA_HLRGSDTLS"
 * action and finishes only if the license is then registered or in trial. The constructor throws
 * when the settings hold no ActivationInfo.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.border.EmptyBorder;

public final class WelcomeWizard extends WizardDialog {

    private int welcomeStep = 3;
    private int wizardStepCount = 3;
    /**
     * One-based number of the third step, the one the registration panel occupies in steps[2];
     * compared with currentStep and lastStep below.
     */
    private int licenseStep = 3;
    
    private ActivationInfo wizardConfig;
    private boolean showComparison;
    private boolean showFeatureComparison;
    private boolean showRegistration;
    private LicenseInfo loanSettings;
    private RadioChoicePanel registrationPanel;
        
    public final String getPanelId() {
        return "app.7";
    }
    
    public WelcomeWizard(AppSettings context, Frame parent, boolean comparison, boolean comparisonGuify, boolean newCustomer) {
        super(context, parent);

        // Welcome and license; the flags below may add one more step.
        stepCount = 2;
    
        wizardConfig = (ActivationInfo)context.get("PROP_AOMDEFCD");
        
        if (wizardConfig == null) {
            throw new RuntimeException("wd.cnstr aMF null");
        }
        
        showComparison          = comparison;
        showFeatureComparison   = comparisonGuify;
        showRegistration        = newCustomer;

        // The feature comparison takes precedence, so when both flags are set only that page
        // becomes the third step.
        if (showFeatureComparison) {
            stepCount++;
            welcomeStep = wizardStepCount + 1;
        }       
        else {
            if (showRegistration) {
                stepCount++;
            }
        }
        
        loanSettings = (LicenseInfo)context.get("PROP_LK_LK");
        showCommonPanel   = true;
        showStepCount     = false;
        showBottomPanel   = false;
        hasSummaryStep = false; 
        showHelpLink      = false;
        showBackButtons   = false;
        finishLabel       = "Start";
        
        setBackground(Color.white);

        buildLayout();
    }        
    
    public final void buildLayout(){
        super.buildLayout();
        buttonContainer.setBackground(Color.white);
        buttonPanel.setBackground(Color.white);
        cardPanel.setBorder(new EmptyBorder(0,0,0,0));
        cardPanel.setBackground(Color.white);
        this.resetButtonColors();
    }
    /**
    * Override parent method 
    */
    protected final void createSteps() {
        
        // The title is formatted with the "ap5" application property as its argument.
        title = appSettings.formatMessage( "app.7", "title" , new String[] { AppSettings.getAppProperty("ap5") } );

        commonPanel.setBackground(Color.white);
        commonPanel.setLayout(new BorderLayout());
        commonPanel.setBorder(new EmptyBorder(5,0,0,0));
        
        HtmlViewPanel welcomeHeader = new HtmlViewPanel(appSettings, this, false);
    
        welcomeHeader.loadPage("welcomeheader.html");
        // Fixed 650 by 50 header shown above every step.
        welcomeHeader.setPreferredSize(new Dimension(650,50));
        
        commonPanel.add(welcomeHeader);
        
        // welcome step
        HtmlViewPanel welcomePanel = new HtmlViewPanel(appSettings, this, true);
        
        welcomePanel.loadPage("welcome-wizard.html");

        steps[0] = welcomePanel;
        
        LicensePanel licensePanel = new LicensePanel(appSettings, this, true);

        licensePanel.loadPage("license.html");

        steps[1] = licensePanel;


        if (showFeatureComparison) {
            HtmlViewPanel featurePage = new HtmlViewPanel(appSettings, this, true);

            featurePage.loadPage("feature-comparison.html");            
            
            // wizardStepCount is 3, so the comparison page fills steps[2].
            steps[wizardStepCount - 1] = featurePage;
        }
         else {
            if (showRegistration) {
                registrationPanel = new RadioChoicePanel(appSettings, this, true, 150, AppSettings.getKeyedResource("app.7", "start.reg.txt"), appSettings.loadIcon("rk16.gif"), AppSettings.getKeyedResource("app.7", "start.trial.txt"), appSettings.loadIcon("Blank16.gif"));
                registrationPanel.setPage("registernow.html");
                steps[licenseStep - 1] = registrationPanel;
            }
         }
    }

    /***
    * Handles the Exit Option
    */
    protected final void confirmCancel() {
        
        confirmAndCancel ("Cancel " + AppSettings.getAppProperty("ap5") + "?");

    }

    protected final boolean checkReadyToFinish() {

        // Step numbers here are one above the array index. When step 2, the license page in
        // steps[1], is also the last step, finishing needs agreement.
        if ( (currentStep == 2) && (lastStep == 2) ) {
            return ( ((LicensePanel)steps[1]).isAgreed() );
        }

        // On the registration step, Start is enabled only once either choice is selected.
        if ( showRegistration && (currentStep == licenseStep) && (lastStep == licenseStep) ) {
            if (registrationPanel.isFirstSelected() || registrationPanel.isSecondSelected()) {
                return true;
            }
            else {
                return false;
            }
        }

        return super.checkReadyToFinish();
    }

    protected final boolean canGoForward(int index) {
        if (super.canGoForward(index)) {
                
            if (index == 2) {
                // steps[1] is the license page, so its agreement decides whether the wizard can
                // move on from here.
                return ( ((LicensePanel)steps[1]).isAgreed() );
            }

            // Applies only when the registration step is not the last one; checkReadyToFinish
            // covers the case where it is.
            if (showRegistration && (index == licenseStep) && (lastStep != licenseStep)) {
                if (registrationPanel.isFirstSelected() || registrationPanel.isSecondSelected()) {
                    return true;
                }
                else {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    protected final void goNext() {
        // On the registration step, the first choice runs the registration action and the second
        // moves on normally. With neither chosen, nothing happens.
        if (showRegistration && (currentStep == licenseStep) ) {
            if (registrationPanel.isFirstSelected()) {
                MenuBarBuilder mbs = (MenuBarBuilder)appSettings.get("PROP_MS_AMS");
                Action am = mbs.getActionManager().getActionByKey("MA_HLRGSDTLS");
                // Fires the registration action with this wizard as the event source.
                am.actionPerformed(new ActionEvent(this, this.hashCode(), "aW"));

                // Closes the wizard only if registration produced a registered or trial license;
                // otherwise the user stays on this step.
                if (loanSettings.isRegistered() || loanSettings.isTrial()) {
                    this.finish();
                }
                return;
            }
            else if (!registrationPanel.isSecondSelected()) {
                return;
            }
        }
        super.goNext();
    }

    public final void finish() {
        // Applies the same rule as goNext when Start is pressed on the registration step.
        if (showRegistration && (currentStep == licenseStep) ) {
            if (registrationPanel.isFirstSelected()) {
                MenuBarBuilder mbs = (MenuBarBuilder)appSettings.get("PROP_MS_AMS");
                Action am = mbs.getActionManager().getActionByKey("MA_HLRGSDTLS");
                am.actionPerformed(new ActionEvent(this, this.hashCode(), "aW"));

                if (loanSettings.isRegistered() || loanSettings.isTrial()) {
                    super.finish();
                }
                return;
            }
            else if (!registrationPanel.isSecondSelected()) {
                return;
            }
        }
        super.finish();
    }
    
}
