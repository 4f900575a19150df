/*
 * Holds one sticker row's ImageView and sends a tap on the whole row to ActionClickListener action
 * 1, with this holder as target; that branch reads the adapter from the holder to reach the
 * sticker list and the PaintFragment.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;

import com.doodle.best.glow.paint.R;

import androidx.recyclerview.widget.RecyclerView;

public final class StickerViewHolder extends RecyclerView.ViewHolder {

        public final StickerAdapter adapter;
        public final ImageView stickerImage;

        public StickerViewHolder(StickerAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.stickerImage = (ImageView)view.findViewById(R.id.ivSticker);
            View.OnClickListener clickListener = new ActionClickListener(this, 1, adapter);
            view.setOnClickListener(clickListener);
        }
}
