/*
 * Backs the thumbnail grid with SavedImages.paths, shifted by columnCount. Positions below
 * columnCount are zero-height spacer views, and the rest map to path index position minus
 * columnCount. Image cells are reused and loaded through the fragment's loader. Their height
 * follows thumbnailHeight and thumbnailParams, which ColumnCountListener sets after layout.
 */
package app.gallery.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.wisesharksoftware.localgallery.ui.RecyclingImageView;

import storage.SavedImages;

public final class ImageGridAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Zero until the first layout pass, so there are no spacers then and each position equals its
     * path index.
     */
    public int columnCount = 0;
    public final ImageGridFragment fragment;
    public int thumbnailHeight = 0;
    public AbsListView.LayoutParams thumbnailParams;

    public ImageGridAdapter(ImageGridFragment imageGridFragment, FragmentActivity activity) {
        fragment = imageGridFragment;
        context = activity;
        // Cells fill their slot until ColumnCountListener replaces these params with a fixed
        // height.
        thumbnailParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    // The first row holds one empty cell per column ahead of the images
    @Override
    public final int getCount() {
        return SavedImages.paths.size() + columnCount;
    }

    @Override
    public final Object getItem(int i) {
        // With columnCount 3, positions 0 to 2 are spacers, and position 5 maps to path index 2.
        return i < columnCount ? null : SavedImages.paths.get(i - columnCount);
    }

    @Override
    public final long getItemId(int i) {
        // An image's id equals its path index, which onItemClick passes on; every spacer shares id
        // 0.
        return (long) (i < columnCount ? 0 : i - columnCount);
    }

    @Override
    public final int getViewTypeCount() {
        // Separate types keep spacer Views and image views in separate recycle pools, so the cast
        // below never gets a spacer.
        return 2;
    }

    @Override
    public final int getItemViewType(int i) {
        return i < columnCount ? 1 : 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (i < columnCount) {
            if (view == null) {
                view = new View(context);
            }
            // Width -1 is MATCH_PARENT, and a height of 0 makes the spacer take no visible space.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
            return view;
        }
        ImageView recyclingImageView;
        if (view == null) {
            RecyclingImageView recyclingImageView2 = new RecyclingImageView(context);
            recyclingImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            recyclingImageView2.setLayoutParams(thumbnailParams);
            recyclingImageView = recyclingImageView2;
        } else {
            recyclingImageView = (ImageView) view;
        }
        // A reused view may still carry params from before the cell height changed; it is reset
        // only when its height is stale.
        if (recyclingImageView.getLayoutParams().height != thumbnailHeight) {
            recyclingImageView.setLayoutParams(thumbnailParams);
        }
        fragment.loader.loadImage(SavedImages.paths.get(i - columnCount), recyclingImageView, false);
        return recyclingImageView;
    }
}
