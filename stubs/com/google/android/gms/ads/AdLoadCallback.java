// Stand-in for Google Mobile Ads' load callback (AdLoadCallback / AppOpenAdLoadCallback /
// InterstitialAdLoadCallback / RewardedAdLoadCallback), not served here.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
