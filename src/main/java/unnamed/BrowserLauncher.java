package unnamed;

import java.io.IOException;

final class BrowserLauncher extends AbstractMessageDisplay {
  public BrowserLauncher(AppSettings settings) {
    super(settings);
  }

  /**
   * The process is started and not waited for; only a failure to start it raises IOException.
   */
  @Override
  public final void post(String url) throws IOException {
    // Opens the address with the Windows default handler
    Runtime.getRuntime().exec(
        "rundll32 url.dll,FileProtocolHandler " + url);
  }
}
