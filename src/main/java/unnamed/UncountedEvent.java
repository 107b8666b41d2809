package unnamed;

/**
 * Marker: an event that is left out of a period's event count.
 */
public interface UncountedEvent {
}
