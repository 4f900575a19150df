/*
 * Click handler whose actionType picks what a click on a PhotoEditor view does. Type 0 undoes the
 * clicked view, and any other value calls applyChanges.
 */
package ui.paint;

import android.view.View;

import java.util.ArrayList;

import app.editor.CountListener;

public final class ClickActionListener implements View.OnClickListener {
    public final int actionType;
    public final PhotoEditor editor;

    public ClickActionListener(PhotoEditor photoEditor, int actionType) {
        this.actionType = actionType;
        this.editor = photoEditor;
    }

    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                PhotoEditor photoEditor = this.editor;
                ArrayList arrayList = photoEditor.undoViews;
                // Only a view listed in undoViews is undone; any other click is ignored. The view
                // leaves the parent view and moves from undoViews to redoViews. The listener then
                // gets the new undo count, so with three views listed, a click reports 2.
                if (arrayList.size() > 0 && arrayList.contains(view)) {
                    photoEditor.parentView.removeView(view);
                    arrayList.remove(view);
                    photoEditor.redoViews.add(view);
                    CountListener countListener = photoEditor.countListener;
                    if (countListener != null) {
                        countListener.onCountChanged(arrayList.size());
                        return;
                    }
                    return;
                }
                return;
            default:
                this.editor.applyChanges();
        }
    }
}
