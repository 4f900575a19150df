/*
 * Runnable that, for kind 28, either shows the holder's rewarded ad or falls back to a fresh load.
 */
package photo.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Kind 28 (posted by RewardAdHolder.showAdWithLoader): shows the loaded rewarded ad, whose reward
 * goes to owner. With no ad loaded the loader closes and an ad is requested.
 */
public final class ShowRewardAdTask implements Runnable {
    public final RewardAdHolder holder;
    public final Activity activity;
    public final RewardCallback owner;
    public final int kind;

    public ShowRewardAdTask(RewardAdHolder holder, Activity activity, RewardCallback owner, int kind) {
        this.holder = holder;
        this.activity = activity;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 28:
                // The instanceof check is also false for a null payload, which sends it down the
                // fallback branch.
                if (holder.payload instanceof RewardedAd) {
                    RewardedAd ad = (RewardedAd) holder.payload;
                    ad.setFullScreenContentCallback(new AdCallbackAdapter(0, this));
                    // The full-screen callback is set before showing, so kind-0 events for this
                    // show are caught; the reward goes through a RewardAdHolder that wraps this
                    // task.
                    ad.show(activity, new RewardAdHolder(this));
                } else {
                    try {
                        // Any exception from dismiss is swallowed, so a missing or detached dialog
                        // does not stop the reload.
                        RewardAdHolder.loadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                    holder.loadRewardAd(activity);
                }
                break;
        }
    }
}
