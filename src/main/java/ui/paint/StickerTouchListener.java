/*
 * The border's background is the only selection state that the toggle keeps. A tap shows the
 * border and buttons when the border has no background and hides them when it has one. Because
 * PhotoEditor.clearSelection hides a border by clearing that same background, the toggle stays in
 * step with it.
 */
package ui.paint;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.doodle.best.glow.paint.R;

/**
 * Taps on a sticker item show or hide its border and its close and apply buttons.
 */
public final class StickerTouchListener implements TapListener {
    public final PhotoEditor editor;
    public final FrameLayout border;
    public final ImageView closeButton;
    public final ImageView applyButton;

    public StickerTouchListener(PhotoEditor editor, FrameLayout border, ImageView closeButton, ImageView applyButton) {
        this.editor = editor;
        this.border = border;
        this.closeButton = closeButton;
        this.applyButton = applyButton;
    }

    @Override
    public void onSingleTap() {
        // A border cleared by clearSelection also reads as hidden, so the next tap shows it again.
        boolean show = border.getBackground() == null;
        border.setBackgroundResource(show ? R.drawable.item_border : 0);
        closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
        applyButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLongPress() {
    }
}
