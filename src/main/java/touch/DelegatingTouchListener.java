/*
 * Touch listener that stores a kind and an owner but always treats the owner as a PaintFragment,
 * turning preview mode on for the paint view while a press lasts.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import app.editor.PaintFragment;

/**
 * Touch listener whose behaviour is chosen by kind. Kind 2 (owner PaintFragment) shows the preview
 * drawing while btnPreview is held.
 */
public final class DelegatingTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public DelegatingTouchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        PaintFragment fragment = (PaintFragment) owner;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fragment.paintView.setPreview(true);
                // invalidate requests a redraw, so the preview appears at once.
                fragment.paintView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so a gesture taken over by a parent still turns the
            // preview off.
            case MotionEvent.ACTION_CANCEL:
                fragment.paintView.setPreview(false);
                fragment.paintView.invalidate();
                break;
            default:
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the later move and up
        // events coming to this listener.
        return true;
    }
}
