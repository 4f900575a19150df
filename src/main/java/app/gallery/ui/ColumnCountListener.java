/*
 * Sizes the thumbnail grid once it has been laid out. On each global layout pass, until the
 * adapter has a nonzero column count, it divides the grid width by one cell plus spacing to get
 * the column count. It then writes that count, a square cell height and matching layout params
 * into the shared adapter, and the same size into the fragment's loader.
 */
package app.gallery.ui;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.GridView;

import imageloader.ImageLoader;

public final class ColumnCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageGridFragment fragment;
    public final GridView gridView;

    public ColumnCountListener(ImageGridFragment imageGridFragment, GridView gridView) {
        fragment = imageGridFragment;
        this.gridView = gridView;
    }

    @Override
    public final void onGlobalLayout() {
        // Works out the column count and cell size once the grid has been laid out
        if (fragment.adapter.columnCount == 0) {
            // The division is done in int before Math.floor, so floor changes nothing; e.g. width
            // 1000, size 200, spacing 10 gives 1000/210 = 4 columns.
            int floor = (int) Math.floor((double) (gridView.getWidth() / (fragment.thumbnailSize + fragment.thumbnailSpacing)));
            // Zero when the grid is narrower than one cell or not yet measured; columnCount then
            // stays 0 and the next layout pass tries again.
            if (floor > 0) {
                // Continuing the example: 1000/4 - 10 = 240 pixels per square cell.
                int width = (gridView.getWidth() / floor) - fragment.thumbnailSpacing;
                ImageGridAdapter imageGridAdapter = fragment.adapter;
                // Setting columnCount also adds that many spacer positions ahead of the images in
                // the adapter.
                imageGridAdapter.columnCount = floor;
                if (width != imageGridAdapter.thumbnailHeight) {
                    imageGridAdapter.thumbnailHeight = width;
                    // -1 is MATCH_PARENT width, so each cell fills its column and takes the
                    // computed height.
                    imageGridAdapter.thumbnailParams = new AbsListView.LayoutParams(-1, imageGridAdapter.thumbnailHeight);
                    ImageLoader imageLoader = imageGridAdapter.fragment.loader;
                    imageLoader.imageHeight = width;
                    imageLoader.imageWidth = width;
                    imageGridAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
