/*
 * A dialog that shows a title and a read-only message area while a daemon HttpPostWorker runs,
 * with a 500 ms Swing timer driving an ExitAction. The status code, status text and parsed
 * response properties it shares with those helpers go through synchronized methods, because the
 * worker runs on its own thread. Cancelling sets status code 4, stops the timer, and cancels and
 * interrupts a live worker before the base cancel handling.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public final class StatusPollDialog extends BaseDialog
{
    @Override
    public final String getPanelId()
    {
        return "app.25";
    }

    public StatusPollDialog(AppSettings dataStore, Dialog parent, String s, String messageText, String s2)
    {
        super(dataStore, parent, s);
        // Status 0 means nothing recorded yet; these fields are set before the worker thread
        // starts.
        statusCode = 0;
        statusText = null;
        this.messageText = messageText;
        helpUrl = s2;
        messageArea = new JTextArea("", 6, 30);
        messageArea.setEditable(false);
        messageArea.setBackground(Color.white);
        messageArea.setBorder(BorderFactory.createEtchedBorder());
        JLabel titleLabel;
        (titleLabel = new JLabel()).setText(UiUtils.getHtmlHeader() + s);
        titleLabel.setBorder(new EmptyBorder(3, 3, 10, 3));
        JPanel centerPanel;
        (centerPanel = new JPanel(new BorderLayout())).add(messageArea, "Center");
        JPanel contentPanel;
        (contentPanel = new JPanel(new BorderLayout())).add("North", titleLabel);
        contentPanel.add("Center", centerPanel);
        contentPanel.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(), new EmptyBorder(10, 10, 20, 10)));
        setContentPane(contentPanel);
        JButton cancelButton;
        (cancelButton = context.createButton(1)).addActionListener(cancelAction);
        buttonPanel.add(cancelButton);
        (pollThread = new HttpPostWorker(this)).setDaemon(true);
        // The worker was made a daemon just above, so it does not keep the JVM running by itself.
        pollThread.start();
        // finished starts false; the timer started next fires every 500 ms with an ExitAction
        // bound to this dialog.
        finished = false;
        (pollTimer = new Timer(500, new ExitAction(this))).start();
    }

    public final synchronized void onResponse(String str)
    {
    }

    public final synchronized Properties buildLayout()
    {
        // Null until loadProperties has run; after that it is never null.
        return responseProperties;
    }

    public final synchronized void loadProperties(String s)
    {
        try
        {
            // Any parse failure stores an empty Properties, so callers of buildLayout get an empty
            // set rather than stale or null data.
            responseProperties = PropertiesCodec.parseProperties(s);
            return;
        }
        catch(Exception ex)
        {
            responseProperties = new Properties();
        }
    }

    public final synchronized int getStatusCode()
    {
        return statusCode;
    }

    public final boolean isHttpError()
    {
        // Code 1 is the value statusTextToCode assigns to HTTP_ERROR.
        return getStatusCode() == 1;
    }

    final synchronized void setStatusCode(int code)
    {
        statusCode = code;
    }

    /**
     * Maps the stored status text to a code: null or empty gives 0, the five known texts give 1 to
     * 5, and anything else throws a RuntimeException.
     */
    public final int statusTextToCode()
    {
        String s;
        if("".equals(s = getStatusText()))
        {
            return 0;
        }
        if("HTTP_ERROR".equals(s))
        {
            return 1;
        }
        if("INCOMPLETE".equals(s))
        {
            return 2;
        }
        if("FAILED".equals(s))
        {
            return 3;
        }
        if("EMAIL_IN_PROGRESS".equals(s))
        {
            return 4;
        }
        if("SWITCHED_TO_EMAIL".equals(s))
        {
            return 5;
        }
        throw new RuntimeException("WT.gUS unk => " + s);
    }

    private synchronized String getStatusText()
    {
        if(statusText == null)
        {
            return "";
        }
        else
        {
            return statusText;
        }
    }

    final synchronized void setStatusText(String s)
    {
        if(s != null)
        {
            // Trimmed so that statusTextToCode still matches a padded text; for example, " FAILED
            // " gives 3.
            s = s.trim();
        }
        statusText = s;
    }

    @Override
    protected final void onCancelRequest()
    {
        int i = 4;
        setStatusCode(i);
        if(pollTimer != null)
        {
            pollTimer.stop();
            pollTimer = null;
        }
        // A running worker is stopped both through its own cancel and through a thread interrupt.
        if(pollThread.isAlive())
        {
            ((HttpPostWorker) (pollThread)).cancel();
            pollThread.interrupt();
        }
        super.onCancelRequest();
    }

    /**
     * Ignores value, always sets finished to true and returns true.
     */
    static boolean access$1100(StatusPollDialog dialog, boolean value)
    {
        dialog.finished = true;
        return true;
    }

    /**
     * Static bridge that lets other classes in the package set the status code through the
     * synchronized setter.
     */
    static void access$1800(StatusPollDialog dialog, int code)
    {
        dialog.setStatusCode(code);
    }

    JTextComponent messageArea;
    String messageText;
    String helpUrl;
    private Properties responseProperties;
    private int statusCode;
    private String statusText;
    boolean finished;
    Timer pollTimer;
    Thread pollThread;
}
