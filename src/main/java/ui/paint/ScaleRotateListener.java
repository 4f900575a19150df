/*
 * Turns a two-finger pinch into a combined move, scale and rotation of a view. onPinchBegin
 * records the focus point as the pivot and the first vector between the fingers. Each onPinch
 * takes the scale from the ratio of the current to the previous finger span, and the rotation from
 * the angle between the start vector and the current one. It also moves the view by how far the
 * focus has shifted from the pivot.
 */
package ui.paint;

import android.graphics.PointF;
import android.view.View;

public final class ScaleRotateListener extends PinchListener {
    public final TransformTouchListener owner;
    public final Vector2F startDirection;
    public float pivotX;
    public float pivotY;

    public ScaleRotateListener(TransformTouchListener transformTouchListener) {
        this.owner = transformTouchListener;
        this.startDirection = new Vector2F();
    }

    @Override
    public final boolean onPinch(View view, PointerTracker pointerTracker) {
        // -1 marks a value not yet worked out for this tracker state; the span lengths are
        // computed once and cached. For example, a previous span of 100 and a current span of 150
        // give a scaleFactor of 1.5.
        if (pointerTracker.scaleFactor == -1.0f) {
            if (pointerTracker.currentSpan == -1.0f) {
                pointerTracker.currentSpan = (float) Math.sqrt((pointerTracker.currentSpanY * pointerTracker.currentSpanY) + (pointerTracker.currentSpanX * pointerTracker.currentSpanX));
            }
            float currentSpan = pointerTracker.currentSpan;
            if (pointerTracker.previousSpan == -1.0f) {
                pointerTracker.previousSpan = (float) Math.sqrt((pointerTracker.previousSpanY * pointerTracker.previousSpanY) + (pointerTracker.previousSpanX * pointerTracker.previousSpanX));
            }
            pointerTracker.scaleFactor = currentSpan / pointerTracker.previousSpan;
        }
        float scaleFactor = pointerTracker.scaleFactor;
        PointF pointF = pointerTracker.currentSpanVector;
        Vector2F vector2F = this.startDirection;
        float startX = vector2F.x;
        float startY = vector2F.y;
        // Both direction vectors are made unit length in place, which also changes the tracker's
        // currentSpanVector. Fingers at the same point give length 0 and so NaN.
        float startLength = (float) Math.sqrt((startY * startY) + (startX * startX));
        vector2F.x /= startLength;
        vector2F.y /= startLength;
        float currentX = pointF.x;
        float currentY = pointF.y;
        float currentLength = (float) Math.sqrt((currentY * currentY) + (currentX * currentX));
        pointF.x /= currentLength;
        pointF.y /= currentLength;
        // The difference of the two atan2 angles is converted from radians to degrees. A start
        // vector of (1,0) and a current vector of (0,1) give 90.
        float angle = (float) ((Math.atan2(pointF.y, pointF.x) - Math.atan2(vector2F.y, vector2F.x)) * 57.29577951308232d);
        float f3 = pointerTracker.focusX - this.pivotX;
        float dy = pointerTracker.focusY - this.pivotY;
        if (view.getPivotX() != this.pivotX || view.getPivotY() != this.pivotY) {
            // Move the pivot without letting the view jump on screen
            float[] originBefore = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(originBefore);
            view.setPivotX(this.pivotX);
            view.setPivotY(this.pivotY);
            float[] originAfter = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(originAfter);
            // Taking the origin shift caused by the new pivot out of the translation keeps the
            // view where it was on screen.
            float shiftX = originAfter[0] - originBefore[0];
            float shiftY = originAfter[1] - originBefore[1];
            view.setTranslationX(view.getTranslationX() - shiftX);
            view.setTranslationY(view.getTranslationY() - shiftY);
        }
        TransformTouchListener.translateView(view, f3, dy);
        // The scale is clamped to 0.5 through 10 and used for both axes. For example, 8 × 1.5 = 12
        // becomes 10.
        f3 = Math.max(0.5f, Math.min(10.0f, view.getScaleX() * scaleFactor));
        view.setScaleX(f3);
        view.setScaleY(f3);
        f3 = angle + view.getRotation();
        // Wraps the rotation once into −180..180, so 170 + 30 = 200 becomes −160.
        if (f3 > 180.0f) {
            f3 -= 360.0f;
        } else if (f3 < -180.0f) {
            f3 += 360.0f;
        }
        view.setRotation(f3);
        // TransformTouchListener replaces the tracker's previousEvent with the current event only
        // when this returns true.
        return !this.owner.interceptScale;
    }

    @Override
    public final boolean onPinchBegin(PointerTracker pointerTracker) {
        this.pivotX = pointerTracker.focusX;
        this.pivotY = pointerTracker.focusY;
        this.startDirection.set(pointerTracker.currentSpanVector);
        // The result becomes the tracker's gestureInProgress, and TransformTouchListener calls
        // onPinch only while that is true.
        return this.owner.interceptScale;
    }
}
