/*
 * Holds one emoji row's text view and sends a tap on the whole row to ActionClickListener action
 * 0, with this holder as target; that branch reads the adapter from the holder, not from the
 * payload.
 */
package app.editor;

import android.view.View;
import android.widget.TextView;

import com.doodle.best.glow.paint.R;

import androidx.recyclerview.widget.RecyclerView;

public final class EmojiViewHolder extends RecyclerView.ViewHolder {

    public final GalleryAdapter adapter;
    public final TextView emojiText;

    public EmojiViewHolder(GalleryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.emojiText = (TextView)view.findViewById(R.id.txtEmoji);
        View.OnClickListener clickListener = new ActionClickListener(this, 0, adapter);
        view.setOnClickListener(clickListener);
    }
}
