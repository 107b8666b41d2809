/*
 * Action listener that sets the owning YearlyTotalsPanel2's totals table to mode 0 on every action
 * event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetModeZeroListener implements ActionListener {
    private YearlyTotalsPanel2 parent;

    SetModeZeroListener(YearlyTotalsPanel2 parent) {
       this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
       this.parent.totalsTable.setMode(0);
    }
 }
