package unnamed;

/**
 * Licence failure that startup reports through LicenseErrorDialog: a blocked or revoked licence,
 * or a licence whose term and grace period are over.
 */
public final class LicenseException extends BaseException {
    public LicenseException() {
        super();
    }

    public LicenseException(String message) {
        super(message);
    }
}
