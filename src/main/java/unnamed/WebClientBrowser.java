package unnamed;

import java.io.IOException;

final class WebClientBrowser extends AbstractMessageDisplay {

    public WebClientBrowser(AppSettings context) {
        super(context);
    }
    
    /**
     * Starts the process and returns without waiting for it. A null message is passed as "null".
     */
    public final void post(String message) throws IOException {
        // pass the message as a single argument so it cannot add further arguments
        java.lang.Runtime.getRuntime().exec(new String[] {"/usr/dt/bin/sdtwebclient", String.valueOf(message)});
        
    }

};
