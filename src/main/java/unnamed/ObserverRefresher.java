package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Refreshes the owner's title on any notification. The notifier and its argument are not examined.
 */
final class ObserverRefresher implements Observer {

    private LoanStatementPanel owner;

    /**
     * Create an observer to refresh the panel title
     *
     * @param owner whose title will be refreshed
     */
    ObserverRefresher(LoanStatementPanel owner) {
        this.owner = owner;
    }

    /**
     * Refresh the panel title
     *
     * @param notifier Observable
     * @param ignored argument
     */
    @Override
    public final void update(final Observable notifier, final Object ignored) {

        owner.updateTitle();
    }
}
