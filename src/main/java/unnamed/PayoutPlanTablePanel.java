/*
 * Turns a LoanSummary into a three-row comparison table and the text shown under it. computePlan
 * updates the LoanSummary it is given in place: it derives value, payment and excess interest for
 * the original term (loanTerm) and the target term (targetYears). It then builds rows of six
 * strings (label, term, end date, value, payment, excess), writes two description lines and a
 * color, and passes the rows to setDataSource. The base class gets its model and renderer from the
 * factory overrides at the end of the file. When the summary holds nothing, the table is emptied
 * instead.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import loan.data.account.LoanAccountUtils;

/**
 * Table panel comparing the original loan plan with a target payout plan.
 */

public final class PayoutPlanTablePanel extends BaseTablePanel {
    /**
     * Only the settings are supplied; the base class receives null for its other two arguments.
     */
    public PayoutPlanTablePanel(AppSettings dataStore) {
        super(dataStore, null, null);
    } //end of PayoutPlanTablePanel constructor

    /**
     * Static and not final, so every panel shares this value, and changing it changes the resource
     * lookups of all of them.
     */
    static String bundleKey = "lnn.15"; //payout plan table, bundle keys base

    /**
     * Updates the "payout plan" table from the given plan data, or else sets it
     * as empty if the data holds nothing.
     */

