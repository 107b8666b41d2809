package unnamed;

/**
 * Hides and releases the overlay window; runs on the event thread.
 */
final class HideOverlayTask implements Runnable {
    private FadingOverlayWindow window;

    HideOverlayTask(FadingOverlayWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        window.setVisible(false);
        window.dispose();
    }
}
