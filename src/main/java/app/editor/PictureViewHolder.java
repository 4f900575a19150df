/*
 * Holds one gallery page: six picture views indexed 0 to 5 in the order squareImageView1 to
 * squareImageView6, plus the two arrow buttons.
 */
package app.editor;

import android.view.View;

import com.doodle.best.glow.paint.R;

import androidx.recyclerview.widget.RecyclerView;

import kids.doodle.best.photo.apps_tech.views.SquareImageView;

public final class PictureViewHolder extends RecyclerView.ViewHolder {
    public final View leftButton;
    public final View rightButton;
    public final SquareImageView[] pictureViews;

    public PictureViewHolder(View view) {
        super(view);
        // The array length comes from COLUMNS but exactly six slots are filled, so a smaller
        // COLUMNS throws and a larger one leaves null entries.
        pictureViews = new SquareImageView[GalleryFragment.COLUMNS];
        pictureViews[0] = view.findViewById(R.id.squareImageView1);
        pictureViews[1] = view.findViewById(R.id.squareImageView2);
        pictureViews[2] = view.findViewById(R.id.squareImageView3);
        pictureViews[3] = view.findViewById(R.id.squareImageView4);
        pictureViews[4] = view.findViewById(R.id.squareImageView5);
        pictureViews[5] = view.findViewById(R.id.squareImageView6);
        leftButton = view.findViewById(R.id.btnLeft);
        rightButton = view.findViewById(R.id.btnRight);
    }
}
