package unnamed;

import java.awt.Frame;

import org.jfree.chart.JFreeChart;

/**
 * Supplies a chart and its data to a chart frame.
 */
public interface ChartHost extends ValueProvider {

    /**
     * Gives the host its settings and the frame host it belongs to.
     */
    void init(AppSettings context, FrameHost somFrame);

    Frame getFrame();

    String getTitle();

    JFreeChart getChart();

    boolean isDataAvailable();

    void reload();

    boolean isEmpty();

    boolean hasSelection();

    ToggleAction[] getRows();

    void close();
}
