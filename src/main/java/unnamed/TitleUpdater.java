/*
 * Rebuilds the owner frame's title from its application name and file name, then sets it on the
 * frame when run.
 */
package unnamed;

final class TitleUpdater implements Runnable {

    private LayoutChangeListener owner;
    TitleUpdater(LayoutChangeListener instance) {
        super();
        owner = instance;
    }
    @Override
    public final void run() {
        owner.frame.setTitle(owner.frame.buildTitle(AppActions.buildTitle(owner.frame.appName, owner.frame.fileName)));
    }
}
