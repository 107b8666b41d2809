package unnamed;

/**
 * Exception that carries message arguments.
 *
 */
public final class MessageArgsException extends BaseException {

    /**
     * Set only by the String[] constructor; the other two constructors leave it null.
     */
    String[] messageArgs;

    /**
     * Constructor for the MessageArgsException object
     */
    public MessageArgsException() {
        super();
    }

    /**
     * Constructor for the MessageArgsException object
     *
     * @param s The message
     */
    public MessageArgsException(String s) {
        super(s);
    }

    /**
     * Constructor for the MessageArgsException object
     *
     * @param messageArgs The message arguments
     */
    public MessageArgsException(String[] messageArgs) {
        super();
        // Only the arguments are stored, and the exception message stays unset.
        this.messageArgs = messageArgs;
    }

}
