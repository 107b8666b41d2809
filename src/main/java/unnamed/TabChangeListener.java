package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listen for a tab change
 */
final class TabChangeListener implements ChangeListener {

    private NavigationPanel parent;

    TabChangeListener(NavigationPanel parent) {
        this.parent = parent;
    }

    public final void stateChanged(ChangeEvent e) {
        LoanAccountWorkspace msc = (LoanAccountWorkspace) parent.context.get("PROP_MSCA_LAMS");
        msc.selectView(parent.tabs.getSelectedIndex());
        // The workspace view switches first. Tab 0 then refreshes the summary page's panels every
        // time it is selected.
        if (parent.tabs.getSelectedIndex() == 0) {
            parent.accountsListPanel.refreshSubPanels();
        }
    }
}
