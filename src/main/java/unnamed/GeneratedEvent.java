package unnamed;

/**
 * Marker: an event that is generated from other data (a balance or a rate).
 */
public interface GeneratedEvent {
}
