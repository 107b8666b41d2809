/*
 * Builds the main menu bar and toolbar from numbered property keys, then switches menu actions and
 * items on or off as the licence state changes. Every button comes from MenuItemRegistry by key,
 * while enabling goes through ActionManager by action key. build() must run first: it creates the
 * bar, fills the menus, creates and fills the toolbar, and sets the new-release item's visibility.
 * Later state methods reset to a base action set, refresh enabled state, or hide and show
 * registration, sponsor and support items, each hide tolerating a missing item.
 */
package unnamed;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 *  Utility class for creating menubar, installing menubar, toolbar and managing menu state
 */
public final class MenuBarBuilder {

    /**
     * Source of every menu and toolbar button, looked up by string key; the checks below treat a
     * null result as an unknown key.
     */
    private MenuItemRegistry itemRegistry;

    private JMenuBar menuBar;
    private JToolBar toolBar;
    private AppSettings context;
    private ActionManager actionManager;

    public MenuBarBuilder(AppSettings context, MenuItemRegistry itemRegistry, ActionManager actionManager) {
        this.context = context;
        this.itemRegistry = itemRegistry;
        this.actionManager = actionManager;
    }

    public final void build() {

        // The bar must exist before buildMenus, which adds each top-level menu to it; the same
        // holds for the toolbar and buildToolBar.
        menuBar = new JMenuBar();

        buildMenus();

        toolBar = createToolBar();

        buildToolBar();

        AbstractButton button = null;
        // Any failure here, including one from the eligibility check, leaves the item's visibility
        // unchanged.
        try {
            button = getItem("HelpCheckForNewRelease");
            if (button != null) {
                button.setVisible(ReminderDialog.isEligible(context));
            }
        } catch (Exception e) {

        }
    }

    public final JMenuBar getMenuBar() {
        return menuBar;
    }

    public final JToolBar getToolBar() {
        return toolBar;
    }

    public final ActionManager getActionManager() {
        return actionManager;
    }

    public final MenuItemRegistry getItemRegistry() {
        return itemRegistry;
    }

    public final AbstractButton getItem(String key) {
        return itemRegistry.getItem(key);
    }

    /**
     * This and the getters below are aliases: getMenuItem does what getItem does, and the four
     * ActionManager getters return the same manager as getActionManager.
     */
    public final AbstractButton getMenuItem(String key) {
        return getItem(key);
    }

    public final ActionManager getActions() {
        return actionManager;
    }

    public final ActionManager getActionProvider() {
        return actionManager;
    }

    public final ActionManager getRegistry() {
        return actionManager;
    }

    public final ActionManager getActionModel() {
        return actionManager;
    }

    /**
     * After the trial has ended: only the base set of actions stays enabled.
     */
    public final void execute() {
        resetMenuState();
    }

    /**
     * Demo and time-limited licences: the registration help items and the shop are taken away.
     */
    public final void applyLicenseRestrictions() {
        hideRegistrationHelp();
    }

    /**
     * With a licence key: the menus are brought in line with the licence.
     */
    public final void showNotice() {
        refreshLicenseState((LicenseInfo) context.get("PROP_LK_LK"));
    }

    public final void refreshEnabledState() {
        actionManager.refreshActionsEnabled();
    }

    public final void refreshLicenseState(LicenseInfo licenseForValidation) {
        // Order: actions are refreshed first, then the discount and how-to-register items are
        // hidden, then sponsor and registration items are shown or hidden from this licence.
        actionManager.refreshActionsEnabled();
        hideRegistrationHelp();
        updateSponsorVisibility(licenseForValidation);
        updateRegistrationVisibility(licenseForValidation);
    }

    public final void resetMenuState() {
        // Everything is disabled first, so after setMenuLevel(0) only the level 0 and level 1
        // action keys are enabled.
        actionManager.disableAllActions();
        setMenuLevel(0);
    }

    public final void updateSponsorVisibility(LicenseInfo license) {
        try {
            // A null licence or a missing item throws here and is swallowed, leaving visibility as
            // it was.
            getItem("ToolBarHelpSponsor").setVisible(license.isSponsored());
        } catch (Exception e) {
            // null pointer
        }
    }

