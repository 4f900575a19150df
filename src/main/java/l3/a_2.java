package l3;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The spinner of the "Showing Ads" loader: a dot in the middle of its bounds. r, s and t are the
 * scale, x scale and y scale; E is the alpha, K the base colour and J the colour in use.
 */
public final class a_2 extends Drawable {
    public float r;
    public float s;
    public float t;
    public int E;
    public Rect F;
    public Camera G;
    public Matrix H;
    public Paint I;
    public int J;
    public int K;

    /**
     * Computes the colour in use: the base colour with its alpha scaled by E.
     */
    public final void g() {
        int alpha = (K >>> 24) * E / 255;
        J = (K & 0x00FFFFFF) | (alpha << 24);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f * r;
        canvas.save();
        canvas.scale(s, t, bounds.exactCenterX(), bounds.exactCenterY());
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, I);
        canvas.restore();
    }

    @Override
    public final void setAlpha(int alpha) {
        E = alpha;
        g();
        I.setColor(J);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        I.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
