/*
 * Tests AppOpenManager, taken from MyApplication's singleton, which keeps the loaded app-open ad,
 * its load time and a static isShowingAd flag. ON_START of the process lifecycle reaches onStart
 * through the generated AppOpenManager_LifecycleAdapter. onStart shows a loaded ad less than four
 * hours old and fetches a new one otherwise, and the ad's dismissal also leads to a fetch. The
 * tests read appOpenAd right after each call, so loading and showing complete without idling the
 * looper in this setup.
 */
package kids.doodle.best.photo.apps_tech;

import static org.junit.Assert.*;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.google.android.gms.ads.appopen.AppOpenAd;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App-open ad: shown on ON_START when loaded and younger than four hours, else fetched. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private AppOpenManager manager;

    @Before
    public void setUp() {
        manager = MyApplication.getInstance().appOpenManager;
        // The flag is static and would leak from one test into the next.
        AppOpenManager.isShowingAd = false;
    }

    @Test
    public void foregroundShowsLoadedAdThenFetchesAnother() {
        // the app comes to the foreground: ON_START reaches the manager through AppOpenManager_LifecycleAdapter
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // LifecycleRegistry dispatches only on a state change, so stopping first makes the
        // following ON_START a real transition.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        manager.appOpenAd = null;
        process.handleLifecycleEvent(Lifecycle.Event.ON_START); // nothing loaded, so fetch
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);

        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(manager);
        MethodCallsLogger logger = new MethodCallsLogger();
        // Recording onStart as already called for this logger makes the adapter skip it, so the ad
        // stays unchanged.
        logger.approveCall("onStart", 1);
        adapter.callMethods(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START, false, logger);
        assertSame("once per logger", first, manager.appOpenAd);

        // With no logger there is no de-duplication, so onStart runs and shows the ad.
        adapter.callMethods(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START, false, null);
        assertNotNull("shown, and its dismissal fetched a new ad", manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void adOlderThanFourHoursIsReplacedNotShown() {
        manager.fetchAd();
        AppOpenAd loaded = manager.appOpenAd;
        manager.fetchAd();
        assertSame("a young ad is kept", loaded, manager.appOpenAd);

        // 4 × 3600000 ms is four hours; one more second puts the ad just past the limit.
        manager.loadTime = new Date().getTime() - 4 * 3600000L - 1000;
        AppOpenAd stale = manager.appOpenAd;
        stale.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                fail("a stale ad must not be shown");
            }
        });
        manager.onStart();
        assertNotSame(stale, manager.appOpenAd);
        // The replacement ad was loaded within the last minute, so loadTime was reset by the
        // fetch.
        assertTrue(new Date().getTime() - manager.loadTime < 60000);
    }

    @Test
    public void showingAdBlocksASecondShow() {
        manager.fetchAd();
        AppOpenAd loaded = manager.appOpenAd;
        // While the flag is set, onStart neither shows the ad nor replaces it.
        AppOpenManager.isShowingAd = true;
        manager.onStart();
        assertSame(loaded, manager.appOpenAd);
        AppOpenManager.isShowingAd = false;
    }
}
