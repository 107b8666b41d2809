package unnamed;

/**
 * Runnable that creates and shows the upgrade dialog of the main frame
 */
final class SecondaryDialogTask 
implements Runnable {

	private MainFrame frame;
	
	SecondaryDialogTask( MainFrame frm )
	{
		this.frame = frm;  
	}

	public final void run() {
		AppSettings.log( "B$01$sWD$___abcD_invoked" );
		// Each run creates a new dialog and replaces whatever frame.upgradeDialog held before
		// showing it.
		frame.upgradeDialog = new LicenseUpgradePanel(frame.context, frame);
		AppSettings.log( "B$01$sWD$___abcD_created" );
		AppSettings.log( "B$01$sWD$___abcD_show" );
		frame.upgradeDialog.show();  
		AppSettings.log( "B$01$sWD$___abcD_done" );
	}
}
