/*
 * Ad-break listener that, for any kind, sends the host of the fragment held by its
 * MenuClickListener to the gallery screen at the top pictures folder.
 */
package app.editor;

import photo.ads.AdBreakListener;

/**
 * Kind 7: after the ad break (onAdBreakEnd() is called on the UI thread), How to draw opens the
 * pictures gallery.
 */
public final class PicturesGalleryOpener implements AdBreakListener {
    public final int kind;
    public final MenuClickListener owner;

    public PicturesGalleryOpener(int kind, MenuClickListener owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdBreakEnd() {
        switch (kind) {
            default:
                // A null folder is the top of assets "pictures".
                if (owner.owner.replaceListener != null) {
                    // Both id and list are null; when replaceListener is null, the ad break ends
                    // with no navigation.
                    owner.owner.replaceListener.navigateTo("gallery", null, null);
                }
        }
    }
}
