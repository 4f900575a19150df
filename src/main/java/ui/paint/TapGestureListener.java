/*
 * Passes long presses and single taps from a GestureDetector to the owning
 * TransformTouchListener's tapListener. The listener is read at event time, so it may be set after
 * construction.
 */
package ui.paint;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TransformTouchListener owner;

    public TapGestureListener(TransformTouchListener transformTouchListener) {
        this.owner = transformTouchListener;
    }

    public final void onLongPress(MotionEvent motionEvent) {
        super.onLongPress(motionEvent);
        TapListener tapListener = this.owner.tapListener;
        if (tapListener != null) {
            tapListener.onLongPress();
        }
    }

    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        TapListener tapListener = this.owner.tapListener;
        if (tapListener == null) {
            // Returns true whether or not a listener is set, so the tap is consumed either way.
            return true;
        }
        tapListener.onSingleTap();
        return true;
    }
}
