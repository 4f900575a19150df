/*
 * Full-screen viewer for saved pictures. onCreate sets up a loader with a retained cache, then a
 * ViewPager whose adapter reads the static SavedImages.paths list at call time and chooses a GIF
 * or an image fragment for each path. onResume and onPause toggle the loader's suspended flag and
 * wake paused tasks. Taps routed to onClick dim or restore the system bars.
 */
package com.wisesharksoftware.localgallery.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.doodle.best.glow.paint.R;

import config.LoaderConfig;

import app.gallery.ui.GifDetailFragment;
import app.gallery.ui.ImageDetailFragment;
import imageloader.ImageLoader;
import imageloader.ThumbnailLoader;
import storage.SavedImages;

/**
 * Pages full screen through SavedImages.paths, starting at the "extra_image" index.
 */
public class ImageDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageLoader imageLoader;
    public ViewPager pager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_detail_pager);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Half the longest screen side is enough for a full-screen picture.
        imageLoader = new ThumbnailLoader(this, Math.max(metrics.widthPixels, metrics.heightPixels) / 2);
        LoaderConfig config = new LoaderConfig();
        // Sets the memory cache to a quarter of the maximum heap, in kilobytes, before setup
        // builds or reuses the cache.
        config.applyDefaults();
        // The cache lives in a retained fragment, so a recreated activity reuses bitmaps that were
        // already loaded.
        imageLoader.setup(getSupportFragmentManager(), config);
        pager = (ViewPager) findViewById(R.id.pager);
        // FragmentStatePagerAdapter keeps only nearby page fragments alive and saves the state of
        // the others, which suits many full-size images.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Read on each call, so the list must not change while the pager shows it unless
                // the adapter is notified.
                return SavedImages.paths.size();
            }

            @Override
            public Fragment getItem(int position) {
                String path = SavedImages.paths.get(position);
                // Only a lowercase ".gif" ending is matched; every other ending, ".GIF" included,
                // gets an ImageDetailFragment.
                Fragment fragment = path.endsWith(".gif") ? new GifDetailFragment() : new ImageDetailFragment();
                Bundle args = new Bundle();
                // Each page reads its file path from the "extra_image_data" argument.
                args.putString("extra_image_data", path);
                fragment.setArguments(args);
                return fragment;
            }
        });
        // A missing extra gives -1, which ViewPager clamps to the first page.
        pager.setCurrentItem(getIntent().getIntExtra("extra_image", -1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing suspended and calling update also wakes any tasks paused by a fling.
        imageLoader.suspended = false;
        imageLoader.update();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before update, so tasks that wake see suspended and end without loading
        // or setting their image.
        imageLoader.suspended = true;
        imageLoader.update();
    }

    // A tap on a picture hides or shows the system bars
    @Override
    public void onClick(View view) {
        // LOW_PROFILE set means the bars are dimmed, so the tap restores them; otherwise the tap
        // dims them.
        if ((pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
            pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }
}
