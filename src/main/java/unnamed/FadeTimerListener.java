package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One step of the overlay's progress: the timer calls it every 100 ms and the start-up tasks call
 * it through tick(). The first step fixes the time before which the overlay is not dismissed.
 */
final class FadeTimerListener implements ActionListener {
    /** Shortest time the overlay stays up, in ms. */
    private static final long MIN_SHOW_MS = 1500;

    private FadingOverlayWindow window;

    FadeTimerListener(FadingOverlayWindow window) {
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        long now = System.currentTimeMillis();
        if (window.startTime == 0) {
            window.startTime = now;
            window.hideDeadline = now + MIN_SHOW_MS;
        }
        window.lastTickTime = now;
        // Progress runs from 0 to 100 and stays full once there.
        window.fadeOpacity = Math.min(100.0, window.fadeOpacity + window.fadeStep);
        window.getGlassPane().repaint();
    }
}
