package unnamed;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Both tabs of the interest check list the same interest rows. When the user switches tab, the row
 * selected in the tab left is selected in the tab shown (the tables match rows through their
 * transactions).
 */
final class InterestTabChangeListener implements ChangeListener {

    private InterestSummaryPanel owner;
    private int previousTab = 0;

    InterestTabChangeListener(InterestSummaryPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        JTabbedPane tabs = (JTabbedPane) e.getSource();
        Component left = tabs.getComponentAt(previousTab);
        Component shown = tabs.getSelectedComponent();
        previousTab = tabs.getSelectedIndex();
        if (left instanceof BaseTablePanel && shown instanceof BaseTablePanel) {
            ((BaseTablePanel) shown).selectItem(((BaseTablePanel) left).getSelectedItem());
        }
    }
}
