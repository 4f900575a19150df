/*
 * Click listener shared by gallery items and home category buttons; kind decides how owner is cast
 * and where the host's ReplaceFragmentListener navigates. Kind 1 marks the editor as initialized
 * with the tapped asset path. It also passes the full URL list, so the paint screen gets the
 * gallery's pictures.
 */
package app.editor;

import android.view.View;

import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;

/**
 * Kind 1 opens gallery picture index in the editor. Kind 2 opens the gallery of picture
 * category index + 1, the assets folder "pictures/<index + 1>".
 */
public final class PictureClickListener implements View.OnClickListener {
    public final Object owner;
    public final int index;
    public final int kind;

    public PictureClickListener(Object owner, int index, int kind) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // Kind 1 requires owner to be a GalleryAdapter whose fragment is a
                // GalleryFragment, and index to be a valid position in pictureUrls.
                GalleryFragment fragment = (GalleryFragment) ((GalleryAdapter) owner).fragment;
                // "assets://pictures/x.png" is loaded by the editor as the asset "pictures/x.png".
                String asset = ((String) fragment.pictureUrls.get(index)).replace("assets://", "");
                AllInOneActivity.isInitialized = true;
                AllInOneActivity.currentFolder = asset;
                // With no listener, the static state above is still changed, but nothing
                // navigates.
                if (fragment.listener != null) {
                    fragment.listener.navigateTo("paint", asset, fragment.pictureUrls);
                }
                break;
            }
            default: {
                HomeFragment fragment = (HomeFragment) owner;
                // Button i opens the sub-folder "pictures/<i + 1>".
                if (fragment.replaceListener != null) {
                    // Example: index 0 navigates to "gallery" with id "1" and passes no picture
                    // list.
                    fragment.replaceListener.navigateTo("gallery", String.valueOf(index + 1), null);
                }
            }
        }
    }
}
