/*
 * Hands out a new ToolbarAction built from the given settings and table source on each request.
 */
package unnamed;

import javax.swing.AbstractAction;

public final class ActionFactory2
extends PrintPreviewButtonFactory
{

    @Override
    public final AbstractAction createAction(AppSettings appSettings,
        ReportTableSource tableSource)
    {
        return new ToolbarAction(appSettings, tableSource);
    }
}
