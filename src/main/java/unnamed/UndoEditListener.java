package unnamed;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/** This listener is responsible for collecting all editing events supported
 * by an undoable text field.
 *
 *
 */
final class UndoEditListener implements UndoableEditListener
{
    //~ Instance fields ......................................................................................

    /** The editor that is parent of the listener. */
    private UndoableTextField table;

    //~ Constructors .........................................................................................

    /** Create a new UndoEditListener parented by the specified undoable field. */
    UndoEditListener(UndoableTextField undoableField)
    {
        table = undoableField;
    }

    //~ Methods ..............................................................................................

    /** Adds each editing event it captures to the undoableTextField's edit history. */
    @Override
    public final void undoableEditHappened(UndoableEditEvent event)
    {
        // Every edit is recorded. Adding an edit to the UndoManager discards any edits still
        // available for redo.
        table.undoManager.addEdit(event.getEdit());
    }
}
