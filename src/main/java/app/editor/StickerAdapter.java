/*
 * Lists sticker URI strings in a RecyclerView and loads each one into its row through the shared
 * ImageLoader singleton. The display options are built once in the constructor and reused for
 * every bind. Each row gets a StickerViewHolder, whose click goes to ActionClickListener action 1.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.doodle.best.glow.paint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public final class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final PaintFragment editor;
        public final ImageLoader imageLoader = ImageLoader.getInstance();
        /**
         * The list passed to the constructor is kept as is, not copied, and both the count and
         * each bound row are read from it.
         */
        public final List stickers;
        public final DisplayImageOptions displayOptions;

        public StickerAdapter(PaintFragment editor, ArrayList stickers) {
            this.editor = editor;
            this.stickers = stickers;
            BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
            // Asks the decoder to sample every fourth pixel in each direction.
            decodingOptions.inSampleSize = 4;
            ImageScaleType scaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
            new BitmapFactory.Options();
            // RGB_565 takes 2 bytes per pixel instead of 4: a 512x512 sticker needs 524,288 bytes
            // instead of 1,048,576.
            Bitmap.Config config = Bitmap.Config.RGB_565;
            if (config == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            } else {
                decodingOptions.inPreferredConfig = config;

                // Separate placeholders cover loading, an empty URI and a failed load. The memory
                // and disk caches let rows that scroll back into view skip decoding.
                // resetViewBeforeLoading clears a recycled ImageView so the previous row's sticker
                // is not shown while the new one loads.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_load)
                        .showImageForEmptyUri(R.drawable.ic_empty)
                        .showImageOnFail(R.drawable.ic_error)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(false)
                        .imageScaleType(scaleType)
                        .decodingOptions(decodingOptions)
                        .delayBeforeLoading(0)
                        .resetViewBeforeLoading(true)
                        .build();

                this.displayOptions = options;
            }
        }

        @Override
        public final int getItemCount() {
            return this.stickers.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            StickerViewHolder holder = (StickerViewHolder)viewHolder;
            String sticker = (String)this.stickers.get(position);
            ImageView imageView = holder.stickerImage;
            ImageLoader loader = this.imageLoader;
            DisplayImageOptions options = this.displayOptions;
            loader.displayImage(sticker, imageView, options);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            StickerViewHolder item = new StickerViewHolder(this,
                    inflater.inflate(R.layout.row_sticker, parent, false));
            return item;
        }

}
