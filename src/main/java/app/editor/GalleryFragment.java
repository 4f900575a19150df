package app.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.q_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.RewardCallback;
import app.snap.SnapScrollListener;

import com.doodle.best.glow.paint.R;
import com.google.android.gms.internal.ads.jl;

import h1.c0_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the PNGs under assets "pictures", or one subfolder of it, as horizontally snapping pages
 * of COLUMNS each. A row of dots marks the current page.
 */
public class GalleryFragment extends q_2 {

    /**
     * This must equal the six slot ids wired in PictureViewHolder.
     */
    public static final int COLUMNS = 6;
    public static final int DEFAULT_CATEGORY = 0;
    public GalleryAdapter adapter;
    public g8.c_2 imageLoader;
    public g8.b_2 displayOptions;
    public ReplaceFragmentListener listener;
    public RecyclerView picturesRecycler;
    public String folder; // null for main folder
    /**
     * Set only when restoreIndex reads the preference without error. It decides whether that index
     * is written back.
     */
    public boolean restored = false;
    public ArrayList pictureUrls;
    public ViewGroup dotsContainer;
    public ImageView soundButton;
    public final c0_2 snapHelper = new c0_2();

    /**
     * The host must implement ReplaceFragmentListener, otherwise attaching throws. When this runs
     * before the view exists, imageLoader and dotsContainer are still null, so caches and dots are
     * skipped.
     */
    @Override
    public final void G(Context context) {
        super.G(context);
        Log.d("Lifecycle", "OnAttach");
        if (context instanceof ReplaceFragmentListener) {
            this.listener = (ReplaceFragmentListener) context;
            this.folder = x.getString("folder", null);
            loadFolder(folder);
            if (adapter != null) {
                adapter.a.b();
            }

        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnReplaceFragment");
        }
    }

    @Override
    public final void H(Bundle bundle) {
        super.H(bundle);
        folder = x.getString("folder", null);
    }

