package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import photo.ads.AdCallbackAdapter;
import photo.ads.AdProgressManager;

/**
 * The app's interstitial load callback: keeps the loaded ad on the manager, with the activity (e)
 * and ad unit (d) that the next request reuses.
 */
public final class qd0 extends AdLoadCallback<InterstitialAd> {
    public final Object f;
    public final Object e;
    public final String d;

    public qd0(AdProgressManager manager, Activity activity, String adUnitId) {
        this.f = manager;
        this.e = activity;
        this.d = adUnitId;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        ((AdProgressManager) f).interstitialAd = ad;
        ad.setFullScreenContentCallback(new AdCallbackAdapter(1, this));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        ((AdProgressManager) f).interstitialAd = null;
        Log.d("TAG", "Interstitial failed to load: " + error.getMessage());
    }
}
