/*
 * Plain holder of the values PhotoEditor's constructor copies; fill every field first, since the
 * constructor calls into brushDrawingView at once.
 */
package ui.paint;

import android.content.Context;
import android.widget.ImageView;

import com.burhanrashid52.imageeditor.photoeditor.PhotoEditorView;

/**
 * Settings for a PhotoEditor, filled in field by field.
 */
public final class PhotoEditorBuilder {
    public boolean scalable;
    public Context context;
    public PhotoEditorView parentView;
    public ImageView imageView;
    public BrushDrawView brushDrawingView;
}
