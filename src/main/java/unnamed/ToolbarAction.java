package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * The print preview action of a table or report (ActionFactory2, PROP_PRNTPRVFCD): binds the
 * source's report builder to the source and shows the JFreeReport preview, owned by the window of
 * the button that was pressed (or by the main frame).
 */
public final class ToolbarAction extends AbstractAction {

    private AppSettings context;
    private ReportTableSource source;

    public ToolbarAction(AppSettings context, ReportTableSource source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ReportBuilder builder = (ReportBuilder) source.getValue();
        builder.bindModel(context, source);
        Object owner = null;
        if (event.getSource() instanceof Component) {
            owner = SwingUtilities.getWindowAncestor((Component) event.getSource());
        }
        new ReportPreviewer(context, builder).show(owner);
    }
}