    public final void computePlan(LoanSummary planData) {

        // When hasAnything is false, nothing in planData is computed or changed, and the table is
        // cleared at the else branch.
        if (planData.hasAnything) {

            //End dates of the original and target plans

            String originalDateDisplay = AppSettings.formatDate(planData.
                    endDateMs);
            // The original end date is read as stored in endDateMs, but the target end date is
            // computed from startDateMs offset by targetYears.
            String targetDateDisplay = AppSettings.formatDate(LoanAccountUtils.
                    rateOffsetMs(planData.startDateMs, planData.targetYears));

            //Get original amounts, payment and total excess interest

            planData.baseValue = LoanAccountUtils.yearFraction(planData.baseAmount, planData.startDateMs,
                                                 planData.loanTerm);
            // Depends on baseValue from the previous statement, so these two assignments must stay
            // in this order.
            planData.originalValue = LoanAccountUtils.yearFractionBetween(planData.baseValue,
                    planData.loanTerm);
            // offsetPercent is passed negated here and in both interestExcess calls; both plans
            // use the same originalRate and periods, so only the value differs between them.
            planData.originalPayment = LoanMath.payment(-planData.offsetPercent,
                    planData.originalRate, planData.periods, planData.originalValue);
            // The payment is rounded before it feeds interestExcess, so the excess is computed
            // from the displayed payment; moving the rounding later would change the excess.
            planData.originalPayment = AppSettings.roundNumber(planData.originalPayment);
            planData.originalExcess = LoanMath.interestExcess(planData.originalPayment,
                    -planData.offsetPercent, planData.periods, planData.originalValue);
            planData.originalExcess = AppSettings.roundNumber(planData.originalExcess);

            //Same values for the target plan

            planData.targetValue = LoanAccountUtils.yearFractionBetween(LoanAccountUtils.yearFraction(planData.
                    baseAmount, planData.startDateMs, planData.targetYears),
                                                   planData.targetYears);
            // Unlike the original plan, targetValue uses targetYears for both yearFraction and
            // yearFractionBetween and does not reuse baseValue.
            planData.targetPayment = LoanMath.payment( -planData.offsetPercent,
                    planData.originalRate, planData.periods, planData.targetValue);
            planData.targetPayment = AppSettings.roundNumber(planData.targetPayment);

            // As with the original plan, the excess uses the already rounded target payment.
            planData.targetExcess = LoanMath.interestExcess(planData.targetPayment,
                    -planData.offsetPercent, planData.periods, planData.targetValue);
            planData.targetExcess = AppSettings.roundNumber(planData.targetExcess);

            //Original results

            Vector planVector = new Vector();

            //Load table values

            planVector.add(new String[] {
                    AppSettings.getKeyedResource(bundleKey, "row.original.plan"),
                    AppSettings.formatNumber(planData.loanTerm),
                    originalDateDisplay,
                    AppSettings.formatNumber(planData.originalValue),
                    AppSettings.formatNumber(planData.originalPayment),
                    AppSettings.formatNumber(planData.originalExcess)});

            //Target payoff plan results

            planVector.add(new String[] {
                    AppSettings.getKeyedResource(bundleKey, "row.target.plan"),
                    AppSettings.formatNumber(planData.targetYears),
                    targetDateDisplay,
                    AppSettings.formatNumber(planData.targetValue),
                    AppSettings.formatNumber(planData.targetPayment),
                    AppSettings.formatNumber(planData.targetExcess)});

            //Differences in results between target and original plans, for third table row

            planVector.add(new String[] { AppSettings.
                                        getKeyedResource(bundleKey,
                    "row.total.impact"),
                                        AppSettings.formatNumber(planData.
                    targetYears - planData.loanTerm),
                                        "", "",
                                        AppSettings.formatNumber(planData.
                                                                 targetPayment -
                                                                 planData.
                    originalPayment),
                                        AppSettings.formatNumber(planData.
                    targetExcess - planData.originalExcess)});

            //Compose the description lines under the table.
            //Case when length of target loan matches that of original one.

            if (AppSettings.isZero(planData.targetYears - planData.loanTerm)) {
                // With equal terms, fixed resource text is used and the payment and excess
                // differences are not described.
                planData.description1 = AppSettings.getKeyedResource(bundleKey, "desc.line.values.the.same.1");
                planData.description2 = AppSettings.getKeyedResource(bundleKey, "desc.line.values.the.same.2");
            } else {

                //Direction of the term change

                String decreaseOrIncrease = AppSettings.isNegative(planData.targetYears - planData.loanTerm) ?
                                            "Decreasing" : "Increasing";

                //Singular or plural year labels

                String yearString1 = AppSettings.formatNumber(1.0).equals(AppSettings.formatNumber(Math.abs(planData.targetYears -
                        planData.loanTerm))) ? "year" : "years";
                // Singular or plural is chosen by comparing formatted text, so the label follows
                // what formatNumber shows: a target of 1.0 gives "year", 2.5 gives "years".
                String yearString2 = AppSettings.formatNumber(1.0).equals(AppSettings.formatNumber(Math.abs(
                        planData.targetYears))) ? "year" : "years";

                //Term differences

                String targetYearsDiff = AppSettings.formatNumber(Math.
                        abs(planData.targetYears - planData.loanTerm));
                String targetYears = AppSettings.formatNumber(Math.abs(
                        planData.targetYears));

                //Payment change wording

                String increaseOrDecrease1 = AppSettings.isNegative(planData.targetPayment -
                        planData.originalPayment) ? "cut" : "add";
                // Both words come from the same sign test, so "cut … off" and "add … to" always
                // appear as pairs.
                String increaseOrDecrease2 = AppSettings.isNegative(planData.targetPayment -
                        planData.originalPayment) ? "off" : "to";

                // Absolute values are shown; the direction is carried only by the chosen words.
                String paymentDiffString = AppSettings.formatNumber(Math.
                        abs(planData.targetPayment - planData.originalPayment));

                //Savings or increased cost wording

                String increaseOrDecrease3 = AppSettings.isNegative(planData.targetExcess -
                        planData.originalExcess) ? "save" : "cost";
                // The leading space lets the message place " extra" directly after the amount,
                // with nothing added on savings.
                String increaseOrDecrease4 = AppSettings.isNegative(planData.targetExcess -
                        planData.originalExcess) ? "" : " extra";

                //Cost diff

                String excessDiffString = AppSettings.formatNumber(Math.
                        abs(planData.targetExcess - planData.originalExcess));

                //First description text row

                planData.description1 = dataStore.formatMessage(bundleKey, "desc.line.1", new String[] {
                        decreaseOrIncrease, targetYearsDiff, yearString1, targetYears, yearString2});

                //Second description text row

                planData.description2 = dataStore.formatMessage(bundleKey, "desc.line.2",
                                                                new String[] {
                        increaseOrDecrease1, paymentDiffString, increaseOrDecrease2, increaseOrDecrease3, excessDiffString,
                        increaseOrDecrease4});
            }

            //Copy results and inputs into the display fields

            planData.resultYears = planData.targetYears;

            // The display fields copy the inputs after the computation, so they match the values
            // used for this table.
            planData.displayOffsetPercent = planData.offsetPercent;
            planData.displayBaseAmount = planData.baseAmount;

            // Both growth-rate display fields receive originalRate, and displayBalanceRate
            // receives periods.
            planData.displayGrowthRate = planData.originalRate;
            planData.displayGrowthRateAlt = planData.originalRate;
            planData.displayBalanceRate = planData.periods;

            // A new two-element array replaces any lines from an earlier call.
            planData.descriptionLines = new String[2];

            //Lines for differences in total interest and savings or increased cost

            planData.descriptionLines[0] = planData.description1;
            planData.descriptionLines[1] = planData.description2;

            // Set only on this path; the empty-data branch leaves offsetEnabled as it was.
            planData.offsetEnabled = true;

            //Color by the change in total excess interest

            double excessDiff = AppSettings.roundNumber(planData.targetExcess -
                    planData.originalExcess, 2);

            // The difference is rounded with precision 2 before the tests: a saving (negative) is
            // green, no change is black, and a higher cost is red.
            if (AppSettings.isNegative(excessDiff)) {
                planData.color = dataStore.getGreenColor();
            } else if (AppSettings.isZero(excessDiff)) {
                planData.color = Color.black;
            } else {
                planData.color = dataStore.getRedColor();
            }

            // Rows are in the order original, target, total impact; the impact row leaves the date
            // and value columns blank.
            this.setDataSource(planVector);
            // Clearing the selection after the new rows are set keeps an old row index from
            // staying selected.
            getTable().getSelectionModel().clearSelection(); //flush any leftover selections

        } else {
            // The cast to Object chooses the Object overload of setDataSource when passing null.
            setDataSource((Object)null); //nix table
        }

    } //end of "computePlan" method

    @Override
    public final BaseTableData createModel(Object tabularData,
                                              JTable dataTable) {
        // Factory used by the base class to build the table model for the rows given to
        // setDataSource.
        return new LoanSummaryModel(this, tabularData, dataTable);
    }

    @Override
    protected final TableCellRenderer createCellRenderer() {
        // Supplies the renderer the base class uses for this table's cells.
        return new PayoutPlanCellRenderer(this);
    }

    @Override
    public final boolean usesSavedWidths() {
        // Returning true makes the base class apply saved column widths.
        return true;
    }

    @Override
    public final Dimension getPreferredSize() {
        // Width comes from the base class's width field; the height is fixed at 150.
        return new Dimension(this.width, 150);
    }

    @Override
    public final String toString() {
        // Fixed name, independent of the table contents.
        return "PayoutPlanTablePanel";
    } //end of "toString" method
} //end of PayoutPlanTablePanel class
