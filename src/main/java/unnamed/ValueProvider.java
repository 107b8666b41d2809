/*
 * Read-only contract for an item with an active state, a label and a boxed Boolean flag.
 */
package unnamed;

public interface ValueProvider {
	boolean isActive();

	String getLabel();

	Boolean getFlag();
}
