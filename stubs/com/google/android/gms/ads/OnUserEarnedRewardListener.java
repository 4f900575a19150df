// Stand-in for Google Mobile Ads' reward listener (com.google.android.gms.ads.OnUserEarnedRewardListener),
// not served here. The stand-in passes no reward item.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward();
}
