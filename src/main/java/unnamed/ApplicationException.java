package unnamed;

/**
 * Exception with an optional message. Both constructors simply defer to BaseException.
 */
public final class ApplicationException extends BaseException {
  /**
   * Constructor - create an exception
   *
   * @param text String, the error message
   */
  public ApplicationException(String text) {
    // Initialize the parent
    super(text);
  }

  /**
   * Constructor - create an application exception
   */
  public ApplicationException() {
    // Initialize the parent
    super();
  }
}