    public final void updateRegistrationVisibility(LicenseInfo license) {
        try {
            // Shown for a registered or a trial licence, hidden for any other.
            getItem("HelpRegistrationUpdateKey").setVisible(license.isRegistered() || license.isTrial());
        } catch (Exception e) {
            // null pointer
        }
    }

    public static JToolBar createToolBar() {
        JToolBar result = new JToolBar();
        result.setBorderPainted(true);
        result.setFloatable(false);
        // Client property read by look and feels that support rollover toolbar buttons.
        result.putClientProperty("JToolBar.isRollover", Boolean.TRUE);

        return result;
    }

    public final void hideSupportHelp() {
        try {
            // Each item has its own try, so a missing first item does not stop the second from
            // being hidden.
            getItem("HelpTutorialsOnTheWeb").setVisible(false);
        } catch (Exception e) {
            // null pointer
        }
        try {
            getItem("HelpCustomerSupport").setVisible(false);
        } catch (Exception e) {
            // null pointer
        }
    }

    public final void hideRegistrationHelp() {
        // The shop helper is optional in the context; when it is absent only the three items are
        // hidden.
        CouponHelper combo = (CouponHelper) context.get("PROP_ONLNSHP");

        if (combo != null) {
            combo.setButtonsState(false);
        }

        try {
            getItem("ToolBarHelpDiscount").setVisible(false);
        } catch (Exception e) {
            // null pointer
        }
        try {
            getItem("HelpDiscount").setVisible(false);
        } catch (Exception e) {
            // null pointer
        }
        try {
            getItem("HelpHowToRegister").setVisible(false);
        } catch (Exception e) {			// null pointer
        }
    }

