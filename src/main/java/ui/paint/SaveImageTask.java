/*
 * Saves the editor's layout as a PNG file on a background thread and reports the result through a
 * ResultCallback. onPreExecute runs on the UI thread, hides each child's border, close and apply
 * decorations, and copies PaintFragment.saveLayout's drawing cache into bitmap. doInBackground
 * writes that copy to file. onPostExecute passes the file path or the exception to the callback.
 */
package ui.paint;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.doodle.best.glow.paint.R;

import java.io.File;
import java.io.FileOutputStream;

import app.editor.PaintFragment;

public final class SaveImageTask extends AsyncTask {
    public final ResultCallback callback;
    public final PhotoEditor editor;
    public final File file;
    /**
     * Written on the UI thread in onPreExecute and read in doInBackground. It is an immutable
     * copy, so later redraws of the layout don't change it.
     */
    public Bitmap bitmap;

    public SaveImageTask(PhotoEditor photoEditor, File file, ResultCallback resultCallback) {
        this.editor = photoEditor;
        this.file = file;
        this.callback = resultCallback;
    }

    public final Object doInBackground(Object[] objArr) {
        File file = this.file;
        String[] strArr = (String[]) objArr;
        try {
            // If the file has no parent, getParentFile returns null, and the resulting exception
            // is caught below like any other failure.
            file.getParentFile().mkdirs();
            // Opened with append false, so an existing file is truncated; try-with-resources
            // closes the stream on every path.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
                // When parentView is null the file stays empty, but the save still counts as a
                // success.
                if (this.editor.parentView != null) {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                }
                fileOutputStream.flush();
            }
            Log.d("PhotoEditor", "Filed Saved Successfully");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("PhotoEditor", "Failed to save File");
            // The exception is returned as the task result, not thrown, so onPostExecute can route
            // it to onFailure.
            return e;
        }
    }

    public final void onPostExecute(Object result) {
        // A null result means doInBackground finished without an exception.
        Exception exception = (Exception) result;
        super.onPostExecute(exception);
        ResultCallback callback = this.callback;
        if (exception == null) {
            if (callback != null) {
                callback.onSuccess(this.file.getPath());
            }
        } else if (callback != null) {
            callback.onFailure(exception);
        }
    }

    public final void onPreExecute() {
        super.onPreExecute();
        // Hide the editing decorations before the layout is captured
        for (int i = 0; i < this.editor.parentView.getChildCount(); i++) {
            View childAt = this.editor.parentView.getChildAt(i);
            // A resource id of 0 removes the border background.
            FrameLayout frameLayout = (FrameLayout) childAt.findViewById(R.id.frmBorder);
            if (frameLayout != null) {
                frameLayout.setBackgroundResource(0);
            }
            ImageView imageView = (ImageView) childAt.findViewById(R.id.imgPhotoEditorClose);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            ImageView imageView2 = (ImageView) childAt.findViewById(R.id.imgPhotoEditorApply);
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
            }
        }
        // Turning the cache off drops any earlier cached image, so the capture reflects the hidden
        // decorations. It is taken here on the UI thread, before the caller may clear the canvas;
        // doInBackground only writes it.
        PaintFragment.saveLayout.setDrawingCacheEnabled(false);
        PaintFragment.saveLayout.setDrawingCacheEnabled(true);
        this.bitmap = PaintFragment.saveLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
    }
}
