/*
 * Drawable that paints a single circle, scaled about its centre. setAlpha rebuilds color from
 * baseColor and pushes it to paint, so paint must be assigned before the first setAlpha call. draw
 * uses scale, scaleX and scaleY as the owner has set them.
 */
package photo.ads;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The spinner of the "Showing Ads" loader: a dot in the middle of its bounds, drawn in color: the
 * base colour with its alpha scaled by alpha.
 */
public final class SpinnerDrawable extends Drawable {
    public float scale;
    public float scaleX;
    public float scaleY;
    public int alpha;
    public Rect sharedBounds;
    public Camera camera;
    public Matrix matrix;
    public Paint paint;
    public int color;
    public int baseColor;

    /**
     * Computes the colour in use: the base colour with its alpha scaled by alpha.
     */
    public final void updateColor() {
        // Example: base alpha 255 and alpha 128 give 255*128/255 = 128; multiplying first keeps
        // integer division from losing precision.
        int alpha = (baseColor >>> 24) * this.alpha / 255;
        // The top byte is cleared and the new alpha put there; the result stays within 0 to 255
        // only while this.alpha does.
        color = (baseColor & 0x00FFFFFF) | (alpha << 24);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The radius is half the shorter side times scale: bounds of 100x60 with scale 0.5 give
        // 15.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f * scale;
        canvas.save();
        // Scaling about the centre keeps the circle centred, and save and restore keep the scale
        // from affecting later drawing on the canvas.
        canvas.scale(scaleX, scaleY, bounds.exactCenterX(), bounds.exactCenterY());
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        canvas.restore();
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        updateColor();
        paint.setColor(color);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
