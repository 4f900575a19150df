package app.editor;

import java.util.Comparator;

/**
 * order does not change the outcome, because all branches are identical.
 */
public final class NumericPrefixComparator implements Comparator {
    public final int order;

    public NumericPrefixComparator(int order) {
        this.order = order;
    }

    public final int comparePrefix(String first, String second) {
        switch (this.order) {
            case 0:
                // Each string gives the number before its first "_"; they are subtracted. The
                // text before the first "_" must be an int ("12_a.png" gives 12), otherwise
                // NumberFormatException is thrown.
                return Integer.parseInt(first.split("_")[0]) -
                        Integer.parseInt(second.split("_")[0]);
            case 1:
                return Integer.parseInt(first.split("_")[0]) -
                        Integer.parseInt(second.split("_")[0]);
            default:
                return Integer.parseInt(first.split("_")[0]) -
                        Integer.parseInt(second.split("_")[0]);
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.order) {
            case 0:
                // A non-String throws ClassCastException.
                return comparePrefix((String) first, (String) second);
            case 1:
                return comparePrefix((String) first, (String) second);
            default:
                return comparePrefix((String) first, (String) second);
        }
    }
}
