package kids.doodle.best.photo.apps_tech;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.doodle.best.glow.paint.R;
import com.google.android.gms.internal.ads.dg;
import com.google.android.gms.internal.ads.ef;
import com.google.android.gms.internal.ads.os;
import com.google.android.gms.internal.ads.ts;
import com.google.android.gms.internal.ads.vl;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import adclient.AdsSettingManager;
import adclient.AdsSettingService;
import adclient.ClientFlags;
import adclient.InitializationListener;
import adclient.InitializeTask;
import adclient.RequestConfigurationParcel;
import adtypes.RequestConfig;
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
     * Set once by initializeMobileAds. Later calls from onCreate or the consent callbacks then
     * return at once for this activity.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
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
            // The consent info comes from the application context because the holder is static and
            // is shared by later activities.
            holder.consentInformation = (ConsentInfo) ConsentComponent.get(context).infoProvider.get();
            RewardAdHolder.instance = holder;
        }
        RewardAdHolder instance = RewardAdHolder.instance;
        adsHelper = instance;

        // Shared by the form callback and the failure callback below.
        TaskCallback executeWhenCanRequestAds = new TaskCallback(14, this);

        ArrayList testDeviceIds = new ArrayList();
        Context debugContext = getApplicationContext();
        testDeviceIds.add("TEST-DEVICE-HASHED-ID");
        if (!DeviceUtils.isEmulator()) {
            testDeviceIds.contains(DeviceUtils.hashedDeviceId(debugContext));
        }
        ConsentRequestParams params = new ConsentRequestParams();
        params.underAgeOfConsent = true;
        params.appId = null;
        params.debugSettings = null;
        ConsentInfo consentInformation = (ConsentInfo) instance.consentInformation;
        ConsentFormCallback formCallback = new ConsentFormCallback(this, 4, executeWhenCanRequestAds);
        TaskCallback failureCallback = new TaskCallback(13, executeWhenCanRequestAds);
        synchronized (consentInformation.lock) {
            // Set under the consent lock before the update task is queued.
            consentInformation.updateRequested = true;
        }
        // Request the consent info update on the requester's executor
        ConsentRequester requester = consentInformation.requester;
        ((Executor) requester.executor).execute(new ConsentUpdateTask(requester, this, params, formCallback, failureCallback));

        // Consent saved earlier may already allow ads, so initialization can start here without
        // waiting for the update. The started flag stops a second start.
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
        // Guarded process-wide. A caller from any activity returns while initialization is in
        // progress or done.
        synchronized (manager.stateLock) {
            if (manager.initializing || manager.initialized) {
                return;
            }
            manager.initializing = true;
        }
        // Service setup and the choice of thread both run under settingLock.
        synchronized (manager.settingLock) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                manager.ensureService(this);
                ((AdsSettingService) manager.service).addInitializationListener(new InitializationListener(manager));
                ((AdsSettingService) manager.service).setAdapterCreator(new vl());
                Object configuration = manager.requestConfiguration;
                // The configuration is sent only when either tag differs from -1.
                if (((RequestConfig) configuration).tagForChildDirectedTreatment != -1
                        || ((RequestConfig) configuration).tagForUnderAgeOfConsent != -1) {
                    RequestConfig requestConfig = (RequestConfig) configuration;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        ((AdsSettingService) manager.service).setRequestConfiguration(new RequestConfigurationParcel(requestConfig));
                    } catch (RemoteException e) {
                        ts.e("Unable to set request configuration parcel.", e);
                    }
                }
            } catch (RemoteException e) {
                // A setup failure is logged, and thread selection below still runs.
                ts.h("MobileAdsSettingManager initialization failed", e);
            }
            ef.a(this);
            // Pick the thread the SDK is initialized on
            if ((Boolean) dg.a.k() && (Boolean) ClientFlags.INSTANCE.flags.a(ef.w9)) {
                ts.b("Initializing on bg thread");
                os.a.execute(new InitializeTask(manager, this, 0));
            } else if ((Boolean) dg.b.k() && (Boolean) ClientFlags.INSTANCE.flags.a(ef.w9)) {
                os.b.execute(new InitializeTask(manager, this, 1));
            } else {
                ts.b("Initializing on calling thread");
                manager.initializeSdk(this);
            }
        }
    }
}
