/*
 * Report tab whose content panel comes from the inherited report configuration: buildLayout
 * creates it and onLayoutReady fills it with the summary. It also turns the target term back on
 * whenever the visibility flags are reset.
 */
package unnamed;

public final class LoanSummaryTabPanel extends LoanTermPanelBase {
    
    public LoanSummaryTabPanel(AppSettings context) {
        super(context, "lnn.15");
    }
    
    protected final void buildLayout() {
        content = reportConfig.createPanel(context);           
    }

    public final void onLayoutReady() {
        reportConfig.applyPanel(content, summary);

    }

        protected final void resetVisibilityFlags() {
            super.resetVisibilityFlags();
            showTargetTerm = true;
        }
        

    public final void refreshView() {
        super.refreshView();
    }
    public final void onRefreshed() {}

}
