/*
 * Reports the outcome of a rewarded ad load to its RewardAdHolder. Success stores the ad as the
 * payload; failure sets the payload to null, so the next loadRewardAd call requests again.
 */
package photo.ads;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardLoadCallback extends AdLoadCallback<RewardedAd> {
    public final RewardAdHolder owner;

    public RewardLoadCallback(RewardAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        owner.payload = null;
    }

    @Override
    public final void onAdLoaded(RewardedAd obj) {
        RewardedAd rewardedAd = (RewardedAd) obj;
        owner.payload = rewardedAd;
    }
}
