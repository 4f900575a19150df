/*
 * Callback through which a BrushDrawView hands each finished stroke view to its owner; PhotoEditor
 * implements it.
 */
package ui.paint;

/**
 * Hears of a finished stroke on a BrushDrawView.
 */
public interface StickerParent {
    void onViewAdd(BrushDrawView brushDrawView);
}
