package unnamed;

/**
 * Marker: an event that is made and kept by the program itself.
 */
public interface SystemEvent {
}
