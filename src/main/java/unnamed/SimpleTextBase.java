package unnamed;

/**
* An exception with an optional message.
*/
public final class SimpleTextBase extends BaseException {

	/**
	* Create an instance of the exception.
	*/
	public SimpleTextBase() {
		super();
	}

	/**
	* Create an instance of the exception.
	* @param message The message associated with the exception.
	*/
	public SimpleTextBase(String message) {
		// The message is handed to the base exception unchanged.
		super(message);
	}
}
