/*
 * A mutable pair of float coordinates; both are 0 until set.
 */
package app.paint;

/**
 * A point sampled along a path.
 */
public class SamplePoint {
    public float x;
    public float y;
}
