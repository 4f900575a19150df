package photo.ads;

import android.util.Log;

import com.google.android.gms.internal.ads.sb;

import java.util.Date;

import kids.doodle.best.photo.apps_tech.AppOpenManager;

public final class AppOpenLoadCallback extends b4.a_2 {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager owner) {
        this.manager =  owner;
    }

    /**
     * On failure appOpenAd keeps its previous value; only a log line is written.
     */
    @Override
    public final void r(z3.j_2 error) {

        // Handle the error.
        Log.d("AppOpenManager", "failed to load");

    }

    @Override
    public final void s(Object obj) {
        sb ad = (sb) obj;
        // Called when an app open ad has loaded.
       manager.appOpenAd = ad;
       // loadTime holds milliseconds since the epoch at the moment the ad arrived.
       manager.loadTime = (new Date()).getTime();
    }
}
