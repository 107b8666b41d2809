package unnamed;

/**
 * Marker: an item that never counts toward the yearly category totals.
 */
public interface ExcludedItem {
}
