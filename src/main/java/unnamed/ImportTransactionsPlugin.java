package unnamed;

import java.awt.event.KeyEvent;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ImportTransactionsPlugin extends ReportPanelBase implements TableRowListener {
    private ClassLoader classLoader = getClass().getClassLoader();
    private SelectionModel selectionModel;

    private Observer periodObserver;

    /**
     * @param context AppSettings object
     */
    public ImportTransactionsPlugin(final AppSettings context, final MenuItemRegistry menuItems, final ActionManager actionManager) {
        super(context, menuItems, actionManager);
    }

    @Override
    protected final void createActions() {
        // add the Import Transactions action to the managed registry
        final LocalizedAction importTransactionsAction = new LocalizedAction(new ShowWindowAction(),
                "APA_TIA",
                "action.import.transaction",
                new ImageIcon(classLoader.getResource(ActionManager.helpUrl + "Import16.gif")),
                null,
                null,
                KeyStroke.getKeyStroke(KeyEvent.VK_I, AppSettings.getAltMenuShortcutMask(), false),
                false,
                true);
        // createMenuItems looks this action up by "APA_TIA", so it relies on this registration.
        actionManager.buildAction(importTransactionsAction);
    }

    @Override
    protected final void createMenuItems() {
        menuItems.putItem("ActionImportTransactions", new JMenuItem(actionManager.getActionByKey("APA_TIA")));
        menuItems.putItem("ToolBarImportTransactions", MenuItemRegistry.createButton(actionManager.getActionByKey("APA_TIA")));
    }

    @Override
    protected final void noop() {

    }

    @Override
    protected final void initImporter() {
        // selectionModel stays null until this runs, and refreshStatementCount checks for that
        // null.
        selectionModel = new SelectionModel(context, this, null);
        selectionModel.load();
    }

    /**
     * Reads the statement count of the current period source.
     */
    final void refreshStatementCount() {
        final LoanPeriodSource selectedAccount = (selectionModel != null)
                ? selectionModel.getCurrent() : null;
        if (selectedAccount != null) {
            selectedAccount.getNumOfStatements();
        }
    }

    @Override
    public final void createObservers() {
        // One observer instance is shared by all sources. attachAccount and detachAccount must
        // receive this same instance, so this must run before any attach.
        periodObserver = new RefreshObserver2(this);
    }

    @Override
    public final void attachAccount(final LoanPeriodSource entity) {
        entity.addPeriodListObserver(periodObserver);
    }

    @Override
    public final void detachAccount(final LoanPeriodSource entity) {
        entity.deletePeriodListObserver(periodObserver);
    }

    @Override
    public final void onAccountChanged(final LoanPeriodSource observable) {
        refreshStatementCount();
    }
}
