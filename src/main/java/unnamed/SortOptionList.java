package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Observable sorted list of option labels, shared through the context.
 */
public final class SortOptionList extends ObservableValue
{
    //~ Methods ..............................................................................................

    /**
     * Return true if the specified label is in the sorted option list.
     * 
     * @param label Label to be looked for.
     * 
     * @return true if the label is in the list.
     */
    public final boolean containsOption(String label)
    {
        // Binary search is only correct when the stored list is sorted in the elements' natural
        // order. Elements must be mutually comparable with the label.
        return Collections.binarySearch((List)getValue(), label) >= 0;
    }

    public final boolean isOptionSet(String label)
    {
        return containsOption(label);
    }

    /**
     * Publish the labels of the options just changed: the list is stored sorted, so that
     * containsOption can search it, and every observer is notified.
     * 
     * @param options Labels of the changed options.
     */
    public final void applyOptions(List options)
    {
        List sorted = new ArrayList(options);
        Collections.sort(sorted);
        setValue(sorted);
    }

    /**
     * Return the singleton instance (create one if it does not exist already).
     * 
     * @param context Context for the instance.
     * 
     * @return Instance to be used.
     */
    public static synchronized SortOptionList getInstance(AppSettings context)
    {
        // Synchronized so that concurrent first calls store a single instance per context under
        // this key.
        SortOptionList optionList = (SortOptionList) getObservable(context, "PROP_USOPT_GO_NM");

        if (optionList == null)
        {
            optionList = new SortOptionList();
            setObservable(context, "PROP_USOPT_GO_NM", optionList);
        }

        if (optionList == null)
        {
            throw new RuntimeException("get PROP_USOPT_GO_NM Gui Obs = " + optionList);
        }

        return optionList;
    }
}
