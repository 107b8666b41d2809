/*
 * Holds a key and a label with no setters; the combo description and `toString` both return the
 * key, so the label is only reachable through `getLabel`.
 */
package unnamed;

public final class LabelValuePair implements ComboDescribed {
    private String key;
    private String label;

    public LabelValuePair(String k, String l) {
        this.key = k;
        this.label = l;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override // unnamed.ComboDescribed
    public final String getComboDesc() {
        return this.key;
    }

    @Override
    public final String toString() {
        return this.key;
    }
}
