/*
 * Holds one shared Rect whose sides are all zero.
 */
package photo.ads;

import android.graphics.Rect;

/**
 * Shared empty bounds for the loader's spinner drawable.
 */
public final class SpinnerBounds {
    public static final Rect EMPTY = new Rect();
}
