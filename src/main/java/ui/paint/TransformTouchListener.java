/*
 * Touch handler that lets the user drag, pinch-scale and rotate a child view of the editor, and
 * shows topView and bottomView while a finger is down. onTouch first feeds each event to a
 * PointerTracker state machine. That machine follows two active pointer ids and calls
 * ScaleRotateListener when a pinch starts and on each move. The event then goes to a
 * GestureDetector for taps. After that, one-finger dragging is handled through touchStartX/Y and
 * activePointerId. Dragging pauses while a pinch is in progress, and a release outside every
 * target area animates the view back to zero translation.
 */
package ui.paint;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.doodle.best.glow.paint.R;

import common.ViewTypeNames;
import app.editor.CountListener;

public final class TransformTouchListener implements View.OnTouchListener {
    /**
     * Shown on each first-finger down and hidden on release; on release its on-screen area counts
     * as a target area.
     */
    public final View bottomView;
    public final CountListener viewChangeListener;
    public final GestureDetector tapDetector;
    public final ImageView imageView;
    /**
     * Passed on through ScaleRotateListener, which returns it from onPinchBegin, so it decides
     * whether a pinch starts at all.
     */
    public final boolean interceptScale;
    public final PointerTracker pointerTracker;
    public final View topView;
    /**
     * Starts with the view's layout bounds or an empty rect, but every hitTest call overwrites it
     * with on-screen bounds.
     */
    public final Rect topRect;
    public final Rect bottomRect;
    /**
     * A reused buffer that getLocationOnScreen fills on each hit test, which saves an allocation
     * per call.
     */
    public final int[] childLocation = new int[2];

    public TapListener tapListener;
    /**
     * The dragging pointer's position, in the touched view's own coordinates, at the moment
     * dragging began.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * The id of the pointer that drags the view, or -1 when no pointer drags it.
     */
    public int activePointerId;

    /**
     * mapVectors applies the view's scale and rotation but not its translation, so a delta in the
     * view's local coordinates becomes a shift in the parent. With the view scaled by 2, a dx of
     * 10 moves it 20.
     */
    public static void translateView(View targetView, float dx, float dy) {
        float[] vector = new float[]{dx, dy};
        Matrix viewMatrix = targetView.getMatrix();
        viewMatrix.mapVectors(vector);
        targetView.setTranslationX(targetView.getTranslationX() + vector[0]);
        targetView.setTranslationY(targetView.getTranslationY() + vector[1]);
    }

    /**
     * Only writes a debug log entry, with type 3 for a TextView and 2 for any other view.
     * viewChangeListener is never called here; it only decides whether anything is logged.
     */
    public final void logViewChange(View view, boolean isStart) {
        int viewType;
        String tag = "PaintActivity";
        StringBuilder sb;
        if (view instanceof TextView) {
            if (this.viewChangeListener != null) {
                if (isStart) {
                    sb = new StringBuilder("onStartViewChangeListener() called with: viewType = [");
                    viewType = 3;
                } else {
                    sb = new StringBuilder("onStopViewChangeListener() called with: viewType = [");
                    viewType = 3;
                }
                Log.d(tag, sb.append(ViewTypeNames.nameOf(viewType)).append("]").toString());
                return;
            }
            return;
        } else if (this.viewChangeListener == null) {
            return;
        } else {
            if (isStart) {
                Log.d(tag, new StringBuilder("onStartViewChangeListener() called with: viewType = [").append(ViewTypeNames.nameOf(2)).append("]").toString());
                return;
            } else {
                Log.d(tag, new StringBuilder("onStopViewChangeListener() called with: viewType = [").append(ViewTypeNames.nameOf(2)).append("]").toString());
                return;
            }
        }
    }

