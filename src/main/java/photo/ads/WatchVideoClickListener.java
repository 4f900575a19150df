/*
 * Handles the Watch button of the unlock dialog. It takes the app-wide RewardAdHolder from
 * MyApplication and asks it to show a rewarded ad behind a loader, passing a second holder that
 * wraps this listener as the reward owner.
 */
package photo.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.doodle.best.glow.paint.R;
import com.google.gson.Gson;

import java.util.List;

import kids.doodle.best.photo.apps_tech.MyApplication;

public final class WatchVideoClickListener implements DialogInterface.OnClickListener {
   public final UnlockableItemsAdapter adapter;
    public final Gson jsonParser;
    public final int position;
    public final SharedPreferences.Editor prefsEditor;
    public final List unlockedItems;

    public WatchVideoClickListener(UnlockableItemsAdapter adapter, int position, List unlockedItems, Gson jsonParser, SharedPreferences.Editor prefsEditor) {
        this.adapter = adapter;
        this.position = position;
        this.unlockedItems = unlockedItems;
        this.jsonParser = jsonParser;
        this.prefsEditor = prefsEditor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Log.e("test123", "yes here2");

        RewardAdHolder adHolder = MyApplication.getInstance().rewardAdHolder;
        Activity activity = adapter.activity;
        String str = activity.getString(R.string.ad_reward);

        // A second holder wraps this listener as payload; its onRewardEarned() reads adapter, position and list
        // to record the unlock.
        RewardAdHolder adHolder1 = new RewardAdHolder(this);
        // showAdWithLoader returns at once. The unlock is saved later, after the delayed
        // ShowRewardAdTask runs and the reward reaches adHolder1.onRewardEarned.
        adHolder.showAdWithLoader(activity, adHolder1);

    }
}
