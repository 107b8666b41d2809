/*
 * Shows the statements of the selected loan account in a table under a title and toolbar header.
 * It adds, edits and deletes statements through LoanStatementDialog. A SelectionModel holds the
 * current account, and attachAccount, detachAccount and onAccountChanged move the name observer,
 * retitle the panel and reload the table. After each add, edit or delete, the account's interest
 * rates are relinked to its statement list and the change is fired on a monitor. As a
 * ReportTableSource it hands its table model, title and portrait orientation to reporting.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanStatement;

public final class LoanStatementPanel
extends JPanel
implements PanelListener,
TableRowListener,
ReportTableSource {
    AppSettings context;
    private JLabel titleLabel;
    LoanStatementTablePanel statementTablePanel;
    private SelectionModel accountHolder;
    /**
     * Created by createObservers and registered for ACCOUNT_NAME by attachAccount. createObservers
     * must therefore run before the first attach.
     */
    private Observer monitorObserver;
    StatementHolder statementHolder;

    public LoanStatementPanel(AppSettings context) {
        this.context = context;
        this.statementTablePanel = new LoanStatementTablePanel(this.context, null, null);
        this.titleLabel = new JLabel();
        this.titleLabel.setIcon(this.context.loadLargeIcon("ViewLoanStatement24.gif"));
        Font font = this.titleLabel.getFont();
        // The title font is bold and scaled by the user.title.size property. A 12-point font with
        // factor 1.5 gives 18 points, and fractions are truncated.
        this.titleLabel.setFont(new Font(font.getName(), 1, (int)((double)font.getSize() * this.context.getUserPropertyDouble("user.title.size"))));
        // accountHolder does not exist yet here, so getSelectedAccount returns null and the title
        // is the bare header.
        this.updateTitle();
        LoanAccountWorkspace workspace = (LoanAccountWorkspace)this.context.get("PROP_MSCA_LAMS");
        // F2 works while any child of this panel has focus.
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F2"), "editStatement");
        this.getActionMap().put("editStatement", workspace.getAction("LAMS_LSEA"));
        JToolBar toolBar = ((LoanAccountWorkspace)this.context.get("PROP_MSCA_LAMS")).getStatementToolBar();
        PopupContextMenu popup = ((LoanAccountWorkspace)this.context.get("PROP_MSCA_LAMS")).getStatementPopup();
        this.statementTablePanel.getTable().addMouseListener(popup);
        this.statementTablePanel.getScrollPane().addMouseListener(popup);
        FormPanel2 header = new FormPanel2(this.titleLabel, toolBar);
        this.setLayout(new BorderLayout());
        this.add(header, "North");
        this.add(this.statementTablePanel, "Center");
        // Both holders receive this panel and are created after the layout, so the table and title
        // already exist when load and start run.
        this.accountHolder = new SelectionModel(context, this);
        this.accountHolder.load();
        this.statementHolder = new StatementHolder(context, this);
        this.statementHolder.start();
    }

    @Override
    protected final boolean processKeyBinding(KeyStroke stroke, KeyEvent event, int condition, boolean pressed) {
        // Returns false for a stroke with no binding in this condition's input map, and otherwise
        // defers to the normal binding processing.
        if (this.getInputMap(condition).get(stroke) == null) {
            return false;
        }
        event.getKeyCode();
        return super.processKeyBinding(stroke, event, condition, pressed);
    }

    /**
     * Opens the dialog in add mode, seeded with the account's last statement when an account is
     * selected. With no account the dialog still opens, but its result is discarded. After an
     * accepted add, a follow-up prompt is queued with invokeLater so it runs after the current
     * event finishes.
     */
    public final void addStatement() {
        LoanAccount account = this.getSelectedAccount();
        LoanStatement lastStatement = null;
        if (account != null) {
            lastStatement = account.getLastStatement();
        }
        LoanStatementDialog dialog = new LoanStatementDialog(this.context, (AbstractLoanApplication)this.context.get("PROP_FRM_AF"), AppSettings.getResourceString("entry.dlg.add.mode"), null, lastStatement, account);
        dialog.show();
        if (!dialog.wasCancelled() && account != null) {
            LoanStatement statement = new LoanStatement();
            dialog.saveStatement(statement);
            account.addStatement(statement);
            // Rates are relinked against the list that now includes the new statement, and only
            // then is the list monitor fired.
            LoanAccountUtils.relinkRates(account.getInterestRateList().getList(), account.getStatementList().getList());
            account.getStatementList().getMonitor().fireChanged();
            this.statementTablePanel.refreshRow(statement);
            SwingUtilities.invokeLater(new NewStatementPrompt(this));
        }
    }

    /**
     * Edits the statement in the selected table row in place, limiting the dialog to the
     * statement's event date range. On OK the dialog writes back into the same object. Only the
     * statement's own monitor fires, because list membership does not change.
     */
    public final void editSelectedStatement() {
        int row = this.statementTablePanel.getSelectedRowIndex();
        LoanAccount account = this.getSelectedAccount();
        LoanStatement statement = (LoanStatement)this.statementTablePanel.getRowObject(row);
        if (statement == null) {
            return;
        }
        LoanStatementDialog dialog = new LoanStatementDialog(this.context, (AbstractLoanApplication)this.context.get("PROP_FRM_AF"), AppSettings.getResourceString("entry.dlg.edit.mode"), EventDates.getEventDateRange(statement), account);
        dialog.loadStatement(statement);
        dialog.show();
        if (!dialog.wasCancelled()) {
            dialog.saveStatement(statement);
            LoanAccountUtils.relinkRates(account.getInterestRateList().getList(), account.getStatementList().getList());
            statement.getMonitor().fireChanged();
            this.statementTablePanel.refreshRow(statement);
        }
    }

    public final void deleteSelectedStatement() {
        LoanAccount account = this.getSelectedAccount();
        int row = this.statementTablePanel.getSelectedRowIndex();
        LoanStatement statement = (LoanStatement)this.statementTablePanel.getRowObject(row);
        if (statement == null) {
            return;
        }
        // The confirmation message is filled with the statement's toString text.
        int choice = JOptionPane.showConfirmDialog((AbstractLoanApplication)this.context.get("PROP_FRM_AF"), this.context.formatMessage("lnn.2", "dlg.confirm.delete", new String[]{statement.toString()}), AppSettings.getKeyedResource("lnn.2", "dlg.confirm.delete.title"), JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
            // Order: remove the statement from the account, fire the list monitor, drop the table
            // row, then relink rates against the shortened list.
            account.deleteStatement(statement);
            account.getStatementList().getMonitor().fireChanged();
            this.statementTablePanel.removeRow(row);
            LoanAccountUtils.relinkRates(account.getInterestRateList().getList(), account.getStatementList().getList());
        }
    }

    final void updateTitle() {
        LoanAccount account = this.getSelectedAccount();
        String name = account == null ? "" : account.getDisplayName();
        this.titleLabel.setText(AppSettings.getKeyedResource("lnn.2", "header") + name);
    }

    @Override
    public final String toString() {
        return "LoanStatementPanel";
    }

    /**
     * accountHolder is null until the constructor creates it, so early callers see no account.
     */
    private LoanAccount getSelectedAccount() {
        if (this.accountHolder == null) {
            return null;
        }
        return (LoanAccount)this.accountHolder.getCurrent();
    }

    @Override
    public final void createObservers() {
        this.monitorObserver = new ObserverRefresher(this);
    }

    @Override
    public final void attachAccount(LoanPeriodSource account) {
        ((LoanAccount)account).getMonitor().addObserver("ACCOUNT_NAME", this.monitorObserver);
    }

    @Override
    public final void detachAccount(LoanPeriodSource account) {
        ((LoanAccount)account).getMonitor().removeObserver("ACCOUNT_NAME", this.monitorObserver);
    }

    @Override
    public final void onAccountChanged(LoanPeriodSource account) {
        this.updateTitle();
        // The table is handed the new account as its data, which replaces the rows shown.
        this.statementTablePanel.setData(account);
    }

    @Override
    public final void addSelectionListener() {
        this.statementTablePanel.getTable().getSelectionModel().addListSelectionListener(new SelectionSyncListener2(this));
    }

    @Override
    public final void onItemAdded(Period statement) {
    }

    @Override
    public final void onItemRemoved(Period statement) {
    }

    @Override
    public final void onStatementChanged(Period statement) {
        this.statementTablePanel.refreshStatement(statement);
    }

    /**
     * Creates a new ReportBuilder by reflection on every call. Any failure, including a missing
     * class, is wrapped by ErrorFactory with the tag shown and thrown.
     */
    @Override
    public final Object getValue() {
        try {
            return Class.forName("unnamed.ReportBuilder").newInstance();
        }
        catch (Exception e) {
            throw ErrorFactory.wrap("CD gPPM", e);
        }
    }

    @Override
    public final int getOrientation() {
        // Always portrait, whatever the statement table shows.
        return PageFormat.PORTRAIT;
    }

    /**
     * Returns the main frame stored in the context under PROP_FRM_AF.
     */
    @Override
    public final Object getSelection2() {
        return (MainFrame)this.context.get("PROP_FRM_AF");
    }

    @Override
    public final ColumnSpec[] getColumns() {
        return null;
    }

    /**
     * Throws rather than returning null when the table panel is missing.
     */
    @Override
    public final TableModel getTableModel() {
        if (this.statementTablePanel != null) {
            return this.statementTablePanel.getTable().getModel();
        }
        throw new RuntimeException("LSP.gTM tPnl null");
    }

    @Override
    public final String getTitle2() {
        // The report title reuses the header text, so it reflects the last updateTitle.
        return this.titleLabel.getText();
    }

    @Override
    public final String getSubtitle() {
        return null;
    }
}
