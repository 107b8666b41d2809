package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * The HTML help window (PROP_HD_HD). Pages are loaded by name from the ap16 resource path; the
 * back and forward buttons step through the pages shown, the print button prints the page.
 * Callers name the page to show next with openHelp, openPage, showHelp or setVisibility and then
 * fire MA_HCA, which shows this window with that page.
 */
public final class Defaults extends JFrame implements HyperlinkListener {
    /**
     * Page flags, passed on as HelpPanel's ignoreDiff: a VISIBLE page enters the back/forward
     * history, a HIDDEN page is shown without entering it.
     */
    public static final Boolean VISIBLE = Boolean.FALSE;
    public static final Boolean HIDDEN = Boolean.TRUE;
    public static final Boolean defaultFlag = VISIBLE;
    public static final Boolean helpMode = VISIBLE;
    public static final Boolean helpBase = VISIBLE;
    public static final Boolean helpTitle = VISIBLE;
    public static final Boolean startFlag = VISIBLE;

    /**
     * Page shown when help is opened with no page named.
     */
    static final String CONTENTS_PAGE = "contents.html";

    // page named for the next show, and its flag
    private static String nextPage;
    private static Boolean nextFlag;

    HelpPanel documentSource;

    /**
     * Builds the help window.
     * @param context application context
     * @param owner the main frame, used for placing the window
     */
    public Defaults(AppSettings context, Frame owner) {
        super(AppSettings.getResourceString("action.help.contents.name"));

        // usable while a modal dialog asks for its help
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

        documentSource = new HelpPanel(context, this);

        JButton printButton = context.createButton(13);
        printButton.addActionListener(new HtmlHelpListener(this));

        JPanel toolBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        toolBar.add(documentSource.getUndoButton());
        toolBar.add(documentSource.getRedoButton());
        toolBar.add(printButton);
        documentSource.updateButtons();

        // F5 reloads the page
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "refresh");
        getRootPane().getActionMap().put("refresh", new RefreshAction2(this));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(documentSource, BorderLayout.CENTER);
        setSize(640, 520);
        setLocationRelativeTo(owner);
    }

    /**
     * Names the page that the help window shows next.
     * @param context application context
     * @param page page name under the ap16 path
     * @param flag VISIBLE or HIDDEN
     */
    public static synchronized void openPage(AppSettings context, String page, Boolean flag) {
        nextPage = page;
        nextFlag = flag;
    }

    public static void openHelp(AppSettings context, String page, Boolean flag) {
        openPage(context, page, flag);
    }

    public static void showHelp(AppSettings context, String page, Boolean flag) {
        openPage(context, page, flag);
    }

    public static void setVisibility(AppSettings context, String page, Boolean flag) {
        openPage(context, page, flag);
    }

    /**
     * Shows the window with the page named last, or the contents page when none was named.
     */
    @Override
    public final void show() {
        String page;
        Boolean flag;
        synchronized (Defaults.class) {
            page = nextPage != null ? nextPage : CONTENTS_PAGE;
            flag = nextFlag;
            nextPage = null;
            nextFlag = null;
        }
        documentSource.loadPage(page, HIDDEN.equals(flag));
        super.show();
        toFront();
    }

    /**
     * Reloads the page shown.
     */
    final void refresh() {
        Document doc = documentSource.getDocument();
        URL page = (URL) doc.getProperty(Document.StreamDescriptionProperty);
        if (page != null) {
            // the pane loads a page again only when it no longer knows it
            doc.putProperty(Document.StreamDescriptionProperty, null);
            documentSource.showPage(page, true);
        }
    }

    /**
     * Follows a link inside a help page.
     */
    @Override
    public final void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            documentSource.showPage(e.getURL(), false);
        }
    }
}
