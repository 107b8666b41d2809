package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import loan.data.account.LoanSummary;
import loan.data.account.PeriodBalances;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

/**
 * Draws loan balances as areas against a date axis and interest payable as lines on a second axis,
 * with menu toggles that show or hide groups of series.
 */
public class LoanBalanceChart extends AbstractReportModule {


  // -- GLOBAL VARIABLES -----------------------------------------------------

  /**
   * Reference to loan account parameters.
   */
  private LoanAccountParameters loanContext;

  /**
   * The color to indicate what balance can be held.
   */
  private Color heldColor;
  /**
   * Paired with heldColor and set together in populateSeries: green shades when targetYears is
   * below termYears, red shades otherwise.
   */
  private Color remainingColor;

  /**
   * The formatter for the dates. 
   */
  private static final SimpleDateFormat dateFormat =
    new SimpleDateFormat("MMM-yyyy"); 

  /**
   * Colors necessary to format the logical datapoints.
   */
  private static final Color lightGreen = new Color(153, 255, 153);
  /**
   * The light shade fills the target balance area; the dark shade draws the target interest line.
   */
  private static final Color darkGreen = new Color(10, 200, 10);
  private static final Color lightRed = new Color(255, 93, 93);
  private static final Color darkRed = new Color(235, 33, 33);

  /**
   * Various variables for tracking the series that are being displayed
   * in the graph.
   */
  private int[] seriesIndex = new int[9];
  /**
   * Slots: 0 title legend entry, 1 zero balance, 2 statement balances, 3 loan balances, 4 target
   * balances, 5 loan interest, 6 target interest, 7 maximum interest, 8 zero interest. An index of
   * -1 means the series was not added; renderers holds the renderer for the same slot, or null.
   */
  private XYItemRenderer[] renderers = new XYItemRenderer[9];

  /**
   * An unused <code>null</code> renderer.
   */
  private static final XYItemRenderer nullRenderer = null;

  /**
   * Toggle actions to determine which series are to be shown.
   */
  private ToggleAction statementOption,
                       remainingOption,
                       interestOption;

  /**
   * The various times regarding the target and schedule.
   */
  private long termEndMs = 0,
               targetEndMs = 0;

  /**
   * Set in populateSeries from getOffsetBalance and getOffsetRate, and compared with each other to
   * choose series order, colours and label offsets.
   */
  private double termYears = 0.0,
                 targetYears = 0.0;

  /**
   * The highest interest payable amount.
   */
  private double maxInterest = 0.0;

  /*
   * CONSTRUCTOR ------------------------------------------------------------------------------
   */

  public LoanBalanceChart() {
    // All three toggles start selected; init then sets the statement toggle from the loan
    // parameters.
    statementOption = new ToggleAction(this,
                                       "Display Statement Balances",
                                       true);
    remainingOption = new ToggleAction(this,
                                       "Display Remaining Balances",
                                       true);
    interestOption = new ToggleAction(this,
                                      "Display Interest Payable",
                                      true);
    // Setup the children
    children = new ToggleAction[3];
    children[0] = statementOption;
    children[1] = remainingOption;
    children[2] = interestOption;

  }

  /*
   * INITIALISATION ----------------------------------------------------------------------------
   */

  @Override
  public final void init(AppSettings settings, FrameHost host) {
    // Perform default initialisation
    super.init(settings, host);

    // Retrieve loan parameters
    loanContext = (LoanAccountParameters)host.getSettings();
    
    // Formatted strings are compared, so the two values count as equal when they match at display
    // precision. The statement toggle starts on only when this and the date check both hold.
    if (AppSettings.formatNumber(loanContext.getOffsetDailyRate()).equals(AppSettings.formatNumber(loanContext.getSchedule().closingBalance)) &&
        loanContext.getStartDate() == loanContext.getSchedule().closingBalanceDate) {
      statementOption.setSelected(true);
    } else {
      statementOption.setSelected(false);
    }

    // Finally update the window
    window.buildLayout();
  }

