package unnamed;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Records each document edit in the owner's undo manager.
 */
final class UndoableEditRecorder implements UndoableEditListener {

    private HelpPanel owner;

    /**
     * Set an undoable edit listener to enable undo and redo.
     *
     * @param owner who will enable undo and redo
     *
     */
    UndoableEditRecorder(HelpPanel owner) {
        this.owner = owner;
    }

    /**
     * Process the edit.
     *
     * @param event CALLBACK!
     */
    @Override
    public final void undoableEditHappened(final UndoableEditEvent event) {

        // Remember the edit and update the buttons.

        owner.undoManager.addEdit(event.getEdit());

        // Must follow addEdit, so the undo and redo buttons reflect the edit just recorded.
        owner.updateButtons();
    }
}
