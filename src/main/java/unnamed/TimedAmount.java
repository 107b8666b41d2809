package unnamed;

/** Holds a date and a balance amount. */
public final class TimedAmount {
    /**
     * Public mutable fields with no checks; amount and timeMs are set independently.
     */
    public double amount;
    public long timeMs;
}
