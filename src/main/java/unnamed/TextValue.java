package unnamed;

/**
 * Adds a text property to its base class
 */
public final class TextValue extends BaseException {

	/**
	 * The text value this object carries.
	 */
	private String text;

	/**
	 * Without the two-argument constructor, getText returns null.
	 */
	public TextValue() {}

	public TextValue(String msg) {
		super(msg);
	}

	public TextValue(String msg, String text) {
		super(msg);
		this.text= text;
	}

	/**
	 * The text value this object carries.
	 */
	public final String getText() {
		return text;
	}
}
