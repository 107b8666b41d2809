package unnamed;

/**
 * The program's main frame. Constructing it loads the settings; the rest of the start-up then
 * runs on its own thread.
 */
public final class AppLauncher extends AbstractLoanApplication {

    public AppLauncher(String title) {
        super(title);
        new FrameInitThread(this).start();
    }
}