    /**
     * outRect is overwritten with the view's drawing rect, moved by its screen position, so it can
     * be compared with raw screen coordinates. A view at screen position (100,200) of size 50×50
     * contains (120,230).
     */
    public final boolean hitTest(Rect outRect, View targetView, int x, int y) {
        targetView.getDrawingRect(outRect);
        int[] childLocation = this.childLocation;
        targetView.getLocationOnScreen(childLocation);
        outRect.offset(childLocation[0], childLocation[1]);
        return outRect.contains(x, y);
    }

    public TransformTouchListener(View topView, View bottomView, ImageView imageView, boolean interceptScale, CountListener viewChangeListener) {
        this.activePointerId = -1;
        this.interceptScale = interceptScale;
        // The helper listeners get this object and read interceptScale and tapListener from it
        // later, during events.
        this.pointerTracker = new PointerTracker(new ScaleRotateListener(this));
        this.tapDetector = new GestureDetector(new TapGestureListener(this));
        this.topView = topView;
        this.bottomView = bottomView;
        this.imageView = imageView;
        this.viewChangeListener = viewChangeListener;
        // A missing view gets an empty rect, and the view is skipped in the release test.
        if (topView != null) {
            this.topRect = new Rect(topView.getLeft(), topView.getTop(), topView.getRight(), topView.getBottom());
        } else {
            this.topRect = new Rect(0, 0, 0, 0);
        }
        if (bottomView != null) {
            this.bottomRect = new Rect(bottomView.getLeft(), bottomView.getTop(), bottomView.getRight(), bottomView.getBottom());
        } else {
            this.bottomRect = new Rect(0, 0, 0, 0);
        }
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The touched view must contain a frmBorder child. A Boolean false tag on it disables the
        // view: the event returns false without being consumed, and no tracking runs. A missing
        // tag leaves the view enabled.
        View findViewById = (FrameLayout) view.findViewById(R.id.frmBorder);
        if (findViewById.getTag() != null) {
            boolean enabled;
            if (findViewById.getTag() != null) {
                enabled = ((Boolean) findViewById.getTag()).booleanValue();
            } else {
                enabled = false;
            }
            if (!enabled)
                return false;
        }
        PointerTracker pointerTracker = this.pointerTracker;
        int actionMasked = motionEvent.getActionMasked();
        // Every first-finger down starts from a reset tracker.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            pointerTracker.reset();
        }
        // While the tracker marks the gesture invalid, the pinch logic is skipped, but tap
        // detection and dragging still run.
        if (!pointerTracker.invalidGesture) {
            boolean gestureInProgress = pointerTracker.gestureInProgress;
            PinchListener scaleListener = pointerTracker.listener;
            if (!gestureInProgress) {
                // The first finger's id becomes activeId0, the pointer a pinch is measured from.
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    pointerTracker.activeId0 = motionEvent.getPointerId(0);
                    pointerTracker.active0MostRecent = true;
                } else if (actionMasked == MotionEvent.ACTION_UP) {
                    pointerTracker.reset();
                } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                    // A second finger arrives before a pinch has started. A copy of the event
                    // becomes previousEvent, the old copy is recycled, and the new finger becomes
                    // activeId1. If activeId0 is missing from the event, or has the new finger's
                    // index, another pointer is chosen to replace it. onPinchBegin then decides
                    // whether the pinch starts.
                    if (pointerTracker.previousEvent != null) {
                        pointerTracker.previousEvent.recycle();
                    }
                    pointerTracker.previousEvent = MotionEvent.obtain(motionEvent);
                    int actionIndex = motionEvent.getActionIndex();
                    int findPointerIndex = motionEvent.findPointerIndex(pointerTracker.activeId0);
                    int pointerId = motionEvent.getPointerId(actionIndex);
                    pointerTracker.activeId1 = pointerId;
                    if (findPointerIndex < 0 || findPointerIndex == actionIndex) {
                        pointerTracker.activeId0 = motionEvent.getPointerId(PointerTracker.findNewActiveIndex(pointerId, -1, motionEvent));
                    }
                    pointerTracker.active0MostRecent = false;
                    pointerTracker.updateState(motionEvent);
                    pointerTracker.gestureInProgress = scaleListener.onPinchBegin(pointerTracker);
                }
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                pointerTracker.reset();
            } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                pointerTracker.updateState(motionEvent);
                // A move is applied only when pressure stays above 0.67 of the previous value. For
                // example, 0.3 / 0.5 = 0.6 skips this step.
                if (pointerTracker.currentPressure / pointerTracker.previousPressure > 0.67f && scaleListener.onPinch(view, pointerTracker)) {
                    pointerTracker.previousEvent.recycle();
                    pointerTracker.previousEvent = MotionEvent.obtain(motionEvent);
                }
            } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                pointerTracker.reset();
            } else if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                // A pointer leaves during a pinch. With more than two pointers down, an active
                // pointer that lifts is replaced by another remaining pointer, and the pinch
                // restarts. In every case the tracker then ends the pinch: the focus moves to the
                // remaining active pointer, the tracker is reset, and that pointer is kept as
                // activeId0. So with ids 0 and 1 active and 0 lifting, id 1 stays.
                if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    int pointerCount = motionEvent.getPointerCount();
                    int actionIndex = motionEvent.getActionIndex();
                    int upPointerId = motionEvent.getPointerId(actionIndex);
                    if (pointerCount > 2) {
                        int activeId0 = pointerTracker.activeId0;
                        if (upPointerId == activeId0) {
                            int newIndex = PointerTracker.findNewActiveIndex(pointerTracker.activeId1, actionIndex, motionEvent);
                            if (newIndex >= 0) {
                                pointerTracker.activeId0 = motionEvent.getPointerId(newIndex);
                                pointerTracker.active0MostRecent = true;
                                pointerTracker.previousEvent = MotionEvent.obtain(motionEvent);
                                pointerTracker.updateState(motionEvent);
                                pointerTracker.gestureInProgress = scaleListener.onPinchBegin(pointerTracker);
                                pointerTracker.previousEvent.recycle();
                                pointerTracker.previousEvent = MotionEvent.obtain(motionEvent);
                                pointerTracker.updateState(motionEvent);
                            }
                        } else {
                            if (upPointerId == pointerTracker.activeId1) {
                                int newIndex = PointerTracker.findNewActiveIndex(activeId0, actionIndex, motionEvent);
                                if (newIndex >= 0) {
                                    pointerTracker.activeId1 = motionEvent.getPointerId(newIndex);
                                    pointerTracker.active0MostRecent = false;
                                    pointerTracker.previousEvent = MotionEvent.obtain(motionEvent);
                                    pointerTracker.updateState(motionEvent);
                                    pointerTracker.gestureInProgress = scaleListener.onPinchBegin(pointerTracker);
                                }
                            }
                            pointerTracker.previousEvent.recycle();
                            pointerTracker.previousEvent = MotionEvent.obtain(motionEvent);
                            pointerTracker.updateState(motionEvent);
                        }
                        pointerTracker.previousEvent.recycle();
                        pointerTracker.previousEvent = MotionEvent.obtain(motionEvent);
                        pointerTracker.updateState(motionEvent);
                    }
                    pointerTracker.updateState(motionEvent);
                    int remainingId = pointerTracker.activeId0;
                    if (upPointerId == remainingId)
                        remainingId = pointerTracker.activeId1;
                    int remainingIndex = motionEvent.findPointerIndex(remainingId);
                    pointerTracker.focusX = motionEvent.getX(remainingIndex);
                    pointerTracker.focusY = motionEvent.getY(remainingIndex);
                    pointerTracker.reset();
                    pointerTracker.activeId0 = remainingId;
                    pointerTracker.active0MostRecent = true;
                }
            } else {
                // Another finger goes down during a pinch. The pinch restarts between the more
                // recent of the two active pointers and the new finger.
                int keptId = pointerTracker.activeId0;
                int otherId = pointerTracker.activeId1;
                pointerTracker.reset();
                pointerTracker.previousEvent = MotionEvent.obtain(motionEvent);
                if (!pointerTracker.active0MostRecent) {
                    keptId = otherId;
                }
                pointerTracker.activeId0 = keptId;
                pointerTracker.activeId1 = motionEvent.getPointerId(motionEvent.getActionIndex());
                pointerTracker.active0MostRecent = false;
                if (motionEvent.findPointerIndex(pointerTracker.activeId0) < 0 || pointerTracker.activeId0 == pointerTracker.activeId1) {
                    pointerTracker.activeId0 = motionEvent.getPointerId(PointerTracker.findNewActiveIndex(pointerTracker.activeId1, -1, motionEvent));
                }
                pointerTracker.updateState(motionEvent);
                pointerTracker.gestureInProgress = scaleListener.onPinchBegin(pointerTracker);
            }
        }
        // Every event reaches the tap detector, including events used by the pinch logic.
        this.tapDetector.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();
        // Raw screen coordinates, since hitTest compares against on-screen rects.
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();

        // The masked action is a subset of action's bits, so this AND gives the masked action
        // itself.
        switch (motionEvent.getActionMasked() & action) {
            case MotionEvent.ACTION_DOWN:
                this.touchStartX = motionEvent.getX();
                this.touchStartY = motionEvent.getY();
                motionEvent.getRawX();
                motionEvent.getRawY();
                this.activePointerId = motionEvent.getPointerId(0);

                View view2 = this.topView;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                view2 = this.bottomView;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                // Brings the touched view in front of its siblings, so it draws over them while
                // being moved.
                view.bringToFront();
                logViewChange(view, true);
                break;
            case MotionEvent.ACTION_UP:
                this.activePointerId = -1;
                // Released outside every target area
                if (this.topView == null || !hitTest(this.topRect, this.topView, rawX, rawY)) {
                    if (this.bottomView == null || !hitTest(this.bottomRect, this.bottomView, rawX, rawY)) {
                        if (!hitTest(this.topRect, this.imageView, rawX, rawY) && !hitTest(this.bottomRect, this.imageView, rawX, rawY)) {
                            // Only the translation is animated back; scale and rotation stay as
                            // they are.
                            view.animate().translationX(0.0F).translationY(0.0F);
                        }
                    }
                }
                if (this.topView != null) {
                    this.topView.setVisibility(View.GONE);
                }
                if (this.bottomView != null) {
                    this.bottomView.setVisibility(View.GONE);
                }
                this.logViewChange(view, false);
                break;
            case MotionEvent.ACTION_MOVE:
                // findPointerIndex returns -1 when the dragging pointer isn't in this event, for
                // example after a cancel, and then the move is ignored.
                int moveIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (moveIndex != -1) {
                    float x = motionEvent.getX(moveIndex);
                    float y = motionEvent.getY(moveIndex);
                    // touchStartX/Y isn't updated on each move, because translating the view
                    // brings the finger's local position back near the grab point. So each move
                    // shifts only by the new movement: a start of (50,50) and a move to (60,45)
                    // translate by (10,−5).
                    if (!pointerTracker.gestureInProgress) {
                        translateView(view, x - this.touchStartX, y - this.touchStartY);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Takes the pointer index out of the action's index bits, as getActionIndex does.
                // An action of 0x0106 gives index 1.
                int pointerIndex = (0xff00 & action) >> 8;
                if (motionEvent.getPointerId(pointerIndex) == this.activePointerId) {
                    // The dragging pointer went up, continue with another one
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // The remaining pointer's current position becomes the new start point, so the
                    // drag goes on without a jump.
                    this.touchStartX = motionEvent.getX(newPointerIndex);
                    this.touchStartY = motionEvent.getY(newPointerIndex);
                    this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.activePointerId = -1;
                break;
        }
        // Returns true for every event that gets past the frmBorder check, so this listener keeps
        // receiving the rest of the gesture.
        return true;
    }
}
