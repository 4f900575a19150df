/*
 * A single listener class with two roles told apart by kind. onCountChanged only logs the number
 * of remaining editor items. onAdBreakEnd acts only for kind 9, where it goes home after the save
 * dialog's ad break if the dialog asked for that.
 */
package app.editor;

import android.util.Log;

import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import photo.ads.AdBreakListener;

/**
 * One listener whose behaviour is chosen by kind. Kind 8 (owner PaintFragment) hears how many
 * editor items are left; kind 9 (owner PermissionDialogClickListener) continues the "Yes" of the
 * save dialog once the ad break ends.
 */
public final class CountListener implements AdBreakListener {
    public final int kind;
    public final Object owner;

    public CountListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Logs only: the count is neither stored nor checked, so any kind may receive it.
     */
    public final void onCountChanged(int count) {
        Log.d("PhotoEditor", "onRemoveViewListener: " + count);
    }

    @Override
    public final void onAdBreakEnd() {
        switch (kind) {
            case 9: {
                // For kind 9, owner must be a PermissionDialogClickListener, or this cast throws
                // ClassCastException.
                PermissionDialogClickListener listener = (PermissionDialogClickListener) owner;
                // Back leaves for home after the ad break; New and Revert stay on the reset canvas.
                if (listener.clearBackground) {
                    ((AllInOneActivity) listener.host.getActivity()).showHomeFragment();
                }
                break;
            }
            // Other kinds, including 8, do nothing when an ad break ends.
            default:
                break;
        }
    }
}
