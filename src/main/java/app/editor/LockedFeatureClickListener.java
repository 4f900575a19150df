/*
 * Gates brush buttons behind a rewarded ad. The button's position, read from its view tag, decides
 * whether the brush is selected at once or a watch-ad dialog comes first. That dialog's positive
 * button hands the position and view to RewardConfirmListener. Positions already unlocked are kept
 * as strings in unlockedList.
 */
package app.editor;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.doodle.best.glow.paint.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

public final class LockedFeatureClickListener implements View.OnClickListener {
    public final PaintFragment host;
    public final List unlockedList;
    public final Gson item;
    public final SharedPreferences.Editor editor;
    public final Map extras;

    public LockedFeatureClickListener(PaintFragment host, List unlockedList,
                                      Gson item, SharedPreferences.Editor editor, HashMap extrasd) {
        this.host = host;
        this.unlockedList = unlockedList;
        this.item = item;
        this.editor = editor;
        this.extras = extrasd;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; a missing tag fails on unboxing.
        int position = (int) view.getTag();
        Log.e("DADA", String.valueOf(position));
        // Even positions always select directly. An odd one such as 3 shows the dialog unless the
        // list holds the string "3", so the check compares text, not numbers.
        List savedList = this.unlockedList;
        Log.e("retrievedList", String.valueOf(savedList));

        // odd positions are locked until unlocked by watching an ad
        if (position % 2 != 0 && !savedList.contains(String.valueOf(position))) {
            Log.e("test123", "yes here1");
            new AlertDialog.Builder(host.getActivity())
                    .setIcon(R.drawable.new_icon)
                    .setTitle("Watch Ad")
                    .setMessage("Watch video ad to use this Feature!")
                    .setPositiveButton("Watch", new RewardConfirmListener(this, position, view))
                    .setNegativeButton("No", null)
                    .show();
        } else {
            PaintFragment.selectBrush(host, view, true);
        }
    }
}
