/*
 * Receives the result of an app open ad load for AppOpenManager. On success it stores the ad and
 * the load time in epoch milliseconds on the manager. On failure it only logs, so whatever ad the
 * manager already held stays in place.
 */
package photo.ads;

import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import kids.doodle.best.photo.apps_tech.AppOpenManager;

public final class AppOpenLoadCallback extends AdLoadCallback<AppOpenAd> {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager owner) {
        this.manager =  owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {

        // Handle the error.
        Log.d("AppOpenManager", "failed to load");

    }

    @Override
    public final void onAdLoaded(AppOpenAd obj) {
        AppOpenAd ad = (AppOpenAd) obj;
        // Called when an app open ad has loaded.
       manager.appOpenAd = ad;
       manager.loadTime = (new Date()).getTime();
    }
}
