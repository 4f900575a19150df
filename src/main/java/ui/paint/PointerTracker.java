/*
 * Keeps the measurements of a two-finger gesture for its PinchListener. A caller picks two pointer
 * ids, keeps the event to measure from in previousEvent, and calls updateState with each new
 * event. The spans, focus and pressures that updateState writes then describe the move between
 * those two events. reset returns the tracker to no gesture and releases the stored event.
 */
package ui.paint;

import android.view.MotionEvent;

/**
 * State of a two-finger gesture: the ids of the two tracked pointers, the event the gesture is
 * measured from, and the spans, focus and pressures worked out by updateState. -1 marks a span or
 * scale factor not yet computed for the current event.
 */
public final class PointerTracker {
    public final PinchListener listener;
    public boolean gestureInProgress;
    public boolean invalidGesture;
    public boolean active0MostRecent;
    /**
     * -1 means no pointer is tracked; reset puts both ids back to it.
     */
    public int activeId0 = -1;
    public int activeId1 = -1;
    public MotionEvent previousEvent;
    public float focusX;
    public float focusY;
    public float currentSpanX;
    public float currentSpanY;
    public float previousSpanX;
    public float previousSpanY;
    public float currentSpan;
    public float previousSpan;
    public float scaleFactor;
    public float currentPressure;
    public float previousPressure;
    /**
     * Reused for every update instead of allocated, and zeroed at the start of updateState.
     */
    public final Vector2F currentSpanVector = new Vector2F();

    public PointerTracker(PinchListener listener) {
        this.listener = listener;
    }

    /**
     * The first pointer index that is neither removedIndex nor the index of otherActiveId, or -1.
     */
    public static int findNewActiveIndex(int otherActiveId, int removedIndex, MotionEvent motionEvent) {
        // If otherActiveId is not in the event, findPointerIndex gives -1 and only removedIndex is
        // skipped. Example: three pointers, removedIndex 0, the other id at index 1, so the result
        // is 2.
        int otherIndex = motionEvent.findPointerIndex(otherActiveId);
        for (int i = 0; i < motionEvent.getPointerCount(); i++) {
            if (i != removedIndex && i != otherIndex) {
                return i;
            }
        }
        return -1;
    }

    public void reset() {
        if (previousEvent != null) {
            // recycle hands the event back to MotionEvent's pool, so the tracker must own
            // previousEvent; nulling it keeps a second reset from recycling it again.
            previousEvent.recycle();
            previousEvent = null;
        }
        gestureInProgress = false;
        activeId0 = -1;
        activeId1 = -1;
        invalidGesture = false;
    }

    /**
     * Reads both tracked pointers in previousEvent and in curr. If either is missing the gesture
     * is marked invalid.
     */
    public void updateState(MotionEvent curr) {
        // Set to -1 first so values from the last event are never read as current ones, even when
        // the method stops early below.
        currentSpan = -1.0f;
        previousSpan = -1.0f;
        scaleFactor = -1.0f;
        currentSpanVector.set(0.0f, 0.0f);
        // previousEvent must be set before the first call.
        MotionEvent prev = previousEvent;
        int prevIndex0 = prev.findPointerIndex(activeId0);
        int prevIndex1 = prev.findPointerIndex(activeId1);
        int currIndex0 = curr.findPointerIndex(activeId0);
        int currIndex1 = curr.findPointerIndex(activeId1);
        // A tracked finger missing from either event marks the gesture invalid and leaves the
        // spans, focus and pressures of the last good update in place.
        if (prevIndex0 < 0 || prevIndex1 < 0 || currIndex0 < 0 || currIndex1 < 0) {
            invalidGesture = true;
            return;
        }
        float cx0 = curr.getX(currIndex0);
        float cy0 = curr.getY(currIndex0);
        // Spans run from pointer 0 to pointer 1, so they are signed: swapping the two ids flips
        // their sign.
        previousSpanX = prev.getX(prevIndex1) - prev.getX(prevIndex0);
        previousSpanY = prev.getY(prevIndex1) - prev.getY(prevIndex0);
        currentSpanX = curr.getX(currIndex1) - cx0;
        currentSpanY = curr.getY(currIndex1) - cy0;
        currentSpanVector.set(currentSpanX, currentSpanY);
        // Focus is the midpoint of the two current pointers: pointer 0 at (100, 200) and pointer 1
        // at (300, 260) give span (200, 60) and focus (200, 230).
        focusX = cx0 + currentSpanX * 0.5f;
        focusY = cy0 + currentSpanY * 0.5f;
        // Pressures are sums over both fingers, not averages.
        currentPressure = curr.getPressure(currIndex0) + curr.getPressure(currIndex1);
        previousPressure = prev.getPressure(prevIndex0) + prev.getPressure(prevIndex1);
    }
}
