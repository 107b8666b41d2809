package unnamed;

import javax.swing.JFrame;

/**
 * The frame that owns the program's dialogs (the main frame, stored under "PROP_FRM_AF"). It
 * holds the one "frame locked" state: a licence failure at start-up or an expired trial locks the
 * frame, actions are then not re-enabled and table edits are ignored. Callers ask for it under
 * several names; each reports the same state.
 */
public abstract class DialogOwner extends JFrame {
    private volatile boolean locked;

    protected DialogOwner(String title) {
        super(title);
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final boolean isClosed() {
        return isLocked();
    }

    public final boolean isFormClosed() {
        return isLocked();
    }

    public final boolean isDisabled() {
        return isLocked();
    }

    public final boolean isFrameOpen() {
        return isLocked();
    }

    public final boolean isReady() {
        return isLocked();
    }

    public final boolean isBusy() {
        return isLocked();
    }

    public final boolean isClosing() {
        return isLocked();
    }

    /**
     * The loan summary page asks this before it shows its "add a statement" hint: an unlocked
     * frame shows it.
     */
    public final boolean hasAccount() {
        return !isLocked();
    }

    public final void setLoading(boolean locked) {
        setLocked(locked);
    }

    public final void setFrameAvailable(boolean locked) {
        setLocked(locked);
    }

    public final void setBusy(boolean locked) {
        setLocked(locked);
    }
}
