package app.editor;

import photo.ads.AdBreakListener;

/**
 * Kind 7: after the ad break (onAdBreakEnd() is called on the UI thread), How to draw opens the pictures
 * gallery.
 */
public final class PicturesGalleryOpener implements AdBreakListener {
    public final int kind;
    public final Object owner;

    public PicturesGalleryOpener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdBreakEnd() {
        switch (kind) {
            default:
                MenuClickListener listener = (MenuClickListener) owner;
                // A null folder is the top of assets "pictures".
                if (listener.owner.replaceListener != null) {
                    listener.owner.replaceListener.navigateTo("gallery", null, null);
                }
        }
    }
}
