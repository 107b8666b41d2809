package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Reloads the category totals table whenever the category list changes; the observable and
 * argument are not used.
 */
final class RefreshObserver10 implements Observer {

    private CategoryTotalTablePanel target;

    RefreshObserver10(CategoryTotalTablePanel panel) {
        target = panel;
    }

    @Override
    public final void update(Observable o, Object arg) {
        target.tableModel.reload();
    }
}
