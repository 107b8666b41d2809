/*
 * Redraws a statement panel's header on every notification, whatever the observed object or
 * argument.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

final class PanelUpdateObserver implements Observer {
    private StatementPanel panelRef;
    
    PanelUpdateObserver(StatementPanel panel) {
        this.panelRef = panel;
    }

        public final void update(Observable o, Object arg) {
            panelRef.updateHeader();
        }
    };
