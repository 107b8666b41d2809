package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/** This class is a listener responsible for automatically selecting the content of UndoableTextField
 * every time the control gains the focus.
 *
 *
 */
final class SelectAllOnFocus implements FocusListener
{
    //~ Instance fields ......................................................................................

    /** The text field whose content is selected. */
    private UndoableTextField table;

    //~ Constructors .........................................................................................

    /** Create a new SelectAllOnFocus parented by the specified undoable field. */
    SelectAllOnFocus(UndoableTextField undoableField)
    {
        // The field is fixed at construction; one listener serves one text field.
        table = undoableField;
    }

    //~ Methods ..............................................................................................

    /** Selects the content of the associated text field every time it it gains the focus. */
    @Override
    public final void focusGained(java.awt.event.FocusEvent argument)
    {
        // Selecting everything on focus makes the next keystroke replace the whole content.
        table.selectAll();
    }

    /**
     * Losing focus leaves the selection as it is.
     */
    @Override
    public final void focusLost(java.awt.event.FocusEvent argument)
    {
    }
}
