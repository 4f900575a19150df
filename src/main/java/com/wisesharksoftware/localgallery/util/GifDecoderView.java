/*
 * Plays a GIF file: setPath stores the file, play starts a GifDrawable already set or loads the
 * file through Glide, and stop halts only a loaded GifDrawable.
 */
package com.wisesharksoftware.localgallery.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

/**
 * Shows the GIF at path and plays it between play() and stop().
 */
public class GifDecoderView extends ImageView {
    /**
     * null until setPath; until then play does nothing unless a GifDrawable is already set.
     */
    private String path;

    public GifDecoderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void play() {
        Drawable drawable = getDrawable();
        // A later play restarts the existing drawable instead of decoding the file again.
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
        } else if (path != null) {
            // Glide starts the animation once the GIF is loaded.
            Glide.with(getContext()).asGif().load(new File(path)).into(this);
        }
    }

    public void stop() {
        Drawable drawable = getDrawable();
        // Before Glide has set the drawable there is nothing to stop, so stop then has no effect.
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
        }
    }
}
