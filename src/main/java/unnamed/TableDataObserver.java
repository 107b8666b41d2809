package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer a table model hangs on the data it shows: any change notice reloads the model's rows.
 */
final class TableDataObserver implements Observer {

    private BaseTableData model;

    TableDataObserver(BaseTableData model) {
        this.model = model;
    }

    @Override
    public final void update(Observable observed, Object arg) {
        model.reload();
    }
}
