/*
 * Shares a saved PNG once saving reports success. The image is announced to the media scanner, and
 * an ACTION_SEND intent with a recommendation text is started from the host fragment. From Android
 * Q the file goes through MediaStore via PaintFragment.saveToMediaStore; before Q it is shared
 * from its path through a FileProvider. Failures only log, and nothing happens once the fragment
 * has no activity.
 */
package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;

import app.paint.SaveCallback;
import ui.paint.PhotoEditor;
import ui.paint.ResultCallback;

public final class ShareCallback implements ResultCallback, SaveCallback {
    public final PaintFragment host;

    public ShareCallback(PaintFragment host) {
        this.host = host;
    }

    /**
     * Drops the editor's redo list, so views undone earlier can no longer be redone; a null editor
     * is skipped.
     */
    public final void clearRedoHistory() {
        PhotoEditor editor = host.photoEditor;
        if (editor != null)
            editor.redoViews.clear();
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("share", "onFailure");
    }

    @Override
    public void onSuccess(String imagePath) {
        Log.d("share", "onSuccess");
        PaintFragment frag = host;
        FragmentActivity activity = frag.getActivity();

        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = null;

                // An exception leaves uri null, so the share below is skipped, though the scan
                // broadcast is still sent with that null uri.
                try {
                    uri = PaintFragment.saveToMediaStore(frag, activity, imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                if (uri != null) {
                    Intent intent2 = new Intent(Intent.ACTION_SEND);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setType("image/png");
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent2.putExtra(Intent.EXTRA_TEXT,
                            "\nLet me recommend you this application\n\n" +
                                    "https://play.google.com/store/apps/details?id="
                                    + "com.nostra13.universalimageloader" + "\n\n");
                    intent2.putExtra(Intent.EXTRA_STREAM, uri);
                    // The intent goes straight to startActivity with no chooser, unlike the pre-Q
                    // path.
                    frag.startActivity(intent2);
                }
            } else {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));

                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/png");
                    FragmentActivity context = frag.getActivity();

                    share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" +
                            "https://play.google.com/store/apps/details?id="
                            + "com.nostra13.universalimageloader" + "\n\n");

                    // The authority is the package name plus a fixed suffix. FileProvider throws
                    // IllegalArgumentException if it matches no declared provider; the catch below
                    // turns that into a printed stack trace and no share.
                    String permission = context.getPackageName() + ".com.doodle.best.glow.paint.provider";
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, permission, new File(imagePath)));

                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    frag.startActivity(Intent.createChooser(share, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
