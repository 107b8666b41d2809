/*
 * A BaseException subtype that can be created with or without a message text.
 */
package unnamed;

public class MessageException
extends BaseException {
    public MessageException() {
    }

    public MessageException(String message) {
        super(message);
    }
}
