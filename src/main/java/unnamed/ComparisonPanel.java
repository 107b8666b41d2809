/*
 * Panel with a report header above a comparison table; either part the caller leaves null is built
 * from the totals model, and the main menu's popup is hooked onto the table.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public final class ComparisonPanel extends JPanel {
    private ComparisonTablePanel view;
    private ReportHeader header;

    public ComparisonPanel(
            AppSettings context,
            CategoryTotalsModel paymentsTableModel,
            ComparisonTablePanel detailsTablePanel,
            ReportHeader reportHeader,
            String reportTitle) {
        // A null argument means build the default; a supplied panel is used as is, and the totals
        // model is then not read for it.
        view = (detailsTablePanel != null ? detailsTablePanel : new ComparisonTablePanel(context, paymentsTableModel,null, reportTitle));
        header = (reportHeader != null
                ? reportHeader : new ReportHeader(context,paymentsTableModel,"COMPARISON REPORT"));

        // Any failure here, such as no menu builder under that context key, only leaves the table
        // without a popup.
        try {
            // Install the popup menu on the table
            PopupContextMenu popup =
                ((MainMenuBuilder) context.get("PROP_MSCA_FRMEMNSTCTR")).getPopupMenu();
            view.getTable().addMouseListener(popup);
        } catch (Exception e) {
            // Nothing to do
        }

        // Layout
        setLayout(new BorderLayout());

        add(header, BorderLayout.NORTH);
        add(view, BorderLayout.CENTER);
    }

    public final ComparisonTablePanel getView() {
        return view;
    }

    public final ReportHeader getHeader() {
        return header;
    }
    public final String toString() {
		return "ComparisonPanel";
	}
    
}
