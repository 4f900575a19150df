/*
 * Splash screen that gathers user consent before the Mobile Ads SDK starts. onCreate reuses the
 * static RewardAdHolder, or creates it with a ConsentInfo taken from the consent component. It
 * then queues a ConsentUpdateTask on the requester's executor. The task carries a form callback
 * and a failure callback, and both wrap the TaskCallback of kind 14. If the consent already held
 * allows ad requests, initializeMobileAds runs at once. Two guards, one per activity and one in
 * the shared settings manager, stop repeated calls from starting the SDK twice.
 */
package kids.doodle.best.photo.apps_tech;

import android.content.Context;
import android.os.Bundle;

import com.doodle.best.glow.paint.R;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import adclient.AdsSettingManager;
import callbacks.TaskCallback;
import compat.CompatActivity;
import consent.ConsentComponent;
import consent.ConsentInfo;
import consent.DeviceUtils;
import consentrequest.ConsentRequestParams;
import forms.ConsentFormCallback;
import photo.ads.RewardAdHolder;
import requests.ConsentRequester;
import support.ConsentUpdateTask;

public class SplashActivity extends CompatActivity {

    /**
     * Flipped to true by the first initializeMobileAds call on this activity.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set once by TaskCallback kind 14 when it leaves the splash.
     */
    public final AtomicBoolean movedOn = new AtomicBoolean(false);
    public RewardAdHolder adsHelper;

    public static final int STATE_DEFAULT = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Context context = getApplicationContext();

        // Lazily create the shared consent holder
        if (RewardAdHolder.instance == null) {
            RewardAdHolder holder = new RewardAdHolder();
            // The ConsentInfo comes from the consent component's provider for the application
            // context, so every activity shares the one holder.
            holder.consentInformation = (ConsentInfo) ConsentComponent.get(context).infoProvider.get();
            RewardAdHolder.instance = holder;
        }
        RewardAdHolder instance = RewardAdHolder.instance;
        adsHelper = instance;

        // Kind 14 is given this activity. The form callback and the failure callback below both
        // wrap it.
        TaskCallback executeWhenCanRequestAds = new TaskCallback(14, this);

        ArrayList testDeviceIds = new ArrayList();
        Context debugContext = getApplicationContext();
        testDeviceIds.add("TEST-DEVICE-HASHED-ID");
        if (!DeviceUtils.isEmulator()) {
            testDeviceIds.contains(DeviceUtils.hashedDeviceId(debugContext));
        }
        ConsentRequestParams params = new ConsentRequestParams();
        // Marks the request as under the age of consent and leaves the app id and debug settings
        // null.
        params.underAgeOfConsent = true;
        params.appId = null;
        params.debugSettings = null;
        ConsentInfo consentInformation = (ConsentInfo) instance.consentInformation;
        ConsentFormCallback formCallback = new ConsentFormCallback(this, 4, executeWhenCanRequestAds);
        TaskCallback failureCallback = new TaskCallback(13, executeWhenCanRequestAds);
        // Request the consent info update on the requester's executor
        ConsentRequester requester = consentInformation.requester;
        ((Executor) requester.executor).execute(new ConsentUpdateTask(requester, this, params, formCallback, failureCallback));

        // Checked straight after queuing, with whatever consent state is already held, so ads can
        // start without waiting for the update task.
        if (((ConsentInfo) adsHelper.consentInformation).canRequestAds()) {
            initializeMobileAds();
        }

    }

    public final void initializeMobileAds() {
        // Do nothing if the Mobile Ads SDK has already been initialized.
        if (started.getAndSet(true)) {
            return;
        }
        // Initialize the Google Mobile Ads SDK.
        AdsSettingManager manager = AdsSettingManager.getInstance();
        // Inside the lock, the check and the set of initializing happen as one step, so only one
        // concurrent caller goes on to initializeSdk.
        synchronized (manager.stateLock) {
            if (manager.initializing || manager.initialized) {
                return;
            }
            manager.initializing = true;
        }
        // Runs outside the lock. The initializing flag set above already blocks other callers.
        manager.initializeSdk(this);
    }
}
