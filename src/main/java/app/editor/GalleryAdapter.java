/*
 * Feeds a RecyclerView in one of two modes fixed by the constructor: kind 0 pages the pictures of
 * a GalleryFragment, and kind 1 lists one emoji per row for a PaintFragment. The untyped data
 * field holds a LayoutInflater in kind 0 and the emoji strings in kind 1, so each method switches
 * on kind before casting it. Picture clicks go to PictureClickListener with the URL index, and
 * arrow clicks go to ScrollArrowListener.
 */
package app.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.doodle.best.glow.paint.R;

import java.util.ArrayList;

public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int kind;
    public final Fragment fragment;
    public final Object data;
    public GalleryAdapter(GalleryFragment fragment, FragmentActivity context) {
        super();
        this.kind = 0;
        this.fragment = fragment;
        this.data = LayoutInflater.from(context);
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Kind 1 inflates from the parent's context because data then holds strings, not an
        // inflater.
        switch (kind) {
            case 0:
                return new PictureViewHolder(
                        ((LayoutInflater) data).inflate(R.layout.gallery_pictures, recyclerView, false));
            default:
                return new EmojiViewHolder(
                        this, LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.row_emoji, recyclerView, false));
        }
    }

    /**
     * The fragment must be attached, because getActivity() supplies the context for the resources.
     */
    public GalleryAdapter(PaintFragment fragment) {
        super();
        this.kind = 1;
        this.fragment = fragment;
        Context context = fragment.getActivity();
        ArrayList<String> arrayList = new ArrayList<>();
        for (String str : context.getResources().getStringArray(R.array.photo_editor_emoji)) {
            String str2 = "";
            try {
                // Drops the first two characters and reads the rest as a hexadecimal code point: a
                // remainder "41" gives 0x41, which is the string "A".
                str2 = new String(Character.toChars(Integer.parseInt(str.substring(2), 16)));
            } catch (NumberFormatException unused) {

            }
            // A failed parse still adds an empty string, which keeps list positions aligned with
            // the resource array.
            arrayList.add(str2);
        }
        this.data = arrayList;
    }


    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0:
                // Integer.MAX_VALUE positions let the pager scroll almost without end;
                // onBindViewHolder folds each position back onto a real page.
                return Integer.MAX_VALUE;
            default:
                return ((ArrayList<String>) data).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (kind) {
            case 0:
                PictureViewHolder holder = (PictureViewHolder) viewHolder;
                GalleryFragment galleryFragment = (GalleryFragment) fragment;
                int i2 = 0;
                try {
                    // The page is the position modulo the page count: 18 URLs make 3 pages, and
                    // position 7 shows page 1, which holds URLs 6 to 11. With no URLs the divisor
                    // is zero, the exception is caught and page 0 is used.
                    i2 = i % (galleryFragment.pictureUrls.size() / GalleryFragment.COLUMNS);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                for (int i3 = 0; i3 < GalleryFragment.COLUMNS; i3++) {
                    int i4 = (GalleryFragment.COLUMNS * i2) + i3;
                    if (((GalleryFragment) fragment).pictureUrls.size() > i4) {
                        // Padding entries from loadFolder get an empty slot, and any load still
                        // pending into that recycled view is cancelled.
                        if (((String) ((GalleryFragment)
                                fragment).pictureUrls.get(i4)).equals("assets://null/")) {
                            ((GalleryFragment) fragment).imageLoader.cancelDisplayTask(holder.pictureViews[i3]);
                            holder.pictureViews[i3].setImageBitmap(null);
                            holder.pictureViews[i3].setBackground(null);
                            // A recycled slot must not keep the listener of another picture.
                            holder.pictureViews[i3].setOnClickListener(null);
                        } else {
                            // Real pictures load asynchronously through the fragment's shared
                            // ImageLoader and displayOptions.
                            holder.pictureViews[i3].
                                    setBackgroundResource(
                                            R.drawable.shadow_pictures_on);
                            ((GalleryFragment) fragment).imageLoader.
                                    displayImage(
                                            (String) ((GalleryFragment) fragment)
                                                    .pictureUrls.get(i4),
                                            holder.pictureViews[i3],
                                            ((GalleryFragment) fragment).displayOptions);
                            holder.pictureViews[i3].setOnClickListener(
                                    new PictureClickListener(this, i4, 1));
                        }
                    }
                }
                // The left arrow uses direction 0 (one item back) and the right arrow uses
                // direction 1 (one item forward).
                holder.leftButton.
                        setOnClickListener(new ScrollArrowListener(this, 0));
                holder.rightButton.
                        setOnClickListener(new ScrollArrowListener(this, 1));
                return;
            default:
                ((EmojiViewHolder)
                        viewHolder).emojiText.setText(((ArrayList<String>) data).get(i));
        }
    }
}
