/*
 * Keeps the host view in a final field for PaintView and adds no callbacks of its own.
 */
package editor;

import android.view.View;

import app.paint.FrameworkListener;

/**
 * Tells PaintView which view hosts it (the PhotoEditorView with the confetti view).
 */
public class PaintListener implements FrameworkListener {
    public final View view;

    public PaintListener(View view) {
        this.view = view;
    }
}
