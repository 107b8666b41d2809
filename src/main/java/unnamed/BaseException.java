package unnamed;

/**
 * Checked base of the application's own exceptions; it carries an optional message only.
 */
public class BaseException extends Exception {
    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }
}
