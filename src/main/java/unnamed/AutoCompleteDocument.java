package unnamed;

import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * This class decorates the document of an editable JComboBox to provide it with auto completion.
 * In the "strict" mode the selected item of the combo box is kept in sync with the editor's text.
 * Otherwise the behaviour is more like a quick search.
 *
 * @see javax.swing.JComboBox
 * @see javax.swing.ComboBoxEditor
 * @see javax.swing.ComboBoxModel
 */
public final class AutoCompleteDocument extends PlainDocument
{
    //~ Instance fields ......................................................................................

    /** When true, inserted text that matches no item is rejected and a match becomes the selected item. */
    private boolean autoCompleteEnabled = false;

    /** The combo box to which this component belongs. */
    private JComboBox comboBox;

    /** Model containing the data for the combo box. */
    ComboBoxModel comboModel;

    /** The text box that serves as the editor for the combo box. */
    JTextComponent editorField;

    /** This is set when the combo box has been modified using internal processing (e.g., autocompletion)
     * so that listeners don't cause further processing. */
    boolean ignoreEvents = false;

    /** True when running on a J2SE 1.5 runtime. */
    boolean oldJava;

    /** When true, deletions keep the text matched to an item of the combo box. */
    boolean strictMatch = false;

    /** Whether the caret is located at the end of the text box that serves as the editor of the combo box. */
    boolean caretAtEnd;
    /**
     * Both listeners are kept so that setEditor can remove these same instances from a replaced
     * editor.
     */
    private KeyListener keyListener;
    private FocusListener focusListener;

/**
 * The constructors are private; install is the only way to create a document.
 */
private AutoCompleteDocument(JComboBox comboBox)
{
    this(comboBox, false);
}

private AutoCompleteDocument(JComboBox comboBox, boolean strict)
{
    this.comboBox = comboBox;
    // With this flag false, insertString uses the quick-search branch.
    autoCompleteEnabled = false;
    comboModel = comboBox.getModel();
    comboBox.addActionListener(new FieldActionListener(this));
    comboBox.addPropertyChangeListener(new EditorChangeListener(this));
    keyListener = new SelectionKeyAdapter(this);

    // Detect a J2SE 1.5 runtime
    oldJava = System.getProperty("java.version").startsWith("1.5");
    focusListener = new ComboPopupFocusListener(this, comboBox);
    // Must run before replaceText and selectFrom below, because both use editorField, which is
    // assigned here.
    setEditor(comboBox.getEditor());

    Object obj = comboBox.getSelectedItem();

    if (obj != null)
    {
        // The initial text mirrors the combo box's selected item, if there is one.
        replaceText(obj.toString());
    }

    // Selecting from 0 highlights the whole text, so the first keystroke replaces it.
    selectFrom(0);
}

    //~ Methods ..............................................................................................

    /** Installs the auto completion mechanism on the specified combo box. This method is a convenience
     * variant of the more general constructor.
     *
     * @param comboBox The specified combo box will be the parent of the created document.
     */
    public static void install(JComboBox comboBox)
    {
        // The editor component is only shown when the combo box is editable.
        comboBox.setEditable(true);
        new AutoCompleteDocument(comboBox);
    }

    /**
     * Moves the listeners and this document to a new combo box editor.
     */
    final void setEditor(ComboBoxEditor newEditor)
    {
        // Detaching from the old editor stops it from sending key and focus events into this
        // document.
        if (editorField != null)
        {
            editorField.removeKeyListener(keyListener);
            editorField.removeFocusListener(focusListener);
        }

        if (newEditor != null)
        {
            // The editor component must be a JTextComponent, or this cast fails.
            editorField = (JTextComponent) newEditor.getEditorComponent();
            editorField.addKeyListener(keyListener);
            editorField.addFocusListener(focusListener);
            editorField.setDocument(this);
        }
    }

    /**  Gets fired when a character is deleted from the combo box text field.
     *
     * @param i Index of first character to be deleted.
     * @param j Number of deleted characters.
     * @throws javax.swing.text.BadLocationException
     */
    @Override
    public final void remove(int i, int j) throws BadLocationException
    {
        // Edits made while ignoreEvents is set are dropped, which prevents re-entrant processing.
        if (ignoreEvents)
            return;

        // In strict mode the text is replaced by the matching item, if there is one.
        if (strictMatch)
        {

            if (i > 0)

            {
                // With the caret at the end, the selection start moves back one place, so a
                // backspace extends the highlighted completion.
                if (caretAtEnd)
                {
                    i--;
                }
            }
            else
            {
                comboBox.getToolkit().beep();
            }

            // The match is looked up on the full text before deletion. When an item matches, the
            // text stays whole and only the selection moves.
            Object possibleMatch = findMatch(getText(0, getLength()));

            if (possibleMatch != null)
            {
                replaceText(possibleMatch.toString());
                selectFrom(i);
            }
            else
            {
                super.remove(i, j);
            }
        }
        else // quick and dirty
        {
            super.remove(i, j);
        }
    }

