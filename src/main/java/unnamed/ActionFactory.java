/*
 * Supplies a new AccountAction, built from the given settings and frame host, on each createAction
 * call.
 */
package unnamed;

import javax.swing.AbstractAction;

/** Factory for creating account actions. */
public final class ActionFactory extends ActionButtonFactory
{
    @Override
    public final AbstractAction createAction(AppSettings app, FrameHost frame)
    {        
        return new AccountAction(app, frame);
    }
}