  @Override
  public final boolean isDataAvailable() {
    // Null until init has run, so no chart is offered before then.
    return (loanContext != null && loanContext.isComplete());
  }

  /**
   * Does nothing when the slot has no renderer or its series index is -1, e.g. the target slots
   * when no target series was built.
   */
  private static void setSeriesVisibleSafe(int index,
                                           XYItemRenderer[] renderers,
                                           int[] indexTable,
                                           boolean flag,
                                           boolean notify) {
    if (renderers != null && renderers[index] != null &&
        indexTable != null && indexTable[index] != -1) {
      renderers[index].setSeriesVisible(indexTable[index],
                                        new Boolean(flag),
                                        notify);
    }
  }

  /**
   * Applies the selected display options to the series and the legend.
   */
  @Override
  public final void close() {
    // Toggle Menu Options
    setSeriesVisibleSafe(2, renderers, seriesIndex, statementOption.isSelected(), false);
    // The remaining toggle drives both balance areas (3 and 4), and the interest toggle drives
    // both interest lines (5 and 6). These calls pass notify false; the last call below passes
    // true, so the chart is told of the changes once they are all applied.
    setSeriesVisibleSafe(3, renderers, seriesIndex, remainingOption.isSelected(), false);
    setSeriesVisibleSafe(4, renderers, seriesIndex, remainingOption.isSelected(), false);
    setSeriesVisibleSafe(5, renderers, seriesIndex, interestOption.isSelected(), false);
    setSeriesVisibleSafe(6, renderers, seriesIndex, interestOption.isSelected(), false);

    // The title series carries the prompt text as its name; its legend entry is shown only when
    // every toggle is off.
    boolean isNoOptionSelected = !statementOption.isSelected() &&
                                 !remainingOption.isSelected() &&
                                 !interestOption.isSelected();
    // Toggle Legend
    if (renderers != null && renderers[0] != null &&
        seriesIndex != null && seriesIndex[0] != -1) {
      renderers[0].setSeriesVisibleInLegend(seriesIndex[0],
                                            new Boolean(isNoOptionSelected));
    }
    // Finally make title visible
    setSeriesVisibleSafe(0, renderers, seriesIndex, true, true);
  }

