// Stand-in for Google Mobile Ads' interstitial (com.google.android.gms.ads.interstitial.InterstitialAd), not
// served here. load succeeds at once on the calling (main) thread; show fires shown, then dismissed. No network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;

import adtypes.AdRequest;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback<InterstitialAd> loadCallback) {
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            // Never fires onAdImpression, which the real ad reports, and dismisses at once rather
            // than when the user closes it.
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
