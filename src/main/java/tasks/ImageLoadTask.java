/*
 * AsyncTask whose fields the caller sets before execute; doInBackground ignores its params and
 * uses sourceUri, outputPath and contentResolver. The result, a path or null, reaches callback on
 * the main thread in onPostExecute.
 */
package tasks;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import util.FileUtils;

/**
 * Copies the image at sourceUri to outputPath in the background and hands the path to callback.
 */
public final class ImageLoadTask extends AsyncTask<String, Void, String> {
    public Object owner;
    public ImagePickerCallback callback;
    public String sourceUri;
    public String outputPath;
    public boolean flag;
    public ContentResolver contentResolver;

    @Override
    protected final String doInBackground(String... params) {
        try {
            InputStream in = contentResolver.openInputStream(Uri.parse(sourceUri));
            OutputStream out = new FileOutputStream(outputPath);
            try {
                FileUtils.copy(in, out);
            } finally {
                // Closing in finally releases the output file even when the copy throws.
                out.close();
            }
            return outputPath;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unreadable uri or an unwritable path, yields null, which
            // onPostExecute passes on.
            return null;
        }
    }

    @Override
    protected final void onPostExecute(String path) {
        // With no callback set, the copied file stays on disk but no one is told.
        if (callback != null) {
            callback.onImagePicked(path);
        }
    }
}
