package unnamed;

/**
 * Builds the actions, menu items, menus and menu bar, ticking the splash progress bar between
 * stages.
 */
final class MenuInitTask implements Runnable {
  private MainFrame frame;

  MenuInitTask(final MainFrame frame) {
    // Initialize the parent
    super();

    // Save the frame
    this.frame = frame;
  }

  // Create the menus
  @Override
  public final void run() {
    final String INITAI = "I$02$___iMNS_invoked"; // No localization needed

    // Advance the splash progressbar
    if (frame.overlay != null)
      frame.overlay.tick();

    AppSettings.log(INITAI);

    // Create and load the actions
    AppSettings.log("I$02$___create_mnACT");
    frame.actions = new ActionManager(frame.settings);

    // Create the menu items
    AppSettings.log("I$02$___create_mnITM");
    frame.menuItems = new MenuItemRegistry(frame.settings);

    // Build the menus
    AppSettings.log("I$02$___create_fmMNSTR");
    // The builder shares the registry and the action manager that the menu bar uses below, so both
    // must exist first.
    MainMenuBuilder mmb = new MainMenuBuilder(frame.settings, frame.menuItems, frame.actions);

    // Advance the splash progressbar
    if (frame.overlay != null)
      frame.overlay.tick();


    mmb.buildMenus();
    mmb.finishSetup();

    frame.settings.put("PROP_MSCA_FRMEMNSTCTR", mmb);

    // Advance the splash progressbar
    if (frame.overlay != null)
      frame.overlay.tick();

    // Load the actions into their menus
    AppSettings.log("I$02$___load_mnCMP");
    // Runs only after the menu builder has finished setup and been stored in the settings.
    frame.loadMenus();
    AppSettings.log("I$02$____mnCMP_loaded");

    // Advance the splash progressbar
    if (frame.overlay != null)
      frame.overlay.tick();

    // Construct the menu bar and its menus
    AppSettings.log("I$02$___create_mnSTR");
    frame.menuBar = new MenuBarBuilder(frame.settings, frame.menuItems, frame.actions);
    AppSettings.log("I$02$____mnSTR_created");
    frame.menuBar.build();
    AppSettings.log("I$02$____mnSTR_init");

    frame.settings.put("PROP_MS_AMS", frame.menuBar);

    // A frame the licence check has locked starts with the base set of actions only
    if (frame.isLocked())
      frame.menuBar.execute();

    // Advance the splash progressbar
    if (frame.overlay != null)
      frame.overlay.tick();

    // Initialize online shopping invocation
    AppSettings.log("I$02$___create_onSHPSP");
    CouponHelper storefrontPanel = new CouponHelper(frame.settings);
    frame.settings.put("PROP_ONLNSHP", storefrontPanel);
    AppSettings.log("I$02$____onSHPSP_visible");

    // The storefront buttons are enabled before any license restriction is applied.
    storefrontPanel.setButtonsState(true);

    // Disable certain menu items based on the license/demo
    if (frame.license.isDemo() || frame.license.isTimeLimited()) {
      // Demo and time-limited licenses both restrict the menu bar, so frame.license must already
      // be set by this point.
      AppSettings.log("I$02$___mnSTR_hdBYNWOP");
      frame.menuBar.applyLicenseRestrictions();
    }
    AppSettings.log("I$02$__iMNS_Done");

    // Show the notice if there is a license key
    if (frame.settings.hasLicenseKey())
      frame.menuBar.showNotice();
  }
}
