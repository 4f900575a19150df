/*
 * Loader variant that decodes files at reduced size. It reads the bounds first, then decodes with
 * a power-of-two sample size so that both sides stay at least the square size given to the
 * constructor.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files down-sampled to about imageWidth x imageHeight.
 */
public class ThumbnailLoader extends ImageLoader {

    public ThumbnailLoader(Context context, int size) {
        resources = context.getResources();
        imageWidth = size;
        imageHeight = size;
    }

    @Override
    protected Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The largest power of two that keeps both sides at least the requested size.
        int sampleSize = 1;
        // Example: a 4000x3000 file with size 500 goes 1 to 2 to 4; at 8 the height would be 375,
        // below 500, so the sample stays 4 and the decode is about 1000x750.
        while (options.outWidth / (sampleSize * 2) >= imageWidth && options.outHeight / (sampleSize * 2) >= imageHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
