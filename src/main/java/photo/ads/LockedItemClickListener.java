/*
 * Handles a tap on a template image. A locked item opens a "Watch Video" dialog whose positive
 * button passes the same adapter, position, unlocked list, Gson and preferences editor on to
 * WatchVideoClickListener. A free or already unlocked item is returned to the calling activity,
 * which then finishes.
 */
package photo.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;

import com.doodle.best.glow.paint.R;

import java.util.List;

public final class LockedItemClickListener implements View.OnClickListener {
    public final UnlockableItemsAdapter adapter;
    public final Gson jsonParser;
    public final int position;
    public final SharedPreferences.Editor prefsEditor;

    public final  List unlockedItems;

    public LockedItemClickListener(UnlockableItemsAdapter adapter, int position, List unlockedItems, Gson jsonParser, SharedPreferences.Editor prefsEditor) {
        this.adapter = adapter;
        this.position = position;
        this.unlockedItems = unlockedItems;
        this.jsonParser = jsonParser;
        this.prefsEditor = prefsEditor;
    }

    @Override
    public final void onClick(View v) {
        // Positions 0 to 2 are always free. From 3 on, an item is locked unless its path string is
        // in unlockedItems; for example, position 5 with an empty list shows the dialog.
        if (position >= 3 && !unlockedItems.contains(((List) adapter.items).get(position))) {

            new AlertDialog.Builder(adapter.activity)
                    .setIcon(R.drawable.new_icon)
                    .setTitle("Watch Video")
                    .setMessage("Watch Video to Unlock This Item!")
                    .setPositiveButton("Watch", new WatchVideoClickListener(adapter, position, unlockedItems, jsonParser, prefsEditor))
                    .setNegativeButton("No", null)
                    .show();
        } else {
            // Free or unlocked items are returned to the caller
            Intent intent2 = new Intent();
            // The "img" extra carries the asset path built by the category row, in the form
            // "category/fileName".
            intent2.putExtra("img", (String) ((List) adapter.items).get(position));
            adapter.activity.setResult(Activity.RESULT_OK, intent2);
            adapter.activity.finish();
        }
    }
}
