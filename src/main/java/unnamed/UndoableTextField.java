package unnamed;

import java.awt.KeyboardFocusManager;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

/**
 * Text field that supports undo.
 */
public final class UndoableTextField
extends JTextField {

	/**
	 * Each field gets its own undo manager, and setTextAndClearUndo() clears it.
	 */
	UndoManager undoManager = new UndoManager();

	/**
	 * Build a default field.
	 */
	public UndoableTextField() {
		this(new LimitedLengthDocument(), "", 0);
	}

	/**
	 * Create a field with the specified number of columns.
	 */
	public UndoableTextField(int numColumns) {
		this(new LimitedLengthDocument(), "", numColumns);
	}

	/**
	 * Create a field with the specified number of columns and
	 * a document built with the given character count.
	 */
	public UndoableTextField(int numColumns, int numChars) {
		this(new LimitedLengthDocument(numChars), "", numColumns);
	}

	/**
	 * Create a centered field of two columns with a document built
	 * with a count of 1.  The arguments are not used.
	 */
	public UndoableTextField(int numColumns, int numChars, int align) {
		this(new LimitedLengthDocument(1), "", 2);

		setHorizontalAlignment(JTextField.CENTER);
	}

	/**
	 * Common constructor: sets the focus traversal keys, selects all
	 * text on focus and installs undo and redo.
	 */
	private UndoableTextField(Document doc, String text, int columns) {
		// The document passed in sets the character limit; the other constructors choose it.
		super(doc, text, columns);

		UndoableTextField field;

		field = this;

		// Replaces the forward focus traversal keys with the application's key set.
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				      AppSettings.getKeySet());
		field.addFocusListener(new SelectAllOnFocus(field));

		// The undo listener is attached to this document only. A document set later through
		// setDocument() is not tracked.
		field.getDocument().addUndoableEditListener(new UndoEditListener(field));
		field.getActionMap().put("Undo", new UndoAction(field, "Undo"));
		// getInputMap() with no argument binds the key while the field has focus.
		field.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");

		field.getActionMap().put("Redo", new RedoAction(field, "Redo"));
		field.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
	}

	/**
	 * Returns the default model to be used when no model is provided.
	 * Return a LimitedDocument by default.
	 *
	 * @return the default model implementation
	 */
	@Override
	protected final Document createDefaultModel() {
		// No constructor here reaches this, because each passes its own document.
		return new LimitedLengthDocument();
	}

	/**
	 * Set the text to the specified text and discard all edits.
	 * @param newText text to be set
	 */
	public final void setTextAndClearUndo(String newText) {
		setText(newText);
		// Clearing after setText() also drops that edit, so undo cannot restore the previous text.
		undoManager.discardAllEdits();
	}
}
