package unnamed;

import bank.category.CategoryList;
import bank.category.CategoryListBean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel for choosing a statement period and the options used for automatic matching.
 */
public final class StatementMatchPanel extends GridFormPanel
{
    //~ Instance fields ......................................................................................

    /** The selected period (taken from GuiObserverRegistry). */
    Observable periodObservable;

    /** The combo box listing the periods. */
    JComboBox periodCombo;

    /** Sort option list observed by this panel. */
    SortOptionList sortOptions;

    /** The context for the panel. */
    private AppSettings context;

    /** Category list to which transactions are matched. */
    private CategoryListBean categories;

    /** Provides the period source shown by this panel. */
    private AccountGuiObserver matchingRules;

    /** The GUI observer registry being used by this panel. */
    private GuiObserverRegistry periodService;

    /** The observer being notified of changes to the list of available periods. */
    private Observer periodObserver;

    /** Store the list of Periods used to match transactions. */
    private LoanPeriodSource periodList;

    /** Maps each label of the last-n combo to the number of periods it stands for. */
    private Map periodOptions;

    /**
     * When absent from the context, the current-period check box is never added to the panel and
     * stays unchecked.
     */
    private AtmChangeRule atmCodes;

    /** The check box indicating whether the automatic matching facility should use wildcards. */
    private JCheckBox wildcardCheck;

    /** The choice of periods from the past that can be used to match transactions. */
    private JComboBox lastNCombo;

    /** The check box indicating whether the current period should be used for matching. */
    private JCheckBox currentCheck;

    /**
     * Creates the panel.
     *
     * @param context  The context for the panel. */
    public StatementMatchPanel(AppSettings context)

    {
        this.context = context;
        categories = (CategoryListBean) context.get("PROP_21_CTGL_DMC_NM");
        atmCodes = (AtmChangeRule) context.get("PROP_ATMTCHNGXTRFCD");

        // Period sub-panel
        JPanel periodPanel = new JPanel(new java.awt.BorderLayout());
        periodPanel.setBorder(new CompoundBorder(new TitledBorder(
                    AppSettings.getKeyedResource("bank.5", "statement.border.name")),
                new EmptyBorder(10, 10, 10, 10)));

        periodCombo = new JComboBox();
        periodCombo.setEditable(false);
        // The width comes from a user property; the height keeps the combo box's own preferred
        // height.
        periodCombo.setPreferredSize(new Dimension(context.getUserPropertyInt("user.statement.width"),
                (int) (periodCombo.getPreferredSize().getHeight())));
        periodPanel.add(periodCombo, java.awt.BorderLayout.CENTER);
        addFullRow(periodPanel, 2);

        // Option sub-panel
        GridFormPanel optionPanel = new GridFormPanel();
        optionPanel.setBorder(new TitledBorder(AppSettings.getKeyedResource("bank.5", "option.border.name")));

        // Wildcard matching is on by default.
        wildcardCheck = new JCheckBox("", true);
        optionPanel.addNamedRow(AppSettings.getKeyedResource("bank.5", "option.match.wildcard"), wildcardCheck);

        // Without a rule, the check box stays unchecked and disabled, so runMatching always passes
        // false for the current period.
        if (atmCodes == null)
        {
            currentCheck = new JCheckBox("", false);
            currentCheck.setEnabled(false);
        }
        else
        {
            currentCheck = new JCheckBox("", true);

            JLabel currentCheckLabel = new JLabel(AppSettings.getKeyedResource("bank.5",
                        "option.match.current") + "");
            optionPanel.addRow(currentCheckLabel, currentCheck);
            currentCheckLabel.setEnabled(true);
            currentCheck.setEnabled(true);
        }

        lastNCombo = new JComboBox();
        lastNCombo.setEditable(false);
        optionPanel.addNamedRow(AppSettings.getKeyedResource("bank.5", "option.match.statement"),
            lastNCombo);
        addFullRow(optionPanel, 2);

        matchingRules = AccountGuiObserver.getInstance(context);
        matchingRules.addObserver(new ShowingObserver(this));

        // Register the fact that this panel cares about periods.
        periodService = GuiObserverRegistry.getInstance(context);
        periodObservable = periodService.getObservable();
        periodCombo.addItemListener(new ComboSelectionListener2(this));
        // Created here but attached only to the active period list by applyPeriodList, so it
        // follows that list when it changes.
        periodObserver = new RefreshObserver4(this);
        periodService.addObserver(new ShowingValueObserver(this));

        // Register the fact that this panel cares about the sort order.
        sortOptions = SortOptionList.getInstance(context);
        sortOptions.addObserver(new SortOrderObserver(this));
        // Must run last, after both combo boxes and all observers exist, because updateCombos
        // fills both combos.
        refreshPeriods();
    }

    //~ Methods ..............................................................................................

