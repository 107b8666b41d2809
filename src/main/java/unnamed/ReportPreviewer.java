/*
 * Turns a ReportBuilder into a JFreeReport and shows it in a JFreeReport preview dialog. The
 * constructor sets up A4 pages, the report name and a footer page number, and lets the builder
 * fill the page header and item band. show then adds an unlicensed watermark when needed, has the
 * builder attach the data, and opens the preview over the chosen parent window. Two static helpers
 * map SwingConstants alignments to ElementAlignment.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

import org.jfree.report.ElementAlignment;
import org.jfree.report.ItemBand;
import org.jfree.report.JFreeReport;
import org.jfree.report.JFreeReportBoot;
import org.jfree.report.PageFooter;
import org.jfree.report.PageHeader;
import org.jfree.report.SimplePageDefinition;
import org.jfree.report.Watermark;
import org.jfree.report.elementfactory.LabelElementFactory;
import org.jfree.report.elementfactory.NumberFieldElementFactory;
import org.jfree.report.function.PageFunction;
import org.jfree.report.modules.gui.base.PreviewDialog;
import org.jfree.report.style.ElementStyleSheet;
import org.jfree.report.style.FontDefinition;
import org.jfree.report.util.PageFormatFactory;
import org.jfree.ui.FloatDimension;

/**
 *  Builds a report from a report builder and shows it in a preview dialog.
 *  
 */
public final class ReportPreviewer {

	private JFreeReport report;

	private ReportTableSource reportSettings;

	private ReportBuilder reportHost;

	/**
	 * Shared by all instances; show uses its maximum window bounds to size each preview.
	 */
	private static GraphicsEnvironment screen = GraphicsEnvironment.getLocalGraphicsEnvironment();

	/**
	 * Licence cached by the first show that finds a valid one in the context; it stays null
	 * otherwise.
	 */
	private LicenseInfo account;

	private AppSettings context;
	
	// Initialise jfreereport extension engine
	static {
		// Runs once when the class loads, before any report is built here.
		JFreeReportBoot.getInstance().start();
	}

	public ReportPreviewer(AppSettings context, ReportBuilder reportHost) {
		this.context = context;
		this.reportHost = reportHost;

		this.reportSettings = reportHost.getModel();

		// At this point the report is essentially blank. We need to 
		// add various elements to it.
		this.report = new JFreeReport();		
		
		// A4 paper with half inch borders
		PageFormatFactory pageFormatFactory = PageFormatFactory.getInstance();
		Paper pg = pageFormatFactory.createPaper(PageFormatFactory.A4);
		// Each border is 36 points; the page format then takes its orientation from the builder's
		// model.
		pageFormatFactory.setBorders(pg, 36.0, 36.0, 36.0, 36.0);

		// Create the SinglePageDefinition 
		PageFormat pageFormat = pageFormatFactory.createPageFormat(pg, 
                this.reportSettings.getOrientation());
		this.report.setPageDefinition(new SimplePageDefinition(pageFormat));

		// Function for PageNumber
		final PageFunction pageNumberFunction = new PageFunction("page_number");
		// The footer's number field reads the field named page_number, so the two names have to
		// match.
		report.addExpression(pageNumberFunction);

		// The Title of the report.
		String reportname = this.reportHost.getTitle();
		// A null or empty title falls back to an application property.
		if (reportname != null && !"".equals(reportname)) {
			this.report.setName(reportname);
		} else {
			this.report.setName(AppSettings.getAppProperty("ap5"));
		}
 
		final PageHeader pageHeader = this.report.getPageHeader();
		reportHost.buildPageHeader(pageHeader);
 
		final ItemBand body = this.report.getItemBand();
		reportHost.buildItemBand(body);
 
		final PageFooter footer = this.report.getPageFooter();
		footer.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new Dimension(0, 20));
		footer.getStyle().setFontDefinitionProperty(new FontDefinition("SansSerif", 9));

