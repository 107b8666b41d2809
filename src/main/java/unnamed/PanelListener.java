package unnamed;

/**
 * Callbacks for a statement view, fired when a statement is added, removed or changed.
 */
public interface PanelListener {
    public void addSelectionListener();

    public void onStatementAdded(Statement2 statement);

    public void onStatementRemoved(Statement2 statement);

    public void onStatementChanged(Statement2 statement);
}
