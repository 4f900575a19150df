/*
 * Holds the current brush's colour, number and width and turns them into a list of Paint objects.
 * updateBrush starts from one round, anti-aliased stroke and adds an effect chosen by brush
 * number, and updateColor recolours the list afterwards. Neither method calls the other, so call
 * updateBrush after changing brushNumber or strokeWidth and updateColor after changing color.
 * updateBrush does use the current color for every paint it builds.
 */
package app.paint;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.List;

/**
 * The paints of the selected brush. magicPaint is handed to PaintView.setMagicPaint, so it is
 * rebuilt as a new list: a stroke keeps the paints it was drawn with. brushNumber: -1 eraser,
 * 0 neon glow, 10 rainbow, 13 shadow, 18 and up stamps.
 */
public class BrushSettings {
    /**
     * Colour as an ARGB int, applied by basePaint and updateColor.
     */
    public int color;
    public int brushNumber;
    public List<Paint> magicPaint;
    public Path path;
    /**
     * Width of the first paint; brush 0 doubles it for the glow and halves it for the white core.
     */
    public float strokeWidth;
    public boolean active;
    public boolean widthChanged;
    public Context context;

    /**
     * Leaves one plain round stroke paint in a new magicPaint list.
     */
    public void fillMagicPaint() {
        magicPaint = new ArrayList<>();
        magicPaint.add(basePaint(strokeWidth));
    }

    /**
     * Rebuilds magicPaint for brushNumber. It never ends empty.
     */
    public void updateBrush() {
        // A fresh list, so the list already handed to PaintView is left as it was.
        fillMagicPaint();
        // Every case changes this first paint; only brush 0 adds a second one.
        Paint paint = magicPaint.get(0);
        switch (brushNumber) {
            case -1:
                // The CLEAR transfer mode wipes the pixels under the stroke instead of laying down
                // colour.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                break;
            case 0:
                // neon: a blurred glow twice as wide, with a thin white core on top
                paint.setStrokeWidth(strokeWidth * 2);
                // A NORMAL blur with radius 15 spreads the glow both inside and outside the stroke
                // edge.
                paint.setMaskFilter(new BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL));
                Paint core = basePaint(strokeWidth / 2);
                core.setColor(Color.WHITE);
                magicPaint.add(core);
                break;
            case 1:
                // Dashes and gaps of 20 each, starting at phase 0.
                paint.setPathEffect(new DashPathEffect(new float[]{20f, 20f}, 0f));
                break;
            case 2:
                // Segments 10 long, pushed off the path by up to 5, give a jagged line.
                paint.setPathEffect(new DiscretePathEffect(10f, 5f));
                break;
            case 3:
                // A SOLID blur keeps the stroke opaque and adds a 10-radius glow outside it.
                paint.setMaskFilter(new BlurMaskFilter(10f, BlurMaskFilter.Blur.SOLID));
                break;
            case 4:
                // Light from direction (1, 1, 1), ambient 0.4, specular 6 and blur radius 3.5 give
                // a raised look.
                paint.setMaskFilter(new EmbossMaskFilter(new float[]{1f, 1f, 1f}, 0.4f, 6f, 3.5f));
                break;
            case 5:
                // Rounds sharp corners of the path with radius 30.
                paint.setPathEffect(new CornerPathEffect(30f));
                break;
            case 13:
                // Shadow offset 5 right and 5 down with blur 15, in the brush colour; setColor
                // does not change it, which is why updateColor sets it again.
                paint.setShadowLayer(15f, 5f, 5f, color);
                break;
            // Other numbers, including stamps 18 and up, draw with the plain round stroke.
            default:
                break;
        }
    }

    /**
     * Sets color on the paints as PaintView.setPaintColor does: only the first one for brush 0.
     */
    public void updateColor() {
        for (int i = 0; i < magicPaint.size(); i++) {
            // Example: brush 0 with [glow, core] recolours only the glow, so the core stays white;
            // brush 13 recolours its one paint and then its shadow.
            if (i == 0 || brushNumber != 0) {
                magicPaint.get(i).setColor(color);
            }
        }
        if (brushNumber == 13) {
            magicPaint.get(0).setShadowLayer(15f, 5f, 5f, color);
        }
    }

    /**
     * Shared starting paint: anti-aliased and dithered, stroke style, round caps and joins, in the
     * current color and the given width.
     */
    private Paint basePaint(float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return paint;
    }
}
