package unnamed;

import java.awt.Color;
import java.awt.Frame;

/**
 * Getting started dialog (PROP_GTTNGSTRTDLG): one step showing the where-to-start page, closed
 * with its Close button.
 */
public final class CommandDialog extends WizardDialog {

    // action command of the menu item that opened the dialog
    private String command;

    @Override
    public final String getPanelId() {
        return "";
    }

    public CommandDialog(AppSettings context, Frame parent) {
        super(context, parent);

        stepCount         = 1;
        finishLabel       = "Close";
        showNavButtons    = false;
        showBackButtons   = false;
        showCancelButton  = false;
        showCommonPanel   = false;
        showStepCount     = false;
        showBottomPanel   = false;
        hasSummaryStep    = false;

        setBackground(Color.white);

        buildLayout();
    }

    @Override
    protected final void createSteps() {
        title = AppSettings.getResourceString("action.help.getting.started.name");

        HtmlViewPanel page = new HtmlViewPanel(context, this, true);
        page.loadPage("wheretostart.html");
        steps[0] = page;
    }

    /**
     * @param command the action command it is opened with
     */
    public final void setCommand(String command) {
        this.command = command;
    }

    @Override
    protected final void confirmCancel() {
        closeWizard();
    }
}
