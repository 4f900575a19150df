/*
 * Receives the outcome of an interstitial load and stores it on the shared AdProgressManager,
 * where ShowInterstitialTask later reads it.
 */
package photo.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The app's interstitial load callback: keeps the loaded ad on the manager, with the activity and
 * ad unit that the next request reuses.
 */
public final class InterstitialLoadCallback extends AdLoadCallback<InterstitialAd> {
    public final AdProgressManager manager;
    public final Activity activity;
    public final String adUnitId;

    public InterstitialLoadCallback(AdProgressManager manager, Activity activity, String adUnitId) {
        this.manager = manager;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        manager.interstitialAd = ad;
        // Attaches a kind-1 full-screen callback to the new ad and passes this, so the adapter can
        // reach the manager, the activity and the ad unit.
        ad.setFullScreenContentCallback(new AdCallbackAdapter(1, this));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Clearing the field means ShowInterstitialTask finds null and shows nothing.
        manager.interstitialAd = null;
        Log.d("TAG", "Interstitial failed to load: " + error.getMessage());
    }
}