  /**
   * Rebuilds the datasets and a fresh chart on every call, then applies the current toggles
   * through close().
   */
  @Override
  public final JFreeChart getChart() {
    // Retrieve data and build graph object
    // --- Metadata
    TimeSeriesCollection balanceCollection = new TimeSeriesCollection();
    TimeSeriesCollection interestCollection = new TimeSeriesCollection();
    // Must run before anything below: it fills seriesIndex, the term and target end times and
    // values, and the target colours.
    populateSeries(loanContext, balanceCollection, interestCollection);
    // --- Structure
    JFreeChart chart = ChartFactory.createTimeSeriesChart(
      report.getTitle(), "Date",
      "Loan Balance", balanceCollection, true, true, false);

    // Rudimentary Formatting.
    // 1. Change the sub-title to be slightly smaller
    Font subtitleFont = new Font(
      new TextTitle("test").getFont().getName(), Font.PLAIN, 14);
    // Each argument becomes one subtitle; the blank spacer is added only when there is at least
    // one.
    String[] args = report.getArgs();
    if (args != null && args.length > 0) {
      for (int loop = 0; loop < args.length; loop++) {
        chart.addSubtitle(new TextTitle(args[loop], subtitleFont));
      }

      // Insert a spacer.
      chart.addSubtitle(new TextTitle(" ", subtitleFont));
    }
    // 2. Removing certain visual elements.
    chart.setBackgroundPaint(Color.white);
    chart.setBorderVisible(false);
    // 3. Retrieve the plot so that it can be customised
    XYPlot plot = (XYPlot)chart.getPlot();
    // --- Format Plot ---------------------------------------------------
    plot.setBackgroundPaint(Color.white);
    plot.setRangeGridlinePaint(Color.lightGray);
    plot.setRangeGridlineStroke(new BasicStroke(0.5f));
    // getLegend is non-null here because the chart was created with the legend flag set.
    chart.getLegend().setFrame(BlockBorder.NONE);

    // Formatting for the domain axis markers
    Font domainAxisMarkerLabelFont = new Font(
      new TextTitle("test").getFont().getName(), Font.PLAIN, 11);
    Font domainAxisMarkerLabelFont2 = new Font(
      new TextTitle("test").getFont().getName(), Font.PLAIN, 11);
    Color color = Color.darkGray, color2 = Color.gray;
    int textOffset = 0;
    // If the value is below 1.1, offset the start labels.
    if (loanContext.getMinimumRepayment() < 1.1) {
      textOffset = 30;
    }
    // --- Schedule Start Date ---
    Marker marker = new ValueMarker(loanContext.getStartDate(),
                                    Color.lightGray,
                                    new BasicStroke(0.5f));
    marker.setLabel(AppSettings.formatDate(loanContext.getStartDate()));
    marker.setLabelAnchor(RectangleAnchor.TOP_RIGHT);
    // The date label sits 52 units from the top and the years label at 64, so the second line
    // falls 12 units below the first.
    marker.setLabelOffset(new RectangleInsets(52.0, 0.0, 0.0,
                                              textOffset));
    marker.setLabelTextAnchor(TextAnchor.TOP_CENTER);
    marker.setLabelFont(domainAxisMarkerLabelFont);
    marker.setLabelPaint(color);
    plot.addDomainMarker(marker);
    // --- Years Label ---
    marker = new ValueMarker(loanContext.getStartDate(),
                             Color.lightGray,
                             new BasicStroke(0.5f));
    marker.setLabel(AppSettings.formatNumber(loanContext.getMinimumRepayment()) +
                    TextUtils.selectIfApproxOne(" Year", " Years",
                              AppSettings.roundNumber(loanContext.getMinimumRepayment(), 2),
                              1));
    marker.setLabelOffset(new RectangleInsets(64.0, 0.0, 0.0,
                                              textOffset));
    marker.setLabelAnchor(RectangleAnchor.TOP_RIGHT);
    marker.setLabelTextAnchor(TextAnchor.TOP_CENTER);
    marker.setLabelFont(domainAxisMarkerLabelFont2);
    marker.setLabelPaint(color2);
    plot.addDomainMarker(marker);
    // When targetYears is below termYears the target labels move down 26 units, otherwise the term
    // labels do. E.g. termYears 20 and targetYears 15 put the target pair at 26 and 38 and the
    // term pair at 0 and 12.
    int termOffset = 0, y2Offset = 0;
    if (targetYears < termYears) {
      y2Offset = 26;
    } else {
      termOffset = 26;
    }
    // --- Loan Term End ---
    if (termEndMs > 0) {
      // 1. Write label
      marker = new ValueMarker(termEndMs,
                                      Color.lightGray,
                                      new BasicStroke(0.5f));
      // Drawn only once populateSeries has set a positive term end time.
      marker.setLabel("Loan Term");
      marker.setLabelTextAnchor(TextAnchor.TOP_CENTER);
      marker.setLabelOffset(new RectangleInsets(termOffset, 0.0, 0.0, 3.0));
      marker.setLabelFont(domainAxisMarkerLabelFont);
      marker.setLabelPaint(color);
      plot.addDomainMarker(marker);
      // 2. Write years
      marker = new ValueMarker(termEndMs,
                                      Color.lightGray,
                                      new BasicStroke(0.5f));
      marker.setLabel(AppSettings.formatNumber(loanContext.getSchedule().loanTerm) +
                      TextUtils.selectIfApproxOne(" Year", " Years",
                                AppSettings.roundNumber(loanContext.getSchedule().loanTerm, 2),
                                1));
      marker.setLabelTextAnchor(TextAnchor.TOP_CENTER);
      // The years line sits 12 units under its label, matching the start-date pair.
      marker.setLabelOffset(new RectangleInsets(termOffset + 12, 0.0, 0.0, 3.0));
      marker.setLabelFont(domainAxisMarkerLabelFont2);
      marker.setLabelPaint(color2);
      plot.addDomainMarker(marker);
    }
    // --- Target Date ---
    if (targetEndMs > 0 && AppSettings.roundNumber(loanContext.getSchedule().loanTerm, 2) !=
        AppSettings.roundNumber(loanContext.getPrincipal(), 2)) {
      // 1. Write label
      marker = new ValueMarker(targetEndMs,
                                      Color.lightGray,
                                      new BasicStroke(0.5f));
      // Target markers are drawn only when a target end time exists and the schedule's loanTerm
      // and the principal differ after rounding to two places.
      marker.setLabel("Target");
      marker.setLabelTextAnchor(TextAnchor.TOP_CENTER);
      marker.setLabelOffset(new RectangleInsets(y2Offset, 0.0, 0.0, 3.0));
      marker.setLabelFont(domainAxisMarkerLabelFont);
      marker.setLabelPaint(color);
      plot.addDomainMarker(marker);
      // 2. Write years
      marker = new ValueMarker(targetEndMs,
                                      Color.lightGray,
                                      new BasicStroke(0.5f));
      marker.setLabel(AppSettings.formatNumber(loanContext.getPrincipal()) +
                      TextUtils.selectIfApproxOne(" Year", " Years",
                                AppSettings.roundNumber(loanContext.getPrincipal(), 2),
                                1));
      marker.setLabelTextAnchor(TextAnchor.TOP_CENTER);
      marker.setLabelOffset(new RectangleInsets(y2Offset + 12, 0.0, 0.0, 3.0));
      marker.setLabelFont(domainAxisMarkerLabelFont2);
      marker.setLabelPaint(color2);
      plot.addDomainMarker(marker);
    }

    // 3. Remove the borders and crosshair visual elements
    plot.setAxisOffset(new RectangleInsets(0.0, 0.0, 0.0, 0.0));
    plot.setDomainCrosshairVisible(false);
    plot.setRangeCrosshairVisible(false);
    plot.setOutlineVisible(false);

    // Create a renderer suitable for handling the data
    XYAreaRenderer renderer1 = new XYAreaRenderer(XYAreaRenderer.AREA);
    // {0} is the series name, {1} the date formatted as month-year, {2} the value in the
    // application's number format.
    renderer1.setToolTipGenerator(new StandardXYToolTipGenerator("Balance of {2} as at {1} [{0}]",
                                                                 dateFormat,
                                                                 AppSettings.getNumberFormat()));
    // Load interest accrued into the plot.
    ValueAxis axis = new NumberAxis("Total Interest Payable");
    // Axis 1 is on the right and carries dataset 1, the interest lines, after the mapping below.
    plot.setRangeAxis(1, axis);
    plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_RIGHT);
    plot.setDataset(1, interestCollection);

