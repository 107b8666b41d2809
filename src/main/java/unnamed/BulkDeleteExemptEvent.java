package unnamed;

/**
 * Marker: an event that is exempt from the bulk delete of a bank statement's events.
 */
public interface BulkDeleteExemptEvent {
}
