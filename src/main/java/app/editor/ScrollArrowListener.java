/*
 * Moves the gallery pager one item back (direction 0) or forward (any other value) from the first
 * visible position; each item is a whole page of pictures, so it moves one page at a time.
 */
package app.editor;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollArrowListener implements View.OnClickListener {
    public final int direction;
    public final GalleryAdapter adapter;
    @Override
    public void onClick(View view) {

        switch (direction) {
            case 0:
                // Reads the fragment through the adapter on each click, so picturesRecycler must
                // be set and must use a LinearLayoutManager, as onCreateView provides.
                GalleryFragment backFragment = (GalleryFragment) adapter.fragment;
                // Go to previous page
                backFragment.picturesRecycler.smoothScrollToPosition(
                        ((LinearLayoutManager)
                                backFragment.picturesRecycler.getLayoutManager())
                                .findFirstVisibleItemPosition() - 1);
                break;
            default:
                // Go to next page
                GalleryFragment nextFragment = (GalleryFragment) adapter.fragment;
                RecyclerView nextRecycler = nextFragment.picturesRecycler;
                nextRecycler.smoothScrollToPosition(
                        ((LinearLayoutManager)
                                nextRecycler.getLayoutManager()).
                                findFirstVisibleItemPosition() + 1);
                break;
        }
    }

    public ScrollArrowListener(GalleryAdapter adapter, int direction) {
        this.direction = direction;
        this.adapter = adapter;
    }
}
