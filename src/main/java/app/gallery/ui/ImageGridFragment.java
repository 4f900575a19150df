/*
 * Builds the gallery grid screen. onCreate fills the static SavedImages.paths list from the
 * saved-images directory, sorts and filters it, then creates the adapter and a ThumbnailLoader
 * sized to the thumbnail dimension. onCreateView attaches the adapter and the click, scroll and
 * layout listeners to the grid. onPause and onResume toggle the loader's suspended flag. A click
 * opens a dialog whose buttons either return the path to the caller or open the detail screen,
 * both reading the same shared paths list by index.
 */
package app.gallery.ui;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.doodle.best.glow.paint.R;

import config.LoaderConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import imageloader.ImageLoader;
import imageloader.ThumbnailLoader;
import storage.SavedImages;

public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    public ImageGridAdapter adapter;
    public ThumbnailLoader loader;
    public int thumbnailSize;
    public int thumbnailSpacing;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The list is static, so clearing it first keeps a recreated fragment from appending the
        // same paths twice.
        SavedImages.paths.clear();
        String path = SavedImages.directory;
        File file = new File(path);
        if (file.exists()) {
            // File.listFiles returns null on an I/O error or when the path is not a directory,
            // which the else branch logs.
            File[] listFiles = file.listFiles(new ImageFileFilter(1, this));
            if (listFiles != null) {
                ArrayList arrayList = new ArrayList();
                for (File listedFile : listFiles) {
                    arrayList.add(listedFile);
                }
                // Sorting happens before filtering, so adapter index order matches the
                // comparator's order.
                Collections.sort(arrayList, new NewestFirstComparator(3, this));
                // Skips the app's own helper images and temporary files
                for (int i = 0; i < arrayList.size(); i++) {
                    File file2 = (File) arrayList.get(i);
                    if (file2.isFile() && !file2.getName().equals("left.png") && !file2.getName().equals("right.png") && !file2.getName().equals("align_left.png") && !file2.getName().equals("align_right.png")) {
                        // Any name containing "temp" anywhere is dropped, for example "temp1.png"
                        // or "attempt.png".
                        if (!file2.getName().contains("temp")) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(path);
                            sb.append(file2.getName());
                            // Directory and name are joined without a separator, so the directory
                            // string must already end with one.
                            SavedImages.paths.add(sb.toString());
                        }
                    }
                }
            } else {
                Log.e("ImageGridFragment", "List of files is null");
            }
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Directory does not exist: ");
            sb2.append(path);
            Log.e("ImageGridFragment", sb2.toString());
        }
        // These pixel sizes feed ColumnCountListener's column and cell-size arithmetic.
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        FragmentActivity activity = getActivity();
        this.adapter = new ImageGridAdapter(this, activity);
        getActivity();
        LoaderConfig config = new LoaderConfig();
        config.applyDefaults();
        FragmentActivity context = getActivity();
        int size = this.thumbnailSize;
        // The loader is created with the thumbnail size; ColumnCountListener later overwrites its
        // image width and height with the real cell size.
        ThumbnailLoader thumbnailLoader = new ThumbnailLoader(context, size);
        this.loader = thumbnailLoader;
        thumbnailLoader.placeholder = BitmapFactory.decodeResource(thumbnailLoader.resources, R.drawable.empty_photo);
        // The config must have its defaults applied before it is handed to setup here.
        this.loader.setup(getActivity().getSupportFragmentManager(), config);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.image_grid_fragment, viewGroup, false);
        GridView gridView = (GridView) inflate.findViewById(R.id.gridView);
        ConstraintLayout clEmpty = (ConstraintLayout) inflate.findViewById(R.id.clEmpty);
        // The empty panel shows only when no paths were found.
        clEmpty.setVisibility(View.GONE);
        // onStart also finishes the activity in this case, so the user sees the toast from both
        // places.
        if (SavedImages.paths.size() == 0) {
            Toast.makeText(getActivity(), "Gallery is empty", Toast.LENGTH_LONG).show();
            clEmpty.setVisibility(View.VISIBLE);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(new GridScrollListener(1, this));
        // The listener stays registered for every layout pass but acts only while
        // adapter.columnCount is zero.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnCountListener(this, gridView));
        return inflate;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // update runs once before suspended is set and once after, so the loader sees both states.
        loader.update();
        ImageLoader imageLoader = this.loader;
        // suspended stays true until onResume clears it.
        imageLoader.suspended = true;
        imageLoader.update();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ImageLoader imageLoader = this.loader;
        imageLoader.suspended = false;
        imageLoader.update();
        // Rebinding the visible cells after resume lets the loader fill any thumbnails skipped
        // while suspended.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStart() {
        // Closes the screen when there is nothing to show
        if (SavedImages.paths.size() == 0) {
            Toast.makeText(getActivity(), "Gallery is empty", Toast.LENGTH_LONG).show();
            // The check runs before super.onStart, and onCreate has already filled paths by this
            // point.
            getActivity().finish();
        }
        super.onStart();
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // id is the adapter item id, the index into SavedImages.paths; view is passed on for the
        // open animation.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("what do you like to do?").setPositiveButton("Edit", new EditChoiceListener(this, id)).setNegativeButton("View", new ImageOpenListener(this, id, view)).create();
        // Both buttons receive the same id, so Edit and View act on the same path index.
        dialog.show();
    }
}
