/*
 * Shows a fixed-size dialog with the category manager on the left and, on the right, a wildcard
 * panel above a status panel. Both of these read the manager's category table. The manager and the
 * wildcard panel are also stored in the shared settings under keys, so other code can reach them.
 * show() clears the table's edited state and reloads the categories each time. onCancelRequest
 * resets the statement category totals when the table was edited, repaints the main frame and
 * hides the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import bank.category.totals.CategoryTotalsResetter;

/**
 * Dialog showing the category manager, wildcard and summary panels.
 */
public final class MainFrame3 extends BaseDialog
{

    private CategoryManagerPanel companyController;
    private CategoryTablePanel companyModel;
    private WildcardPanel workspacePanel;
    private CategoryStatusPanel summaryPanel;
    private JPanel southPanel;
    private JPanel mainPanel;

    @Override
    public final String getPanelId()
    {
        return "bank.0";
    }

    public MainFrame3(AppSettings appSettings, Frame frame)
    {
        super(appSettings, frame, AppSettings.getKeyedResource("bank.0",
            "title"));

        setResizable(false);

        JButton closeButton;
        JPanel closePanel;

        companyController = new CategoryManagerPanel(appSettings);
        // Kept as the concrete table type so isEdited and clearEdited can be called on it; the
        // wildcard and status panels get this same table instance.
        companyModel = (CategoryTablePanel) companyController
            .getCategoryTable();
        workspacePanel = new WildcardPanel(
            appSettings, companyController.getCategoryTable());

        summaryPanel = new CategoryStatusPanel(
            companyController.getCategoryTable());

        // Registered in the shared settings under these keys so other code can look up the live
        // panels.
        appSettings.put("PROP_CMP_CP", companyController);
        appSettings.put("PROP_WP_WP", workspacePanel);

        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(companyController, BorderLayout.WEST);
        JPanel ssPanel = new JPanel(new BorderLayout());
        ssPanel.setBorder(new EmptyBorder(0, 5, 0, 0));
        ssPanel.add(workspacePanel, BorderLayout.NORTH);
        ssPanel.add(summaryPanel, BorderLayout.CENTER);
        mainPanel.add(ssPanel, BorderLayout.CENTER);

        closeButton = flags.createButton(4);
        // Closing uses the inherited cancel action rather than a handler of its own.
        closeButton.addActionListener(cancelAction);
        closePanel = new JPanel(new GridLayout(1, 1, 5, 5));
        closePanel.add(closeButton);

        southPanel = new JPanel(new FlowLayout());
        southPanel.add(closePanel);

        getContentPane().setLayout(new BorderLayout());

        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
    }

    /**
     * Resets the category totals if the data was edited, then hides the dialog.
     */
    @Override
    protected final void onCancelRequest()
    {
        // reset statement category totals if edited
        if (companyModel.isEdited())
        {
            // The resetter is looked up at close time; if none is registered, the totals are left
            // as they are.
            CategoryTotalsResetter cr = (CategoryTotalsResetter) flags
                .get("PROP_CTOPCCH_NM");
            if (cr != null)
                cr.resetStatementCategoryTotals(flags);
        }
        // always refresh the main frame
        ((MainFrame) flags.get("PROP_FRM_AF")).repaint();
        // The frame is repainted whether or not anything was edited, and then the dialog is
        // hidden.
        hide();
    }

    /**
     * Clears the model edited flag and reloads the categories
     * before showing the dialog.
     */
    @Override
    public final void show()
    {
        // Runs on every show, before reloadCategories, so onCancelRequest's isEdited check starts
        // from the state set here rather than from an earlier showing.
        companyModel.clearEdited(false);
        companyController.reloadCategories();
        super.show();
    }
}
