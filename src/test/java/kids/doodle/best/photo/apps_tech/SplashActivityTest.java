/*
 * Robolectric tests for SplashActivity's start-up and the PrivacyActivity gate. next() pops the
 * next started activity. While the default preference "ac" is unset, the splash goes to
 * PrivacyActivity. Accepting there sets "ac", and every later start goes straight to
 * AllInOneActivity. The other tests check that a consent failure, even when delivered twice,
 * starts exactly one activity. They also check that ad initialisation through the shared
 * AdsSettingManager happens once, guarded by its stateLock flags and by each activity's own
 * started flag.
 */
package kids.doodle.best.photo.apps_tech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import adclient.AdsSettingManager;
import callbacks.TaskCallback;
import com.doodle.best.glow.paint.R;
import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import kids.doodle.best.photo.apps_tech.activities.PrivacyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import photo.ads.RewardAdHolder;

/** Start (consent, ads initialisation, moving on once) and the privacy gate. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Each call consumes one recorded intent, so a second call that returns null proves the
     * activity moved on only once.
     */
    private static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void firstRunGoesToPrivacyAndInitialisesAds() {
        // setup() runs the full start-up; no "ac" preference is set yet, so the privacy screen is
        // expected.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PrivacyActivity.class.getName(), next(splash));
        assertNull("moves on once", next(splash));
        assertTrue(splash.isFinishing());
        assertTrue(splash.started.get());
        assertTrue(AdsSettingManager.getInstance().initialized);
    }

    @Test
    public void acceptOpensMainScreenAndNextStartSkipsPrivacy() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.vistBtn).performClick();
        // The visit button opens the privacy policy URL from string resources with ACTION_VIEW.
        Intent visit = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals(Uri.parse(privacy.getString(R.string.privacy_policy_url)), visit.getData());

        privacy.findViewById(R.id.acceptBtn).performClick();
        assertEquals(AllInOneActivity.class.getName(), next(privacy));
        assertTrue(privacy.isFinishing());
        // This flag is what the splash checks on later starts, which the next lines prove with a
        // second SplashActivity.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(privacy).getBoolean("ac", false));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AllInOneActivity.class.getName(), next(splash));
    }

    @Test
    public void consentFailureStillMovesOnOnce() {
        // Built without setup, so no lifecycle step runs and the fields below are set by hand.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.adsHelper = new RewardAdHolder();
        splash.adsHelper.consentInformation = new consent.ConsentInfo();
        // Two nested TaskCallbacks wrap the splash. The failure is delivered twice to show that a
        // repeat neither starts a second activity nor throws.
        TaskCallback failure = new TaskCallback(13, new TaskCallback(14, splash));
        failure.onConsentInfoUpdateFailure("offline");
        failure.onConsentInfoUpdateFailure("offline");
        assertEquals(PrivacyActivity.class.getName(), next(splash));
        assertNull(next(splash));
        assertTrue(splash.isFinishing());
        // Drains anything the failure path posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initialisationRunsOnceAcrossGuards() {
        AdsSettingManager manager = AdsSettingManager.getInstance();
        // The flags are set under stateLock so they read like a real initialisation running in
        // another activity.
        synchronized (manager.stateLock) {
            manager.initialized = false;
            manager.initializing = true; // another activity is initialising
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        // Because initializing is true, this call backs off, but it still marks the activity as
        // having tried.
        splash.initializeMobileAds();
        assertFalse("stateLock guard: left to the one in progress", manager.initialized);

        manager.initializing = false;
        // The manager is free now, yet the same activity does not try again, because its own
        // started flag is already set.
        splash.initializeMobileAds();
        assertFalse("started guard: this activity tried already", manager.initialized);

        // A fresh activity has no started flag, so it initialises; afterwards initializing is
        // cleared.
        Robolectric.buildActivity(SplashActivity.class).get().initializeMobileAds();
        assertTrue(manager.initialized);
        assertFalse(manager.initializing);
    }
}
