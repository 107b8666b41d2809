/*
 * Registers the application's menu and toolbar actions with the shared action manager, then wraps
 * them in toolbar buttons, menu items and a table popup menu. createActions fills the manager with
 * LocalizedAction objects, each under a short lookup key and tied to a listener, a resource key,
 * an optional icon and an optional keystroke. registerMenuItems and createPopupMenu fetch those
 * same keys, so they depend on createActions having added them first. One Action object can back a
 * toolbar button, a menu item and a popup entry at once. buildPopupMenu keeps a single popup menu,
 * which getPopupMenu returns.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Main menu builder
 *
 */
public final class MainMenuBuilder extends ReportPanelBase {

    /**
     * Class loader
     */
    private ClassLoader classLoader = this.getClass().getClassLoader();

    /**
     * Popup menu
     */
    private PopupContextMenu popupMenu;

    /**
     * Constructor
     *
     * @param appSettings  Application settings
     * @param menuItems    Menu items registry
     * @param actionManager  action manager instance
     */
    public MainMenuBuilder(final AppSettings appSettings, final MenuItemRegistry menuItems, final ActionManager actionManager) {
        // Passes the settings, item registry and action manager straight to ReportPanelBase. The
        // actionManager, menuItems and context fields read by the methods below are inherited from
        // that class, and this constructor does no setup of its own.
        super(appSettings, menuItems, actionManager);
    }

    /**
     * Get popup menu
     *
     * @return popup context menu
     */
    public final PopupContextMenu getPopupMenu() {
        // Returns the menu stored by buildPopupMenu, so it is null until that method has run.
        // Menus made by calling createPopupMenu directly are not kept here.
        return this.popupMenu;
    }

