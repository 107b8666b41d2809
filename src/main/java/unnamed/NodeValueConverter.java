/*
 * Maps a DateBalance row to its transaction and back, searching the renderer's model rows for the
 * reverse mapping.
 */
package unnamed;

import java.util.Vector;

/** Converter between DateBalance nodes and the transactions they hold. */
public final class NodeValueConverter extends Converter
{
    private AbstractBalanceRenderer renderer;
    
    public NodeValueConverter(AbstractBalanceRenderer renderer)
    {
        super(renderer);
        this.renderer = renderer;
    }
    
    @Override
    public final Object convert(Object node)
    {
        return node == null ? null : ((DateBalance)node).getTransaction();
    }
    
    @Override
    public final Object revert(Object value)
    {
        // Linear scan that matches by identity, not by equals; the first matching row wins, and
        // null is returned when no row holds the value.
        for (DateBalance node : (Vector<DateBalance>)renderer.model.getRows())
            if (node.getTransaction() == value) return node;
        return null;
    }
}
