package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotRedoException;

/** This action redoes the last undone editing event.
 *
 *
 */
final class RedoAction extends AbstractAction
{
    //~ Instance fields ......................................................................................

    /** The text field where the actions are performed. */
    private UndoableTextField table;

    //~ Constructors .........................................................................................

    /** Create a new RedoAction.
     *
     * @param textField The text field the action works on.
     * @param name The name of the editing event to be currently undone/redone (typing, deletion).
     */
    RedoAction(UndoableTextField textField, String name)
    {
        // The name becomes the action's label.
        super(name);
        table = textField;
    }

    //~ Methods ..............................................................................................

    /** Activate the action by redoing the last editing event. */
    @Override
    public final void actionPerformed(ActionEvent argument)
    {
        try
        {
            // The canRedo check avoids the exception in the usual case. The catch still covers
            // edits that refuse to redo; those are ignored without notice.
            if (table.undoManager.canRedo())
            {
                table.undoManager.redo();
            }
        }

        // Failures to redo are ignored.
        catch (CannotRedoException ignore)
        {
        }
    }
}
