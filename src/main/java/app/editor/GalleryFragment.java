/*
 * Shows the PNG pictures of one asset folder as horizontal pages of six in a snapping
 * RecyclerView, with one dot per page and a sound button. loadFolder builds pictureUrls from the
 * assets, pads it to whole pages and creates the dots, while GalleryAdapter reads pictureUrls,
 * imageLoader and displayOptions straight from this fragment. loadFolder runs on attach and again
 * in onCreateView once the loader and the dot container exist, and the page position is restored
 * from the "gallery" preferences. The host activity must implement ReplaceFragmentListener.
 */
package app.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SnapPositionListener;
import app.snap.SnapScrollListener;

import com.doodle.best.glow.paint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryFragment extends Fragment {

    /**
     * Pictures per page; the adapter, the padding, the dot count and PictureViewHolder's six fixed
     * views all depend on it.
     */
    public static final int COLUMNS = 6;
    public static final int DEFAULT_CATEGORY = 0;
    public GalleryAdapter adapter;
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    public ReplaceFragmentListener listener;
    public RecyclerView picturesRecycler;
    public String folder; // null for main folder
    /**
     * Set when restoreIndex succeeds; onCreateView then saves the returned index under
     * "curr_index".
     */
    public boolean restored = false;
    public ArrayList pictureUrls;
    public ViewGroup dotsContainer;
    public ImageView soundButton;
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Log.d("Lifecycle", "OnAttach");
        if (context instanceof ReplaceFragmentListener) {
            this.listener = (ReplaceFragmentListener) context;
            // getArguments() must be non-null here and in onCreate, or a NullPointerException is
            // thrown.
            this.folder = getArguments().getString("folder", null);
            // On first attach imageLoader and dotsContainer are still null, so this call only
            // builds pictureUrls; cache clearing and dots wait for the call in onCreateView.
            loadFolder(folder);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnReplaceFragment");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        folder = getArguments().getString("folder", null);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Log.d("Lifecycle", "OnCreateView");
        View inflate = layoutInflater.inflate(R.layout.activity_gallery, viewGroup, false);
        // Assigned before loadFolder below so that call clears the loader's caches; an
        // uninitialised ImageLoader makes it throw IllegalStateException.
        imageLoader = ImageLoader.getInstance();
        // Found before loadFolder so that call can add the dots.
        dotsContainer = inflate.findViewById(R.id.categoryCircles);
        adapter = new GalleryAdapter(this, getActivity());
        picturesRecycler = inflate.findViewById(R.id.picturesPager);
        picturesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Each item is one whole page, so snapping settles on pages.
        snapHelper.attachToRecyclerView(picturesRecycler);
        picturesRecycler.setAdapter(adapter);
        SnapPositionListener snapCallback = new SnapPositionListener(this);
        SnapScrollListener scrollListener = new SnapScrollListener();
        scrollListener.snapPosition = -1;
        scrollListener.snapHelper = snapHelper;
        scrollListener.snapListener = snapCallback;
        picturesRecycler.
                setOnScrollListener(scrollListener);
        loadFolder(folder);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding at a quarter of the width and height in RGB_565 cuts memory for the small page
        // pictures.
        options.inSampleSize = 4;
        ImageScaleType scaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        new BitmapFactory.Options();
        BitmapDisplayer displayer = new SimpleBitmapDisplayer();
        if (Bitmap.Config.RGB_565 != null) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Memory cache is on and disk cache is off; loadFolder also empties the disk cache
            // directory.
            DisplayImageOptions builtOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_load)
                    .showImageForEmptyUri(R.drawable.ic_empty)
                    .showImageOnFail(R.drawable.ic_error)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .imageScaleType(scaleType)
                    .decodingOptions(options)
                    .considerExifParams(true)
                    .displayer(displayer)
                    .build();
            displayOptions = builtOptions;
            // Needs pictureUrls filled, so it must follow loadFolder.
            int restoreIndex = restoreIndex();
            // Saves the chosen index, so the computed default is also stored when no index was
            // saved yet.
            if (restored) {
                SharedPreferences.Editor edit = getActivity().
                        getSharedPreferences("gallery", Context.MODE_PRIVATE)
                        .edit();
                edit.putInt("curr_index", restoreIndex);
                edit.commit();
            }
            picturesRecycler.getLayoutManager().scrollToPosition(restoreIndex);
            updateDots(restoreIndex);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // soundButton must be set before updateSoundIcon runs, both here and later in
            // onResume.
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
    public final void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public final void onResume() {
        updateSoundIcon();
        super.onResume();
    }

    public final void loadFolder(String folder) {
        try {
            if (imageLoader != null) {
                if (imageLoader.isInited()) {
                    // Empties the memory cache and deletes each file in the disk cache directory
                    // before the list is rebuilt.
                    imageLoader.clearMemoryCache();
                    if (imageLoader.isInited()) {
                        File[] listFiles =
                                imageLoader.getDiskCache().getDirectory().listFiles();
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
            // The root listing is taken first and is replaced by "pictures/<folder>" when a folder
            // is named.
            String[] strArr = getActivity().getAssets().list("pictures");
            if (folder != null) {
                strArr = getActivity().getAssets().list("pictures/" + folder);
            }
            for (int i = 0; i < strArr.length; i++) {
                // Only ".png" names are kept, in the order of the asset listing.
                if (strArr[i].endsWith(".png")) {
                    if (folder == null) {
                        pictureUrls.
                                add("assets://pictures/" + strArr[i]);
                    } else {
                        pictureUrls.
                                add("assets://pictures/" + folder + "/" + strArr[i]);
                    }
                }
            }
            // Padding uses the number of pictures. 14 pictures leave a remainder of 2, so 4
            // placeholders follow.
            int length = pictureUrls.size() % COLUMNS;
            if (length != 0) {
                for (int i2 = 0; i2 < COLUMNS - length; i2++) {
                    pictureUrls.add("assets://null/");
                }
            }
            // Dots are added only while the container is empty, so a later call with a different
            // page count keeps the old dots.
            if (dotsContainer != null && dotsContainer.getChildCount() == 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                // One dot per padded page: 16 pictures padded to 18 give 3 dots.
                for (int i3 = 0; i3 < pictureUrls.size() / COLUMNS; i3++) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setLayoutParams(layoutParams);
                    imageView.
                            setBackgroundResource(
                                    R.drawable.circle_select_off);
                    dotsContainer.addView(imageView);
                }
            }
        } catch (IOException e) {
            // Only IOException from listing assets is caught; other exceptions propagate.
            e.printStackTrace();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the saved "curr_index" or, if none, a default position deep inside the adapter's
     * Integer.MAX_VALUE range that falls on page 0, which leaves room to scroll back.
     */
    public final int restoreIndex() {
        try {
            SharedPreferences sharedPreferences =
                    getActivity().
                            getSharedPreferences("gallery", Context.MODE_PRIVATE);
            // 2^30 - 1
            int i = 1073741823;
            // Steps up to the next multiple of the page count: with 2 pages the odd 1073741823
            // becomes 1073741824. Zero pages or a null list throws, and the catch returns 0 with
            // restored left false.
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

    public final void updateDots(int i) {
        int i2 = 0;
        try {
            // Same mapping as the adapter; a zero page count is caught and leaves page 0.
            i2 = i % (pictureUrls.size() / COLUMNS);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // dotsContainer must be non-null; with no dots created there is nothing to mark.
        if (dotsContainer.getChildCount() == 0) {
            return;
        }
        for (int i3 = 0; i3 < dotsContainer.getChildCount(); i3++) {
            dotsContainer.getChildAt(i3).
                    setBackgroundResource(i3 != i2 ? R.drawable.circle_select_off : R.drawable.circle_select_on);
        }
    }

    public final void updateSoundIcon() {
        // A missing "sounds.boolean" counts as on; soundButton must already have been found by
        // onCreateView.
        if (PreferenceManager.
                getDefaultSharedPreferences(getActivity()).getBoolean("sounds.boolean", true)) {
            soundButton.
                    setImageResource(R.drawable.btn_volume);
        } else {
            soundButton.
                    setImageResource(R.drawable.btn_volume_mute);
        }
    }
}
