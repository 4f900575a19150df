package app.editor;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.doodle.best.glow.paint.R;

import androidx.fragment.app.FragmentActivity;
import reward.BrushRewardCallback;
import kids.doodle.best.photo.apps_tech.MyApplication;
import photo.ads.RewardAdHolder;

/**
 * Positive button of the watch-ad dialog. The BrushRewardCallback gets this listener, so the
 * position and view stay reachable after the reward.
 */
public final class RewardConfirmListener implements DialogInterface.OnClickListener {
    public final LockedFeatureClickListener owner;
    public final int position;
    public final View view;

    public RewardConfirmListener(LockedFeatureClickListener owner, int position, View view) {
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.e("test123", "yes here2");
        RewardAdHolder holder = MyApplication.getInstance().rewardAdHolder;

        FragmentActivity activity = owner.host.getActivity();
        // The reward ad unit id is looked up but not used here; the holder reads its own.
        owner.host.getString(R.string.ad_reward);
        holder.showAdWithLoader(activity, new BrushRewardCallback(this));
    }
}
