package unnamed;

import javax.swing.JMenuItem;

/**
 * Registers the Auto-Match Categories action (APA_CAMA), which opens the auto-match dialog
 * (ExecuteDialog under PROP_AMD_AMD), with its menu item.
 */
public final class AutoMatchActionSet extends ReportPanelBase {

    public AutoMatchActionSet(AppSettings context, MenuItemRegistry menuItems, ActionManager actionManager) {
        super(context, menuItems, actionManager);
    }

    @Override
    protected final void createActions() {
        // The account, loan and transaction popups look this action up by the same key.
        actionManager.buildAction(new LocalizedAction(new ShowAmortizationAction(),
                "APA_CAMA",
                "action.category.auto.match",
                null,
                null,
                null,
                null,
                false,
                true));
    }

    @Override
    protected final void createMenuItems() {
        menuItems.putItem("CategoriesAutoMatch", new JMenuItem(actionManager.getActionByKey("APA_CAMA")));
    }
}
