package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.table.TableModel;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanInterestRate;

/**
 * Shows the interest rates of the account the controller currently holds, under a header naming
 * that account. The toolbar and the popup menu come from the workspace.
 */
public final class LoanInterestRatePanel extends JPanel implements TableRowListener, ReportTableSource {
    private AppSettings context;

    /** Header label showing the account name. */
    private JLabel headerLabel;

    /** LoanInterestRate table panel. */
    private TableDisplayPanel rateTablePane;

    /** Selection model. */
    private SelectionModel controller;

    /** Observer to update the header title when name changes. */
    private Observer accountObserver;

    /**
     * Constructor that builds the header and the rate table.
     * @param newContext The application context.
     */
    public LoanInterestRatePanel(AppSettings newContext) {
        super();
        context = newContext;

        rateTablePane = new TableDisplayPanel(context, null, null);
        headerLabel = new JLabel();
        headerLabel.setIcon(context.loadLargeIcon("ViewLoanInterestRate24.gif"));

        Font headerFont = headerLabel.getFont();
        // The header font is the label's default size scaled by a user property. For example, size
        // 12 with a factor of 1.5 gives 18; the int cast drops any fraction.
        headerLabel.setFont(new Font(headerFont.getName(), 
                Font.BOLD, (int)(headerFont.getSize() * context.getUserPropertyDouble("user.title.size"))));
        // The controller is still null at this point, so the header shows only the resource prefix
        // until the account is refreshed.
        refreshHeader();

        JToolBar importToolbar = ((LoanAccountWorkspace) context.get(
            "PROP_MSCA_LAMS")).getInterestRateToolBar();

        PopupContextMenu ratePopup = ((LoanAccountWorkspace) context.get(
            "PROP_MSCA_LAMS")).getInterestRatePopup();

        // The same popup listens on both the table and its scroll pane, so mouse events on either
        // component reach it.
        rateTablePane.getTable().addMouseListener(ratePopup);
        rateTablePane.getScrollPane().addMouseListener(ratePopup);

        FormPanel2 headerPanel = new FormPanel2(headerLabel, importToolbar);

        setLayout(new BorderLayout());
        add(headerPanel, BorderLayout.NORTH);
        add(rateTablePane, BorderLayout.CENTER);

        // Create the controller and load the data.
        controller = new SelectionModel(context, this);
        // This is created last: getAccount returns null until now, and onAccountChanged needs
        // headerLabel and rateTablePane to exist already.
        controller.load();
    }

    /**
     * Edit a loan account.
     */
    public final void editAccount() {
        final LoanAccount account = (LoanAccount)getAccount();

        CopyRatesDialog warningDialog = new CopyRatesDialog(context,
            (AbstractLoanApplication) context.get("PROP_FRM_AF"), 
            account);

        warningDialog.show();

        if (warningDialog.isCancelled() == false) {
            // Notifying the rate list's monitor lets its observers refresh.
            account.getInterestRateList().getMonitor().notifyChange();
        }
    }

    /**
     * Add an interest rate.
     */
    public final void addRate() {
        LoanAccount account = (LoanAccount)getAccount();

        InterestRateDialog rateDialog = new InterestRateDialog(context,
            (AbstractLoanApplication) context.get("PROP_FRM_AF"),
            AppSettings.getResourceString("entry.dlg.add.mode"), account);       

        rateDialog.show();

        if (rateDialog.isCancelled() == false) {
            LoanInterestRate rate = new LoanInterestRate();

            rateDialog.saveRate(rate);
            // The rate must be in the account before the statements are recalculated from the full
            // rate list.
            account.addInterestRate(rate);

            // Update the statements and notify.
            LoanAccountUtils.relinkRates(account.getInterestRateList().getList(), account.getStatementList().getList());
            // Notify before selecting, so the table can already hold the new rate when it is
            // looked up.
            account.getInterestRateList().getMonitor().notifyChange();
            rateTablePane.selectObject(rate);

            // The offset reminder follows an add or a delete, but not an edit.
            showOffsetReminder(account);
        }
    }

    /**
     * Edit the selected interest rate.
     */
    public final void editSelectedRate() {
        int rowPos = rateTablePane.getSelectedRow();

        // editRate ignores a null row.
        editRate((LoanInterestRate)rateTablePane.getRowAt(rowPos));                  
    }

