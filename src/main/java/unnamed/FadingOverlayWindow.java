package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Window showing a component with an animated glass pane over it.
 *
 */
public final class FadingOverlayWindow extends JWindow {

    private Timer timer;
    double fadeOpacity = 0.0;
    /**
     * fadeStep is 1.5 while fading and 0.0 while paused; the pause, resume and toggle code switch
     * only between these two values.
     */
    double fadeStep = 1.5;
    long startTime;
    private ActionListener timerListener;

    /**
     * Constructor for the FadingOverlayWindow object
     *
     * @param component Description of the Parameter
     * @param parentFrame Description of the Parameter
     * @param animated Description of the Parameter
     * @param background Description of the Parameter
     */
    public FadingOverlayWindow(JComponent component, Frame parentFrame, boolean animated, Color background) {
        super(parentFrame);

        // The preferred size is read before the window is packed and is handed to the loading
        // component.
        Dimension pd = component.getPreferredSize();

        // Set parent pane and layout for child components.

        getContentPane().add(component, BorderLayout.CENTER);

        // add glass pane

        JPanel glassPanel = new JPanel();
        glassPanel.setOpaque(false);
        glassPanel.setLayout(new BorderLayout());
        glassPanel.add(new LoadingComponent(this, pd, background), BorderLayout.CENTER);
        setGlassPane(glassPanel);

        // The glass pane must be made visible, or the loading component drawn over the content
        // does not show.
        getGlassPane().setVisible(true);

        // resize window bounding box

        pack();

        // Position the window.

        setBounds(UiUtils.getCenteredBounds(this));

        // Display this window.

        setVisible(true);

        // Form timer loop.

        timerListener = new FadeTimerListener(this);

        // Fires every 100 ms until hideNow or message 1 stops it.
        timer = new Timer(100, timerListener);

        timer.start();

    }
    long lastTickTime = 0;
    /**
     * Starts at 0, and a deadline already past makes dismiss hide at once.
     */
    long hideDeadline = 0;

    /**
     * Waits until the hide deadline (unless on the event thread), then removes the window.
     */
    public final synchronized void dismiss() {

        long now = System.currentTimeMillis();
        long timeLeft = (hideDeadline - now);

        // Waits only when more than 100 ms remain, and never on the event thread, so the UI is not
        // blocked. wait releases this object's lock, and an interrupt still leads to hiding.
        if (timeLeft > 100) {
            try {
                if (!SwingUtilities.isEventDispatchThread()) {
                    wait(timeLeft);
                }
            } catch (Exception e) {
                // ignored, hide anyway
            }
        }

        hideNow();
    }

    /**
     * Hides window immediately.
     */
    public final void hideNow() {

        // The timer stops first so no tick runs after the hide has been queued; the hide itself
        // runs later on the event thread.
        timer.stop();

        SwingUtilities.invokeLater(new HideOverlayTask(this));
    }

    /**
     * Runs one timer step when called on the event thread
     */
    public final void tick() {
        // Calls from other threads are dropped, so the listener only ever runs on the event
        // thread.
        if (SwingUtilities.isEventDispatchThread()) {
            timerListener.actionPerformed(new ActionEvent(this, hashCode(), "EXTERNAL"));
        }
    }

    /**
     * Starts the timer steps again
     */
    public final void start() {
        timer.start();
    }

    /**
     * Stops the timer steps
     */
    public final void stop() {
        timer.stop();
    }

    /**
     * Pauses the fade of the window
     */
    public final void pauseFade() {
        fadeStep = 0.0;
    }

    /**
     * Resumes the fade of the window
     */
    public final void resumeFade() {
        fadeStep = 1.5;
    }

    public final void handleMessage(int mid) {

        switch (mid) {

            case 1:
                // stop the timer
                if (timer.isRunning()) {
                    timer.stop();
                }
                break;

            case 2:
                // toggle the fade
                if (fadeStep == 1.5) {
                    fadeStep = 0.0;
                } else if (fadeStep == 0.0) {
                    fadeStep = 1.5;
                }
                break;

            case 3:
                hideNow();
                break;

            default:
                break;
        }
    }
}
