/*
 * Base for table panels that draw balance-comparison rows with sign icons. The constructor reads
 * the interest and balance transaction colors from user properties and loads five icon/text color
 * pairs from user preferences under one resource key. It then calls assignColors to copy four of
 * those pairs into the renderer fields, and builds five SignIcons from whatever those fields hold
 * at that moment. Subclasses answer the per-row queries isRowInError and colorForRow. setScale
 * changes the threshold held in scale and repaints the table.
 */
package unnamed;

import java.awt.Color;

import javax.swing.table.TableCellRenderer;

public abstract class AbstractBalanceRenderer extends BaseTablePanel {

	private static String resourceKey= "lnn.8";
	
	/**
	 * Threshold shared with subclasses and their table code; the constructor always overwrites
	 * this default with its argument.
	 */
	protected double scale= .005;

	protected Color intTranColor;
	protected Color balTranColor;

	private Color underchargeIconColor;
	private Color underchargeTextColor;
	private Color overchargeIconColor;
	private Color overchargeTextColor;
	private Color equalIconColor;
	private Color equalTextColor;
	protected Color errorIconColor;
	protected Color errorTextColor;
	protected Color noErrorIconColor;
	protected Color noErrorTextColor;
	protected Color rendererUnderchargeIconColor;
	protected Color rendererUnderchargeTextColor;
	protected Color rendererOverchargeIconColor;
	protected Color rendererOverchargeTextColor;
	protected Color rendererEqualIconColor;
	protected Color rendererEqualTextColor;
	protected Color rendererErrorIconColor;
	protected Color rendererErrorTextColor;

	protected SignIcon underchargeRenderer;
	protected SignIcon overchargeRenderer;
	protected SignIcon equalRenderer;
	protected SignIcon blankRenderer;
	protected SignIcon errorRenderer;

	/**
	 * Both extra base-class arguments are passed as null; the given scale replaces the field
	 * default before any icon is built.
	 */
	public AbstractBalanceRenderer(AppSettings context, double scale) {
		super(context, null, null);
		this.scale= scale;

		// initialize interest transaction color
		intTranColor= UiUtils.parseColor(context.getUserProperty("user.int.tran.color"));
		balTranColor= UiUtils.parseColor(context.getUserProperty("user.bal.tran.color"));
		
		// parse and cache colors
		underchargeIconColor= loadColor("undercharge.icon");
		underchargeTextColor= loadColor("undercharge.txt");
		overchargeIconColor= loadColor("overcharge.icon");
		overchargeTextColor= loadColor("overcharge.txt");
		equalIconColor= loadColor("equal.icon");
		equalTextColor= loadColor("equal.txt");
		errorIconColor= loadColor("error.icon");
		errorTextColor= loadColor("error.txt");
		noErrorIconColor= loadColor("no.error.icon");
		noErrorTextColor= loadColor("no.error.txt");

		// set operating colors
		assignColors();

		// create the renderer icons
		underchargeRenderer= new SignIcon(2, rendererUnderchargeIconColor, rendererUnderchargeTextColor);
		// Each icon is built from the renderer* fields, not the cached colors, so an assignColors
		// override decides what the icons show.
		overchargeRenderer= new SignIcon(1, rendererOverchargeIconColor, rendererOverchargeTextColor);
		equalRenderer= new SignIcon(0, rendererEqualIconColor, rendererEqualTextColor);
		// The blank icon uses the two-argument constructor with no colors.
		blankRenderer= new SignIcon(3, null);
		errorRenderer= new SignIcon(4, rendererErrorIconColor, rendererErrorTextColor);
	}
	
	/**
	 * Every color key is looked up under the same class-wide resource key, and the stored text is
	 * turned into a Color by UiUtils.parseColor.
	 */
	private Color loadColor(String key) {
		return UiUtils.parseColor(settings.getUserPref(resourceKey, key));
	}

	public abstract boolean isRowInError(int row);

	@Override
	protected TableCellRenderer createCellRenderer() {
		return new TransactionCellRenderer(this);
	}

	protected abstract Color colorForRow(int row);

	/**
	 * Repainting makes the table re-read its cells against the new threshold; table must already
	 * exist when this is called.
	 */
	public final void setScale(double scale) {
		this.scale= scale;
		table.repaint();
	}

	/**
	 * Runs from the base constructor before the icons are built and before any subclass field
	 * initializers, so an override must set every renderer field it needs from data already
	 * available at that point.
	 */
	protected void assignColors() {
		this.rendererUnderchargeIconColor= underchargeIconColor;
		this.rendererUnderchargeTextColor= underchargeTextColor;
		this.rendererOverchargeIconColor= overchargeIconColor;
		this.rendererOverchargeTextColor= overchargeTextColor;
		this.rendererEqualIconColor= equalIconColor;
		this.rendererEqualTextColor= equalTextColor;
		this.rendererErrorIconColor= errorIconColor;
		this.rendererErrorTextColor= errorTextColor;
	}

}
