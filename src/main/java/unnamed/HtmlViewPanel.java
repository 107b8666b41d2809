/*
 * Shows read-only HTML on a white panel, either loaded from a classpath resource by name or set
 * directly as text. The editor pane sits inside a bordered scroll pane when addScroller is true,
 * and is added bare otherwise. loadPage remembers the file name of the page it loaded, and setText
 * clears that name because the text has no resource behind it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Class HtmlViewPanel is a panel featuring an HTML pane.
 */
public final class HtmlViewPanel extends GridPanel {

    private AppSettings settings;

    private JEditorPane editor;

    private ClassLoader loader = this.getClass().getClassLoader();

    private String currentName;

    public HtmlViewPanel(AppSettings settings, WizardDialog owner, boolean addScroller) {

        this(settings, owner,addScroller,true);
    }

    private HtmlViewPanel(AppSettings settings, WizardDialog owner, boolean addScroller, boolean addExporter) {

        super(owner);

        this.settings = settings;

        this.constraints.fill = GridBagConstraints.BOTH;
        this.constraints.insets = new Insets(0, 0, 0, 0);
        this.setPreferredSize(new Dimension(650, 350));
        this.setBorder(new EmptyBorder(0, 0, 0, 0));

        this.editor = new JEditorPane();
        this.editor.setContentType("text/html");
        this.editor.setEditable(false);
        this.editor.setBorder(new EmptyBorder(0, 20, 5, 20));
        this.setBackground(Color.white);
        this.editor.setBackground(Color.white);

        if (addScroller) {
            JScrollPane scrollPane = new JScrollPane(this.editor);
            scrollPane.setBorder(new CompoundBorder(new EmptyBorder(0, 10, 5, 10), new LineBorder(Color.lightGray, 1, true)));
            scrollPane.setBackground(Color.white);
            this.add(scrollPane);
        }
        else {
            this.add(this.editor);
        }
    }

    @Override
    public final void refresh() {
        // do nothing
    }

    public final void loadPage(String name) {

        // The resource path is the application property ap16 followed by the given name. When no
        // resource is found, the page and the remembered name stay as they were.
        URL url = this.loader.getResource(AppSettings.getAppProperty("ap16") + name);
        if (url == null) { return; }
        String backupName = this.currentName;

        String path = url.getPath();
        try {
            String currentName = path.substring(path.lastIndexOf('/') + 1);

            // The name is set before setPage, so if setPage throws an IOException the catch block
            // restores the previous name.
            this.currentName = currentName;
            this.editor.setPage(url);
        }
        catch (IOException e) {
            // set backup name
            this.currentName = backupName;
        }
    }

    public final void setText(String newText) {

        this.editor.setText(newText);
        // Moving the caret to 0 makes the view show the start of the new text.
        this.editor.setCaretPosition(0);
        this.currentName = null;
    }
}
