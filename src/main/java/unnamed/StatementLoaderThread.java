package unnamed;

/**
 * Thread that posts a message to a message display.
 *
 */
final class StatementLoaderThread extends Thread
{
 //******************************** Instance Variables ********************************
	private AbstractMessageDisplay msgDispObj;
	private String displayMsg;


 //********************************* Constructor/Initializer ********************************
 	StatementLoaderThread (AbstractMessageDisplay amd, String msg)
 	{
 		msgDispObj = amd;
 		displayMsg = msg;
 	}
 	

	
 //************************************** Methods *************************************
	/**
	 * Runnable method. Posts the message.
	 */
	@Override
	public final void run()
	{
		// Runs on its own thread, so a slow post does not block the caller.
		try
		{
			// Any Exception from post is swallowed and the thread just ends; Errors still
			// propagate.
			msgDispObj.post (displayMsg);
		}
		catch (Exception ignoreIt)
		{
			// failures are ignored
		}
	}
}
