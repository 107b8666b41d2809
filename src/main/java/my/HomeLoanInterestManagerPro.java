/*
 * Launches the application; any startup Throwable is reported as a configuration error, then the
 * process exits with -1.
 */
package my;

import unnamed.AppLauncher;
import unnamed.ErrorDialog;

public final class HomeLoanInterestManagerPro 
{
  public static void main(String[] args)
  {
    try
    {
      new AppLauncher("=");
    }
    catch(Throwable th)
    {  
      ErrorDialog.printConfigurationError(th);
      System.exit(-1);
    }
  }
}
