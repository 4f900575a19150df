package app.editor;

import java.util.Comparator;

/**
 * order does not change the outcome, because all branches are identical.
 */
public final class NumericPrefixComparator implements Comparator {
    public final int order;

    public NumericPrefixComparator(int i) {
        this.order = i;
    }

    public final int comparePrefix(String str) {
        switch (this.order) {
            case 0:
                // Both operands come from the same string, so any parsable prefix yields 0. The
                // text before the first "_" must be an int ("12_a.png" gives 12), otherwise
                // NumberFormatException is thrown.
                return Integer.parseInt(str.split("_")[0]) -
                        Integer.parseInt(str.split("_")[0]);
            case 1:
                return Integer.parseInt(str.split("_")[0]) -
                        Integer.parseInt(str.split("_")[0]);
            default:
                return Integer.parseInt(str.split("_")[0]) -
                        Integer.parseInt(str.split("_")[0]);
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.order) {
            case 0:
                // obj2 is only cast, never compared. A non-String obj2 still throws
                // ClassCastException.
                obj2 = (String) obj2;
                return comparePrefix((String) obj);
            case 1:
                obj2 = (String) obj2;
                return comparePrefix((String) obj);
            default:
                obj2 = (String) obj2;
                return comparePrefix((String) obj);
        }
    }
}
