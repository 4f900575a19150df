/*
 * Shows an app-open ad when the whole app comes back to the foreground. The constructor registers
 * the manager twice. Per-activity callbacks keep currentActivity pointing at the activity last
 * started or resumed. The process lifecycle observer makes ON_START call onStart. onStart shows
 * the cached ad on currentActivity if the ad is fresh and no ad is on screen. Otherwise it calls
 * fetchAd, which hands a new AppOpenLoadCallback to AppOpenAd.load.
 */
package kids.doodle.best.photo.apps_tech;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import adtypes.AdRequest;
import builders.AdExtras;
import photo.ads.AdCallbackAdapter;
import photo.ads.AppOpenLoadCallback;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    public AppOpenLoadCallback loadCallback;
    public long loadTime = 0;
    public final MyApplication application;
    /**
     * The flag is static, so every instance shares it. onStart declines to show while it is true.
     */
    public static boolean isShowingAd;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void fetchAd() {
        // A loaded ad stays usable for four hours
        if (appOpenAd != null && (new Date()).getTime() - loadTime < 14400000) {
            return;
        }
        // A fresh callback is made for each load request, and it is given this manager.
        loadCallback = new AppOpenLoadCallback(this);

        AdExtras build = new AdExtras(19);
        AdRequest adRequest = new AdRequest(build);
        AppOpenAd.load(application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // 14400000 ms is four hours. An ad loaded five hours ago fails this test, and the else
        // branch requests a new one.
        if (!isShowingAd && appOpenAd != null && (new Date()).getTime() - loadTime < 14400000) {
            Log.d("AppOpenManager", "Will show ad.");
            AdCallbackAdapter fullScreenContentCallback =
                    new AdCallbackAdapter(2, this);

            // The callback is attached before show so that it is in place for the ad's full-screen
            // events.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public final void onActivityCreated(Activity activity,
                                        Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity,
                                                  Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // This is cleared when any activity is destroyed. The next start or resume sets it again.
        currentActivity = null;
    }
}
