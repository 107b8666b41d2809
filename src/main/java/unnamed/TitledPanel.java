/*
 * Exception type that only passes an optional message to BaseException.
 */
package unnamed;

public final class TitledPanel extends BaseException
{
	public TitledPanel()
	{
	}

	public TitledPanel(String value)
	{
		super(value);
	}
}
