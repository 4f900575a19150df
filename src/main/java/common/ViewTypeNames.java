/*
 * Maps editor item view-type ints to log labels; 1, 2 and 3 have names, and any other value yields
 * the text "null".
 */
package common;

/**
 * Names of the editor item kinds used in log lines.
 */
public final class ViewTypeNames {
    public static String nameOf(int viewType) {
        switch (viewType) {
            case 1:
                return "TEXT";
            case 2:
                return "IMAGE";
            case 3:
                return "EMOJI";
            default:
                return "null";
        }
    }
}
