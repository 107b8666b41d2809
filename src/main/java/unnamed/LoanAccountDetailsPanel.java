/*
 * Shows a loan account summary: buildLayout gets the panel from reportConfig, and onLayoutReady
 * fills it with summary. showTargetRate is turned on after the base flags reset, and reset does
 * nothing.
 */
package unnamed;

public final class LoanAccountDetailsPanel extends LoanTermPanelBase {
    public LoanAccountDetailsPanel(AppSettings context) {
        super(context, "lnn.17");
    }

    @Override
    protected final void buildLayout() {
        content = reportConfig.createSummaryPanel(context);
    }

    @Override
    public final void onLayoutReady() {
        reportConfig.applySummary(content, summary);
    }

    @Override
    protected final void resetVisibilityFlags() {
        super.resetVisibilityFlags();
        showTargetRate = true;
    }

    @Override
    public final void refreshView() {
        super.refreshView();
    }

    @Override
    public final void reset() {
    }
}
