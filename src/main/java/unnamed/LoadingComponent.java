package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The animated part of the overlay window's glass pane: a progress bar along the bottom edge that
 * grows with the window's progress (fadeOpacity, 0 to 100).
 */
final class LoadingComponent extends JComponent {

    private FadingOverlayWindow window;
    private Dimension size;
    private Color color;

    LoadingComponent(FadingOverlayWindow window, Dimension size, Color color) {
        this.window = window;
        this.size = size;
        this.color = color;
        setOpaque(false);
    }

    @Override
    public Dimension getPreferredSize() {
        return size;
    }

    @Override
    protected void paintComponent(Graphics g) {
        int width = (int) (getWidth() * window.fadeOpacity / 100.0);
        g.setColor(color);
        g.fillRect(0, getHeight() - 4, width, 4);
    }
}
