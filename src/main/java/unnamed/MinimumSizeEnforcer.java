/*
 * Keeps a component from being resized below a recorded size by listening for its resize events
 * and setting the size back up. The constructor registers the listener at once, but the minimum is
 * 0 by 0 until recordMinimumSize takes the current size, so nothing is enforced before then.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/** Prevent resizing a component smaller than its recorded size. */
public final class MinimumSizeEnforcer implements ComponentListener {

    private int minWidth, minHeight;
    private Component component;

    /** Constructor. */
    public MinimumSizeEnforcer(final Component component_) {
        minWidth = 0;
        minHeight = 0;
        component = component_;
        component.addComponentListener(this);
    }

    /** Use current size as minimum size. */
    public void recordMinimumSize() {
        minWidth = component.getSize().width;
        minHeight = component.getSize().height;
    }

    /** Get the minimum size. */
    public Dimension getMinimumSize() {
        Dimension minimumSize;
        minimumSize = new Dimension(minWidth, minHeight);
        return minimumSize;
    }

    @Override
    public void componentResized(final ComponentEvent evt) {

        int width = component.getWidth();
        int height = component.getHeight();
        if (width < minWidth || height < minHeight) {
            // Each dimension is clamped on its own: with a 400 by 300 minimum, a resize to 350 by
            // 500 becomes 400 by 500.
            component.setSize(width < minWidth ? minWidth : width, height < minHeight ? minHeight : height);
            component.repaint();
        }

    }

    @Override
    public void componentMoved(final ComponentEvent ev) {}

    @Override
    public void componentShown(final ComponentEvent ev) {}

    @Override
    public void componentHidden(final ComponentEvent ev) {};

}
