package unnamed;

/**
 * Thrown at startup when the Java runtime is older than required or its version cannot be read.
 */
public final class RefreshData extends BaseException {
    public RefreshData() {
        super();
    }

    public RefreshData(String message) {
        super(message);
    }
}
