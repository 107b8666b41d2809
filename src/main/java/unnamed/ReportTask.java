/*
 * Runs to tell the user that data failed to load. It logs a marker and builds a localized message
 * whose arguments are app properties and the user's home directory. It then shows that message
 * with the DataLoadException in an error dialog over the startup process's main frame.
 */
package unnamed;

/** 
  * Display error to user.
  */
final class ReportTask
implements Runnable
{
  private DataLoadException rx;
  private StartupProcess            ps;
  
  /**
   * Class constructor
   * 
   * @param p_ps StartupProcess
   * @param p_rx DataLoadException
   */
  ReportTask( 
    StartupProcess p_ps
  , DataLoadException p_rx 
  )
  {
    ps = p_ps;
    rx = p_rx;
  }

  
  /**
   * Log the invocation and show the file loading
   * error to the user.
   */    
  @Override
  public final void run()
  {
    AppSettings.log(
      "I$00$00$___usrDR_invoked"
    );
    
    MainFrame      frame = ps.frame;
    AppSettings as    = ps.frame.settings;
    
    // The message comes from the settings held by the frame; user.home is the JVM system property.
    String msg   
      = as.formatMessage( "app.0"
                    , AppSettings.getAppProperty("fe34")
                    , new String[]
                      { 
                        AppSettings.getAppProperty(
                          "ap5.1"
                        )
                      , System.getProperty(
                          "user.home"
                        )
                      , AppSettings.getAppProperty("ap30.0") 
                      }
                    );
    AppSettings.getAppProperty("ap5");
    ErrorDialog.showErrorDialog(
      frame
    , as
    , msg
    , rx
    , true
    , ps.frame.overlay
    , 1
    );
  }  
}