		// Page number, right aligned in the footer
		NumberFieldElementFactory pageNumber = new NumberFieldElementFactory();
		pageNumber.setName("PageNumber_Field");
		pageNumber.setAbsolutePosition(new Point2D.Float(0, 5));
		pageNumber.setMinimumSize(new Dimension(-100, -100));
		pageNumber.setColor(Color.black);
		pageNumber.setHorizontalAlignment(ElementAlignment.RIGHT);
		pageNumber.setNullString("-");
		// Formatted as a decimal pattern with a literal prefix, so page 3 prints as "Page 3"; a
		// missing value prints "-".
		pageNumber.setFormatString("Page 0");
		pageNumber.setFieldname("page_number");
		pageNumber.setFontName("SansSerif");
		pageNumber.setFontSize(new Integer(10));
		pageNumber.setBold(Boolean.TRUE);
		footer.addElement(pageNumber.createElement());
	}

	public final void show(Object thisw) {
		// The context licence is taken only when present and valid; an invalid one leaves account
		// null, which adds the watermark.
		if (this.account == null) {
			if (context.get("PROP_LK_LK") != null 
					&& ((LicenseInfo) context.get("PROP_LK_LK")).isValid()) {
				this.account = (LicenseInfo) context.get("PROP_LK_LK");
			}
		}
	
		if (account == null || account.isUnlicensed()) {
			StringBuffer bul = new StringBuffer("w").append("m");
			Watermark watermark = this.report.getWatermark();
			LabelElementFactory lef = new LabelElementFactory();
			lef.setAbsolutePosition(new Point2D.Float(0, 0));
			lef.setMinimumSize(new FloatDimension(500, 200));
			lef.setHorizontalAlignment(ElementAlignment.CENTER);
			lef.setVerticalAlignment(ElementAlignment.MIDDLE);
			lef.setFontName("SansSerif");
			lef.setFontSize(new Integer(30));
			lef.setColor(Color.red);
			lef.setBold(Boolean.TRUE);
			lef.setText(AppSettings.getResourceString(bul.toString()));
			watermark.addElement(lef.createElement());
		}

		try {
			// attach the model to the report.
			this.reportHost.attachData(this.report);

			// create the preview dialog
			PreviewDialog reportDialog = null;
			// A null parent means the main frame from the context; any type other than JFrame or
			// JDialog throws, and that exception, like any failure in this block, is rethrown
			// wrapped in the APD failed RuntimeException.
			if (thisw == null) {
				MainFrame mainFrame = (MainFrame) context.get("PROP_FRM_AF");
				reportDialog = new PreviewDialog(report, mainFrame, true);
			} else if (thisw instanceof JFrame) {
				reportDialog = new PreviewDialog(report, (JFrame) thisw, true);
			} else if (thisw instanceof JDialog) {
				reportDialog = new PreviewDialog(report, (JDialog) thisw, true);
			} else {
				throw new RuntimeException("PP.dR Unknown Type");
			}

			reportDialog.pack();
			// Set after pack, so the preview fills the screen's usable area rather than keeping
			// its packed size.
			reportDialog.setBounds(screen.getMaximumWindowBounds());

			reportDialog.setVisible(true);
			reportDialog.requestFocus();

		} catch (Exception e) {
			throw new RuntimeException("PP.dR APD failed", e);
		}
	}

	public static ElementAlignment toElementAlignment(int referent) {
		// Maps SwingConstants to horizontal alignments: CENTER, TOP, LEFT, BOTTOM and RIGHT keep
		// their names, 7 gives MIDDLE and any other value gives CENTER.
		switch (referent) {
		case SwingConstants.CENTER :
			return ElementAlignment.CENTER;
		case SwingConstants.TOP :
			return ElementAlignment.TOP;
		case SwingConstants.LEFT :
			return ElementAlignment.LEFT;
		case SwingConstants.BOTTOM :
			return ElementAlignment.BOTTOM;
		case SwingConstants.RIGHT :
			return ElementAlignment.RIGHT;
		case 7 :
			return ElementAlignment.MIDDLE;
		default :
			return ElementAlignment.CENTER;
		}
	}

	public static ElementAlignment toVerticalAlignment(int referent) {
		// Only CENTER, TOP and BOTTOM are told apart; CENTER and every other value, LEFT and RIGHT
		// included, give MIDDLE.
		switch (referent) {
		case SwingConstants.CENTER :
			return ElementAlignment.MIDDLE;
		case SwingConstants.TOP :
			return ElementAlignment.TOP;
		case SwingConstants.BOTTOM :
			return ElementAlignment.BOTTOM;
		default :
			return ElementAlignment.MIDDLE;
		}
	}
}
