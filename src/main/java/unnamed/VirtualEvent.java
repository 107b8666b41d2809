package unnamed;

/**
 * Marker: an event that is made by the program, not read from a statement (left out of date and description lists).
 */
public interface VirtualEvent {
}
