package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class LimitedLengthDocument extends PlainDocument {

	// Attribute
	private int maxLength = -1;

	/**
	 * Constructs the document.
	 */
	public LimitedLengthDocument() {
	}

	public LimitedLengthDocument(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * Inserts the specified text.
	 *
	 * @param offset the start position in doc coordinates.
	 * @param str    the string containing the text to insert.
	 * @param a      the attribute set, or <code>null</code> if none.
	 */
	@Override
	public final void insertString(int offset, String str, AttributeSet a) throws BadLocationException {

		// Null is treated as empty text.
		if (str == null) {
			str = "";
		}

		if (this.maxLength < 0) {
			super.insertString(offset, str, a);
			return;
		}

		// An insertion that would exceed the limit is dropped whole, not truncated. With max 5 and
		// length 3, inserting "abc" is ignored.
		if (this.getLength() + str.length() <= this.maxLength) {
			super.insertString(offset, str, a);
		}
	}
}
