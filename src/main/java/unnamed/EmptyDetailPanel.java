/*
 * Exception type that adds nothing to MessageException.
 */
package unnamed;

public final class EmptyDetailPanel extends MessageException
{

}
