package unnamed;

import java.util.Observable;
import java.util.Observer;

/** Refreshes the reports table of a view whenever the observed object changes. */
final class ReportRefreshObserver implements Observer
{
    private SubviewsLoanAccountView owner;
    
    ReportRefreshObserver(SubviewsLoanAccountView owner)
    {
        this.owner = owner;
    }
    
    //implement Observer interface
    @Override
    public final void update(Observable o, Object arg)
    {
        // Any change, whatever its argument, refreshes the whole reports table.
        owner.tableModel.reload();
    }
}
