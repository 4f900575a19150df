/*
 * Row holder for one template image in item mode; the adapter fills the image, container and lock
 * icon fields after inflating the row.
 */
package photo.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class TemplateViewHolder extends RecyclerView.ViewHolder {
    public ImageView itemImage;
    public RelativeLayout container;
    public ImageView lockIcon;

    public TemplateViewHolder( View itemView) {
        super(itemView);
    }
}
