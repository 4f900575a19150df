package com.wisesharksoftware.localgallery.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * A grid cell image that drops its image when it leaves the window.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the drawable before super lets the drawable, and any bitmap it holds, be
        // released once the view is detached.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
}
