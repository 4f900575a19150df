/*
 * One static accessor for reading a list from its end.
 */
package util;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {
    /**
     * The n-th element from the end: n = 1 gives the last one.
     */
    public static Object getFromEnd(List list, int n) {
        // Index size() - n, so n = 0 or n larger than the size throws IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }
}
