package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Refreshes the owner's table panel on every notification, whatever the source or argument.
 */
final class RefreshObserver9 implements Observer {

    private ParentCategoryTablePanel owner;

    RefreshObserver9(ParentCategoryTablePanel instance) {
        super();
        owner = instance;
    }

    /**
     * Refresh the table panel on any change.
     * @param o This is not used.
     * @param arg This is not used.
     */
    @Override
    public final void update(Observable o, Object arg) {   
        owner.tableModel.reload();
    }
}
