package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Chart button of a plan (ActionFactory, PROP_CHRTFCD): takes the chart module the host hands
 * out, ties it to the host and shows it with the host's current figures.
 */
public final class AccountAction extends AbstractAction {

    private AppSettings context;
    private FrameHost host;

    public AccountAction(AppSettings context, FrameHost host) {
        this.context = context;
        this.host = host;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // A new module each time, so the chart is built from the figures the host has now.
        ChartHost chart = (ChartHost) host.getHandle();
        chart.init(context, host);
        chart.reload();
    }
}
