package unnamed;

/**
 * An object that can bring itself up to date on request, e.g. a report panel registered under
 * the key that an action command names.
 */
public interface Refreshable {
    void refresh();
}
