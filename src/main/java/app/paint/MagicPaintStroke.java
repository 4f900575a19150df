/*
 * Plain data holder for one drawn stroke; createStroke starts the next stroke of the same brush
 * with independent paint copies.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke of PaintView: every path is drawn with every paint, in order. type is the brush
 * number (-1 eraser, 0 to 16 brushes, 18 and up stamps) and priority its place in undo/redo.
 */
public class MagicPaintStroke {
    public List<Paint> paints = new ArrayList<>();
    public List<Path> paths = new ArrayList<>();
    public int type;
    /**
     * Undo/redo order value; createStroke leaves it at 0 for the caller to set.
     */
    public long priority;

    /**
     * A new empty stroke of the same type, with copies of the paints, so that later colour and
     * width changes leave this stroke as it was drawn.
     */
    public MagicPaintStroke createStroke() {
        MagicPaintStroke copy = new MagicPaintStroke();
        copy.type = type;
        for (Paint p : paints) {
            copy.paints.add(new Paint(p));
        }
        // paths is not copied, so the new stroke starts with no paths.
        return copy;
    }
}
