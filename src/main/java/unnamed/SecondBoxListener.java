package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The "to" box of a report header: the item selected becomes the selector's second value.
 */
final class SecondBoxListener implements ItemListener {

    private ReportHeader owner;

    SecondBoxListener(ReportHeader owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            owner.selector.setTo(event.getItem());
        }
    }
}
