/*
 * Builds a report header: a bold, scaled title and a toolbar, laid out by FormPanel2 with two
 * "compare"/"to" combo boxes. Both boxes list the same row values from the CategoryTotalsModel
 * selector. The constructor seeds the selector's from and to values with the first row value
 * before attaching FirstBoxListener and SecondBoxListener. Subclasses can supply their own toolbar
 * by overriding createToolBar, which runs during construction. The getters expose the boxes, their
 * labels and the current selections as text.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
     * A header panel with a title and "Compare A to B" combo boxes below
     */
    public class ReportHeader extends JPanel {
        /**
         * Resource bundle holding the "compare" and "to" label texts.
         */
        private static String bundleName = "app.11";

        protected AppSettings context;

        private FormPanel2 layout;
        private JToolBar toolBar;
        private JLabel compareLabel;
        private JLabel toLabel;
        private JComboBox compareBox;
        private JComboBox toBox;
        protected CategoryTotalsModel selector;

        /**
         * Create a header panel with two combo boxes and labels for each of <p>
         * Also creates a toolbar
         */
        // ctor, 3 args
        public ReportHeader(AppSettings context, CategoryTotalsModel selector, String title) {
            JPanel titlePanel = new JPanel(new FlowLayout());
            compareBox = new JComboBox();
            toBox = new JComboBox();

            this.context = context;
            this.selector = selector;
            final ReportHeader header = this;

            JLabel titleLabel = new JLabel(title);
            Font titleFont = titleLabel.getFont();
            // The title keeps its font face but is bold and scaled by the user.title.size
            // property; a 12-point font with a factor of 1.5 becomes 18 points, and the product is
            // truncated to an int.
            float changeSize = (float) context.getUserPropertyDouble("user.title.size");
            titleFont = new Font(titleFont.getName(), Font.BOLD, (int) (titleFont.getSize() * changeSize));
            titleLabel.setFont(titleFont);

            // createToolBar is called from the constructor, so an override runs before the
            // overriding subclass's own fields are initialized.
            toolBar = createToolBar();
            // The toolbar's preferred height is handed to FormPanel2 for its layout.
            int hght = (int) toolBar.getPreferredSize().getHeight();

            // Construct "from" selector
            header.compareBox.setEditable(false);
            fillComboBox(header.compareBox, selector.getRowValues());

            // Only a non-empty row list seeds the from value; with no rows the box stays empty and
            // from is left unset.
            if (header.selector.getRowValues().length > 0) {
                header.selector.setFrom(header.selector.getRowValues()[0]);
            }

            // The listener is attached after the model is filled and from is seeded, so the
            // initial selection does not pass through it.
            header.compareBox.addItemListener(new FirstBoxListener(header));

            // Construct "to" selector
            header.toBox.setEditable(false);
            fillComboBox(header.toBox, header.selector.getRowValues());

            if (header.selector.getRowValues().length > 0) {
                // The to value also starts at the first row, so a new header compares the first
                // row with itself.
                header.selector.setTo(header.selector.getRowValues()[0]);
            }

            header.toBox.addItemListener(new SecondBoxListener(header));

            // Assemble the panel
            header.compareLabel = new JLabel(AppSettings.getKeyedResource(
                bundleName, "hdr.compare.txt"));
            header.toLabel = new JLabel(AppSettings.getKeyedResource(bundleName, "hdr.to.txt"));

            header.layout = new FormPanel2(titleLabel, toolBar, hght, this.compareLabel, header.compareBox,
                    header.toLabel, header.toBox);
            setLayout(new BorderLayout());
            add(header.layout, BorderLayout.WEST);
        }

        public final JLabel getCompareLabel() {
            return compareLabel;
        }

        public final JLabel getToLabel() {
            return toLabel;
        }

        /**
         * @return The left combo box selection
         */
        public final String getCompareSelection() {
            Object o = compareBox.getSelectedItem();

            // Items implementing ComboDescribed show their combo description; other items use
            // toString. A selected item must exist here, since calling toString on a null
            // selection throws NullPointerException.
            return (o instanceof ComboDescribed)
                ? ((ComboDescribed) o).getComboDesc()
                : o.toString();
        }

        /**
         * @return The right combo box selection
         */
        public final String getToSelection() {
            Object o = toBox.getSelectedItem();

            return (o instanceof ComboDescribed)
                ? ((ComboDescribed) o).getComboDesc()
                : o.toString();
        }

        /**
         * @return The left combo box
         */
        public final JComboBox getCompareBox() {
            return compareBox;
        }

        /**
         * @return The right combo box
         */
        public final JComboBox getToBox() {
            return toBox;
        }

        protected JToolBar createToolBar() {
            return new JToolBar();
        }

        /**
         * Fill the supplied combo box with the given items and set its renderer.
         */
        private static void fillComboBox(JComboBox box, Object[] rowValues) {
            // A DefaultComboBoxModel built from a non-empty array selects its first element, which
            // matches the value seeded into the selector.
            box.setModel(new DefaultComboBoxModel(rowValues));
            box.setRenderer(new ComboRenderer());
        }
    } // end class ReportHeader
