// Stand-in for Google Mobile Ads' initialisation (MobileAds.initialize and its settings manager), not served
// here. Initialising only records that it is done; no network.
package adclient;

import android.content.Context;

public class AdsSettingManager {
    private static AdsSettingManager instance;
    public final Object stateLock = new Object();
    public boolean initializing;
    public boolean initialized;

    public static synchronized AdsSettingManager getInstance() {
        if (instance == null) {
            instance = new AdsSettingManager();
        }
        return instance;
    }

    /**
     * The context is ignored and this completes synchronously, unlike MobileAds.initialize, which
     * finishes asynchronously.
     */
    public void initializeSdk(Context context) {
        synchronized (stateLock) {
            initializing = false;
            initialized = true;
        }
    }
}
