/*
 * Lays out a JFreeReport from a bound table source. bindModel stores the source and its
 * BaseTableData, which attachData hands to the report as its data. buildPageHeader places the
 * title, any extra ColumnSpec labels and one bold label per searchable column, then a rule under
 * them; buildItemBand places one text field per searchable column at the same horizontal
 * positions, so values line up under their labels. bindModel must run first, since every other
 * method reads the fields it sets.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Vector;

import org.jfree.report.Element;
import org.jfree.report.ElementAlignment;
import org.jfree.report.ItemBand;
import org.jfree.report.JFreeReport;
import org.jfree.report.PageHeader;
import org.jfree.report.elementfactory.LabelElementFactory;
import org.jfree.report.elementfactory.StaticShapeElementFactory;
import org.jfree.report.elementfactory.TextFieldElementFactory;
import org.jfree.report.style.ElementStyleSheet;
import org.jfree.report.style.FontDefinition;
import org.jfree.ui.FloatDimension;

/**
 * This class stores the data and builds the JFreeReport bands.
 */
public class ReportBuilder {
    /**
     * Source of the title, subtitle and extra header labels.
     */
    private ReportTableSource model;
    /**
     * Table model used both as the report data and as the list of columns to lay out.
     */
    private BaseTableData data;
             
    /**
     * Stores the source and its table model
     * @param settings the AppSettings instance for this object
     * @param model the reference to the table to show
     */
    public final void bindModel(AppSettings settings, 
        ReportTableSource model) {
        this.model = model;
            
        // Only a BaseTableData model is accepted, because its column list drives both header and
        // item layout.
        if (model.getTableModel() instanceof BaseTableData) {
            data = (BaseTableData)model.getTableModel();
        } else {
            RuntimeException ex = new RuntimeException(
                "GTPPM.i gTM() not GTP.GTD");

            throw ex;
        }               
    }
    
    /**
     * This getter method gets the model set in the bindModel method.
     * @return a ReportTableSource object that stores the model for
     * the table to be used
     */
    public final ReportTableSource getModel() {
        return model;
    }
    
    /**
     * This retrieves the sub title for the model
     * @return a string that represents the subtitle
     */
    public final String getTitle() {
        return model.getSubtitle();
    }
        
    /**
     * Sets the data object to the appropriate value in JFreeReport
     * @param report the JFreeReport object to alter
     */
    public final void attachData(JFreeReport report) {
        report.setData(data);
    }

    /**
     * Builds the page header: title, extra labels, column labels and a separator line.
     * @param pageHeader the pageHeader to construct
     */
    public final void buildPageHeader(PageHeader pageHeader) {
        LabelElementFactory labelFactory;

        // At least 45 units tall, enough for the title row even when no column labels follow.
        pageHeader.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE,
            new FloatDimension(0, 45));
        pageHeader.getStyle().setFontDefinitionProperty(
            new FontDefinition("SansSerif", 10, true, false, false, false));

        // Text-Label for Report-Title at the top left of the page
        (labelFactory = new LabelElementFactory()).setName(
            "Report-Header-Label".intern());
        labelFactory.setAbsolutePosition(new Point2D.Float(0, 0));
        labelFactory.setMinimumSize(new FloatDimension(500, 20));
        labelFactory.setHorizontalAlignment(ElementAlignment.LEFT);
        labelFactory.setVerticalAlignment(ElementAlignment.TOP);
        labelFactory.setFontName("SansSerif".intern());
        labelFactory.setFontSize(new Integer(14));
        labelFactory.setBold(Boolean.TRUE);
        labelFactory.setText(model.getTitle2());
        pageHeader.addElement(labelFactory.createElement());

        // localMax tracks the lowest bottom edge of the extra labels; localLeftOver is the base
        // offset below the title.
        int localMax = 0;
        int localLeftOver = 20;
        ColumnSpec[] columns;
        
        // Extra labels are shifted down 25 to clear the title row.
        if ((columns = model.getColumns()) != null) {
            localLeftOver += 5;
            
            for (int i = 0; i < columns.length; i++) {
                ColumnSpec columnSpec = columns[i];

                (labelFactory = new LabelElementFactory()).
                    setAbsolutePosition(new Point2D.Float(columnSpec.getX(), 
                    25 + columnSpec.getY()));
                labelFactory.setMinimumSize(new FloatDimension(
                    columnSpec.getWidth(), columnSpec.getHeight()));
                labelFactory.setText(columnSpec.getText());
                labelFactory.setHorizontalAlignment(
                    ReportPreviewer.toElementAlignment(columnSpec.getAlignment()));
                labelFactory.setVerticalAlignment(
                    ReportPreviewer.toVerticalAlignment(columnSpec.getVerticalAlignment()));
                labelFactory.setBold(columnSpec.isBold() ? Boolean.TRUE : 
                    Boolean.FALSE);
                pageHeader.addElement(labelFactory.createElement());

                // For example, labels ending at y 10 plus height 15 and y 20 plus height 20 leave
                // localMax at 40.
                if (columnSpec.getY() + columnSpec.getHeight() > localMax) {
                    localMax = columnSpec.getY() + columnSpec.getHeight();
                }
            }
        }