    /**
     * Edit an interest rate.
     * @param rate The interest rate to edit.
     */
    public final void editRate(LoanInterestRate rate) {
        LoanAccount account = (LoanAccount) getAccount();
        InterestRateDialog updateDialog = new InterestRateDialog(context,
                (AbstractLoanApplication) context.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.edit.mode"), account);

        // A null rate, for example when no row is selected, changes nothing.
        if (rate == null) {
            return;
        }

        updateDialog.loadRate(rate);
        updateDialog.show();

        if (updateDialog.isCancelled() == false) {
            updateDialog.saveRate(rate);

            // Statements are recalculated from the whole rate list, since the edited rate can
            // affect them.
            LoanAccountUtils.relinkRates(account.getInterestRateList().getList(), account.getStatementList().getList());
            
            // Only the edited rate's own monitor is notified here, whereas add and delete notify
            // the list monitor.
            rate.getMonitor().notifyChange();
            rateTablePane.selectObject(rate);
        }
    }

    /**
     * Delete the selected interest rate.
     */
    public final void deleteSelectedRate() {
        int rowPos = rateTablePane.getSelectedRow();

        deleteRate((LoanInterestRate)rateTablePane.getRowAt(rowPos));
    }

    /**
     * Delete an interest rate.
     * @param rate The interest rate to delete.
     */
    public final void deleteRate(LoanInterestRate rate) {
        // A null rate, for example when no row is selected, changes nothing and asks nothing.
        if (rate == null) {
            return;
        }

        LoanAccount account = (LoanAccount) getAccount();
        // The confirmation text names the rate by its toString value.
        int result = JOptionPane.showConfirmDialog((AbstractLoanApplication) context.get(
            "PROP_FRM_AF"), context.formatMessage("lnn.6",
            "dlg.confirm.delete", new String[] { rate.toString() }),
            AppSettings.getKeyedResource("lnn.6", "dlg.confirm.delete.title"),
            JOptionPane.YES_NO_OPTION);

        if (result == JOptionPane.YES_OPTION) {
            account.deleteInterestRate(rate);
            account.getInterestRateList().getMonitor().notifyChange();
            rateTablePane.selectObject(rateTablePane.indexOf2(rate));

            showOffsetReminder(account);
        }
    }

    /**
     * Show a message to add the interest rate to the offset account.
     * @param account this rate applies to.
     */
    private void showOffsetReminder(LoanAccount account) {
        // The reminder appears only for an account that is not itself an offset account but has
        // one linked.
        if ((account.isOffsetAccount() == false) && (account.getOffsetAccount() != null)) {
            JOptionPane.showMessageDialog((MainFrame) context.get(
                "PROP_FRM_AF"),
                UiUtils.getHtmlHeader() + AppSettings.getKeyedResource("lnn.6",
                "dlg.offset.reminder"),
                AppSettings.getKeyedResource("lnn.6",
                "dlg.offset.reminder.title"),
                JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Set the account name text.
     */
    final void refreshHeader() {
        // With no account the name stays empty, so the header shows just the prefix rather than
        // "null".
        String accountName = "";
        LoanAccount account = (LoanAccount) getAccount();

        if ((account == null) == false) {
            accountName = account.getDisplayName();
        }

        headerLabel.setText(AppSettings.getKeyedResource("lnn.6", "header") + accountName);
    }

    /**
     * Return the property label.
     * @return The property label.
     */
    @Override
    public final String toString() {
        return "LoanInterestRatePanel";
    }

    // Interface overrides
    // ---------------------------------------------------------------------------------
    /**
     * Returns the selected account.
     * @return The selected account.
     */
    private LoanAccount getAccount() {
        // This is null during construction, before the controller is assigned, for example when
        // refreshHeader runs from the constructor.
        if (controller == null) {
            return null;
        } else {
            return (LoanAccount) controller.getCurrent();
        }
    }

    /**
     * OVERRIDE: Create account observer.
     */
    @Override
    public final void createObservers() {
        // registerObserver and unregisterObserver pass this field, so it must be created before
        // either of them runs.
        accountObserver = new RefreshObserver7(this);
    }

    /**
     * OVERRIDE: Register as an observer.
     * @param source Register to this account.
     */
    @Override
    public final void attachAccount(LoanPeriodSource source) {
        ((LoanAccount) source).getMonitor().addObserver("ACCOUNT_NAME", accountObserver);
    }

    /**
     * OVERRIDE: Unregister as an observer.
     * @param source Unregister to this account.
     */
    @Override
    public final void detachAccount(LoanPeriodSource source) {
        ((LoanAccount) source).getMonitor().removeObserver("ACCOUNT_NAME", accountObserver);
    }

    /**
     * OVERRIDE: Update the display data.
     * @param source Update the display with the specified account data.
     */
    @Override
    public final void onAccountChanged(LoanPeriodSource source) {
        // The header reads the controller's current account, while the table is pointed at the
        // given source.
        refreshHeader();
        rateTablePane.setDataSource(source);
    }

    /**
     * Returns a new instance of the class named "sm".
     * @return The new instance.
     */
    @Override
    public final Object getValue() {
        try {
            // Each call creates a new instance, and any failure is rethrown wrapped as an
            // application error.
            return (Class.forName("unnamed.ReportBuilder").newInstance());
        } catch (Exception ex) {
            throw ErrorFactory.createError("CD gPPM", ex);
        }
    }

    /**
     * OVERRIDE: Always prints in portrait.
     */
    @Override
    public final int getOrientation() {
        return PageFormat.PORTRAIT;
    }

    // Interface for the TableRowListener and ReportTableSource
    // ---------------------------------------------------------------------------------
    /**
     * Return the main application frame.
     * @return The main application frame.
     */
    @Override
    public final Object getSelection2() {
        return (MainFrame) context.get("PROP_FRM_AF");
    }

    /**
     * No column specification is provided by this panel.
     * @return Always null.
     */
    @Override
    public final ColumnSpec[] getColumns() {
        return null;
    }

    /**
     * Return the table model used to collect the data.
     * @return The table model containing the data for the sheet.
     */
    @Override
    public final TableModel getTableModel() {
        if (rateTablePane != null) {
            // Reports take the table's own model, so they show the same rows as the panel.
            return rateTablePane.getTable().getModel();
        } else {
            // A missing table pane is reported as an error instead of returning null.
            throw new RuntimeException("LIRP.gTM tPnl null");
        }
    }

    /**
     * Return the title of the table being shown.
     * @return The title of the table being shown.
     */
    @Override
    public final String getTitle2() {
        // The report title is the header text, so it includes the account name.
        return headerLabel.getText();
    }

    /**
     * Return the subtitle of the table being shown.
     * @return The subtitle of the table being shown.
     */
    @Override
    public final String getSubtitle() {
        return null;
    }
}
