package ui.paint;

import android.graphics.PointF;

/**
 * A 2D vector: the span between the two tracked fingers.
 */
public final class Vector2F extends PointF {
}
