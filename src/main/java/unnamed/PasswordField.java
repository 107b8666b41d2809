package unnamed;

import java.awt.KeyboardFocusManager;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

/**
 * A textfield to edit a password with.
 *
 */
public final class PasswordField extends JPasswordField
{
	/**
	 * Constructor, defaulting options.
	 */
	public PasswordField() 
	{
		// No-argument form: the document's default limit and 0 columns.
		this(new LimitedLengthDocument(), "", 0);
	}
	
	/**
	 * Constructor, defaulting options. The arguments are not used.
	 * @param width
	 * @param pad
	 */
	public PasswordField(int width, int pad) 
	{
		// Always a 16-character limit and 20 columns, whatever width and pad are.
		this(new LimitedLengthDocument(16), "", 20);
	}
	
	/**
	 * Constructor.
	 * @param doc The document to edit.
	 * @param text The initial text.
	 * @param columns The number of columns.
	 */
	private PasswordField(Document doc, String text, int columns) 
	{
		super(doc, text, columns);
		// sets the keys that move the focus forward
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, AppSettings
				.getKeySet());

		// Selects all text on focus, so typing replaces the old password.
		addFocusListener(new PasswordFocusListener(this));
	}
	
	/**
	 * Swing calls this only when no document is given; both constructors here pass one.
	 */
	@Override
	protected final Document createDefaultModel() 
	{
		return new LimitedLengthDocument();
	}
}
