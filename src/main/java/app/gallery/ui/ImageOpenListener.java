/*
 * Opens the detail screen for a grid item when the dialog's View button is pressed. It passes the
 * item's path index as the int extra "extra_image" to ImageDetailActivity. The activity starts
 * with a scale-up animation from the clicked cell.
 */
package app.gallery.ui;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.wisesharksoftware.localgallery.ui.ImageDetailActivity;

public final class ImageOpenListener implements DialogInterface.OnClickListener {
    public final ImageGridFragment fragment;
    public final long position;
    public final View view;

    public ImageOpenListener(ImageGridFragment imageGridFragment, long position, View view) {
        fragment = imageGridFragment;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(fragment.getActivity(), ImageDetailActivity.class);
        // The long id is narrowed to int, which holds any index into the paths list.
        intent.putExtra("extra_image", (int) position);
        // Start offsets 0,0 and the view's own size make the animation grow from the whole cell.
        fragment.getActivity().startActivity(intent, ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
    }
}