    // Create a renderer suitable for interest accrued
    XYLineAndShapeRenderer renderer2 = new XYLineAndShapeRenderer(true, false);
    renderer2.setSeriesPaint(0, new Color(255, 0, 0, 255));
    // With no base generator, only series 5 and 6 show item labels, since they get their own
    // generators.
    renderer2.setBaseItemLabelGenerator(null);
    renderer2.setItemLabelsVisible(true);
    Font labelFont = renderer2.getBaseItemLabelFont();
    renderer2.setBaseItemLabelFont(new Font(labelFont.getName(),
                                            Font.BOLD, 12));

    // Determining the position of the labels.
    ItemLabelPosition plotLabel = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE2,
                                                            TextAnchor.BOTTOM_CENTER);
    ItemLabelPosition plotLabel2 = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE4,
                                                         TextAnchor.TOP_CENTER);
    Color heldLabelColor = Color.blue,
          remainingLabelColor = Color.red;

    // The series with the larger of termYears and targetYears has its labels above its line, and
    // the other below. When the target value is smaller, its label colour is green instead of red.
    ItemLabelPosition h, r;
    if (targetYears < termYears) {
      h = plotLabel;
      r = plotLabel2;
      remainingLabelColor = new Color(0, 128, 0);
    } else {
      h = plotLabel2;
      r = plotLabel;
    }

    // Configure the datasets and renderers and bind them to seriesIndex.
    for (int loop = 0; loop < renderers.length; loop++) {
      // Slots left null here are skipped by close(), so absent series are never toggled.
      renderers[loop] = null;
    }
    // The title of the graph.
    renderer1.setSeriesVisible(seriesIndex[0], Boolean.TRUE);
    renderer1.setSeriesPaint(seriesIndex[0], Color.white);
    renderer1.setSeriesVisibleInLegend(seriesIndex[0], Boolean.FALSE);
    renderers[0] = renderer1;
    // Zero Balance
    renderer1.setSeriesVisible(seriesIndex[1], Boolean.TRUE);
    renderer1.setSeriesVisibleInLegend(seriesIndex[1], Boolean.FALSE);
    renderers[1] = renderer1;
    // Max Interest Payable
    renderer2.setSeriesVisible(seriesIndex[7], Boolean.TRUE);
    renderer2.setSeriesVisibleInLegend(seriesIndex[7], Boolean.FALSE);
    renderers[7] = renderer2;
    // Zero Interest
    renderer2.setSeriesVisible(seriesIndex[8], Boolean.TRUE);
    renderer2.setSeriesVisibleInLegend(seriesIndex[8], Boolean.FALSE);
    renderers[8] = renderer2;

    // From Statement Information
    if (seriesIndex[2] != -1) {
      renderer1.setSeriesPaint(seriesIndex[2], Color.lightGray);
      renderer1.setSeriesVisible(seriesIndex[2], Boolean.TRUE);
      renderers[2] = renderer1;
    }
    // Loan Balance Series
    if (seriesIndex[3] != -1) {
      renderer1.setSeriesPaint(seriesIndex[3], new Color(163, 191, 255));
      renderer1.setSeriesVisible(seriesIndex[3], Boolean.TRUE);
      renderers[3] = renderer1;
    }
    // Target Balance Series
    if (seriesIndex[4] != -1) {
      renderer1.setSeriesPaint(seriesIndex[4], heldColor);
      renderer1.setSeriesVisible(seriesIndex[4], Boolean.TRUE);
      renderers[4] = renderer1;
      renderers[4] = renderer1;
    }
    // Loan Interest Payable
    if (seriesIndex[5] != -1) {
      renderer2.setSeriesPaint(seriesIndex[5], new Color(81, 81, 255));
      renderer2.setSeriesVisible(seriesIndex[5], Boolean.TRUE);
      renderer2.setSeriesItemLabelGenerator(seriesIndex[5],
                                    new XYValueLabelGenerator(0));
      renderer2.setSeriesPositiveItemLabelPosition(seriesIndex[5], h);
      renderer2.setSeriesItemLabelPaint(seriesIndex[5], heldLabelColor);
      renderers[5] = renderer2;
    }
    // Target Interest Payable
    if (seriesIndex[6] != -1) {
      renderer2.setSeriesPaint(seriesIndex[6], remainingColor);
      renderer2.setSeriesVisible(seriesIndex[6], Boolean.TRUE);
      renderer2.setSeriesItemLabelGenerator(seriesIndex[6],
                                    new XYValueLabelGenerator(0));
      renderer2.setSeriesPositiveItemLabelPosition(seriesIndex[6], r);
      renderer2.setSeriesItemLabelPaint(seriesIndex[6], remainingLabelColor);
      renderers[6] = renderer2;
    }
    // renderer1 draws dataset 0 (balances) and renderer2 draws dataset 1 (interest).
    plot.setRenderer(renderer1);
    plot.setRenderer(1, renderer2);
    // Remap the interest payable plotted set to the secondary range axis.
    plot.mapDatasetToRangeAxis(1, 1);

    // Customise the x axis
    ValueAxis domainAxis = plot.getDomainAxis();
    // The cast holds because createTimeSeriesChart builds a DateAxis for the domain.
    DateAxis dateDomainAxis = (DateAxis)domainAxis;
    dateDomainAxis.setDateFormatOverride(dateFormat);

    // Dataset rendering order
    plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

    // Apply the display options so that everything
    // is turned on/off as required.
    close();

    return chart;
  }

  /**
   * Manages the behind the scenes arrangement of date and necessary time
   * series for a beautiful display.
   */
  private void populateSeries(LoanAccountParameters loanParameters,
                              TimeSeriesCollection balanceDataset,
                              TimeSeriesCollection interestDataset) {
    // Initialise seriesIndex
    for (int index = 0; index < seriesIndex.length; index++) {
      // -1 marks a slot whose series is not added; slots 4 and 6 keep it when the principal is not
      // positive.
      seriesIndex[index] = -1;
    }

    // Retrieve necessary parameters for graph.
    LoanSummary loanSummary = loanParameters.getSchedule();
    double targetAmount = loanParameters.getPrincipal();
    int offsetTargetFrequency = loanParameters.getTerm();
    PeriodBalances repayments = loanParameters.getRepayments();

    // Informs the constructor that these values express points in time.
    balanceDataset.setDomainIsPointsInTime(true);

    // Gather Statement Balances
    TimeSeries seriesEvents = new TimeSeries("Balances from Statements", Day.class);
    // Lowest of the opening balance, getOffsetDailyRate and every statement amount; it sets the
    // height of the title point below.
    double lowestValue = loanSummary.openingBalance;
    if (loanParameters.getOffsetDailyRate() < lowestValue) {
      lowestValue = loanParameters.getOffsetDailyRate();
    }
    for (DatedAmount balance : (ArrayList<DatedAmount>) repayments.getBalances()) {
      // Amounts are plotted negated. When two balances fall on the same day, only the one met last
      // remains.
      seriesEvents.addOrUpdate(new Day(new Date(balance.getTimestamp())), -balance.getAmount());
      if (balance.getAmount() < lowestValue) {
        lowestValue = balance.getAmount();
      }
    }
    balanceDataset.addSeries(seriesEvents);
    seriesIndex[2] = balanceDataset.indexOf(seriesEvents);

    // Gather Loan Accrued Balance Data
    double offsetBalance = -loanParameters.getOffsetDailyRate(),
           offsetInterestPayable = loanParameters.getOffsetInterest(),
           offsetTermDays = offsetInterestPayable * offsetTargetFrequency,
           offsetDailyRate = loanParameters.getRate() / offsetTargetFrequency,
           offsetNextRepayment = loanParameters.getLimit();

    // Derived above: offsetTermDays = getOffsetInterest × getTerm cycles, offsetDailyRate =
    // getRate ÷ getTerm per cycle, and getLimit is the repayment per cycle.
    TimeSeries seriesHeld = new TimeSeries("Loan Balances", Day.class),
               seriesRemaining = new TimeSeries("Loan Interest", Day.class);
    Day keyDay = null;
    double interestAmount = 0.0,
           balanceAmount = 0.0,
           cycles = 0.0;
    // Each cycle steps 365 / getTerm whole days (integer division) times 86,400,000 ms: a term of
    // 12 gives 30-day steps and 26 gives 14. getTerm must not be zero, or the division throws
    // ArithmeticException. The bound allows three cycles beyond offsetTermDays.
    while (cycles <= offsetTermDays + 3) {
      keyDay = new Day(new Date(Math.round(
        loanParameters.getStartDate() +
        (cycles * (365 / offsetTargetFrequency) *
        8.64E07))));
      // Generate a remaining status at the start of the cycle
      seriesHeld.addOrUpdate(keyDay, offsetBalance);
      // Both points record the state before this cycle's interest and repayment.
      seriesRemaining.addOrUpdate(keyDay, balanceAmount);
      // Calculate accrued interest for this cycle.
      double interest = offsetBalance * offsetDailyRate;
      // If the repayment net of interest exceeds the balance,
      // this is the final cycle.
      // Otherwise, reduce the balance and accrue the interest.
      if (offsetNextRepayment - interest > offsetBalance) {
        // Calculate the number of days remaining.
        double days = offsetTermDays - cycles;

        // Accrue the interest for the remaining days.
        balanceAmount += offsetBalance * offsetDailyRate * days;
        // The new date is set.
        keyDay = new Day(new Date(Math.round(
          loanParameters.getStartDate() +
          ((cycles + days) * (365 / offsetTargetFrequency) *
          8.64E07))));
        // Set these values for the last cycle.
        seriesHeld.addOrUpdate(keyDay, 0);
        // Closes at cycle offsetTermDays: interest for all remaining cycles is added at once, and
        // the balance is shown as 0.
        seriesRemaining.addOrUpdate(keyDay, balanceAmount);
        // End the cycles
        break;
      } else {
        // Remove amount from offset balance.
        offsetBalance -= offsetNextRepayment - interest;
        // The balance falls by the repayment net of interest; interest payable grows by this
        // cycle's interest.
        balanceAmount += interest;
      }
      cycles++;
    }

    // Apply the offset term end date.
    termEndMs = keyDay.getLastMillisecond();
    // Replaces the interest total the loop left on the final day with getOffsetBalance, which also
    // seeds maxInterest.
    termYears = loanParameters.getOffsetBalance();
    seriesRemaining.addOrUpdate(keyDay, termYears);
    maxInterest = termYears;

    // maxDate ends as the later of the loan and target final days; the maximum and zero interest
    // points sit on it.
    Day tempDate = keyDay;
    Day maxDate = keyDay;
    // Target series are built only for a positive principal; otherwise slots 4 and 6 stay -1.
    if (targetAmount > 0) {
      // Same schedule as above with its own inputs: targetTermDays = getFees × getTerm,
      // targetDailyRate = getDailyRate ÷ getTerm, and getTotal as the repayment. This loop has no
      // three-cycle allowance.
      double held = -loanParameters.getOffsetDailyRate(),
             rate = loanParameters.getFees(),
             targetTermDays = rate * offsetTargetFrequency,
             targetDailyRate = loanParameters.getDailyRate() / offsetTargetFrequency,
             nextRepayment = loanParameters.getTotal();

      // The accumulators are reused from the loan loop and must restart from zero.
      interestAmount = 0.0;
      balanceAmount = 0.0;
      cycles = 0.0;
      TimeSeries targetHeld = new TimeSeries("Target Balances", Day.class),
                 targetRemaining = new TimeSeries("Target Interest", Day.class);
      while (cycles <= targetTermDays) {
        tempDate = new Day(new Date(Math.round(
          loanParameters.getStartDate() +
          (cycles * (365 / offsetTargetFrequency) *
          8.64E07))));
        // Generate a remaining status at the start of the cycle
        targetHeld.addOrUpdate(tempDate, held);
        targetRemaining.addOrUpdate(tempDate, balanceAmount);
        // Calculate accrued interest for this cycle.
        double interest = held * targetDailyRate;
        // If the repayment net of interest exceeds the balance,
        // this is the final cycle.
        // Otherwise, reduce the balance and accrue the interest.
        if (nextRepayment - interest > held) {
          // Calculate the number of days remaining.
          double days = targetTermDays - cycles;
  
          // Accrue the interest for the remaining days.
          balanceAmount += held * targetDailyRate * days;
          // The new date is set.
          tempDate = new Day(new Date(Math.round(
            loanParameters.getStartDate() +
            ((cycles + days) * (365 / offsetTargetFrequency) *
            8.64E07))));
          // Set these values for the last cycle.
          targetHeld.addOrUpdate(tempDate, 0);
          targetRemaining.addOrUpdate(tempDate, balanceAmount);
          // End the cycles
          break;
        } else {
          // Remove amount from offset balance.
          held -= nextRepayment - interest;
          balanceAmount += interest;
        }
        cycles++;
      }
      // Register the last date as greatest possible date.
      targetEndMs = tempDate.getLastMillisecond();
      // As with the loan series, getOffsetRate replaces the target's final interest point.
      targetYears = loanParameters.getOffsetRate();
      targetRemaining.addOrUpdate(tempDate, targetYears);
      if (targetYears > maxInterest) {
        maxInterest = targetYears;
      }
      if (tempDate.getLastMillisecond() > maxDate.getLastMillisecond()) {
        maxDate = tempDate;
      }

      // Add the series in display order.
      if (targetYears < termYears) {
        balanceDataset.addSeries(targetHeld);
        balanceDataset.addSeries(seriesHeld);
        interestDataset.addSeries(targetRemaining);
        interestDataset.addSeries(seriesRemaining);
        heldColor = lightGreen;
        remainingColor = darkGreen;
      } else {
        balanceDataset.addSeries(seriesHeld);
        balanceDataset.addSeries(targetHeld);
        interestDataset.addSeries(seriesRemaining);
        interestDataset.addSeries(targetRemaining);
        heldColor = lightRed;
        remainingColor = darkRed;
      }
      // Read back after adding because the order above varies.
      seriesIndex[3] = balanceDataset.indexOf(seriesHeld);
      seriesIndex[4] = balanceDataset.indexOf(targetHeld);
      seriesIndex[5] = interestDataset.indexOf(seriesRemaining);
      seriesIndex[6] = interestDataset.indexOf(targetRemaining);
    } else {
      targetEndMs = 0;
      targetYears = 0.0;
      // Add the series in display order.
      balanceDataset.addSeries(seriesHeld);
      interestDataset.addSeries(seriesRemaining);
      seriesIndex[3] = balanceDataset.indexOf(seriesHeld);
      seriesIndex[5] = interestDataset.indexOf(seriesRemaining);
    }
    // HERE BE PHANTOM SERIES!!!
    TimeSeries topLabel = new TimeSeries("Please select from the display options below.   ", Day.class);
    // One point at the summary start, 16% beyond the lowest value negated: a lowest value of
    // -50,000 puts it at 58,000. Its name is the prompt shown in the legend.
    topLabel.addOrUpdate(new Day(new Date(loanSummary.startDateMs)), -lowestValue * 1.16);
    balanceDataset.addSeries(topLabel);
    seriesIndex[0] = balanceDataset.indexOf(topLabel);

    // Zero balance series.
    TimeSeries zero = new TimeSeries("Zero Balance", Day.class);
    // The zero point sits 9% of the whole span past the later end date, e.g. 9 days past for a
    // 100-day span, leaving space on the right of the plot.
    long maxTime = loanSummary.endDateMs > maxDate.getLastMillisecond() ?
                       loanSummary.endDateMs : maxDate.getLastMillisecond();
    zero.addOrUpdate(
      new Day(new Date(maxTime + (long)((maxTime - loanSummary.startDateMs) * 0.09))), 0);
    balanceDataset.addSeries(zero);
    seriesIndex[1] = balanceDataset.indexOf(zero);

    // Maximum Interest Payable
    TimeSeries maximumInterest = new TimeSeries("Maximum Interest", Day.class);
    // Adds 15% headroom above the highest interest total, e.g. 20,000 gives 23,000, leaving room
    // for labels above the lines.
    maximumInterest.addOrUpdate(maxDate, maxInterest * 1.15);
    interestDataset.addSeries(maximumInterest);
    seriesIndex[7] = interestDataset.indexOf(maximumInterest);

    // Zero Interest
    TimeSeries zeroInterest = new TimeSeries("Zero Balance", Day.class);
    // Keeps zero on the interest axis.
    zeroInterest.addOrUpdate(maxDate, 0);
    interestDataset.addSeries(zeroInterest);
    seriesIndex[8] = interestDataset.indexOf(zeroInterest);
  }

}
