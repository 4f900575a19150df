/*
 * Value holder for one stamp: integer centre coordinates, the size type and the drawable to draw
 * there.
 */
package app.paint;

import android.graphics.drawable.Drawable;

/**
 * One stamp of a pattern stroke: its centre, its size type (0 to 3) and the drawable.
 */
public class PatternStamp {
    public int x;
    public int y;
    public int type;
    public Drawable drawable;

    public PatternStamp(int x, int y, int type, Drawable drawable) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.drawable = drawable;
    }
}
