/*
 * Shows a comparison for the current period. The constructor builds a SelectionModel over this
 * dialog and loads it. prepare then reads the current period from it to set the tag text and to
 * build a fresh PeriodComparisonData model. The period listener callbacks do nothing here.
 */
package unnamed;

import java.awt.Frame;

public final class AccountDialog2 extends DetailDialog implements TableRowListener {
    private SelectionModel presenter;

    @Override
    public final String getPanelId() {
        return "app.18";
    }

    public AccountDialog2(AppSettings settings, Frame owner) {
        super(settings, owner, null, settings.getKeyedResource("app.18", "title"), settings.getKeyedResource("app.18", "header"));
        this.presenter = new SelectionModel(settings, this, null);
        this.presenter.load();
    }

    @Override
    public final void prepare() {
        // If presenter is still null when prepare is called, or no period is current, period is
        // null. The tag is then the header text alone, and PeriodComparisonData receives null.
        LoanPeriodSource period = this.presenter == null ? null : this.presenter.getCurrent();
        this.setTag(this.settings.getKeyedResource("app.18", "header") + (period == null ? "" : period.getDisplayName()));
        this.model = new PeriodComparisonData(this.settings, period);
    }

    @Override
    public final void createObservers() {
    }

    @Override
    public final void attachAccount(LoanPeriodSource period) {
    }

    @Override
    public final void detachAccount(LoanPeriodSource period) {
    }

    @Override
    public final void onAccountChanged(LoanPeriodSource period) {
    }
}
