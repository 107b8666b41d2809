package unnamed;

/**
 * Held by ErrorDialog in a static field; no member of it is called.
 */
final class ErrorDialogHelper {
    ErrorDialogHelper() {
    }
}
