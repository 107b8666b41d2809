package unnamed;

/**
 * Adds no state or behaviour beyond the two constructors of its superclass.
 */
public final class NamedItem extends MessageException
{
    //~ Constructors .........................................................................................

    /**
     * Creates an exception without a message.
     */
    public NamedItem()
    {
        super();
    }

    /**
     * Creates an exception with the given message.
     * 
     * @param text Explanation of the error.
     */
    public NamedItem(String text)
    {
        super(text);
    }
}
