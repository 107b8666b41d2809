/*
 * Keeps the DisplayLoanAccounts check box menu item in step with a split pane's divider: a divider
 * location under 5 unchecks it, and one at 5 or more checks it.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;

final class SplitPaneListener implements PropertyChangeListener {

    private NavigationPanel parent;

    SplitPaneListener(NavigationPanel parent) {
        this.parent = parent;
    }

    public final void propertyChange(PropertyChangeEvent e) {
        JSplitPane pane = (JSplitPane) e.getSource();
        MenuBarBuilder mbb = ((MenuBarBuilder) parent.context.get("PROP_MS_AMS"));
        final JMenuItem caller = (JMenuItem) mbb.getItem("DisplayLoanAccounts");
        // getComponent on a JMenuItem returns the item itself, so this cast needs the registered
        // item to be a JCheckBoxMenuItem.
        JCheckBoxMenuItem j = (JCheckBoxMenuItem) caller.getComponent();

        if (j.isSelected() && pane.getDividerLocation() < 5) {
            j.setSelected(false);
        } else if (!j.isSelected() && pane.getDividerLocation() > 4) {
            j.setSelected(true);
        }
    }
}