    public final void setMenuLevel(int level) {

        // Level 0 first runs level 1, so it enables the level 1 keys plus its own; any other level
        // changes nothing. Each key gets ActionManager's default enabled and visible values.
        switch (level) {
            case 0:
                setMenuLevel(1);

                actionManager.setActionEnabledByKey("MA_VOA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_HTOTDA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_CSTMRSPRTA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_HAA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_HCA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_HCSHA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_HGTTSTRDAC", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_HTTRLNTHWB", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                // The new-release check is enabled only when ReminderDialog finds the context
                // eligible, the same test build() uses for the item's visibility.
                actionManager.setActionEnabledByKey("MA_CHKFRNWRLS", (ReminderDialog.isEligible(context) ? ActionManager.defaultEnabled : false), ActionManager.defaultVisible);

                actionManager.setActionEnabledByKey("MA_HLRGSDTLS", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_HLRGSUPDS", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_HSPNSRGSDTLS", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_HLBYNW", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_HLDISCNT", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_HLHWTORG", ActionManager.defaultEnabled, ActionManager.defaultVisible);

                actionManager.setActionEnabledByKey("MA_FEA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                return;

            case 1:

                actionManager.setActionEnabledByKey("MA_FOA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_OPNSMPLA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_FSAA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_FPSSWDA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_FIMA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_FEXA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_FETA", ActionManager.defaultEnabled, ActionManager.defaultVisible);
                actionManager.setActionEnabledByKey("MA_FECA", ActionManager.defaultEnabled, ActionManager.defaultVisible);

                return;
        }
    }

    /* ************************************************************
     * ************************************************************
     *                          private methods
     * ************************************************************
     * ************************************************************
     */
    private void buildToolBar() {
        String key;
        AbstractButton b;

        // Reads App.toolbar.0, App.toolbar.1 and so on, stopping at the first missing or empty
        // value. Keys starting with ToolBar must resolve to a registry item or the build fails
        // with a RuntimeException naming the key; <sp> adds a separator and any other key is
        // skipped. Example: .0 = ToolBarHelpSponsor, .1 = <sp>, .2 absent gives one button and a
        // separator.
        for (int iloop = 0; (key = context.getMiscProperty("App.toolbar." + iloop)) != null && key.length() != 0; iloop++) {
            if (key.startsWith("ToolBar")) {
                if ((b = getItem(key)) != null) {
                    toolBar.add(b);
                } else {
                    throw new RuntimeException(key + " null");
                }
            } else if ("<sp>".equals(key)) {
                toolBar.addSeparator();
            }
        }
    }

    private void buildMenus() {
        String key;
        // Same numbered scan over App.menu.N; only keys ending in .menu become top-level menus,
        // titled from the key's resource string, and other keys are ignored.
        for (int iloop = 0; (key = context.getMiscProperty("App.menu." + iloop)) != null && key.length() != 0; iloop++) {
            if (key.endsWith(".menu")) {
                JMenu menu = new JMenu(AppSettings.getResourceString(key));
                int mnc;
                // A mnemonic is set only when the key's .mnc resource maps to a non-zero key code.
                if ((mnc = ActionManager.mnemonicKeyCode(AppSettings.getResourceString(key + ".mnc"))) != 0) {
                    menu.setMnemonic(mnc);
                }
                buildMenu(key, menu);
                menuBar.add(menu);
            }
        }
    }

    private void buildMenu(String parentkey, JMenu parent) {
        // Accelerators are given only inside menus whose key starts with Report.; the counter and
        // mask are local, so each menu, submenus included, starts again at 1 with the primary
        // mask.
        boolean doAcceleratorKeys = parentkey.startsWith("Report.");
        int accelMask = AppSettings.getMenuShortcutMask();
        int quickCount = 1;
        int quickkey = 49; // "1";
        String key;

        // Children are read from parentkey.0, parentkey.1 and so on, with the same stop rule as
        // the top level; .menu keys recurse into submenus.
        for (int jloop = 0; (key = context.getMiscProperty(parentkey + "." + jloop)) != null && key.length() != 0; jloop++) {
            if ("<sp>".equals(key)) {
                parent.addSeparator();
                continue;
            } else if (key.endsWith(".menu")) {
                JMenu submenu = new JMenu(AppSettings.getResourceString(key));
                int mnc = 0;
                if ((mnc = ActionManager.mnemonicKeyCode(AppSettings.getResourceString(key + ".mnc"))) != 0) {
                    submenu.setMnemonic(mnc);
                }
                buildMenu(key, submenu);
                parent.add(submenu);
            } else {
                AbstractButton b;

                // Unlike the toolbar, a key with no registry item is skipped silently.
                if ((b = getItem(key)) != null) {
                    int mnc = 0;
                    // The mnemonic comes from the resource named by the action's MA_MNCNAME value.
                    if ((mnc = ActionManager.mnemonicKeyCode(AppSettings.getResourceString((String) b.getAction().getValue("MA_MNCNAME")))) != 0) {
                        b.setMnemonic(mnc);
                    }
                    if (doAcceleratorKeys) {
                        // Only JMenuItem buttons get an accelerator and advance the counter;
                        // separators and submenus do not.
                        if (b instanceof JMenuItem) {
                            // Number keys 1 to 9
                            switch (quickCount) {
                                case 1:
                                    quickkey = 49;
                                    break;
                                case 2:
                                    quickkey = 50;
                                    break;
                                case 3:
                                    quickkey = 51;
                                    break;
                                case 4:
                                    quickkey = 52;
                                    break;
                                case 5:
                                    quickkey = 53;
                                    break;
                                case 6:
                                    quickkey = 54;
                                    break;
                                case 7:
                                    quickkey = 55;
                                    break;
                                case 8:
                                    quickkey = 56;
                                    break;
                                case 9:
                                    quickkey = 57;
                                    break;
                                default:
                                    break;
                            }
                            ((JMenuItem) b).setAccelerator(KeyStroke.getKeyStroke(quickkey, accelMask, false));
                            quickCount++;
                            // After the ninth item the count restarts and the mask switches to the
                            // alternate one: item 1 gets primary-mask 1, item 9 primary-mask 9,
                            // item 10 alternate-mask 1.
                            if (quickCount == 10) {
                                quickCount = 1;
                                accelMask = AppSettings.getAltMenuShortcutMask();
                            }
                        }
                    }
                    parent.add(b);
                }
            }
        }
    }
}