    /**
     * Order matters here. imageLoader and dotsContainer are assigned before loadFolder, so this
     * pass clears the caches and builds the dots. restoreIndex and updateDots run after it because
     * they divide by the page count.
     */
    @Override
    public final View I(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Log.d("Lifecycle", "OnCreateView");
        View inflate = layoutInflater.inflate(R.layout.activity_gallery, viewGroup, false);
        imageLoader = g8.c_2.b();
        dotsContainer = inflate.findViewById(R.id.categoryCircles);
        adapter = new GalleryAdapter(this, s());
        picturesRecycler = inflate.findViewById(R.id.picturesPager);
        s();
        picturesRecycler.setLayoutManager(new LinearLayoutManager(0));
        snapHelper.a(picturesRecycler);
        picturesRecycler.setAdapter(adapter);
        RewardCallback snapCallback = new RewardCallback(this);
        SnapScrollListener scrollListener = new SnapScrollListener();
        scrollListener.snapPosition = -1;
        scrollListener.snapHelper = snapHelper;
        scrollListener.snapListener = snapCallback;
        picturesRecycler.
                setOnScrollListener(scrollListener);
        loadFolder(folder);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height: 1/16 of the pixels.
        // RGB_565 then halves the bytes per pixel, from 4 to 2.
        options.inSampleSize = 4;
        h8.d_2 scaleType = h8.d_2.IN_SAMPLE_POWER_OF_2;
        new BitmapFactory.Options();
        jl displayer = new jl(2);
        if (Bitmap.Config.RGB_565 != null) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            g8.b_2 builtOptions = new g8.b_2();
            builtOptions.a = R.drawable.ic_load;
            builtOptions.b = R.drawable.ic_empty;
            builtOptions.c = R.drawable.ic_error;
            builtOptions.d = null;
            builtOptions.e = null;
            builtOptions.f = null;
            builtOptions.g = true;
            builtOptions.h = true;
            builtOptions.i = false;
            builtOptions.j = scaleType;
            builtOptions.k = options;
            builtOptions.l = 0;
            builtOptions.m = true;
            builtOptions.n = null;
            builtOptions.o = displayer;
            builtOptions.p = null;
            builtOptions.q = false;
            displayOptions = builtOptions;
            int restoreIndex = restoreIndex();
            // Writes the index back, so an index computed from the default is stored for the next
            // visit.
            if (restored) {
                SharedPreferences.Editor edit = s().
                        getSharedPreferences("gallery", Context.MODE_PRIVATE)
                        .edit();
                edit.putInt("curr_index", restoreIndex);
                edit.commit();
            }
            // Jumps straight to the saved position, and the dots follow that page.
            picturesRecycler.getLayoutManager().l0(restoreIndex);
            updateDots(restoreIndex);
            if (adapter != null) {
                adapter.a.b();
            }
            soundButton = inflate.findViewById(R.id.btnSound);
            soundButton.
                    setOnClickListener(new SoundToggleListener(this, 0));
            updateSoundIcon();
            inflate.findViewById(R.id.btn_home).
                    setOnClickListener(new SoundToggleListener(this, 1));
            return inflate;
        }
        throw new IllegalArgumentException("bitmapConfig can't be null");
    }

    @Override
    public final void S(View view) {
    }

    @Override
    public final void O() {
        // The same sound preference is also toggled from other screens, so the icon is refreshed
        // here.
        updateSoundIcon();
        V = true;
    }

    /**
     * A loader without configuration throws IllegalStateException, which the IOException handler
     * below does not catch.
     */
    public final void loadFolder(String str) {
        try {
            if (imageLoader != null) {
                if (imageLoader.a != null) {
                    imageLoader.a.i.clear();
                    if (imageLoader.a != null) {
                        File[] listFiles =
                                imageLoader.a.j.a.listFiles();
                        if (listFiles != null) {
                            for (File delete : listFiles) {
                                delete.delete();
                            }
                        }
                    } else {
                        throw new IllegalStateException("ImageLoader must be init with configuration before using");
                    }
                } else {
                    throw new IllegalStateException("ImageLoader must be init with configuration before using");
                }
            }
            pictureUrls = new ArrayList<>();
            String[] strArr = s().getAssets().list("pictures");
            // A null folder lists "pictures" itself; otherwise the list comes from the named
            // subfolder.
            if (str != null) {
                strArr = s().getAssets().list("pictures/" + str);
            }
            for (int i = 0; i < strArr.length; i++) {
                if (strArr[i].endsWith(".png")) {
                    if (str == null) {
                        pictureUrls.
                                add("assets://pictures/" + strArr[i]);
                    } else {
                        pictureUrls.
                                add("assets://pictures/" + str + "/" + strArr[i]);
                    }
                }
            }
            // Padding uses the number of listed entries. 14 entries leave a remainder of 2, so 4
            // placeholders follow.
            int length = strArr.length % COLUMNS;
            if (length != 0) {
                for (int i2 = 0; i2 < COLUMNS - length; i2++) {
                    pictureUrls.add("assets://null/");
                }
            }
            // Dots are built only while the container is empty, one per page. Later reloads keep
            // the existing dots.
            if (dotsContainer != null && dotsContainer.getChildCount() == 0) {
                // -2 is WRAP_CONTENT for both dimensions, and 16 is Gravity.CENTER_VERTICAL.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.gravity = 16;
                for (int i3 = 0; i3 < pictureUrls.size() / COLUMNS; i3++) {
                    ImageView imageView = new ImageView(s());
                    imageView.setLayoutParams(layoutParams);
                    imageView.
                            setBackgroundResource(
                                    R.drawable.circle_select_off);
                    dotsContainer.addView(imageView);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The adapter is notified even after an IOException, so it redraws with whatever list was
        // built.
        if (adapter != null) {
            adapter.a.b();
        }
    }

    /**
     * The default start is the first multiple of the page count at or above 2^30-1. That position
     * shows page 0 with room to scroll both ways. With 3 pages the start is 1073741823; with 4
     * pages it is 1073741824.
     */
    public final int restoreIndex() {
        try {
            SharedPreferences sharedPreferences =
                    s().
                            getSharedPreferences("gallery", Context.MODE_PRIVATE);
            // 2^30 - 1
            int i = 1073741823;
            while (i % (pictureUrls.size() / COLUMNS) != 0) {
                i++;
            }
            int i2 = sharedPreferences.getInt("curr_index", i);
            restored = true;
            return i2;
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Highlights the dot for page i modulo the page count, falling back to page 0 on error.
     * dotsContainer must already be set.
     */
    public final void updateDots(int i) {
        int i2 = 0;
        try {
            i2 = i % (pictureUrls.size() / COLUMNS);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        if (dotsContainer.getChildCount() == 0) {
            return;
        }
        for (int i3 = 0; i3 < dotsContainer.getChildCount(); i3++) {
            dotsContainer.getChildAt(i3).
                    setBackgroundResource(i3 != i2 ? R.drawable.circle_select_off : R.drawable.circle_select_on);
        }
    }

    /**
     * Needs soundButton, so this may run only after the view has been created.
     */
    public final void updateSoundIcon() {
        if (PreferenceManager.
                getDefaultSharedPreferences(s()).getBoolean("sounds.boolean", true)) {
            soundButton.
                    setImageResource(R.drawable.btn_volume);
        } else {
            soundButton.
                    setImageResource(R.drawable.btn_volume_mute);
        }
    }
}
