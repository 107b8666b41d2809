package unnamed;

import org.jfree.chart.labels.AbstractXYItemLabelGenerator;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.data.xy.XYDataset;

/**
 * Generates the label for a chart item. 
 */
final class XYValueLabelGenerator extends AbstractXYItemLabelGenerator implements XYItemLabelGenerator {
	
	private int labelType= 0;
	
	public XYValueLabelGenerator(int labelType) {
		this.labelType= labelType;
	}
	/**
	 * Generates a label for an item in a plot.
	 * In the current implementation, labels are only shown for the last point.
	 */
	public final String generateLabel(XYDataset dataset, int series, int item) {
		
		String label= null;
		
		// find the last point
		if (dataset.getItemCount(series) - 1 == item) {
			// Type 0 formats the Y value as a number and type 1 formats the X value as a date. Any
			// other type, or any failure, gives null.
			if (labelType == 0) {
				try {
					double value= dataset.getYValue(series, item);
					label= AppSettings.formatNumber(value);
				} catch (Exception e) {
					label= null;
				}
			}
			else if (labelType == 1) {
				try {
					long value= (long)dataset.getXValue(series, item);
					label= AppSettings.formatDate(value);
				} catch (Exception e) {
					label= null;
				}
			}
		}
		
		return label;
	}
}
