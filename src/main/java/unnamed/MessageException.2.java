package unnamed;

/**
 * Exception with an optional message.
 */
public final class MessageException
extends BaseException {

	/**
	 * Construct with nothing to say.
	 */
	public MessageException() {
	}

	/**
	 * Construct with your message of choice.
	 */
	public MessageException(String message) {
		// The message goes to BaseException; the no-argument form passes none.
		super(message);
	}
}
