package unnamed;

import javax.swing.SwingUtilities;

/**
 * Watches the licence while the program runs. Once a minute it records the time in the licence;
 * when the term ends it sets frame.succeeded and hands ResultRunnable to the event thread, which
 * shows TrialExpiryDialog. A licence that can no longer be written is reported through the same
 * runnable as an error. The thread then ends.
 */
final class LicenseCheckThread extends Thread {
    private static final long INTERVAL = 60000L;

    final StartupProcess holder;

    LicenseCheckThread(StartupProcess holder) {
        super("abcCHK");
        this.holder = holder;
    }

    @Override
    public final void run() {
        LicenseInfo license = this.holder.frame.license;
        try {
            while (true) {
                Thread.sleep(INTERVAL);
                try {
                    license.recordTime();
                } catch (AppException e) {
                    this.holder.frame.succeeded = false;
                    SwingUtilities.invokeLater(new ResultRunnable(this, e));
                    return;
                }
                if (!license.isWithinTerm()) {
                    this.holder.frame.succeeded = true;
                    SwingUtilities.invokeLater(new ResultRunnable(this, null));
                    return;
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
