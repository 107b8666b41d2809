package unnamed;

/**
 * Licence failure that startup reports through SummaryErrorDialog.
 */
public final class SummaryException extends BaseException {
    public SummaryException() {
        super();
    }

    public SummaryException(String message) {
        super(message);
    }
}
