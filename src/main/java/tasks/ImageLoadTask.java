package tasks;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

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
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return outputPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(String path) {
        if (callback != null) {
            callback.onImagePicked(path);
        }
    }
}
