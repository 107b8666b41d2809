package unnamed;

/**
 * Marker: an event that stays in its period when the period's events are deleted in bulk.
 */
public interface PermanentEvent {
}
