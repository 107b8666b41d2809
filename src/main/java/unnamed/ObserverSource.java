package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The licence state as the start-up reads it, and a source that tells its observers when the
 * state is to be shown again (fire). A source can forward its fire to other registered sources.
 */
public class ObserverSource extends Observable {
    private LicenseInfo license;
    private List sources = new ArrayList();
    private boolean firstRun;

    public ObserverSource(LicenseInfo license) {
        this.license = license;
    }

    public final boolean isTrial() {
        return this.license.isTrial();
    }

    public final boolean isExpired() {
        return this.license.isExpired();
    }

    public final boolean isLicensed() {
        return this.license.isLicensed();
    }

    /** Registered: the reminder to register no longer applies. */
    public final boolean isReady() {
        return this.license.isRegistered();
    }

    public final boolean isReminderDue() {
        return this.license.needsRegistration();
    }

    /** Registered but the key is not activated yet. */
    public final boolean hasPendingReminder() {
        return !this.license.isActivated();
    }

    public final int getDaysLeft() {
        return this.license.getDaysRemaining();
    }

    public final void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    public final synchronized void register(ObserverSource source) {
        this.sources.add(source);
    }

    public final synchronized void unregister(ObserverSource source) {
        this.sources.remove(source);
    }

    /**
     * Tells the observers of this source and of every registered source; the argument says
     * whether this is the first run.
     */
    public final void fire() {
        Object[] registered;
        synchronized (this) {
            registered = this.sources.toArray();
        }
        setChanged();
        notifyObservers(Boolean.valueOf(this.firstRun));
        for (int i = 0; i < registered.length; i++) {
            ObserverSource source = (ObserverSource) registered[i];
            source.setFirstRun(this.firstRun);
            source.fire();
        }
    }
}
