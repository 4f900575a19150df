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

    public final int comparePrefix(String str, String str2) {
        switch (this.order) {
            case 0:
                // Each string gives the number before its first "_"; they are subtracted. The
                // text before the first "_" must be an int ("12_a.png" gives 12), otherwise
                // NumberFormatException is thrown.
                return Integer.parseInt(str.split("_")[0]) -
                        Integer.parseInt(str2.split("_")[0]);
            case 1:
                return Integer.parseInt(str.split("_")[0]) -
                        Integer.parseInt(str2.split("_")[0]);
            default:
                return Integer.parseInt(str.split("_")[0]) -
                        Integer.parseInt(str2.split("_")[0]);
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.order) {
            case 0:
                // obj2 is cast here and compared in comparePrefix. A non-String obj2 throws
                // ClassCastException.
                obj2 = (String) obj2;
                return comparePrefix((String) obj, (String) obj2);
            case 1:
                obj2 = (String) obj2;
                return comparePrefix((String) obj, (String) obj2);
            default:
                obj2 = (String) obj2;
                return comparePrefix((String) obj, (String) obj2);
        }
    }
}
