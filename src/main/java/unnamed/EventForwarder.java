/*
 * Passes each action event, together with its owning FileLayoutPanel, to the static
 * FileLayoutPanel.applyDelimiterChange.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EventForwarder implements ActionListener
{
    private FileLayoutPanel owner;

    EventForwarder(FileLayoutPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        FileLayoutPanel.applyDelimiterChange(owner, ev);
    }
}
