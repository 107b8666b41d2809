package unnamed;

/**
 * Task that creates and shows the upgrade dialog of the owner frame
 *
 */
final class ShowSecondaryWindowTask implements Runnable {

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
     * Constructor
     *
     * @param owner   owner frame
     * @param editable  edition flag
     * @param showTitle    title flag
     */
    ShowSecondaryWindowTask(final MainFrame owner, final boolean editable, final boolean showTitle) {
        this.owner = owner;
        this.editable = editable;
        this.showTitle = showTitle;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // The log entries bracket creation and display. If "done" is missing after "show", show()
        // never returned.
        AppSettings.log("B$01$sWD$___uD_invoked");
        // The dialog is stored on the owner before show(), so the field is set while the dialog is
        // displayed.
        this.owner.upgradeDialog = new UpgradeDialog(this.owner.appSettings, this.owner, this.editable, this.showTitle);
        AppSettings.log("B$01$sWD$___uD_created");
        AppSettings.log("B$01$sWD$___uD_show");
        this.owner.upgradeDialog.show();
        AppSettings.log("B$01$sWD$___uD_done");
    }

}
