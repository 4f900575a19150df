package g0;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;

import photo.ads.AdCallbackAdapter;
import photo.ads.RewardAdHolder;
import photo.ads.RewardCallback;

/**
 * Kind 28 (posted by RewardAdHolder.showAdWithLoader): shows the loaded rewarded ad, whose reward
 * goes to t. With no ad loaded the loader closes and an ad is requested.
 */
public final class a_2 implements Runnable {
    public final Object u;
    public final Object s;
    public final Object t;
    public final int kind;

    public a_2(RewardAdHolder holder, Activity activity, RewardCallback owner, int kind) {
        this.u = holder;
        this.s = activity;
        this.t = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 28:
                RewardAdHolder holder = (RewardAdHolder) u;
                Activity activity = (Activity) s;
                if (holder.payload instanceof RewardedAd) {
                    RewardedAd ad = (RewardedAd) holder.payload;
                    ad.setFullScreenContentCallback(new AdCallbackAdapter(0, this));
                    ad.show(activity, new RewardAdHolder(this));
                } else {
                    try {
                        RewardAdHolder.loadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                    holder.loadRewardAd(activity);
                }
                break;
        }
    }
}
