/*
 * Ad-break listener that, for every kind, resets the editor's shared static state and asks the
 * fragment held by its MenuClickListener to open the editor with no picture.
 */
package app.editor;

import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import photo.ads.AdBreakListener;

/**
 * Kind 5: after the ad break (onAdBreakEnd() is called on the UI thread), New opens a blank
 * canvas in the editor.
 */
public final class BlankCanvasOpener implements AdBreakListener {
    public final int kind;
    public final MenuClickListener owner;

    public BlankCanvasOpener(int kind, MenuClickListener owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdBreakEnd() {
        switch (kind) {
            default:
                // No picture: the editor starts from a blank canvas.
                AllInOneActivity.isInitialized = false;
                // An empty folder together with isInitialized false gives the editor no asset path
                // to load; PictureClickListener sets this pair the other way.
                AllInOneActivity.currentFolder = "";
                owner.owner.openEditor(null);
        }
    }
}
