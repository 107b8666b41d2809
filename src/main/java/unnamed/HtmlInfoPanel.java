/*
 * Read-only HTML view inside a wizard grid panel. It shows the owning dialog's message after a
 * shared HTML header and subscribes to the owner's "BEAN_WD_WS" property. Both refresh and that
 * property event rebuild the editor text from the header plus the owner's current getMessage
 * result.
 */
package unnamed;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Shows the HTML body supplied by the owning wizard dialog.
 */
public final class HtmlInfoPanel extends GridPanel implements PropertyChangeListener {

    private JPanel panel;

    private JEditorPane editorPane = new JEditorPane();

    /**
     * Text to display in front of page content.
     */
    private static final String htmlHeader = UiUtils.getHtmlHeader();

    /**
     * The owner is stored by the superclass, so self.owner is usable immediately after super.
     */
    HtmlInfoPanel(final WizardDialog dlg) {
        super(dlg);
        
        HtmlInfoPanel self = this;
        
        self.constraints.fill = 1;
        
        self.editorPane.setContentType("text/html");
        self.editorPane.setEditable(false);
        // The editor takes the panel's background so the read-only text blends into the wizard
        // page.
        self.editorPane.setBackground(getBackground());
        
        // Registration happens in the constructor, so every instance follows the owner's message
        // changes from creation on.
        self.owner.addPropertyChangeListener("BEAN_WD_WS", self);
        
	    self.panel = new JPanel(new BorderLayout());
	    
	    JScrollPane sp;
	    (sp = new JScrollPane(self.editorPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED)).setBorder(new EmptyBorder(5, 10, 5, 10));
	    self.panel.add(sp, BorderLayout.CENTER);
	    
        self.add(self.panel);
        
    }

    @Override
	public final void refresh() {
      // The text is always rebuilt from the header and the current message, never appended.
      this.editorPane.setText(htmlHeader + this.owner.getMessage());
    }

    @Override
	public final void propertyChange(final PropertyChangeEvent event) {
        if (event.getPropertyName() == "BEAN_WD_WS") {
            this.editorPane.setText(HtmlInfoPanel.htmlHeader + this.owner.getMessage());
        }
    }
}
