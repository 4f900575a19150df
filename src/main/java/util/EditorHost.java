/*
 * Wraps one PaintFragment reference; the field is final, so a host stays tied to the fragment it
 * was made with.
 */
package util;

import app.editor.PaintFragment;

/**
 * Gives the emoji and sticker lists the paint screen they add their items to.
 */
public final class EditorHost {
    public final PaintFragment fragment;

    public EditorHost(PaintFragment fragment) {
        this.fragment = fragment;
    }
}
