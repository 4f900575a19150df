package k3;

import android.graphics.Rect;

/**
 * Shared empty bounds for the loader's spinner drawable.
 */
public final class a_2 {
    public static final Rect L = new Rect();
}
