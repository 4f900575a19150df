package com.google.android.gms.internal.measurement;

import android.view.View;

import ui.paint.PointerTracker;

/**
 * Listener of the two-finger gesture that PointerTracker follows: o() when a pinch begins (its
 * result says whether the gesture goes on), n() on each move of it.
 */
public abstract class l3_2 {
    public abstract boolean n(View view, PointerTracker pointerTracker);

    public abstract boolean o(PointerTracker pointerTracker);
}
