package unnamed;

/**
 * Called once from AppSettings' static block, before any settings exist. Nothing in the program
 * needs preparing at that point, so init does nothing.
 */
public final class Bootstrap {
    private Bootstrap() {
    }

    public static void init() {
    }
}
