package unnamed;

import java.awt.Frame;

/**
 * The FrameHost interface is implemented by classes that have a Frame to be shared.
 */
public interface FrameHost
{
    /**
     * Implementers share one Frame along with their settings, title, name and arguments.
     */
    public abstract Frame getFrame();
    public abstract Object   getHandle();
    public abstract LoanAccountParameters getSettings();
    public abstract String    getTitle();
    public abstract String[]  getArgs();
    public abstract String   getName();
}
