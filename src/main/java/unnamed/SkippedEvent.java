package unnamed;

/**
 * Marker: an event that is skipped by automatic category matching.
 */
public interface SkippedEvent {
}
