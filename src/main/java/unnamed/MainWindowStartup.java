/*
 * Builds, sizes and shows the main frame, then runs the startup dialogs and actions chosen by
 * license, trial and preference state. Components are created and the frame packed first, because
 * the sizing logic reads the packed size. When the stored startup version is "v1", saved bounds
 * are restored and fitted to the display. Otherwise the packed window's width-to-height ratio is
 * capped and the frame centered. Once the frame is visible, separate checks on
 * frame.observerSource and frame.context may set the first-run flag, fire frame.forwarder or
 * trigger named actions, and finishLayout runs last.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Action;

final class MainWindowStartup 
implements Runnable {

	private MainFrame frame;
	
	MainWindowStartup(MainFrame frame) {
		this.frame = frame;
		
	}

	public final void run() {
				
		AppSettings.log( "A$00$_stAPP_invoked" );

				AppSettings.log( "A$00$_create_abDLG" );
	  			MainFrame.initComponents( frame );

	  			// register the observer source with the forwarder
	  			this.frame.forwarder.register( frame.observerSource ); 
	  			// clear ref to source
	  			this.frame.forwarder.unregister( frame.observerSource ); 

				AppSettings.log( "A$00$_pckFRM" );
				// pack the window (Frame)
				frame.pack();

				// Only the exact value "v1" restores saved bounds; any other value, including the
				// default from the app properties, takes the ratio path.
				String startupVersion  = frame.context.getUserPref("app.0", 
						AppSettings.getAppProperty( "up6.1" ) );
			
				// aspect ratio limit used when no saved bounds are present
				double previousRatio =  
					frame.context.getUserPrefDouble("app.0", 
							AppSettings.getAppProperty( "up6.2" ) ) ;
				
				if ( "v1".equals( startupVersion ) )
				{ 
					int x = frame.context.getUserPrefInt("app.0", 
							AppSettings.getAppProperty( "up6.3" ) );
					int y = frame.context.getUserPrefInt("app.0",
							AppSettings.getAppProperty( "up6.4" ) );
					int width = frame.context.getUserPrefInt("app.0",
							AppSettings.getAppProperty( "up6.5" ) );
					int height = frame.context.getUserPrefInt("app.0",
							AppSettings.getAppProperty( "up6.6" ) );

					// fit the saved bounds into the current display
		  			Rectangle screenBounds = 
			  			MainFrame.screen.getMaximumWindowBounds(); 

			  			
			  		// Each edge is clamped in turn: with a 1920-wide display, x 1500 and width 800
			  		// give 2300 > 1920, so x becomes 1120; a width of 1920 or more becomes 1920
			  		// and pushes x back to 0.
			  		if ( x < 0 ) { x = 0; }
			  		if ( y < 0 ) { y = 0; }
			  		
			  		if ( width >= screenBounds.width  ) { 
			  			width = screenBounds.width; 
			  		}
			  		if ( height >= screenBounds.height  ) { 
			  			height = screenBounds.height; 
			  		}
			  			
			  		if ( (x + width) > screenBounds.width ) 
			  		{ 
			  			x = screenBounds.width - width; 
			  		}
			  		
			  		if ( (y + height) > screenBounds.height ) 
			  		{ 
			  			y = screenBounds.height - height; 
			  		}

			  		Rectangle bounds = new Rectangle(x, y, width, height);
					frame.setBounds(bounds);
       	  			
				}
				else
				{
		  			// limit the aspect ratio of the packed window

		  			Dimension winSize = frame.getSize();
		  			// Only a window wider than previousRatio is resized: a packed 1200x600 window
		  			// (ratio 2.0) with a limit of 1.5 becomes 846x564, i.e. height × 0.94, then
		  			// width = 1.5 × 564.
		  			double currentRatio = (double) winSize.width / (double) winSize.height; 


		  			if ( currentRatio > previousRatio )
		  			{
		  				// window is TOO WIDE
			  			double scale = (double) 0.94;
						
			  			int scaledHeight = (int) ((double) winSize.height * scale);
			  			int scaledWidth = (int) ((double) previousRatio * scaledHeight ); 
  
				  		frame.setSize( scaledWidth, scaledHeight );
		  			}

		  			// center
		  			Rectangle bounds = UiUtils.getCenteredBounds(frame, true);
			  			
		  			frame.setBounds( bounds );
				}


				// On macOS the frame is shown first and packed again afterwards; elsewhere it is
				// shown after the maximize check.
				if ( AppSettings.isMac() )
				{
					AppSettings.log( "A$00$__pckFRM_mcOS" );

					frame.setVisible( true );
					frame.pack();
				}
				else
				{
					AppSettings.log( "A$00$__pckFRM_nonmcOS" );
					boolean founddisp = false;

					Rectangle screenBounds;
	  				screenBounds = MainFrame.screen.getMaximumWindowBounds(); 

		  			Rectangle mainBounds = frame.getBounds();
		  			// True only when the frame sits at the origin and exactly fills the maximum
		  			// window bounds, as the "v1" clamping can produce; only then is the window
		  			// maximized.
		  			founddisp = mainBounds.x == 0 && mainBounds.y == 0 && 
		  				screenBounds.width == mainBounds.width &&
		  				screenBounds.height == mainBounds.height ;

		  			if ( founddisp )
		  			{
		  				// maximize the window
		  				frame.setExtendedState(Frame.MAXIMIZED_BOTH);
		  			}

					// set visible
					frame.setVisible( true );
				}


				// The expired-trial dialog needs both isTrialActive on the frame and an expired
				// trial on observerSource.
				if ( frame.isTrialActive() )
				{ 
					if ( frame.observerSource.isTrial() && frame.observerSource.isExpired() )
					{
						// trial expired message dialog

						AppSettings.log( "A$00$__create_trlEXP" );
						TrialExpiryDialog tdlg = 
							new TrialExpiryDialog( frame.context, frame );	
						AppSettings.log( "A$00$__trlEXP_show" );
						tdlg.show();	
						AppSettings.log( "A$00$__trlEXP_done" );
					}	
				}

				AppSettings.log( "A$00$_is_notrl" );
				// These checks are independent ifs rather than an else-chain, so more than one
				// block may run in a single startup.
				if ( frame.observerSource.isTrial()	 && ! frame.observerSource.isExpired() )
				{
					// trial not expired
					frame.setFirstRun( true );
					
					frame.forwarder.fire();
					
					AppSettings.log( "A$00$__create_notrlACT" );
					Action action = (Action) frame.actions.getAction( "MA_HLRGSDTLS" );
		        	AppSettings.log( "A$00$__notrlACT_show" );
					action.actionPerformed( new ActionEvent(this, hashCode(), "aS") );
					AppSettings.log( "A$00$__notrlACT_done" );
				} 

				AppSettings.log( "A$00$_is_trl" );
				if ( ! frame.context.isStartupDone()) 
				{
					if ( frame.observerSource.isTrial()	&& frame.observerSource.isExpired() )
					{
						AppSettings.log( "A$00$__create_trlACT" );
						Action action = (Action) frame.actions.getAction( "MA_HAA" );
		        	AppSettings.log( "A$00$__trlACT_show" );
						action.actionPerformed( new ActionEvent(this, hashCode(), "") );
						AppSettings.log( "A$00$__trlACT_done" );
					}	
				}
				
				if ( frame.observerSource.isLicensed() )
				{
					frame.setFirstRun( true );
					
					frame.forwarder.fire();
				
					Action action = (Action) frame.actions.getAction( "MA_HLRGSDTLS" );
					action.actionPerformed( new ActionEvent(this, hashCode(), "aS") );
					
				}
				else if ( frame.observerSource.isReminderDue() && ! frame.observerSource.isReady() )
				{
					// A negative day count also sets the first-run flag and fires the forwarder;
					// the action below runs either way.
					if ( frame.observerSource.getDaysLeft() < 0 )
					{
						frame.setFirstRun( true );
						
						frame.forwarder.fire();
					}	

					Action action = (Action) frame.actions.getAction( "MA_HLRGSDTLS" );
					action.actionPerformed( new ActionEvent(this, hashCode(), "aS") );
				}
				else if ( frame.observerSource.isReady() && frame.observerSource.hasPendingReminder() )
				{
					Action action = (Action) frame.actions.getAction( "MA_HLRGSDTLS" );
					action.actionPerformed( new ActionEvent(this, hashCode(), "aS") );
				}
				
	
				// This branch and its else decide between two startup paths: admin setup, a start
				// page and the MA_HCA action here, or the update prompt, reminder, tip and report
				// list below.
				if ( frame.context.isStartupDone() )
				{
					AppSettings.log( "A$00$_is_ftUSR" );
					if ( 
							( ! frame.context.hasLicenseKey() && 
									frame.context.isAppFlag( "ap29.2" )
							)
							||
							frame.context.isAppFlag( "ap29.3" )
						) 
					{ 
						AppSettings.log( "A$00$__create_ftUSRTTR" );

						BrowserPromptDialog bDlg =
							new BrowserPromptDialog( 
									frame.context, frame
							);

						AppSettings.log( "A$00$__ftUSRTTR_show" );
						bDlg.show();
						AppSettings.log( "A$00$__ftUSRTTR_done" );
					}

					AdminModel admModel = (AdminModel) frame.context.get( "PROP_ADM_ADM" );
        	  
        	  		AppActions.initAdmin( frame.context, admModel );
        	  
        	  		Defaults.openPage( frame.context, "wheretostart.html",  Defaults.startFlag ); 
        	  		Action action = (Action) frame.actions.getAction( "MA_HCA" );
        	  		// open
        	  		action.actionPerformed( new ActionEvent(this, hashCode(), "") );
				}
				else
				{
					AppSettings.log( "A$00$_is_notFT" );
					if ( frame.context.isShutdownDone() )
					{
						AppSettings.log( "A$00$_is_ftUPD" );
						if ( frame.context.isAppFlag( "ap29.3" ) )
						{
							AppSettings.log( "A$00$__create_ftUPMSG" );
							BrowserPromptDialog bDlg =
								new BrowserPromptDialog( 
										frame.context, frame
								);	
								
							AppSettings.log( "A$00$__ftUPMSG_show" );
							bDlg.show();
							AppSettings.log( "A$00$__ftUPMSG_done" );
						}
					} 
					
					// The reminder action runs only for a license type of 5 or more and only when
					// ReminderDialog.shouldRemind agrees.
					if ( frame.context.getLicenseType() >= 5 )
					{
						if ( ReminderDialog.shouldRemind( frame.context ) )
						{
							Action action = (Action) frame.actions.getAction( "MA_CHKFRNWRLS" );
							action.actionPerformed( new ActionEvent(this, hashCode(), "START") );
						}
					}
					
					AppSettings.log( "A$00$_is_tpODY" );
					if ( ! frame.context.isStartupDone() )
					{
						if ( TipOfTheDayPanel.isShowOnStartup( frame.context ) )
						{
							AppSettings.log( "A$00$__create_tpODY" );
							Action action = (Action) frame.actions.getAction( "MA_HTOTDA" );
        	  				// open
		  		        	AppSettings.log( "A$00$__tpODY_show" );
        	  				action.actionPerformed( new ActionEvent(this, hashCode(), "") );
		  		        	AppSettings.log( "A$00$__tpODY_done" );
						}
					}

					AppSettings.log( "A$00$_opnLSTFLST" );

        	  		AppActions.openReportList( frame.context, frame.reportComponent );
				}



				AppSettings.log( "A$00$_frmNONCRTCMP" );
				// Called after every dialog and action above; on macOS the frame is packed once
				// more afterwards.
				frame.finishLayout();
				
		  		if ( AppSettings.isMac() )
        	  	{
					AppSettings.log( "A$00$_pckFRM_mcOS2" );
		  			frame.pack();
        	  	}

	  			AppSettings.log( "A$00$_stAPP_00_Done" );
	}

}
