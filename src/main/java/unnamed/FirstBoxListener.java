package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The "compare" box of a report header: the item selected becomes the selector's first value.
 */
final class FirstBoxListener implements ItemListener {

    private ReportHeader owner;

    FirstBoxListener(ReportHeader owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            owner.selector.setFrom(event.getItem());
        }
    }
}
