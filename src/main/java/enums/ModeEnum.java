/*
 * Static helper that builds arrays of mode numbers.
 */
package enums;

/**
 * A three-mode enum kept as ints: mode i is i + 1.
 */
public final class ModeEnum {

    /**
     * All n modes, in order (1 to n).
     */
    public static int[] values(int n) {
        // Example: values(3) returns {1, 2, 3}, and n of 0 gives an empty array.
        int[] modes = new int[n];
        for (int i = 0; i < n; i++) {
            modes[i] = i + 1;
        }
        return modes;
    }
}