    /**
     * Create popup context menu
     *
     * @return popup context menu
     */
    public final PopupContextMenu createPopupMenu() {
        // Builds a fresh menu on every call from three actions that createActions registers. The
        // entries reuse the same Action objects as the Edit menu items, so enabling or disabling
        // one of those actions shows in both places.
        final PopupContextMenu menu = new PopupContextMenu();
        menu.add(this.actionManager.getActionByKey("MA_POPECOPYA"));
        menu.add(this.actionManager.getActionByKey("MA_POPTBLSALLA"));
        // The separator sets reset column widths apart from the copy and select-all pair above it.
        menu.addSeparator();
        menu.add(this.actionManager.getActionByKey("MA_POPTBLRSTCLWDTHS"));
        return menu;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void createActions() {
        /**
         * Create actions
         */
        this.actionManager.addAction(new LocalizedAction(
            new FrmActionListener(), "MA_FNA", "action.file.new",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "New16.gif")),
            null, null, KeyStroke.getKeyStroke(KeyEvent.VK_N, AppSettings.getMenuShortcutMask(), false), false, true
        ));
        // Apart from the discount entry, each LocalizedAction here takes, in order: a listener,
        // the lookup key, a resource key, an icon or null, two values always left null, a
        // KeyStroke or null, and two flags. The first flag is false in every entry, and only the
        // last one varies. Open uses O with the menu shortcut mask, while the options action uses
        // O with the alternate mask.
        this.actionManager.addAction(new LocalizedAction(
            new FormOpenAction(), "MA_FOA", "action.file.open",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "Open16.gif")),
            null, null, KeyStroke.getKeyStroke(KeyEvent.VK_O, AppSettings.getMenuShortcutMask(), false), false, false
        ));
        // The third argument, false, in each KeyStroke.getKeyStroke call makes the stroke fire on
        // key press rather than on release.
        this.actionManager.addAction(new LocalizedAction(
            new ChangePasswordAction(), "MA_FPSSWDA", "action.file.password",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "Password16.gif")),
            null, null, KeyStroke.getKeyStroke(KeyEvent.VK_W, AppSettings.getMenuShortcutMask(), false), false, false
        ));
        // The sample, XML, text, CSV and exit actions carry neither an icon nor a shortcut, so
        // they show only their localized text.
        this.actionManager.addAction(new LocalizedAction(
            new OpenWindowAction(), "MA_OPNSMPLA", "action.file.open.sample",
            null, null, null, null, false, false
        ));
        // S with the menu mask. The same action backs both the ToolBarFileSave button and the
        // FileSave menu item.
        this.actionManager.addAction(new LocalizedAction(
            new FFOActionListener(), "MA_FSA", "action.file.save",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "Save16.gif")),
            null, null, KeyStroke.getKeyStroke(KeyEvent.VK_S, AppSettings.getMenuShortcutMask(), false), false, false
        ));
        // Save As has an icon but no keystroke.
        this.actionManager.addAction(new LocalizedAction(
            new ExportFoAction(), "MA_FSAA", "action.file.save.as",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "SaveAs16.gif")),
            null, null, null, false, false
        ));
        // Import is registered below under the item name ImportWorkbook.
        this.actionManager.addAction(new LocalizedAction(
            new FfXExportAction(), "MA_FIMA", "action.file.import",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "Import16.gif")),
            null, null, null, false, false
        ));
        this.actionManager.addAction(new LocalizedAction(
            new FlatFileXAction(), "MA_FEXA", "action.file.export.xml",
            null, null, null, null, false, false
        ));
        this.actionManager.addAction(new LocalizedAction(
            new SubmitFtAction(), "MA_FETA", "action.file.export.txt",
            null, null, null, null, false, false
        ));
        this.actionManager.addAction(new LocalizedAction(
            new FlatFileCAction(), "MA_FECA", "action.file.export.csv",
            null, null, null, null, false, false
        ));
        // Among the file actions, only new and exit pass true as the last flag.
        this.actionManager.addAction(new LocalizedAction(
            new ApplyAction2(), "MA_FEA", "action.file.exit",
            null, null, null, null, false, true
        ));
        // The copy, select-all and reset-widths keys are the ones createPopupMenu reads, so
        // renaming one of them here means changing it there as well.
        this.actionManager.addAction(new LocalizedAction(
            new CopyAction(), "MA_POPECOPYA", "action.edit.copy",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "Copy16.gif")),
            null, null, KeyStroke.getKeyStroke(KeyEvent.VK_C, AppSettings.getMenuShortcutMask(), false), false, true
        ));
        this.actionManager.addAction(new LocalizedAction(
            new SelectAllTableAction(), "MA_POPTBLSALLA", "action.edit.table.select.all",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "SelectAll16.gif")),
            null, null, KeyStroke.getKeyStroke(KeyEvent.VK_A, AppSettings.getMenuShortcutMask(), false), false, true
        ));
        this.actionManager.addAction(new LocalizedAction(
            new ResetColumnWidthsAction(), "MA_POPTBLRSTCLWDTHS", "action.edit.table.reset.col.widths",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "ResetColWidths16.gif")),
            null, null, null, false, true
        ));
        // Toolbar display has no icon and uses B with the alternate mask. It is the only action
        // wrapped as a check-box menu item below.
        this.actionManager.addAction(new LocalizedAction(
            new DisplayToolbarAction(), "MA_VTBA", "action.view.toolbar",
            null, null, null, KeyStroke.getKeyStroke(KeyEvent.VK_B, AppSettings.getAltMenuShortcutMask(), false), false, true
        ));
        this.actionManager.addAction(new LocalizedAction(
            new OpenDetailsAction(), "MA_VOA", "action.view.option",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "Preferences16.gif")),
            null, null, KeyStroke.getKeyStroke(KeyEvent.VK_O, AppSettings.getAltMenuShortcutMask(), false), false, true
        ));
        // Help contents and its short variant both use HdShowAction and both bind plain F1
        // (modifier 0). The menu item uses MA_HCA and the toolbar button uses MA_HCSHA.
        this.actionManager.addAction(new LocalizedAction(
            new HdShowAction(), "MA_HCA", "action.help.contents",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "Help16.gif")),
            null, null, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), false, true
        ));
        this.actionManager.addAction(new LocalizedAction(
            new HdShowAction(), "MA_HCSHA", "action.help.contents.short",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "Help16.gif")),
            null, null, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), false, true
        ));
        // Getting started reuses the Preferences16 icon of the options action.
        this.actionManager.addAction(new LocalizedAction(
            new ShowSettingsAction(), "MA_HGTTSTRDAC", "action.help.getting.started",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "Preferences16.gif")),
            null, null, null, false, true
        ));
        this.actionManager.addAction(new LocalizedAction(
            new OpenDialogAction(), "MA_HTTRLNTHWB", "action.help.tutorials.on.the.web",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "TutorialsOnTheWeb.gif")),
            null, null, null, false, true
        ));
        // The last flag comes from ReminderDialog.isEligible on the context at the moment
        // createActions runs, so it is fixed then rather than checked again later.
        this.actionManager.addAction(new LocalizedAction(
            new ShowCheckReleaseDialogAction(), "MA_CHKFRNWRLS", "action.help.check.for.new.release",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "CheckNewRelease16.gif")),
            null, null, null, false, ReminderDialog.isEligible(this.context)
        ));
        // About uses F1 with the alternate mask, which keeps it apart from the plain F1 of the
        // help actions. Its last flag is false.
        this.actionManager.addAction(new LocalizedAction(
            new ShowAdvertisementAction(), "MA_HAA", "action.help.about",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "About16.gif")),
            null, null, KeyStroke.getKeyStroke(KeyEvent.VK_F1, AppSettings.getAltMenuShortcutMask(), false), false, false
        ));
        // AboutDialog looks up this same key, MA_HLRGSDTLS, for its action button, so the key must
        // stay as it is.
        this.actionManager.addAction(new LocalizedAction(
            new ShowDialogAction2(), "MA_HLRGSDTLS", "action.help.registration.details",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "RegistrationDetails16.gif")),
            null, null, null, false, true
        ));
        this.actionManager.addAction(new LocalizedAction(
            new ShowRgSendDialogAction(), "MA_HLRGSUPDS", "action.help.registration.update",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "RegistrationDetails16.gif")),
            null, null, null, false, true
        ));
        // Sponsor details gets its own ShowDialogAction2 instance, separate from registration
        // details. Only a toolbar button is made for it.
        this.actionManager.addAction(new LocalizedAction(
            new ShowDialogAction2(), "MA_HSPNSRGSDTLS", "action.help.sponsor.details",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "Sponsor16.gif")),
            null, null, null, false, true
        ));
        this.actionManager.addAction(new LocalizedAction(
            new BuyNowAction(), "MA_HLBYNW", "action.help.buy.now",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "OrderNow16.gif")),
            null, null, null, false, true
        ));
        // The only entry with an extra String array, placed before the icon and filled from the
        // app property ap10.1. It shares the HowTo16 icon with how-to-register.
        this.actionManager.addAction(new LocalizedAction(
            new DiscountAction(), "MA_HLDISCNT", "action.help.discount",
            new String[] {AppSettings.getAppProperty("ap10.1")},
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "HowTo16.gif")),
            null, null, null, false, true
        ));
        this.actionManager.addAction(new LocalizedAction(
            new HowToRegisterAction(), "MA_HLHWTORG", "action.help.how.to.register",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "HowTo16.gif")),
            null, null, null, false, true
        ));
        this.actionManager.addAction(new LocalizedAction(
            new ShowTopDropdownAction(), "MA_HTOTDA", "action.help.tip.of.the.day",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "TipOfTheDay16.gif")),
            null, null, null, false, true
        ));
        // Every key added in this method is used by registerMenuItems or by the popup menu.
        this.actionManager.addAction(new LocalizedAction(
            new CustomerSupportAction(), "MA_CSTMRSPRTA", "action.help.customer.support",
            new ImageIcon(this.classLoader.getResource(ActionManager.helpUrl + "SendMail16.gif")),
            null, null, null, false, true
        ));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void registerMenuItems() {
        /**
         * Create and register menu items
         */
        this.menuItems.putItem("ToolBarFileOpen", MenuItemRegistry.createButton(this.actionManager.getActionByKey("MA_FOA")));
        // Toolbar buttons come from MenuItemRegistry.createButton and hold the same Action as any
        // menu item for that key. Every lookup here relies on createActions having already added
        // the key.
        this.menuItems.putItem("ToolBarFileSave", MenuItemRegistry.createButton(this.actionManager.getActionByKey("MA_FSA")));
        this.menuItems.putItem("ToolBarHelpAbout", MenuItemRegistry.createButton(this.actionManager.getActionByKey("MA_HAA")));
        this.menuItems.putItem("ToolBarHelpContents", MenuItemRegistry.createButton(this.actionManager.getActionByKey("MA_HCSHA")));
        this.menuItems.putItem("ToolBarHelpBuyNow", MenuItemRegistry.createButton(this.actionManager.getActionByKey("MA_HLBYNW")));
        this.menuItems.putItem("ToolBarHelpDiscount", MenuItemRegistry.createButton(this.actionManager.getActionByKey("MA_HLDISCNT")));
        // Sponsor details appears only as a toolbar button and has no menu item. The short help
        // contents action above is likewise used only on the toolbar.
        this.menuItems.putItem("ToolBarHelpSponsor", MenuItemRegistry.createButton(this.actionManager.getActionByKey("MA_HSPNSRGSDTLS")));

        // The name given to putItem is the handle under which the registry stores each component.
        // The menu entries are plain JMenuItem objects built from the action.
        this.menuItems.putItem("FileNew", new JMenuItem(this.actionManager.getActionByKey("MA_FNA")));
        this.menuItems.putItem("FileOpen", new JMenuItem(this.actionManager.getActionByKey("MA_FOA")));
        this.menuItems.putItem("FileSave", new JMenuItem(this.actionManager.getActionByKey("MA_FSA")));
        this.menuItems.putItem("FileSaveAs", new JMenuItem(this.actionManager.getActionByKey("MA_FSAA")));
        this.menuItems.putItem("FilePassword", new JMenuItem(this.actionManager.getActionByKey("MA_FPSSWDA")));
        this.menuItems.putItem("ImportWorkbook", new JMenuItem(this.actionManager.getActionByKey("MA_FIMA")));
        this.menuItems.putItem("Exit", new JMenuItem(this.actionManager.getActionByKey("MA_FEA")));

        // These four menu items wrap actions that have no icon and no shortcut.
        this.menuItems.putItem("FileOpenSample", new JMenuItem(this.actionManager.getActionByKey("MA_OPNSMPLA")));
        this.menuItems.putItem("ExportToXMLFile", new JMenuItem(this.actionManager.getActionByKey("MA_FEXA")));
        this.menuItems.putItem("ExportToTextFile", new JMenuItem(this.actionManager.getActionByKey("MA_FETA")));
        this.menuItems.putItem("ExportToCSVFile", new JMenuItem(this.actionManager.getActionByKey("MA_FECA")));

        // These Edit items share their Action objects with the entries of createPopupMenu.
        this.menuItems.putItem("EditCopy", new JMenuItem(this.actionManager.getActionByKey("MA_POPECOPYA")));
        this.menuItems.putItem("EditSelectAll", new JMenuItem(this.actionManager.getActionByKey("MA_POPTBLSALLA")));
        this.menuItems.putItem("EditResetColumnWidths", new JMenuItem(this.actionManager.getActionByKey("MA_POPTBLRSTCLWDTHS")));

        // The only item built through createCheckBoxMenuItem, passing true as its second argument.
        this.menuItems.putItem("DisplayToolbar", MenuItemRegistry.createCheckBoxMenuItem(this.actionManager.getActionByKey("MA_VTBA"), true));
        this.menuItems.putItem("ViewOptions", new JMenuItem(this.actionManager.getActionByKey("MA_VOA")));

        this.menuItems.putItem("HelpContents", new JMenuItem(this.actionManager.getActionByKey("MA_HCA")));
        this.menuItems.putItem("HelpGettingStarted", new JMenuItem(this.actionManager.getActionByKey("MA_HGTTSTRDAC")));
        this.menuItems.putItem("HelpTutorialsOnTheWeb", new JMenuItem(this.actionManager.getActionByKey("MA_HTTRLNTHWB")));
        this.menuItems.putItem("HelpCheckForNewRelease", new JMenuItem(this.actionManager.getActionByKey("MA_CHKFRNWRLS")));
        // Registration details and update key use the same RegistrationDetails16 icon but
        // different actions.
        this.menuItems.putItem("HelpRegistrationDetails", new JMenuItem(this.actionManager.getActionByKey("MA_HLRGSDTLS")));
        this.menuItems.putItem("HelpRegistrationUpdateKey", new JMenuItem(this.actionManager.getActionByKey("MA_HLRGSUPDS")));
        this.menuItems.putItem("HelpBuyNow", new JMenuItem(this.actionManager.getActionByKey("MA_HLBYNW")));
        this.menuItems.putItem("HelpDiscount", new JMenuItem(this.actionManager.getActionByKey("MA_HLDISCNT")));
        this.menuItems.putItem("HelpHowToRegister", new JMenuItem(this.actionManager.getActionByKey("MA_HLHWTORG")));
        this.menuItems.putItem("HelpCustomerSupport", new JMenuItem(this.actionManager.getActionByKey("MA_CSTMRSPRTA")));
        this.menuItems.putItem("HelpTipOfTheDay", new JMenuItem(this.actionManager.getActionByKey("MA_HTOTDA")));
        // About is reachable from both the ToolBarHelpAbout button and this menu item through one
        // action.
        this.menuItems.putItem("HelpAbout", new JMenuItem(this.actionManager.getActionByKey("MA_HAA")));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void buildPopupMenu() {
        // Keeps this menu so getPopupMenu can return it. Later calls to createPopupMenu make
        // separate menus that are not stored.
        this.popupMenu = this.createPopupMenu();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void afterInit() {
        // no-op
    }

}
