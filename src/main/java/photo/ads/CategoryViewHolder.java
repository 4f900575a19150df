package photo.ads;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import h1.f1_2;

/**
 * Holder for one category row: a nested list of its items and a background image.
 */
public final class CategoryViewHolder extends f1_2 {
    public RecyclerView recyclerView;

    public ImageView categoryImage;

    public CategoryViewHolder( View categoryImageView) {
        super(categoryImageView);
    }
}
