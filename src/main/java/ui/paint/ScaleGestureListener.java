package ui.paint;

import android.view.View;

/**
 * Listener of the two-finger gesture that PointerTracker follows: o() when a pinch begins (its
 * result says whether the gesture goes on), n() on each move of it.
 */
public abstract class ScaleGestureListener {
    public abstract boolean n(View view, PointerTracker pointerTracker);

    public abstract boolean o(PointerTracker pointerTracker);
}
