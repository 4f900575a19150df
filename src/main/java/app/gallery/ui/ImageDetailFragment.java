/*
 * Shows one full-size image. onCreate reads the path from the "extra_image_data" argument, and
 * onCreateView inflates the layout and finds the ImageView. onActivityCreated runs after both and
 * hands the path and view to the hosting ImageDetailActivity's loader. onDestroy cancels any
 * pending load bound to the view.
 */
package app.gallery.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.wisesharksoftware.localgallery.ui.ImageDetailActivity;

import imageloader.ImageLoader;
import imageloader.LoadTask;

public class ImageDetailFragment extends Fragment {
    public String imagePath;
    public ImageView imageView;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Loads the image through the hosting activity's loader and forwards clicks to it
        if (ImageDetailActivity.class.isInstance(getActivity())) {
            ((ImageDetailActivity) getActivity()).imageLoader.loadImage(imagePath, imageView, true);
        }

        // Clicks are forwarded only when the activity implements View.OnClickListener; otherwise
        // the image gets no click handler.
        if (View.OnClickListener.class.isInstance(getActivity())) {
            imageView.setOnClickListener((View.OnClickListener) getActivity());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        // Null when the fragment was created without arguments, and that null path is then passed
        // to the loader.
        imagePath = arguments != null ? arguments.getString("extra_image_data") : null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(com.doodle.best.glow.paint.R.layout.image_detail_fragment, viewGroup, false);
        imageView = (ImageView) view.findViewById(com.doodle.best.glow.paint.R.id.imageView);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (imageView != null) {
            // Cancels a load still running for this view
            LoadTask task = ImageLoader.getLoadTask(imageView);
            if (task != null) {
                // Both the task's cancelled flag and its future are set; cancel(true) also
                // interrupts the task if it is already running.
                task.cancelled.set(true);
                task.future.cancel(true);
            }
            // Clearing the drawable means the view no longer holds the loaded bitmap after
            // destruction.
            imageView.setImageDrawable(null);
        }
    }
}
