package unnamed;

import java.awt.Frame;

/**
 * Base of a chart module: the object a FrameHost hands out through getHandle(). init ties it to
 * the settings and to the host that supplies the title, subtitles and data, and builds its chart
 * window; reload shows the window with a freshly built chart. Subclasses supply the chart, the
 * data check and the display toggles (children), which the window shows as check boxes.
 */
public abstract class AbstractReportModule implements ChartHost {

    protected AppSettings context;

    /** The host the chart is drawn for. */
    protected FrameHost report;

    /** The chart window, built by init. */
    protected ChartDialog window;

    /** The display toggles; none by default. */
    protected ToggleAction[] children = new ToggleAction[0];

    @Override
    public void init(AppSettings context, FrameHost host) {
        this.context = context;
        this.report = host;
        this.window = new ChartDialog(context, this);
    }

    @Override
    public Frame getFrame() {
        return report.getFrame();
    }

    @Override
    public String getTitle() {
        return report.getTitle();
    }

    /**
     * A chart window is not modal.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean hasSelection() {
        return children != null && children.length > 0;
    }

    @Override
    public ToggleAction[] getRows() {
        return children;
    }

    /**
     * Shows the window with the chart rebuilt from the current data; nothing is shown without
     * data.
     */
    @Override
    public void reload() {
        window.show();
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String getLabel() {
        return report.getName();
    }

    @Override
    public Boolean getFlag() {
        return Defaults.defaultFlag;
    }
}
