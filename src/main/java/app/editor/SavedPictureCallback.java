/*
 * One class with two roles, fixed by which constructor runs. Kind 0 holds a MenuClickListener and
 * an activity and acts in onAdBreakEnd. Kind 1 holds a PaintFragment and a PermissionCallback and
 * acts in onSuccess and onFailure. The Object fields are cast back according to that pairing, so
 * each role must only receive its own callbacks.
 */
package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;

import androidx.fragment.app.FragmentActivity;

import com.wisesharksoftware.localgallery.ui.ImageGridActivity;

import permissions.PermissionCallback;
import photo.ads.AdBreakListener;
import ui.paint.ResultCallback;

/**
 * Kind 0: after the ad break (onAdBreakEnd() is called on the UI thread), Art opens the saved
 * pictures for result 3. Kind 1: the picture of the paint screen was saved; it goes into the MediaStore
 * (Android 10 and later) or is scanned, then data runs.
 */
public final class SavedPictureCallback implements AdBreakListener, ResultCallback {
    public final int kind;
    public final Object owner;
    /**
     * For kind 0, the FragmentActivity used as the Intent context; for kind 1, an optional
     * PermissionCallback run after a successful save.
     */
    public final Object data;

    public SavedPictureCallback(MenuClickListener owner, FragmentActivity activity) {
        this.kind = 0;
        this.owner = owner;
        this.data = activity;
    }

    public SavedPictureCallback(PaintFragment owner, PermissionCallback callback) {
        this.kind = 1;
        this.owner = owner;
        this.data = callback;
    }

    @Override
    public final void onSuccess(String path) {
        // Valid only for kind 1, whose owner is a PaintFragment.
        PaintFragment fragment = (PaintFragment) owner;
        FragmentActivity activity = fragment.getActivity();
        // From Android 10 the file is inserted through saveToMediaStore; earlier versions ask the
        // media scanner to index the file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PaintFragment.saveToMediaStore(fragment, activity, path);
        } else {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
        // The follow-up runs after the MediaStore insert or the scan request, whichever applied; a
        // null callback skips it.
        if (data != null) {
            ((PermissionCallback) data).run();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        // Failures are only logged and data is not run, so the follow-up never happens for a
        // failed save.
        Log.d("PhotoEditor", "Failed to save File", exception);
    }

    @Override
    public final void onAdBreakEnd() {
        // Every kind takes this branch, but only kind 0 has the MenuClickListener owner and the
        // activity data that the casts below need.
        switch (kind) {
            default:
                // Started from the fragment, so HomeFragment receives the "img" result.
                ((MenuClickListener) owner).owner.startActivityForResult(
                        new Intent((FragmentActivity) data, ImageGridActivity.class), 3);
        }
    }
}
