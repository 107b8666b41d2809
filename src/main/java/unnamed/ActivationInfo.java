package unnamed;

/**
 * Registered under "PROP_AOMDEFCD" once the licence is loaded. The licence dialog and the welcome
 * wizard require it, and the transaction dialogs build their description-to-category map only
 * when it is present.
 */
public final class ActivationInfo {
}
