/*
 * A view that takes touches only while brush-drawing mode is on, and tells its listener when a
 * touch ends. It keeps an off-screen canvas matching the view's size, though onDraw paints
 * nothing.
 */
package ui.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public final class BrushDrawView extends View {
    public boolean brushDrawingMode;
    /**
     * Any listener set here must be a PhotoEditor, because onTouchEvent casts it to one.
     */
    public StickerParent brushViewChangeListener;
    public Canvas brushCanvas;

    public BrushDrawView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean getBrushDrawingMode() {
        return this.brushDrawingMode;
    }

    public final void onDraw(Canvas canvas) {
    }

    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change replaces the canvas with a new ARGB_8888 bitmap; createBitmap rejects a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        this.brushCanvas = new Canvas(bitmap);
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false lets the touch go on to the views beneath while drawing is off.
        if (!this.brushDrawingMode) {
            return false;
        }
        int action = motionEvent.getAction();
        // 1 is ACTION_UP, the end of a touch, which adds this view to the editor.
        if (action == 1) {
            StickerParent listener = this.brushViewChangeListener;
            if (listener != null) {
                ((PhotoEditor) listener).onViewAdd(this);
            }
        }
        invalidate();
        return true;
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.brushDrawingMode = brushDrawingMode;
        // Passing false only clears the flag and leaves the current visibility as it is.
        if (brushDrawingMode) {
            setVisibility(View.VISIBLE);
            this.brushDrawingMode = true;
        }
    }

    public void setBrushViewChangeListener(StickerParent listener) {
        this.brushViewChangeListener = listener;
    }
}
