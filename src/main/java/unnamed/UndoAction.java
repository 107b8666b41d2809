package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotUndoException;

/** This action undoes the last editing event.
 *
 *
 */
final class UndoAction extends AbstractAction
{
    //~ Instance fields ......................................................................................

    /** The text field whose edits are undone. */
    private UndoableTextField table;

    //~ Constructors .........................................................................................

    /**
     * Constructor for UndoAction.
     *
     * @param textField The actions are performed on the specified text field.
     * @param name The name of the undo action (e.g., typing, deletion).
     */
    UndoAction(UndoableTextField textField, String name)
    {
        // The name becomes the action's label.
        super(name);
        table = textField;
    }

    //~ Methods ..............................................................................................

    /** Activate the action by undoing the last modification. */
    @Override
    public final void actionPerformed(ActionEvent argument)
    {
        try
        {
            // The canUndo check avoids the exception in the usual case. The catch still covers
            // edits that refuse to undo; those are ignored without notice.
            if (table.undoManager.canUndo())
            {
                table.undoManager.undo();
            }
        }

        // Failures to undo are ignored.
        catch (CannotUndoException ignore)
        {
        }
    }
}
