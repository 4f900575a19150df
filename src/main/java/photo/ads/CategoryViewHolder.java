/*
 * Row holder for category mode of UnlockableItemsAdapter; the adapter assigns both fields after
 * construction.
 */
package photo.ads;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public ImageView categoryImage;

    public CategoryViewHolder( View categoryImageView) {
        super(categoryImageView);
    }
}
