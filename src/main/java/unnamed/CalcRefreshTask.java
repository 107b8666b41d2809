package unnamed;

/**
 * Runnable that refreshes the calculations of the main frame
 */
final class CalcRefreshTask 
implements Runnable {

	private MainFrame frame;
	
	CalcRefreshTask( MainFrame frm )
	{
		this.frame = frm;  
	}

	/**
	 * The later log lines are reached only if refreshCalculations returns without throwing.
	 */
	public final void run() {
	  					
		AppSettings.log( "B$02$sCC$__ldCC_invoked" );
		frame.refreshCalculations();
	  		  		             

	 	AppSettings.log( "B$02$sCC$_ldCC_Done" );

		AppSettings.log( "B$02$sCC$_sCC_set_done" );

  		
	}
}
