package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * On any change, updates the panel labels.
 *
 */
final class ListRefreshObserver implements Observer {

    private TransactionPanel transactionPanel;

    ListRefreshObserver(TransactionPanel transactionPanel) {
        this.transactionPanel = transactionPanel;
    }

    /**
     * Callback when an observable changes state
     *
     * @param o the Observable
     * @param arg Whatever information is passed
     */
    @Override
    public final void update(Observable o, Object arg) {
        // The observable and argument are ignored; every notification simply calls updateLabels on
        // the panel.
        transactionPanel.updateLabels();
    }
}
