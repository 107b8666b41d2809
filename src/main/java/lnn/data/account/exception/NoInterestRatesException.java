package lnn.data.account.exception;

/**
 * Thrown when interest rates are to be copied from an account that has none.
 */
public class NoInterestRatesException extends Exception {
    static final long serialVersionUID = 1L;

    public NoInterestRatesException() {
        super();
    }
}
