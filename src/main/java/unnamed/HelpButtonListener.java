package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * Help button handler: hides the help prompt stored under its key, then runs the help action.
 */
final class HelpButtonListener implements ActionListener {
    private AppSettings owner;
    private String helpKey;

    /**
     * c'tor
     * @param settings AppSettings
     * @param key String
     */
    HelpButtonListener(AppSettings settings, String key) {
        owner = settings;
        helpKey = key;
    }

    /**
     * stores the setting for the help key and runs the help action
     * @param actionEvent ActionEvent
     */
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        Action action;
        MenuBarBuilder registry = (MenuBarBuilder) owner.getRequired("HMID.gtHlpBtn", "PROP_MS_AMS");
        ActionManager manager;
        manager = registry.getActionManager();
        
        // The hidden setting is stored before the help action runs, so it stays stored even if
        // that action throws.
        Defaults.setVisibility(owner, helpKey, Defaults.HIDDEN);
        
        action = manager.getActionByKey("MA_HCA");
        action.actionPerformed(new ActionEvent(this, hashCode(), ""));        
    }    
}
