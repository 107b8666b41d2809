/*
 * Hooks for table selection and for statement additions, removals and changes.
 */
package unnamed;

public interface PanelListener {
    public void addSelectionListener();

    public void onItemAdded(Period statement);

    public void onItemRemoved(Period statement);

    public void onStatementChanged(Period statement);
}
