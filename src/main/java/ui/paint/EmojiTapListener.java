/*
 * Tap listener for an emoji item that only stores a kind number and its editor; both callbacks
 * have empty bodies, so neither a tap nor a long press has any effect.
 */
package ui.paint;

/**
 * Tap listener of an emoji item (kind 19). It holds only the editor, so taps change nothing.
 */
public final class EmojiTapListener implements TapListener {
    public final int kind;
    public final PhotoEditor editor;

    public EmojiTapListener(int kind, PhotoEditor editor) {
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public void onLongPress() {
    }
}
