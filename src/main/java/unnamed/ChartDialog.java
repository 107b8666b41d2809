/*
 * Dialog that shows a chart supplied by a ChartHost, with a Close button and, when the host offers
 * toggle rows, a "Display Options" strip of check boxes. The constructor lays out the chart panel
 * and the options. show() fetches the chart from the host only when data is available, and turns
 * off zooming and the popup menu. buildLayout copies each toggle's selected flag back onto its
 * check box, so it can be called after the toggles change.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;

/**
 * Simple implementation used to display charts in a GUI shell
 *
 */
public final class ChartDialog extends BaseDialog {

    /**
     * The host is queried twice: at construction for the frame, title, modality and toggle rows,
     * and again at show time for data availability and the chart itself.
     */
    private ChartHost chartOptions;
    private ChartPanel chartPanel;
    /**
     * One check box per toggle row, in the same order as getRows. It stays null when no options
     * panel was built, which is what buildLayout checks.
     */
    private JCheckBox[] optionCheckBoxes;

    @Override
    public final String getPanelId() {
        return "";
    }

    /**
     * Constructor for the ChartDialog object
     *
     * @param context Description of Parameter
     * @param chartOptions options object
     */
    public ChartDialog(AppSettings context, ChartHost chartOptions) {

        super(context, chartOptions.getFrame(), chartOptions.getTitle());

        // Add buttons and panels

        this.chartOptions = chartOptions;

        // The dialog is modal only when the host reports itself empty.
        setModal(chartOptions.isEmpty());

        checkOnShow = false;

        setResizable(true);

        // Add a Close button
        JButton btn_close;
        (btn_close = context.createButton(4)).addActionListener(action);
        buttonPanel.add(btn_close);

        // Create a panel to store the chart
        this.chartPanel = new ChartPanel(null);
        // The chart area asks for 850 by 600 pixels.
        this.chartPanel.setPreferredSize(new Dimension(850, 600));
        this.chartPanel.setBackground(Color.white);

        // An etched outer line with inner padding of 15 pixels at the top, left and right, and 10
        // at the bottom.
        this.chartPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(15, 15, 10, 15)));

        JPanel mainPanel = new JPanel(new BorderLayout());

        setContentPane(mainPanel);

        mainPanel.add(chartPanel, BorderLayout.CENTER);

        // Insert graph options

        ToggleAction[] toggles;

        // Options are built only when the host has a selection and at least one row. Because of
        // the short-circuit, getRows is not called when hasSelection is false.
        if (chartOptions.hasSelection() && (toggles = chartOptions.getRows()).length > 0) {

            // Build options panel
            optionCheckBoxes = new JCheckBox[toggles.length];

            JPanel poCheckBoxes = new JPanel();
            poCheckBoxes.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Display Options"), BorderFactory.createEmptyBorder(0, 0, 0, 0)));

            for (int i = 0; i < toggles.length; ++i) {

                JCheckBox cbActionToggle = new JCheckBox(toggles[i]);
                // Each check box takes its label from its action, and its initial tick from the
                // toggle's public selected field.
                cbActionToggle.setSelected(toggles[i].selected);
                optionCheckBoxes[i] = cbActionToggle;

                poCheckBoxes.add(cbActionToggle);
            }

            mainPanel.add(poCheckBoxes, BorderLayout.SOUTH);

        }

    }

    public final void buildLayout() {

        ToggleAction[] toggles;

        // Index i addresses both arrays, so the host must not return more rows here than it did at
        // construction.
        if ((toggles = chartOptions.getRows()).length > 0 && optionCheckBoxes != null) {
            for (int i = 0; i < toggles.length; ++i) {
                optionCheckBoxes[i].setSelected(toggles[i].selected);
            }
        }

    }

    /**
     * Shows the chart if data is available
     */
    @Override
    public final void show() {

        // With no data, the dialog is never made visible.
        if (!chartOptions.isDataAvailable()) {
            return;
        }
        // Each show installs a freshly fetched chart, so the host's latest chart appears without
        // rebuilding the dialog.
        this.chartPanel.setChart(chartOptions.getChart());
        this.chartPanel.setMouseZoomable(false, false);
        this.chartPanel.setDomainZoomable(false);
        this.chartPanel.setRangeZoomable(false);
        this.chartPanel.setDisplayToolTips(true);
        // A null popup menu removes the right-click menu.
        this.chartPanel.setPopupMenu(null);
        super.show();
    }

    @Override
    public final void onCancelRequest() {
        // Cancelling disposes of the dialog rather than just hiding it.
        dispose();
    }
}
