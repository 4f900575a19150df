/*
 * Builds time-stamped file paths for saved pictures, copies bytes between streams and checks
 * whether a point lies inside an area. buildFilePath picks the folder by platform level and names
 * the file with generateName. Both copy overloads end in the stream loop, which closes its input.
 */
package util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File names and copies for saved pictures.
 */
public final class FileUtils {

    /**
     * A file name stem from the current time, e.g. "20240131_235959_123".
     */
    public static String generateName() {
        // Names have millisecond resolution, so two made in the same millisecond are equal;
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * Writes the bytes of src to out. out is left open.
     */
    public static void copy(File src, OutputStream out) throws IOException {
        // The FileInputStream opened here is closed by the other overload's finally block.
        copy(new FileInputStream(src), out);
    }

    /**
     * Writes the bytes of in to out and closes in. out is left open.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end and never 0 for a non-empty buffer, so the > 0 test stops
            // exactly at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closing in the finally also closes the input when read or write throws.
            in.close();
        }
    }

    /**
     * A new file path dir/name.ext. From API 29 dir is the app's own Pictures/dirName, below it
     * the public DCIM/dirName. The folder is created.
     */
    public static String buildFilePath(Context context, String dirName, String ext) {
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), dirName);
        } else {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), dirName);
        }
        // The result is ignored: an existing folder also gives false, and a failed create only
        // shows when the file is written.
        dir.mkdirs();
        return new File(dir, generateName() + "." + ext).getAbsolutePath();
    }

    /**
     * Whether (x, y) lies inside a width x height area.
     */
    public static boolean checkBounds(int x, int y, int width, int height) {
        // The bounds are half-open: with width 10, x = 9 is inside and x = 10 is not.
        return x >= 0 && y >= 0 && x < width && y < height;
    }
}
