/*
 * Action listener that sets the owning YearlyTotalsPanel2's totals table to mode 1 on every action
 * event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetModeOneListener implements ActionListener {
    private YearlyTotalsPanel2 parent;

    SetModeOneListener(YearlyTotalsPanel2 parent) {
       this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
       this.parent.totalsTable.setMode(1);
    }
 }
