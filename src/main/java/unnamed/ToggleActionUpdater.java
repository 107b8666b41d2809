package unnamed;

import java.beans.PropertyChangeEvent;

import javax.swing.Action;

/**
 * enables or disables the full screen action from a property change
 */
final class ToggleActionUpdater implements Runnable
{
    private PropertyChangeEvent event;
    private ToggleOwner owner;

    /**
     * The event's new value must be a Boolean; null or another type makes run() throw.
     */
    ToggleActionUpdater(ToggleOwner toggleOwner, PropertyChangeEvent changeEvent)
    {
        owner = toggleOwner;
        event = changeEvent;
    }

    @Override
    public final void run()
    {
        Action action;
        
        // nothing to update if the full screen action is not registered
        if ((action = owner.host.actionManager.getActionByKey("MA_FSA")) == null) 
        {
            return;
        }

        // new value true: default state
        if (((Boolean) event.getNewValue()).booleanValue())
        {
            // True restores the default enabled and visible state.
            owner.host.actionManager.setActionState(action,
                ActionManager.defaultEnabled,
                ActionManager.defaultVisible);
        }

        // disable the action
        else
        {
            // False disables the action but keeps its default visibility, so it stays visible and
            // unusable.
            owner.host.actionManager.setActionState(action, false, ActionManager.defaultVisible);
        }
    }    
    
}
