package unnamed;

/**
 * Thrown at startup when the configuration resource cannot be found.
 */
public final class ConfigException extends BaseException {
    public ConfigException() {
        super();
    }

    public ConfigException(String message) {
        super(message);
    }
}
