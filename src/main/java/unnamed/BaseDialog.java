/*
 * Base for dialogs with a fixed outer frame: a bordered panel whose south holds a shared button
 * panel and whose centre holds a replaceable inner panel, which getContentPane hands to
 * subclasses. The cancelled flag records how the dialog closed: confirm clears it only when
 * canClose agrees, and a cancel request sets it. Row helpers put either bold resource text or a
 * label from the context beside a field on a GridFormPanel.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class BaseDialog extends BaseDialog2 {

    /**
     * Starts true, so a dialog closed any way other than confirm reports cancelled.
     */
    protected boolean cancelled = true;
    /**
     * The inner panel that subclasses fill; getContentPane returns it instead of the dialog's real
     * content pane.
     */
    private Container contentPane;
    protected JPanel buttonPanel;
    protected Action action;

    public BaseDialog(AppSettings context, Frame parent, String title) {
        super(context, parent, title);
        buildLayout();
    }

    public BaseDialog(AppSettings context, Dialog parent, String title) {
        super(context, parent, title);
        buildLayout();
    }

    /**
     * Closes only when canClose allows it, and marks the dialog as not cancelled.
     */
    protected void confirm() {
        if (canClose()) {
            cancelled = false;
            dispose();
        }
    }

    @Override
    protected void onCancelRequest() {
        cancelled = true;
        dispose();
    }

    private void buildLayout() {
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout(4, 4));
        p.setBorder(BorderFactory.createEmptyBorder(7, 7, 4, 7));

        action = new ExecuteAction(this);

        buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        p.add(buttonPanel, BorderLayout.SOUTH);

        // Runs through the override below, so the new panel is both stored in contentPane and
        // added to the dialog's current content pane.
        setContentPane(new JPanel(new BorderLayout()));

        super.setContentPane(p);
        // The inner panel was added to the content pane p replaces; it belongs in p's centre.
        p.add(this.contentPane, BorderLayout.CENTER);
    }

    public Container getContentPane() {
        return contentPane;
    }

    public void setContentPane(Container contentPane) {
        this.contentPane = contentPane;
        // Adds to the pane the superclass reports, not to the inner panel, so the new container
        // takes that pane's centre slot.
        super.getContentPane().add(this.contentPane, BorderLayout.CENTER);
    }

    public final void addNorth(JComponent south) {
        // Bypasses the inner panel: the component goes to the north of the superclass's content
        // pane, above the inner panel.
        super.getContentPane().add(south, BorderLayout.NORTH);
    }

    /**
     * The same flag under the names the callers read it by: true unless the dialog was closed
     * through OK (confirm()).
     */
    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean wasCancelled() {
        return cancelled;
    }

    protected final void setCancelled(boolean value) {
        cancelled = value;
    }
    // base class canClose

    protected boolean canClose() {
        // A subclass returning false makes confirm() leave the dialog open with cancelled
        // unchanged.
        return true;
    }

    public final void addTextRow(GridFormPanel form, String pathKey, String differentiator, boolean first) {
        addLabeledRow(form, pathKey, differentiator, "", first);
    }

    public final void addLabeledRow(GridFormPanel form, String pathKey, String differentiator, String text, boolean first) {
        JLabel dlt;
        if (first) { // An empty line
            dlt = new JLabel("");
            JLabel dltr = new JLabel("");
            // With first set, two empty labels add a blank spacer row before the labelled row.
            form.addRow(dlt, dltr, 2);
        }
        // Label text comes from the resource under pathKey named by the differentiator plus
        // ".txt", so differentiator "rate" reads "rate.txt"; the label then gets a bold font of
        // the same name and size.
        String s = AppSettings.getKeyedResource(pathKey, differentiator + ".txt");
        JLabel dlabel = new JLabel(s);
        dlabel.setFont(new Font(dlabel.getFont().getName(), Font.BOLD, dlabel.getFont().getSize()));
        dlt = new JLabel(text);
        form.addRow(dlabel, dlt, 2);
    }

    public final void addLabelRow(JLabel label, GridFormPanel form, String pathKey, String differentiator, JComponent field) {
        // configureLabel fills the caller's label, while the component variants use createLabel to
        // make a new one; rows here always go in at position 2, and the At variants take the
        // position from where.
        JLabel dltLabel = context.configureLabel(label, pathKey, differentiator, field);
        form.addRow(dltLabel, field, 2);
    }

    public final void addComponentRow(GridFormPanel form, String pathKey, String differentiator, JComponent field) {
        JLabel dltLabel = context.createLabel(pathKey, differentiator, field);
        form.addRow(dltLabel, field, 2);
    }

    public final void addLabelRowAt(JLabel label, GridFormPanel form, String pathKey, String differentiator, JComponent field, int where) {
        JLabel dltLabel = context.configureLabel(label, pathKey, differentiator, field);
        form.addRow(dltLabel, field, where);
    }

    public static void addLabelRowStatic(AppSettings context, JLabel label, GridFormPanel form, String pathKey, String differentiator, JComponent field, int where) {
        JLabel dltLabel = context.configureLabel(label, pathKey, differentiator, field);
        form.addRow(dltLabel, field, where);
    }

    public final void addComponentRowAt(GridFormPanel form, String pathKey, String differentiator, JComponent field, int where) {
        JLabel dltLabel = context.createLabel(pathKey, differentiator, field);
        form.addRow(dltLabel, field, where);
    }
}
