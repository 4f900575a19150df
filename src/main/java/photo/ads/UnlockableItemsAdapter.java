/*
 * Drives a two-level image picker backed by app assets. In mode 0 each row is a category whose
 * nested RecyclerView gets a mode 1 adapter over the asset paths in that category's folder. In
 * mode 1 each row loads one asset image with Glide, picks a random background, and shows a lock
 * unless the item is free or already unlocked. Unlock state is kept in shared preferences and read
 * on each bind. Taps go to LockedItemClickListener, which either returns the path to the host
 * activity or starts the rewarded video flow.
 */
package photo.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.doodle.best.glow.paint.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class UnlockableItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Background drawables: indexed by row position in mode 0 and picked at random in mode 1.
     */
    public final  int[] drawableIds;
    public final Activity activity;

    /**
     * Holds a String[] in mode 0 and a List of asset paths in mode 1; mode decides which cast
     * every method uses.
     */
    public final  Object items;
    public final int mode;


    /**
     * Category mode. The five names are asset folder names and match the five background drawables
     * by index, so both arrays must keep the same length.
     */
    public UnlockableItemsAdapter(Activity activity) {
        String[] categories = {"Fairy tales", "Dresses", "animals", "unicorn","Trees"};
        int[] backgrounds = {R.drawable.fairy_tree, R.drawable.dress, R.drawable.animals,R.drawable.unicon,R.drawable.tree};
        mode = 0;
        this.drawableIds = backgrounds;
        this.items=categories;
        this.activity = activity;
    }

    /**
     * Item mode over asset paths. All six backgrounds are the same drawable, so the random pick in
     * onBindViewHolder always yields it.
     */
    public UnlockableItemsAdapter(ArrayList items, Activity activity) {

        int[] backgrounds = {R.drawable.blue_light,R.drawable.blue_light
                ,R.drawable.blue_light,R.drawable.blue_light
                ,R.drawable.blue_light
                ,R.drawable.blue_light};
        mode = 1;
        this.drawableIds = backgrounds;
        this.items=items;
        this.activity = activity;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // mode, not viewType, chooses the layout, because each adapter instance holds only one
        // kind of row.
        switch (mode) {


            case 0:
                View view = LayoutInflater.from(activity).inflate(R.layout.pager_items, parent, false);
                holder =  new CategoryViewHolder(view);
                ((CategoryViewHolder) holder).recyclerView = (RecyclerView) view.findViewById(R.id.recylerView);
                ((CategoryViewHolder) holder).categoryImage =  view.findViewById(R.id.cataText);
                break;
            default:
                View view2 = LayoutInflater.from(activity).inflate(R.layout.template_items, parent, false);
                holder = new TemplateViewHolder(view2);
                ((TemplateViewHolder) holder).itemImage =  view2.findViewById(R.id.temItemImg);
                ((TemplateViewHolder) holder).container =  view2.findViewById(R.id.lnHolder);
                ((TemplateViewHolder) holder).lockIcon =  view2.findViewById(R.id.lockItam);
                break;
        }
        return holder;
    }

    @Override
    public final int getItemCount() {

        int i;
        switch (mode) {
            case 0:
                // The category count is the array length (5). The item count is the list size,
                // which is 0 when a folder is empty or could not be listed.
                i = ((String[]) this.items).length;
                break;
            default:
                i = ((List) this.items).size();

                break;
        }

        return i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (mode) {
            case 0:
                CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
                String category = ((String[]) this.items)[i];
                ArrayList imagePaths = new ArrayList();
                AssetManager assets = this.activity.getAssets();
                try {
                    // Each folder entry becomes "category/file", for example "Trees/a.png". On
                    // IOException the list stays empty and the nested grid shows nothing.
                    String[] list = assets.list(category);
                    for (String fileName : list) {
                        imagePaths.add(category + "/" + fileName);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // A new nested adapter is created on every bind, so the category's folder is
                // listed again each time its row is rebound.
                holder.recyclerView.setAdapter(new  UnlockableItemsAdapter(imagePaths,this.activity));
                int imageResourceId = this.drawableIds[i];
                holder.categoryImage.setBackgroundResource(imageResourceId);
                break;

            default:
                TemplateViewHolder itemHolder = (TemplateViewHolder) viewHolder; //recyclerview bindview method
                Activity hostActivity = this.activity;

                // A null activity stops the bind with a NullPointerException before any image
                // loading starts.
                if (hostActivity == null) {
                    throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                } else {
                    RequestManager requestManager = Glide.with(hostActivity);
                    String imageUrl = "file:///android_asset/" + (String) ((List) this.items).get(i);

                    requestManager.load(imageUrl).into(itemHolder.itemImage);

                    Random random = new Random();
                    int randomIndex = random.nextInt(this.drawableIds.length);
                    int backgroundId = this.drawableIds[randomIndex];

                    itemHolder.container.setBackgroundResource(backgroundId);  //set random bg at each container
                    // Unlocks persist in prefs file UnlockItem under key items as a JSON list
                    // written by RewardAdHolder.onRewardEarned().
                    SharedPreferences sharedPreferences = this.activity.getSharedPreferences("UnlockItem", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Preferences are read again on every bind, so an unlock saved earlier appears
                    // once the row is rebound, without rebuilding the adapter.
                    String savedItems = sharedPreferences.getString("items", null);
                    List unlockedItems = null;
                    Gson gson = new Gson();
                    // When no JSON has been saved yet, nothing is unlocked and a fresh empty list
                    // is used.
                    if (savedItems != null) {
                        Type type = new ItemListTypeToken(this).getType();
                        unlockedItems = (List) gson.fromJson(savedItems, type);
                    } else {
                        unlockedItems = new ArrayList();
                    }

                    // Each bind gives its click listener a newly parsed list and a new editor. An
                    // unlock adds to that list and saves the whole list as the new stored value.
                    LockedItemClickListener clickListener = new LockedItemClickListener(this, i, unlockedItems, gson, editor);
                    itemHolder.itemImage.setOnClickListener(clickListener);
                    // The first items and unlocked items show no lock
                    if (i < 3 || unlockedItems.contains(((List) this.items).get(i))) {
                        // The below-3 rule must match the one in LockedItemClickListener.
                        itemHolder.lockIcon.setVisibility(View.GONE);
                        // break leaves the switch so the lock stays hidden; without it the code
                        // would go on to make the lock visible.
                        break;
                    }
                    // A recycled row may have hidden its lock for a free item.
                    itemHolder.lockIcon.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
