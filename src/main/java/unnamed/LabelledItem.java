/*
 * Exception type with only the default and message constructors.
 */
package unnamed;

public final class LabelledItem extends BaseException {
	public LabelledItem() {
		super();
	}

	public LabelledItem(String message) {
		super(message);
	}
}
