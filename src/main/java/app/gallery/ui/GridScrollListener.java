/*
 * Scroll listener that, for kind 1, pauses the grid fragment's image loader while the list flings
 * and unpauses it for idle or touch scrolling.
 */
package app.gallery.ui;

import android.widget.AbsListView;

/**
 * One scroll listener whose behaviour is chosen by kind. Kind 1 (owner ImageGridFragment) pauses
 * the thumbnail loader while the grid flings.
 */
public final class GridScrollListener implements AbsListView.OnScrollListener {
    public final int kind;
    public final ImageGridFragment owner;

    public GridScrollListener(int kind, ImageGridFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (kind) {
            case 1:
                // Any state other than a fling passes false, which makes setPauseWork notify
                // waiters on the loader's pause lock.
                owner.loader.setPauseWork(scrollState == SCROLL_STATE_FLING);
                break;
            default:
                break;
        }
    }

    /**
     * Per-frame scroll positions are not needed; only state changes matter.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
