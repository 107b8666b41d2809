/*
 * Shows the current license as a wizard page, with one extra page for each entry in the license's
 * upgrade map. The constructor reads the license from the settings and sets the page count and
 * button options before buildLayout. createSteps then fills the pages with HTML: the first from
 * buildLicenseMessage, the rest from the upgrade entries. There is no cancel button, and
 * confirmCancel closes the wizard without asking.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Iterator;
import java.util.Map;

import javax.swing.border.EmptyBorder;

public final class LicenseUpgradePanel extends WizardDialog 
{
	@Override
	public final String getPanelId() { return "app.14"; }

	/**
	 * Holds the HTML header that is put before every page's text.
	 */
	public static final String prefix = UiUtils.getHtmlHeader();

	private LicenseInfo l;   // license key object
	private Map upgrades;         // Map of license upgrades
	
	public LicenseUpgradePanel(AppSettings context, Frame parent) 
	{
		super(context, parent);

		l = (LicenseInfo)context.get("PROP_LK_LK");
		upgrades = l.getUpgrades();

		// One page for the license plus one for each upgrade, so 2 upgrades give a stepCount of 3
		// and a null map gives 1.
		stepCount = 1 + (upgrades == null ? 0 : upgrades.size());
		showCommonPanel = true;
		showStepCount = false;
		showBottomPanel = false;
		hasSummaryStep = false;
		showHelpButton = false;

		// Navigation buttons appear only when there is at least one upgrade page.
		showNavButtons = (stepCount > 1);
		showBackButtons = false;

		finishLabel = AppSettings.getResourceString("Continue");
		showCancelButton = false;

		setBackground(Color.white);        	
		buildLayout();
	}

	@Override
	public final void buildLayout()
	{
		super.buildLayout();
		buttonContainer.setBackground(Color.white);
		buttonPanel.setBackground(Color.white);
		cardPanel.setBorder(new EmptyBorder(0, 0, 0, 0));    	
		cardPanel.setBackground(Color.white);
		resetButtonColors();        
	}
	
	/**
	 * Builds the license summary as an HTML fragment: a heading, an intro paragraph, then a table
	 * of serial number, license type, period and expiry date. All labels come from the app.14
	 * resources.
	 */
	public static String buildLicenseMessage(AppSettings context)
	{
		StringBuffer sb = new StringBuffer();
		LicenseInfo l = (LicenseInfo)context.get("PROP_LK_LK");
		sb.append("<H2>").append(AppSettings.getKeyedResource("app.14","msg.header.txt")).append("</H2>");
		sb.append("<p>").append(AppSettings.getKeyedResource("app.14","msg.intro.txt"));
		sb.append("<p><TABLE>");
		sb.append("<TR><TD>").append(AppSettings.getKeyedResource("app.14","msg.serial.number.txt"));
		sb.append("</TD><TD>").append(l.getSerialNumber()).append("</TD></TR>");
		sb.append("<TR><TD>").append(AppSettings.getKeyedResource("app.14","msg.license.type.txt"));
		sb.append("</TD><TD>").append(AppSettings.getResourceString("license.type." + l.getLicenseType())).append("</TD></TR>");

		int count = 0;
		String pattern;

		// License type 1 counts its period in days, and every other type counts in months. The
		// singular pattern is used only when the count is exactly 1, so 1 day gives "1 " plus the
		// single-day text, while 30 days uses the plural text.
		if (l.getLicenseType() == 1)
		{
			count = l.getDays();
			if (count == 1)
				pattern = AppSettings.getKeyedResource("app.14", "msg.license.days.single");
			else
				pattern = AppSettings.getKeyedResource("app.14", "msg.license.days.plural");
		}
		else
		{
			count = l.getMonths();
			if (count == 1)
				pattern = AppSettings.getKeyedResource("app.14", "msg.license.months.single");
			else
				pattern = AppSettings.getKeyedResource("app.14", "msg.license.months.plural");
		}

		sb.append("<TR><TD>").append(AppSettings.getKeyedResource("app.14","msg.license.txt"));
		// The count and the chosen word are joined into one string, which is the only argument of
		// msg.license.2.txt.
		sb.append("</TD><TD>").append(context.formatMessage("app.14", "msg.license.2.txt", new String[]{String.valueOf(count) + " " + pattern}));
		sb.append("</TD></TR>");
		sb.append("<TR><TD>").append(AppSettings.getKeyedResource("app.14","msg.expiry.date.txt"));
		sb.append("</TD><TD>").append(AppSettings.formatDateLocal(l.getExpiryDate())).append("</TD></TR>");
		sb.append("</TABLE>");
		return sb.toString();
	}

	@Override
	protected final void createSteps()
	{
		title = context.formatMessage("app.14", "title", new String[]{AppSettings.getAppProperty("ap5")});
    	
		commonPanel.setBackground(Color.white);
		commonPanel.setLayout(new BorderLayout());
		commonPanel.setBorder(new EmptyBorder(5,0,0,0));        				    
		HtmlViewPanel intro = new HtmlViewPanel(context, this, false);
		try
		{
			// Any exception while loading the header page falls back to a fixed heading.
			intro.loadPage("welcomeheader.html");
		}
		catch (Exception e)
		{
			intro.setText("<HTML><H1>License Upgrade</H1>");
		}
		intro.setPreferredSize(new Dimension(650, 50));
		commonPanel.add(intro);

		HtmlViewPanel hvp = new HtmlViewPanel(context, this, true);
		hvp.setText(prefix + buildLicenseMessage(context));
		steps[0] = hvp;

		int i = 1;
		// Upgrade pages fill steps[1] onward in the map's key iteration order, matching the
		// stepCount set in the constructor. Each page shows the entry's key as HTML after the
		// prefix.
		for (Iterator mapIterator = upgrades.keySet().iterator(); mapIterator.hasNext(); )       
		{
			ValueEntry item = (ValueEntry)upgrades.get(mapIterator.next());
			hvp = new HtmlViewPanel(context, this, true);
			hvp.setText(prefix + item.getKey());
			steps[i++] =  hvp;
		}
	}
	
	@Override
	protected final void confirmCancel()
	{
		closeWizard();
	}
}
