/*
 * Observer that ignores the source and argument of each notification and always asks its
 * ReportMenuController to refresh the report actions.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

final class RefreshObserver3 implements Observer {

    private ReportMenuController controller;

    RefreshObserver3(ReportMenuController controller) {
        this.controller = controller;
    }

    @Override
    public final void update(Observable obs, Object obj) {
        controller.refreshReportActions();
    }
}
