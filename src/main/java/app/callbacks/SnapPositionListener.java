/*
 * Receives each new snapped page from SnapScrollListener and passes it to GalleryFragment's dots
 * and to the private "gallery" preferences under "curr_index".
 */
package app.callbacks;

import android.content.Context;

import app.editor.GalleryFragment;

/**
 * Hears the page the gallery snapped to: the dots follow it and it is stored as the page to
 * restore on the next visit.
 */
public final class SnapPositionListener {
    public final GalleryFragment fragment;

    public SnapPositionListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSnapPositionChange(int position) {
        fragment.updateDots(position);
        // apply() writes in the background, so a run of snaps does not block the UI thread on disk
        // writes.
        fragment.getActivity().getSharedPreferences("gallery", Context.MODE_PRIVATE).edit()
                .putInt("curr_index", position).apply();
    }
}