    /** Gets fired when a character is inserted into the combo box text field.
     *
     * @param offset Offset within a sequence of inserted characters.
     * @param text The inserted text.
     * @param attributes Attributes to be added to the text.
     *
     * @throws javax.swing.text.BadLocationException
     */
    @Override
    public final void insertString(int offset, String text, AttributeSet attributes)
        throws BadLocationException
    {
        if (ignoreEvents)
            return;

        // The text is inserted first so that the match is looked up on the text as it will read.
        super.insertString(offset, text, attributes);

        Object newMatch = findMatch(getText(0, getLength()));

        if (autoCompleteEnabled)
        {
            if (newMatch != null) // match
            {
                // ignoreEvents blocks edits triggered by the selection change from re-entering
                // this document.
                ignoreEvents = true;
                comboModel.setSelectedItem(newMatch);
                ignoreEvents = false;
            }
            else // no match
            {
                newMatch = comboBox.getSelectedItem();
                // Together with the addition in selectFrom below, the selection restarts at the
                // original offset, so the rejected characters are dropped.
                offset -= text.length();

                comboBox.getToolkit().beep();
            }

            replaceText(newMatch.toString());

            selectFrom(offset + text.length());
        }
        else // complete the text if an item matches, otherwise keep the caret where it was
        {
            boolean matched = true;

            if (newMatch == null)
            {
                newMatch = getText(0, getLength());
                matched = false;
            }

            // The caret is saved first because replacing the whole text moves it.
            int caretPosition = editorField.getCaretPosition();
            replaceText(newMatch.toString());

            if (matched)
            {
                // Typing "b" at 0 with an item "Bank" shows "Bank" with "ank" selected, so further
                // typing overwrites the completion. The item's letter case replaces the typed
                // case.
                selectFrom(offset + text.length());
            }
            else
            {
                editorField.setCaretPosition(caretPosition);
            }
        }
    }

    /** Replaces the whole text of the document.
     *
     * @param text New text for the document.
     */
    private void replaceText(String text)
    {
        try
        {
            // Calls the superclass directly to bypass this class's remove and insertString
            // handling.
            super.remove(0, getLength());
            super.insertString(0, text, null);
        }
        catch (BadLocationException inickerbocker)
        {
            // Rethrown unchecked with only the message text of the original exception.
            throw new RuntimeException(inickerbocker.toString());
        }
    }

    /** Select part of the text in the document.
     *
     * @param from Start position (offset from the beginning of the document).
     */
    final void selectFrom(int from)
    {
        // Placing the caret at the end and then moving it to from selects the text from from to
        // the end.
        editorField.setCaretPosition(getLength());
        editorField.moveCaretPosition(from);
    }

    /** Return an object in the model of the combo box whose text starts with a given string, ignoring case.
     *
     * @param searchedString Prefix of the searched object's text.
     *
     * @return The matching object if it could be found, and null otherwise.
     */
    private Object findMatch(String searchedString)
    {
        // The current selection is preferred while it still matches, so typing does not jump to an
        // earlier item.
        Object possibleMatch = comboModel.getSelectedItem();

        if ((possibleMatch != null) && startsWithIgnoreCase(possibleMatch.toString(), searchedString))
        {
            return possibleMatch;
        }

        int matchIndex;
        int itemCount = comboModel.getSize();

        for (matchIndex = 0; matchIndex < itemCount; matchIndex++)
        {
            possibleMatch = comboModel.getElementAt(matchIndex);

            // The first matching item in model order wins. An empty search string matches any
            // non-null item.
            if ((possibleMatch != null) && startsWithIgnoreCase(possibleMatch.toString(), searchedString))
            {
                return possibleMatch;
            }
        }

        return null;
    }

    private static boolean startsWithIgnoreCase(String str1, String str2)
    {
        // Both strings are upper-cased in the default locale before comparison.
        return str1.toUpperCase().startsWith(str2.toUpperCase());
    }
}
