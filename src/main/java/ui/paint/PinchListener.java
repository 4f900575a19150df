/*
 * Callback pair for a two-finger gesture; onPinch gets the pinched view with the tracker, whose
 * fields hold the current spans and focus.
 */
package ui.paint;

import android.view.View;

/**
 * Listener of the two-finger gesture that PointerTracker follows: onPinchBegin() when a pinch
 * begins (its result says whether the gesture goes on), onPinch() on each move of it.
 */
public abstract class PinchListener {
    public abstract boolean onPinch(View view, PointerTracker pointerTracker);

    public abstract boolean onPinchBegin(PointerTracker pointerTracker);
}
