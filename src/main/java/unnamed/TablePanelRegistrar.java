package unnamed;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Hangs on a BaseTablePanel when it is built and saves the panel's column widths whenever the
 * panel stops being displayable (its window is closed or it is removed).
 */
final class TablePanelRegistrar implements HierarchyListener {

    private BaseTablePanel panel;

    TablePanelRegistrar(BaseTablePanel panel) {
        this.panel = panel;
        panel.addHierarchyListener(this);
    }

    @Override
    public final void hierarchyChanged(HierarchyEvent event) {
        if ((event.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 && !panel.isDisplayable()) {
            panel.saveColumnWidths();
        }
    }
}
