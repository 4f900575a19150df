/*
 * Mutable holder of two int sizes, both zero until assigned.
 */
package state;

/**
 * The first non-zero size of the paint view.
 */
public class CanvasState {
    public int width;
    public int height;
}
