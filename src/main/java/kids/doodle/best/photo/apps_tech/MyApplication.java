/*
 * Application subclass that publishes itself through a static accessor and owns one rewarded-ad
 * holder and one app-open manager for the whole process.
 */
package kids.doodle.best.photo.apps_tech;

import android.app.Application;

import photo.ads.RewardAdHolder;

/**
 * Holds the app-wide rewarded-ad cache and the app-open ad manager.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public final RewardAdHolder rewardAdHolder = new RewardAdHolder();
    public AppOpenManager appOpenManager;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first thing after super, so getInstance returns null only before onCreate has
        // run.
        instance = this;
        appOpenManager = new AppOpenManager(this);
    }
}