    /**
     * Reloads the period list and selects the current period.
     */
    public final void refreshPeriods()
    {
        setPeriodList((LoanPeriodSource) matchingRules.getPeriodSource());
        selectPeriod((Period) periodService.getSelectedPeriod());
    }

    /**
     * Perform the automatic matching using the current period and options.
     */
    public final void runMatching()
    {
        Period period = (Period) (periodCombo.getSelectedItem());

        if ((period == null) || (lastNCombo.getSelectedItem() == null))
        {
            return;
        }

        CategoryAssigner assigner = (CategoryAssigner) context.get("PROP_AM_AM");
        // Passing null when wildcards are off leaves the category list out of the matching.
        CategoryList categoryList = wildcardCheck.isSelected() ? categories.getCategoryList() : null;
        List periodSource = periodList.getPeriodList();

        // The selected label is looked up in periodOptions, so every combo item must come from
        // buildLastNOptions.
        int lastNStatements = ((Integer) periodOptions.get(lastNCombo.getSelectedItem())).intValue();

        period.runAutoMatching(assigner, currentCheck.isSelected(), categoryList, periodSource, lastNStatements);
    }

    /** The execute button and the showing observer call these names. */
    final void reset()
    {
        runMatching();
    }

    final void showingRefresh(Object list)
    {
        setPeriodList(list);
    }

    /**
     * Builds the options of the last n periods combo depending on the number of periods.
     */
    private Object[] buildLastNOptions(Object[] values)
    {
        Object[] options;

        // Build a combo presenting the user with default options
        periodOptions = new HashMap();

        // A single period yields only the literal "None" option, mapped to 0, with the combo
        // disabled. With no periods at all the combo is enabled and empty.
        if (values.length - 1 == 0)
        {
            lastNCombo.setEnabled(false);
            String none = "None";
            periodOptions.put(none, new Integer(0));
            options = new Object[]{ none };
        }
        else
        {
            lastNCombo.setEnabled(true);
            options = new Object[values.length];

            int index = 0;

            // Labels run from most to fewest periods. With 4 periods they are: all (-1), last 2
            // (2), last one (1), none (0).
            for (int i = values.length - 1; i >= 0; i--)
            {
                String key;
                Integer value;

                if (i == (values.length - 1))
                {
                    key = AppSettings.getKeyedResource("bank.5", "option.match.all");
                    // -1 stands for every previous period rather than a count.
                    value = new Integer(-1);
                }
                else if (i == 0)
                {
                    key = AppSettings.getKeyedResource("bank.5", "option.match.none");
                    value = new Integer(0);
                }
                else if (i == 1)
                {
                    key = AppSettings.getKeyedResource("bank.5", "option.match.last.one");
                    value = new Integer(i);
                }
                else
                {
                    key = context.formatMessage("bank.5", "option.match.last.many",
                            new String[] {String.valueOf(i) });
                    value = new Integer(i);
                }

                periodOptions.put(key, value);
                options[index] = key;
                index++;
            }
        }

        return options;
    }

    /** Set the period list used by the panel, unless it is already in use. */
    private synchronized void setPeriodList(Object list)
    {
        // The identity check keeps observers and combo boxes untouched when the same list is set
        // again.
        if (periodList != list)
        {
            applyPeriodList((LoanPeriodSource) list);
        }
    }

    /** Set the period list used by the panel and move the period observer to it. */
    private synchronized void applyPeriodList(LoanPeriodSource list)
    {
        // The observer is moved off the old list so that only the current list triggers updates.
        if (periodList != null)
        {
            periodList.deletePeriodListObserver(periodObserver);
        }

        periodList = list;

        if (list != null)
        {
            list.addPeriodListObserver(periodObserver);
        }

        // The combo boxes are rebuilt even for a null list, which leaves them empty.
        updateCombos();
    }

    /**
     * Update the combos for period list
     */
    final synchronized void updateCombos()
    {
        Object[] values;

        if (periodList == null)
        {
            values = new Object[0];
        }
        else
        {
            values = periodList.getPeriodList().toArray();
            // The sort order comes from a user property and is applied before both combo boxes are
            // filled.
            java.util.Arrays.sort(values, new OrderComparator(context.getUserPropertyInt("user.statement.sort.order")));
        }

        // Replacing the models discards the previous selections; callers reselect through
        // selectPeriod.
        periodCombo.setModel(new DefaultComboBoxModel(values));
        lastNCombo.setModel(new DefaultComboBoxModel(buildLastNOptions(values)));
    }

    /** Set the current period in the combo.
     *
     * @param object The period to be selected.
     */
    final synchronized void selectPeriod(Object object)
    {
        // The identity check avoids firing item events when the period is already selected.
        if (periodCombo.getSelectedItem() != object)
        {
            periodCombo.setSelectedItem(object);
        }

        // Falls back to the first period when the requested one is null or not in the combo box.
        if ((periodCombo.getSelectedItem() == null) && (periodCombo.getItemCount() > 0))
        {
            periodCombo.setSelectedIndex(0);
        }
    }
}
