/*
 * Handles the end of the consent flow on the splash screen. Whether the form was dismissed or the
 * update failed, ads may be started and the app moves on to the home screen or the privacy screen.
 * Kind 13 wraps a kind-14 instance and forwards to it, so the shared path lives in
 * onConsentFormDismissed.
 */
package callbacks;

import android.content.Intent;
import android.util.Log;

import consent.ConsentInfo;
import consent.UserConsentManager;
import kids.doodle.best.photo.apps_tech.SplashActivity;
import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import kids.doodle.best.photo.apps_tech.activities.PrivacyActivity;

/**
 * Kind 14 (owner SplashActivity): the consent form is done, so start the ads if allowed and leave
 * the splash once. Kind 13 (owner a kind-14 callback): the consent update failed; log it and carry
 * on as kind 14.
 */
public final class TaskCallback implements ConsentInfo.DismissedListener, ConsentInfo.FailureListener {
    public final int kind;
    public final Object owner;

    public TaskCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onConsentFormDismissed(String error) {
        // owner must be a SplashActivity here, which is why kind 13 forwards to its kind-14 owner
        // instead of running this itself.
        SplashActivity splash = (SplashActivity) owner;
        if (error != null) {
            Log.w("SplashActivity", String.format("%s: %s", "consent", error));
        }
        // Ads start whenever consent allows, even on a call that comes after the splash has
        // already moved on.
        if (((ConsentInfo) splash.adsHelper.consentInformation).canRequestAds()) {
            splash.initializeMobileAds();
        }
        // getAndSet makes leaving atomic: only the first caller sees false, so a second dismissal
        // or failure cannot start a second activity.
        if (splash.movedOn.getAndSet(true)) {
            return;
        }
        // A missing "ac" reads as false and sends the user to the privacy screen first.
        boolean accepted = new UserConsentManager(splash).prefs.getBoolean("ac", false);
        splash.startActivity(new Intent(splash, accepted ? AllInOneActivity.class : PrivacyActivity.class));
        splash.finish();
    }

    @Override
    public final void onConsentInfoUpdateFailure(String error) {
        Log.w("SplashActivity", "consent update failed: " + error);
        ((TaskCallback) owner).onConsentFormDismissed(error);
    }
}
