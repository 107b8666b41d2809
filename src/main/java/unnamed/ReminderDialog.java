/*
 * Dialog for panel "app.26" that offers a choice between reminders every 14 to 90 days and no
 * reminders. Its OK button runs an online check for a newer version. show restores the choice from
 * user preferences and records when it was shown, and shouldRemind uses that time and the day
 * count to decide when the dialog is due. In "START" mode, cancelling or confirming first shows an
 * explanatory message. confirm queries the service configured by the ap28 properties through
 * StatusPollDialog, compares the returned version with the app title and offers to post a download
 * address.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.math.BigInteger;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public final class ReminderDialog extends BaseDialog {
	JRadioButton noReminderButton;
	JRadioButton reminderButton;
	JComboBox daysCombo;
	private String[] dayOptions;
	private GridFormPanel buttonPanel2 = new GridFormPanel();
	/**
	 * Read from the context under PROP_LK_LK; its identifier is hashed into the service query.
	 */
	private LicenseInfo validator;
	private String mode;
	/**
	 * Created on first use in confirm and reused afterwards.
	 */
	private AbstractMessageDisplay downloader = null;

	@Override
	public final String getPanelId() {
		return "app.26";
	}

	public ReminderDialog(AppSettings context, Frame frame) {
		super(context, frame, AppSettings.getKeyedResource("app.26", "title"));
		context.getRequired("ChkRls.cnstr1", "PROP_MS_AMS");
		this.validator = (LicenseInfo) context.getRequired("ChkRls.cnstr12", (Object) "PROP_LK_LK");
		this.enableHelp = false;
		this.setResizable(false);
		ReminderDialog dialog = this;
		JLabel introLabel;
		(introLabel = new JLabel()).setText(UiUtils.getHtmlHeader() + AppSettings.getKeyedResource("app.26", "intro.txt"));
		introLabel.setBorder(new EmptyBorder(3, 3, 10, 3));
		ButtonGroup group = new ButtonGroup();
		dialog.reminderButton = new JRadioButton(AppSettings.getKeyedResource("app.26", "reminder.txt"));
		dialog.reminderButton.setBackground(Color.white);
		dialog.reminderButton.setSelected(false);
		dialog.reminderButton.addActionListener(new ReminderCheckListener(dialog));
		group.add(dialog.reminderButton);
		new JLabel(AppSettings.getKeyedResource("app.26", "days.txt"));
		// Each label is a day count followed by padding spaces, and show rebuilds the same text
		// from the saved count, so the padding must match exactly.
		dialog.dayOptions = new String[] { "14 days    ", "21 days    ", "30 days    ", "60 days    ", "90 days    " };
		dialog.daysCombo = new JComboBox(dialog.dayOptions);
		dialog.daysCombo.setSelectedItem("90 days    ");
		dialog.daysCombo.addActionListener(new DaysChoiceListener(dialog));
		dialog.noReminderButton = new JRadioButton(AppSettings.getKeyedResource("app.26", "no.reminder.txt"));
		dialog.noReminderButton.setBackground(Color.white);
		dialog.noReminderButton.setSelected(false);
		dialog.noReminderButton.addActionListener(new ReminderInverseListener(dialog));
		group.add(dialog.noReminderButton);
		JPanel reminderRow;
		(reminderRow = new JPanel(new BorderLayout(5, 0))).add("West", dialog.reminderButton);
		reminderRow.add("Center", dialog.daysCombo);
		reminderRow.setBackground(Color.white);
		dialog.buttonPanel2.setBackground(Color.white);
		dialog.addComponentRowAt(dialog.buttonPanel2, "app.26", " ", reminderRow, 0);
		dialog.addComponentRowAt(dialog.buttonPanel2, "app.26", " ", dialog.noReminderButton, 0);
		JPanel content;
		(content = new JPanel(new BorderLayout())).add("North", introLabel);
		content.add("Center", dialog.buttonPanel2);
		content.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(), new EmptyBorder(10, 10, 10, 10)));
		content.setBackground(Color.white);
		dialog.setContentPane(content);
		JButton okButton = dialog.context.createButton(10);
		JButton cancelButton = dialog.context.createButton(4);
		okButton.setText(AppSettings.getKeyedResource("app.26", "ok.btn"));
		cancelButton.setText(AppSettings.getKeyedResource("app.26", "cancel.btn"));
		okButton.addActionListener(dialog.action);
		cancelButton.addActionListener(dialog.cancelAction);
		dialog.buttonPanel.add(okButton);
		dialog.buttonPanel.add(cancelButton);
	}

	@Override
	public final void show() {
		ReminderDialog dialog = this;
		if (this.context.isUserPrefTrue("app.26", "remind")) {
			dialog.reminderButton.setSelected(true);
			// The default JComboBox is not editable, so a count that is not among the options is
			// rejected and the earlier selection stays; the index-0 fallback applies only when
			// nothing is selected.
			String days = dialog.context.getUserPref("app.26", "days") + " days    ";
			dialog.daysCombo.setSelectedItem(days);
			if (dialog.daysCombo.getItemCount() > 0 && dialog.daysCombo.getSelectedItem() == null) {
				dialog.daysCombo.setSelectedIndex(0);
			}
		} else {
			dialog.noReminderButton.setSelected(true);
		}

		super.show();
		// Recorded after super.show; shouldRemind adds the day interval to this time.
		dialog.context.setUserPref("app.26", "last.date", System.currentTimeMillis());
	}

	/**
	 * Reminders apply only when no license key is present and the ap28 application flag is set.
	 */
	public static synchronized boolean isEligible(AppSettings context) {
		if (context.hasLicenseKey()) {
			return false;
		} else {
			return context.isAppFlag("ap28");
		}
	}

	/**
	 * If no showing has been recorded (last.date is 0), the dialog is due only when a LicenseInfo
	 * is registered and either it has records or the app.0 preference named by up5 exceeds 1.
	 * Otherwise it is due once last.date plus days times 86,400,000 ms is in the past. Example:
	 * days = 30 adds 2,592,000,000 ms.
	 */
	public static synchronized boolean shouldRemind(AppSettings context) {
		if (!isEligible(context)) {
			return false;
		} else if (!context.isUserPrefTrue("app.26", "remind")) {
			return false;
		} else {
			long lastDate;
			if ((lastDate = context.getUserPrefLong("app.26", "last.date")) == 0L) {
				LicenseInfo info;
				if ((info = (LicenseInfo) context.get("PROP_LK_LK")) == null) {
					return false;
				} else {
					if (info.getRecordCount() > 0 || context.getUserPrefInt("app.0", AppSettings.getAppProperty("up5")) > 1) {
						return true;
					}

					return false;
				}
			} else {
				// Casting to long before multiplying matters: 30 × 86,400,000 already exceeds the
				// int range.
				lastDate += (long) context.getUserPrefInt("app.26", "days") * 86400000L;
				if (lastDate < System.currentTimeMillis()) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	public final void setMode(String mode) {
		this.mode = mode;
	}

	@Override
	protected final void onCancelRequest() {
		// Outside START mode, cancelling shows no message; inside it, the message depends on which
		// radio button is selected.
		if ("START".equals(this.mode)) {
			if (this.noReminderButton.isSelected()) {
				JOptionPane.showMessageDialog(this,
						UiUtils.getHtmlHeader() + AppSettings.getKeyedResource("app.26", "dlg.reminders.off"),
						AppSettings.getKeyedResource("app.26", "dlg.reminders.off.title"), 1);
			} else {
				JOptionPane.showMessageDialog(this,
						UiUtils.getHtmlHeader() + AppSettings.getKeyedResource("app.26", "dlg.run.from.menu"),
						AppSettings.getKeyedResource("app.26", "dlg.run.from.menu.title"), 1);
			}
		}

		super.onCancelRequest();
	}

	@Override
	protected final void confirm() {
		// Choosing no reminders in START mode still shows the reminders-off notice before the
		// version check runs.
		if ("START".equals(this.mode) && this.noReminderButton.isSelected()) {
			JOptionPane.showMessageDialog(this,
					UiUtils.getHtmlHeader() + AppSettings.getKeyedResource("app.26", "dlg.reminders.off"),
					AppSettings.getKeyedResource("app.26", "dlg.reminders.off.title"), 1);
		}

		ReminderDialog dialog = this;
		String serviceAddress = AppSettings.getAppProperty("ap28.1");
		// The query joins configured fragments with the product name, the app title and a hash of
		// the validator's identifier bytes.
		String serviceQuery = AppSettings.getAppProperty("ap28.2") + dialog.context.getProductName()
				+ AppSettings.getAppProperty("ap28.3") + AppSettings.getAppTitle()
				+ AppSettings.getAppProperty("ap28.4") + Hasher.hash(dialog.validator.getIdentifier().getBytes());
		String toolTitle = AppSettings.getKeyedResource("app.26", "web.tool.title");
		StatusPollDialog poll;
		(poll = new StatusPollDialog(dialog.context, dialog, toolTitle, serviceAddress, serviceQuery)).show();
		if (poll.isHttpError()) {
			Properties result = poll.buildLayout();

			try {
				String latestVersion;
				// The version is looked up by product name; a missing, empty or
				// shorter-than-four-character value is thrown into the catch, which shows the
				// problem message.
				if ((latestVersion = result.getProperty(dialog.context.getProductName())) != null && !"".equals(latestVersion)
						&& latestVersion.length() >= 4) {
					String currentVersion = AppSettings.getAppTitle();
					String versionLabel = AppSettings.getAppProperty("ap5");
					// Digit runs compare numerically and other text case-insensitively: "10.0"
					// compares greater than "9.0".
					if (compareVersions(currentVersion, latestVersion) < 0) {
						Object[] options = { AppSettings.getKeyedResource("app.26", "dlg.visit.yes"),
								AppSettings.getKeyedResource("app.26", "dlg.visit.no") };
						int choice;
						// Only option 0, the visit choice, acts; any other answer, including
						// closing the box (-1), does nothing.
						if ((choice = JOptionPane.showOptionDialog(dialog,
								UiUtils.getHtmlHeader()
										+ dialog.context.formatMessage("app.26", "dlg.newer.version",
												new String[] { versionLabel, latestVersion }),
								AppSettings.getKeyedResource("app.26", "dlg.newer.version.title"), -1, 1, null,
								options, options[0])) == 0) {
							String downloadBase = AppSettings.getAppProperty("ap28.5");
							String subtitle = AppSettings.getAppSubtitle();
							// If create yields null, nothing is posted and the next confirm tries
							// again.
							if (dialog.downloader == null) {
								dialog.downloader = AbstractMessageDisplay.create(dialog.context);
							}

							if (dialog.downloader != null) {
								dialog.downloader.postMessage(downloadBase + subtitle);
							}
						}
					} else {
						JOptionPane.showMessageDialog(dialog,
								UiUtils.getHtmlHeader()
										+ dialog.context.formatMessage("app.26", "dlg.current.version",
												new String[] { versionLabel }),
								AppSettings.getKeyedResource("app.26", "dlg.current.version.title"), 1);
					}
				} else {
					throw new Exception(" ");
				}
			} catch (Exception e) {
				JOptionPane.showMessageDialog(dialog,
						UiUtils.getHtmlHeader() + AppSettings.getKeyedResource("app.26", "dlg.problem.checking"),
						AppSettings.getKeyedResource("app.26", "dlg.problem.checking.title"), 1);
			}
		}

		// Whatever the check did, the dialog ends not cancelled and is disposed.
		this.setCancelled(false);
		this.dispose();
	}

	/**
	 * Splits both strings at every digit/non-digit boundary and compares the pieces pairwise. Two
	 * all-digit pieces compare as BigInteger, so length is no limit; other pieces compare ignoring
	 * case. Example: "2.10b" splits into 2, ".", 10, "b" and beats "2.9" because 10 > 9. When all
	 * shared pieces tie, more pieces win, so "2.0.1" beats "2.0".
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)");
		String[] pb = b.split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)");
		for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
			int c;
			if (pa[i].matches("\\d+") && pb[i].matches("\\d+")) {
				c = new BigInteger(pa[i]).compareTo(new BigInteger(pb[i]));
			} else {
				c = pa[i].compareToIgnoreCase(pb[i]);
			}
			if (c != 0) {
				return c;
			}
		}
		return pa.length - pb.length;
	}
}
