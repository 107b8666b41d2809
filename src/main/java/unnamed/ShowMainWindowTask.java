package unnamed;

/**
 * Task that creates and shows the welcome wizard of the owner frame
 *
 */
final class ShowMainWindowTask implements Runnable {

    /**
     * Owner frame
     */
    private MainFrame owner;

    /**
     * Edition flag
     */
    private boolean editable;

    /**
     * Title flag
     */
    private boolean showTitle;

    /**
     * Reload data flag
     */
    private boolean reloadData;

    /**
     * Constructor
     *
     * @param owner   owner frame
     * @param editable  edition flag
     * @param showTitle    title flag
     * @param reloadData  reload data flag
     */
    ShowMainWindowTask(
        final MainFrame owner, final boolean editable, final boolean showTitle, final boolean reloadData
    ) {
        this.owner = owner;
        this.editable = editable;
        this.showTitle = showTitle;
        this.reloadData = reloadData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // The log entries bracket creation and display. If "done" is missing after "show", show()
        // never returned.
        AppSettings.log("B$01$sWD$___wD_invoked");
        // The wizard is stored on the owner before show(), so the field is set while the wizard is
        // displayed.
        this.owner.welcomeWizard = new WelcomeWizard(
            this.owner.appSettings, this.owner, this.editable, this.showTitle, this.reloadData
        );
        AppSettings.log("B$01$sWD$___wD_created");
        AppSettings.log("B$01$sWD$___wD_show");
        this.owner.welcomeWizard.show();
        AppSettings.log("B$01$sWD$___wD_done");
    }

}
