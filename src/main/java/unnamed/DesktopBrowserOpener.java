package unnamed;

import java.io.IOException;

final class DesktopBrowserOpener
extends AbstractMessageDisplay
{
    private static boolean openAvailable = false;

    //checks whether an "open" command is available
    static {
        // Runs once at class load and blocks until "which open" exits. Only exit status 0 enables
        // posting; any failure leaves it off.
        Process p = null;
        try {
            if ((p = Runtime.getRuntime().exec("which open")).waitFor() == 0) {
                openAvailable = true;
            }
        } catch (Exception ex) {
            //do nothing
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
    }//end static block
    
    /** Creates a new instance of DesktopBrowserOpener */
    public DesktopBrowserOpener(AppSettings appSettings) {
        super(appSettings);
    }
    
    /**
     * Opens the given URL with the "open" command, if that command is available.
     */
    @Override
    public final void post(String url) throws IOException {
        // Without "open" the URL is silently ignored. The array form passes the URL as one
        // argument, spaces included.
        if (openAvailable) {
            String[] openCmd = { "open", url };
            Runtime.getRuntime().exec(openCmd);
        }
    }
    
}//end DesktopBrowserOpener
