package photo.ads;

import com.google.android.gms.internal.ads.qq;

public final class RewardLoadCallback extends b4.a_2 {
    public final RewardAdHolder owner;

    public RewardLoadCallback(RewardAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void r(z3.j_2 error) {
        // A failed load clears the cached ad, so the next loadRewardAd call requests again.
        owner.payload = null;
    }

    @Override
    public final void s(Object obj) {
        qq rewardedAd = (qq) obj;
        owner.payload = rewardedAd;
    }
}
