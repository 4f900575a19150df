/*
 * Holds a single fixed int in a public static array.
 */
package photo.ads;

public abstract class LayoutIds {
    public static final int[] layoutIds = {2130969429};
}
