/*
 * Lets the user pick a source and a target loan account and copy interest rates from one to the
 * other, optionally deleting the target's existing rates first. The constructor loads the account
 * list from the settings and sorts it. init then fills two combo boxes from that list and
 * preselects a pair based on the given account's offset links. canClose runs the copy when the
 * dialog is confirmed, rejects identical accounts, and warns about any rates that could not be
 * copied.
 */
package unnamed;

import java.awt.Frame;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanInterestRate;

public final class CopyRatesDialog extends ButtonPanel {
  private JComboBox fromAccountBox;

  private JComboBox toAccountBox;

  private JCheckBox deleteRatesCheckBox = new JCheckBox();

  private GridFormPanel formPanel = new GridFormPanel();

  /**
   * Account the dialog was opened for; init uses its offset links to choose which pair is
   * preselected.
   */
  private LoanAccount sourceAccount;

  /**
   * Sorted account list that supplies the items for both combo boxes.
   */
  private java.util.List accountList;

  @Override
  public final String getPanelId() {
    return "lnn.11";
  }

  public CopyRatesDialog(AppSettings settings,
      Frame owningFrame, LoanAccount sourceLoanAccount) {
    super(settings, owningFrame, AppSettings.getKeyedResource("lnn.11", "title"));
    sourceAccount = sourceLoanAccount;
    // The list data is looked up under a fixed settings key and cast, so a different stored type
    // fails here with a ClassCastException.
    LoanAccountListData listData = (LoanAccountListData) settings
        .get("PROP_51_LACCL_DMC_NM");
    accountList = listData.getLoanAccountList().getAccountList().getList();
    // Sorting happens before init copies the list into the boxes, so both boxes show the same
    // order; the elements must be mutually Comparable.
    java.util.Collections.sort(accountList);
    init();
  }

  private void init() {
    formPanel.setBorder(BorderFactory.createEtchedBorder());

    fromAccountBox = new JComboBox(accountList.toArray());
    toAccountBox = new JComboBox(accountList.toArray());

    // A linked master account comes first: rates are copied from the master to this account.
    if (sourceAccount.getOffsetMasterAccount() != null) {
      fromAccountBox.setSelectedItem(sourceAccount
          .getOffsetMasterAccount());
      toAccountBox.setSelectedItem(sourceAccount);

    } else if (sourceAccount.getOffsetAccount() != null) {
      // Otherwise, if this account has an offset account, rates are copied from this account to
      // that one.
      fromAccountBox.setSelectedItem(sourceAccount);
      toAccountBox.setSelectedItem(sourceAccount.getOffsetAccount());

    } else {
      // Fall back position
      if (fromAccountBox.getItemAt(0) != sourceAccount) {
        // Without links, the source is the first list entry that is not this account, and the
        // target is this account. If the only entry is this account, neither branch runs, both
        // boxes keep their first item, and canClose rejects the pair.
        fromAccountBox.setSelectedIndex(0);
      } else if (fromAccountBox.getItemCount() > 1
          && fromAccountBox.getItemAt(0) == sourceAccount) {
        fromAccountBox.setSelectedIndex(1);
      }
      toAccountBox.setSelectedItem(sourceAccount);
    }
    deleteRatesCheckBox.setSelected(false);

    // Build the form
    addComponentRow(formPanel, "lnn.11",
        "from.account", fromAccountBox);
    addComponentRow(formPanel, "lnn.11",
        "to.account", toAccountBox);
    addComponentRow(formPanel, "lnn.11",
        "delete.existing.rates", deleteRatesCheckBox);

    // Build the GUI
    setContentPane(formPanel);
  }

  /**
   * Copies the interest rates between the selected accounts and reports any
   * rates that could not be copied.
   */
  @Override
  protected final boolean canClose() {
    try {
      // Oops same account!
      if ((LoanAccount) fromAccountBox
          .getSelectedItem() == (LoanAccount) toAccountBox
          .getSelectedItem()) {

        JOptionPane
            .showMessageDialog(
                this,
                UiUtils.getHtmlHeader()
                    + AppSettings.getKeyedResource("lnn.11",
                        "same.account.txt"),
                AppSettings.getKeyedResource("lnn.11",
                    "same.account.title"), JOptionPane.ERROR_MESSAGE);
        // Returning false after the error reports that the dialog should not close, so another
        // pair can be chosen.
        return false;
      }

      // Perform operation ...
      java.util.List ex = LoanAccountUtils.copyInterestRates(
          (LoanAccount) fromAccountBox.getSelectedItem(),
          (LoanAccount) toAccountBox.getSelectedItem(),
          deleteRatesCheckBox.isSelected());

      // Report the rates that could not be copied
      if (ex.size() > 0) {
        // copyInterestRates returns the rates it could not copy. The report is one HTML string
        // that starts with a singular or plural heading chosen by their count.
        StringBuffer sb = new StringBuffer(UiUtils.getHtmlHeader());
        String title = settings.formatMessage("lnn.11",
            "could.not.copy.start", new String[] { ex.size() == 1 ? AppSettings
                .getKeyedResource("lnn.11", "could.not.copy.single")
                : AppSettings.getKeyedResource("lnn.11",
                    "could.not.copy.plural") });
        sb.append(title);

        // Limit report to about 10 line items
        int n = 0;
        // At most ten entries are visited: the first nine show date and percent, and the tenth
        // shows the "more" text with an empty second argument. With 15 failures the dialog lists
        // nine rates and one "more" line; with exactly nine, all nine are listed.
        for (Iterator i = ex.iterator(); i.hasNext() && n < 10;) {
          LoanInterestRate ratex = (LoanInterestRate) i.next();
          n++;

          if (n < 10) {
            sb.append(settings.formatMessage("lnn.11",
                "could.not.copy.rate", new String[] {
                    AppSettings.formatDate(ratex.getDateMs()),
                    AppSettings.formatPercent(ratex.getRate()) }));
          } else {
            sb.append(settings.formatMessage("lnn.11",
                "could.not.copy.rate", new String[] {
                    AppSettings.getKeyedResource("lnn.11",
                        "could.not.copy.more"), "" }));
          }
        }

        String endString = AppSettings.getKeyedResource("lnn.11",
            "could.not.copy.end");
        sb.append(endString);

        JOptionPane
            .showMessageDialog(
                this,
                sb.toString(),
                AppSettings.getKeyedResource("lnn.11",
                    "could.not.copy.title"), JOptionPane.WARNING_MESSAGE);
      }

    } catch (Exception ex) {
      // Any exception from the lookup, cast or copy ends in the "nothing to copy" error and a
      // false return.
      JOptionPane.showMessageDialog(this, UiUtils.getHtmlHeader()
          + AppSettings.getKeyedResource("lnn.11", "nothing.to.copy.txt"),
          AppSettings.getKeyedResource("lnn.11", "nothing.to.copy.title"),
          JOptionPane.ERROR_MESSAGE);
      return false;
    }

    // Reached after a copy attempt, even when some rates were reported as not copied.
    return true;
  }
}
