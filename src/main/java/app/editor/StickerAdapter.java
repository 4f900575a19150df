package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.doodle.best.glow.paint.R;
import com.google.android.gms.internal.ads.jl;

import g8.DisplayOptions;
import g8.ImageLoader;
import h1.RecyclerAdapter;
import h1.RecyclerViewHolder;
import h8.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over sticker URI strings. All rows share the ImageLoader instance and a single set of
 * display options built once in the constructor.
 */
public final class StickerAdapter extends RecyclerAdapter {

        public final PaintFragment editor;
        public final ImageLoader imageLoader = ImageLoader.getInstance();
        public final List stickers;
        public final DisplayOptions displayOptions;

        public StickerAdapter(PaintFragment editor, ArrayList stickers) {
            this.editor = editor;
            this.stickers = stickers;
            BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
            // BitmapFactory decodes at a quarter of the width and height, so a 400x400 sticker
            // becomes 100x100, a sixteenth of the pixels.
            decodingOptions.inSampleSize = 4;
            ImageScaleType scaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
            new BitmapFactory.Options();
            jl preProcessor = new jl(2);
            // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, but has no alpha
            // channel.
            Bitmap.Config config = Bitmap.Config.RGB_565;
            if (config == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            } else {
                decodingOptions.inPreferredConfig = config;

                DisplayOptions options = new DisplayOptions();
                options.loadingResId = R.drawable.ic_load;
                options.emptyResId = R.drawable.ic_empty;
                options.errorResId = R.drawable.ic_error;
                options.loadingDrawable = null;
                options.emptyDrawable = null;
                options.errorDrawable = null;
                // Cached in memory and on disk, so a row scrolled back into view can be served
                // without decoding the asset again.
                options.cacheInMemory = true;
                options.cacheOnDisk = true;
                options.considerExif = false;
                options.scaleType = scaleType;
                options.decodingOptions = decodingOptions;
                options.delayBeforeLoad = 0;
                options.resetViewBeforeLoad = true;
                options.displayer = null;
                options.preProcessor = preProcessor;
                options.postProcessor = null;
                options.syncLoading = false;

                this.displayOptions = options;
            }
        }

        @Override
        public final int getItemCount() {
            return this.stickers.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
            StickerViewHolder holder = (StickerViewHolder)viewHolder;
            // Position indexes stickers directly, so the list must not change without notifying
            // the adapter.
            String sticker = (String)this.stickers.get(position);
            ImageView imageView = holder.stickerImage;
            ImageLoader loader = this.imageLoader;
            DisplayOptions options = this.displayOptions;
            loader.displayImage(sticker, imageView, options);
        }

        @Override
        public final RecyclerViewHolder onCreateViewHolder(RecyclerView parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            StickerViewHolder item = new StickerViewHolder(this,
                    inflater.inflate(R.layout.row_sticker, parent, false));
            return item;
        }

}
