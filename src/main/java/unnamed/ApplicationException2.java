package unnamed;

/**
 * Licence activation failure that LicenseDialog reports with its own message.
 */
public final class ApplicationException2 extends MessageException {
    public ApplicationException2() {
        super();
    }

    public ApplicationException2(String message) {
        super(message);
    }
}
