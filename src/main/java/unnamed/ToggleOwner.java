package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 * Listens for a Boolean property change and, on the event thread, enables the host's Save action
 * (MA_FSA) for true or disables it for false, through a ToggleActionUpdater.
 */
final class ToggleOwner implements PropertyChangeListener {

    ReportPanelBase host;

    ToggleOwner(ReportPanelBase host) {
        this.host = host;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        SwingUtilities.invokeLater(new ToggleActionUpdater(this, event));
    }
}
