/*
 * Declares no members, so it acts exactly as MessageException but can be thrown and caught by its
 * own type.
 */
package unnamed;

public final class PlaceholderView extends MessageException
{
}
