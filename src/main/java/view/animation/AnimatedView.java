/*
 * Mutable set of public animation values; the defaults are alpha 255 (opaque) and scale, scaleX
 * and scaleY 1 (no scaling), with everything else 0.
 */
package view.animation;

/**
 * The animated values of one drawn shape, written by IntPropertyTarget and FloatPropertyTarget.
 */
public class AnimatedView
{
    public int alpha = 255;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int depth;
    public float scale = 1f;
    public float rotation;
    public float offset;
    public float scaleX = 1f;
    public float scaleY = 1f;

    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
    }
}
