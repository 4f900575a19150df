/*
 * Scroll listener that, on every scroll callback, asks the SnapHelper which child is snapped,
 * turns it into an adapter position and passes only changes on to SnapPositionListener.
 */
package app.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.callbacks.SnapPositionListener;

/**
 * Tells snapListener each time the snapped position changes.
 */
public final class SnapScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The last reported position; it starts at 0, so a first scroll that leaves page 0 snapped
     * reports nothing.
     */
    public int snapPosition;
    public SnapHelper snapHelper;
    public SnapPositionListener snapListener;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View snapView = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        // With no layout manager or no snap view, the position is NO_POSITION, which also counts
        // as a change and is reported.
        int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
        if (position != snapPosition) {
            snapPosition = position;
            snapListener.onSnapPositionChange(position);
        }
    }
}