        int currentX = 0;
        // Column labels sit below everything above them: with no extra labels this is 20 plus 0
        // plus 5, giving 25; with localMax 40 it is 25 plus 40 plus 5, giving 70.
        int currentY = localLeftOver + localMax + 5;
        int oldPrintWidth = 0;
        
        java.util.Vector vec;       
        vec = data.getColumns();
        
        ColumnSpec2 col;
        
        // Only searchable columns are printed, each placed right after the previous one by its
        // print width.
        for (int b = 0; b < vec.size(); b++) {
            if ((col = (ColumnSpec2)vec.get(b)).isSearchable()) {
                // oldPrintWidth holds the previous column's getAlignedWidth value; a column with
                // value 2 following one with value 4 gets an extra 15-unit gap.
                if (col.getAlignedWidth() == 2 &&
                    oldPrintWidth == 4) {
                    currentX += 15;
                }
    
                oldPrintWidth = col.getAlignedWidth();
            
                (labelFactory = new LabelElementFactory()).
                    setAbsolutePosition(new Point2D.Float(currentX,
                    currentY));
                // Labels are 32 high and bottom aligned, so multi-line headings grow upward toward
                // the title.
                labelFactory.setMinimumSize(new FloatDimension(
                    col.getPrintWidth(), 32));
                labelFactory.setText(col.getDisplayText());
                labelFactory.setHorizontalAlignment(
                    ReportPreviewer.toElementAlignment(col.getAlignedWidth()));
                labelFactory.setVerticalAlignment(ElementAlignment.BOTTOM);
                labelFactory.setBold(Boolean.TRUE);
                pageHeader.addElement(labelFactory.createElement());

                currentX += col.getPrintWidth();
            }
        }

        // The separator sits 5 below the 32-high column labels, for example at 25 plus 32 plus 5,
        // giving 62, when there are no extra labels.
        Element headerLine = StaticShapeElementFactory.createHorizontalLine(null, null,
            new BasicStroke(1), currentY + 32 + 5);

        pageHeader.addElement(headerLine);
    }
    
    /**
     * This is the ItemBand field construction
     * @param itemBand  the metadata element of the report body
     */
    public final void buildItemBand(ItemBand itemBand) {
        ElementStyleSheet itemBandStyle;
        itemBandStyle = itemBand.getStyle();
        itemBandStyle.setFontDefinitionProperty(
            new FontDefinition("SansSerif", 10, false, false, false, false));

        // Repeats the header's X layout step for step, including the 15-unit gap rule, so each
        // field aligns with its label.
        int currentX = 0;
        int oldPrintWidth = 0;
        TextFieldElementFactory elementFactory;
        java.util.Vector vec;
        vec = data.getColumns();
        ColumnSpec2 col;

        for (int b = 0; b < vec.size(); b++) {
            if ((col = (ColumnSpec2)vec.get(b)).isSearchable()) {
                if (col.getAlignedWidth() == 2 &&
                    oldPrintWidth == 4) {
                    currentX += 15;
                }
    
                oldPrintWidth = col.getAlignedWidth();
            
                // Adding the element.
                (elementFactory = new TextFieldElementFactory()).
                    setFieldname(col.getHeaderText());
                // Fields sit at y 10 with a 10-high minimum size.
                elementFactory.setAbsolutePosition(new Point2D.Float(currentX, 10));
                elementFactory.setMinimumSize(new FloatDimension(col.getPrintWidth(), 10));
                elementFactory.setHorizontalAlignment(
                    ReportPreviewer.toElementAlignment(col.getAlignedWidth()));
                elementFactory.setVerticalAlignment(ElementAlignment.BOTTOM);
                elementFactory.setColor(Color.black);
                // Null values print as a single space rather than as text.
                elementFactory.setNullString(" ");
                itemBand.addElement(elementFactory.createElement());

                currentX += col.getPrintWidth();
            }
        }
    }
}
