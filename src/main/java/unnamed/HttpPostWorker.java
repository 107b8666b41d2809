/*
 * Runs one HTTP POST on its own thread for a StatusPollDialog, taking the URL, the body and a
 * progress text component from the dialog's fields. postRequest appends a keyed progress message
 * to that component at each step, records the outcome in the dialog's status code and returns the
 * response text. run then passes a successful response back to the dialog and sets its status text
 * from the layout the dialog builds. Another thread may call cancel, but the request stops only at
 * the two checks made before the body is sent.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

final class HttpPostWorker
extends Thread
{
    /**
     * Set from another thread through cancel; both accessors are synchronized, so the worker
     * thread sees the change.
     */
    private boolean cancel = false;
    private StatusPollDialog dialog;//supplies the request data and receives the response

    HttpPostWorker(StatusPollDialog dialog) {
        this.dialog = dialog;
    }
    
    public final synchronized void cancel() {
        cancel = true;
    }
    
    private final synchronized boolean isCancelled() {
        return cancel;
    }
    
    @Override
    public final void run() {
        try {
            // messageText is used as the URL and helpUrl as the POST body; the result is null if
            // the request was cancelled before reading.
            String response = postRequest(dialog.messageText, dialog.helpUrl, dialog.messageArea);

            // Status 1 is set only after the whole response has been read, so the dialog receives
            // a response only on success.
            if (dialog.getStatusCode() == 1) {
                dialog.onResponse(response);
                dialog.loadProperties(response);

                dialog.setStatusText(dialog.buildLayout().getProperty(AppSettings.getAppProperty("ap27")));
            }
            
        } catch(Exception ex) {
            // Any other failure maps to status 2, unless an earlier step already recorded an
            // outcome.
            if (dialog.getStatusCode() == 0) {
                dialog.setStatusCode(2);
            }
        }

    }
    
    private String postRequest(String header, String query, JTextComponent messageArea)
    {
        // A throwaway field lets the progress appends below run without null checks when the
        // dialog has no message area.
        if (messageArea == null) {
            messageArea = new JTextField();
        }
        
        HttpURLConnection con = null;
        PrintStream ps = null;
        //reads the response in one line at a time
        BufferedReader r = null;
        String output = null;
        try {
            try {
                URL URL = new URL(header);
                
                messageArea.setText(messageArea.getText() + AppSettings.getKeyedResource("app.25", "na"));

                //open a connection to the URL
                con = (HttpURLConnection)URL.openConnection();

                // Cancellation is checked only here and after the output stream opens; once
                // sending starts, the request runs to the end.
                if (isCancelled()) {
                    messageArea.setText(messageArea.getText() + AppSettings.getKeyedResource("app.25", "nb"));
                    throw new InterruptedException();
                }

                //we're going to do a POST
                con.setDoOutput(true);
                con.setDoInput(true);
                con.setUseCaches(false);
                
                // Built by string concatenation, so any system property that is unset appears as
                // the text null.
                con.setRequestProperty("User-Agent", 
                    dialog.settings.getProductName() + " " + AppSettings.getAppTitle() +
                    " / " + System.getProperty("java.vendor") + " " +
                    "Java " + System.getProperty("java.runtime.version") +
                    " / " + System.getProperty("os.name") +
                    " " + System.getProperty("os.arch") +
                    " " + System.getProperty("os.version") +
                    " " + System.getProperty("sun.os.patch.level"));
                    
                //send the data
                ps = new PrintStream(con.getOutputStream());

                if (isCancelled()) {
                    messageArea.setText(messageArea.getText() + AppSettings.getKeyedResource("app.25", "nc"));
                    throw new InterruptedException();
                }

            } catch (MalformedURLException ex) {
                // Status codes only move away from 0, so the first recorded outcome wins: 2 for a
                // bad URL or a failed connection, 3 for failed sending or reading, 1 for success.
                if (dialog.getStatusCode() == 0) {
                    dialog.setStatusCode(2);
                }
                messageArea.setText(messageArea.getText() + AppSettings.getKeyedResource("app.25", "nd"));
                throw ErrorFactory.createError("URL invld", ex);

            } catch (IOException ex) {
                if (dialog.getStatusCode() == 0) {
                    dialog.setStatusCode(2);
                }
                messageArea.setText(messageArea.getText() + AppSettings.getKeyedResource("app.25", "ne"));
                throw ErrorFactory.createError("URL cnn fal", ex);
            }

            try {
                messageArea.setText(messageArea.getText() + AppSettings.getKeyedResource("app.25", "nf"));
                ps.print(query);
                // Closing the stream completes the request body before the response is read.
                ps.close();

                messageArea.setText(messageArea.getText() + AppSettings.getKeyedResource("app.25", "ng"));
                
                //read the response from the server
                r = new BufferedReader(
                    new InputStreamReader(
                        new BufferedInputStream(
                            con.getInputStream())));
                StringBuffer buff = new StringBuffer("");
                String line;
                while ( (line = r.readLine()) != null ) {
                    // Each line gets CRLF appended, so a non-empty response always ends with CRLF,
                    // and an empty body gives an empty string rather than null.
                    buff.append(line).append("\r\n");
                }
                output = buff.toString();
                if (dialog.getStatusCode() == 0) {
                    dialog.setStatusCode(1);
                }
                
            } catch (IOException ex) {
                if (dialog.getStatusCode() == 0) {
                    dialog.setStatusCode(3);
                }
                messageArea.setText(messageArea.getText() + AppSettings.getKeyedResource("app.25", "nh"));
                throw ErrorFactory.createError("URL unvbl", ex);
            }

            try {
                messageArea.setText(messageArea.getText() + AppSettings.getKeyedResource("app.25", "ni"));
                r.close();
            } catch (IOException ex) {
                //ignore close failure
            }
        } catch (InterruptedException ex) {
            //cancelled: clean up and return what has been read so far
        } finally {
            // Each cleanup step has its own try, so a failure in one does not skip the others,
            // whether the method ended normally, by cancellation or by an exception.
            try {
                if (ps != null) {
                    ps.close();
                }
            } catch (Exception ex) {
                //ignore close failure
            }
            try {
                if (r != null) {
                    r.close();
                }
            } catch (Exception ex) {
                //ignore close failure
            }
            try {
                if (con != null) {
                    con.disconnect();
                }
            } catch (Exception ex) {
                //ignore disconnect failure
            }
        }
        return output;
    }//end postRequest
    
}//end HttpPostWorker
