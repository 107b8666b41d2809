package unnamed;

/**
 * Not final, so it can be subclassed. It adds only the two constructors of BaseException.
 */
public class NamedBase extends BaseException
{
    //~ Constructors .........................................................................................

    /**
     * Creates an exception without a message.
     */
    public NamedBase()
    {
        super();
    }

    /**
     * Creates an exception with the given message.
     * 
     * @param text Explanation of the error.
     */
    public NamedBase(String text)
    {
        super(text);
    }
}
