package unnamed;

/**
 * Thrown when a resource cannot be found or its jar does not match the expected name.
 */
public final class ResourceNotFoundException extends BaseException {
    public ResourceNotFoundException() {
        super();
    }

    public ResourceNotFoundException(String message) {
        super(message);
    }
}
