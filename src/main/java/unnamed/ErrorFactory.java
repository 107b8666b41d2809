package unnamed;

/**
 * Unchecked wrapper for an unexpected failure. The message is a short code naming the place that
 * failed; the original error is kept as the cause, whose stack ErrorDialog shows.
 */
public final class ErrorFactory extends RuntimeException {
    public ErrorFactory(String code, Throwable cause) {
        super(code, cause);
    }

    /**
     * Returns the wrapper for the caller to throw.
     */
    public static ErrorFactory create(String code, Throwable cause) {
        return new ErrorFactory(code, cause);
    }

    public static ErrorFactory createError(String code, Throwable cause) {
        return create(code, cause);
    }

    public static ErrorFactory wrap(String code, Throwable cause) {
        return create(code, cause);
    }
}
