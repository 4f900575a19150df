/*
 * Receives the single-tap and long-press callbacks that TapGestureListener forwards.
 */
package ui.paint;

public interface TapListener {
    void onSingleTap();

    void onLongPress();
}
