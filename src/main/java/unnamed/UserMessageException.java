package unnamed;

/**
 * Exception whose message is meant for the user; the error dialog shows only its message.
 */
public final class UserMessageException extends BaseException {
    public UserMessageException() {
        super();
    }

    public UserMessageException(String message) {
        super(message);
    }
}
