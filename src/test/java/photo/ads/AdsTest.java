/*
 * Robolectric tests for AdProgressManager's ad break and RewardAdHolder's rewarded ad behind a
 * loader dialog. Each listener records the thread it ran on, so the tests check both how often and
 * where it was called. Posted work runs when the main looper is advanced with idleFor. The
 * progress timer runs on its own thread in real time, so waitForHundred polls until progress
 * reaches 100 and then makes sure that timer has stopped before the next test.
 */
package photo.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.doodle.best.glow.paint.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ad break (progress dialog + interstitial) and the rewarded ad behind its loader. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The thread of every listener call, in order.
     */
    private final List<Thread> calls = new ArrayList<>();
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void adBreakShowsInterstitialThenTellsListenerOnceAndRequestsNext() throws Exception {
        // getInstance returns the one shared manager, which is why a timer left over from another
        // test would interfere.
        AdProgressManager manager = AdProgressManager.getInstance(activity);
        manager.loadInterstitialAd(activity, activity.getString(R.string.inter_ads));
        assertNotNull(manager.interstitialAd);
        manager.showProgressDialog(activity, () -> calls.add(Thread.currentThread()));
        Dialog dialog = manager.dialog;
        assertTrue(dialog.isShowing());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progressBar)).getMax());
        assertNotNull(((AdView) dialog.findViewById(R.id.adView)).lastRequest);

        idleFor(2000); // the interstitial is shown and dismissed
        assertEquals(1, calls.size());
        assertSame(Looper.getMainLooper().getThread(), calls.get(0));
        assertFalse(dialog.isShowing());
        assertNotNull("next interstitial requested", manager.interstitialAd);
        // After the timer reaches 100, one more idle shows that the end of the count does not call
        // the listener a second time.
        waitForHundred(manager);
        idleFor(100);
        assertEquals("exactly once", 1, calls.size());
    }

    /**
     * Sleeps in real time for up to 15 seconds, because the timer thread does not follow the
     * paused main looper.
     */
    private static void waitForHundred(AdProgressManager manager) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (manager.progress < 100 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        AdBreakTimers.awaitStopped();
    }

    @Test
    public void adBreakWithoutInterstitialEndsAtHundredOnUiThread() throws Exception {
        AdProgressManager manager = AdProgressManager.getInstance(activity);
        // Clearing the interstitial takes the path where the break simply ends at 100.
        manager.interstitialAd = null;
        manager.showProgressDialog(activity, () -> calls.add(Thread.currentThread()));
        idleFor(2000);
        waitForHundred(manager);
        // The timer has reached 100 but has only posted its end. The listener runs after the next
        // idle, on the main thread.
        assertTrue("timer told nobody off the UI thread", calls.isEmpty());
        idleFor(100);
        assertEquals(1, calls.size());
        assertSame(Looper.getMainLooper().getThread(), calls.get(0));
        assertEquals(100, manager.progressBar.getProgress());
        assertFalse(manager.dialog.isShowing());
    }

    @Test
    public void rewardedAdBehindLoaderRewardsOwnerAndReloads() {
        RewardAdHolder holder = new RewardAdHolder();
        // Loading fills payload, so the loader finds an ad to show.
        holder.loadRewardAd(activity);
        Object ad = holder.payload;
        assertTrue(ad instanceof RewardedAd);
        holder.showAdWithLoader(activity, () -> calls.add(Thread.currentThread()));
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // The loader's content view is one layout: a text view first, then the progress bar.
        ViewGroup layout = (ViewGroup) ((ViewGroup) loader.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Showing Ads", ((TextView) layout.getChildAt(0)).getText().toString());
        SpinnerDrawable spinner = (SpinnerDrawable) ((ProgressBar) layout.getChildAt(1)).getIndeterminateDrawable();
        assertEquals("a white spinner", Color.WHITE, spinner.paint.getColor());

        // Three seconds let the loader show the ad, reward the owner, close and request the next
        // ad.
        idleFor(3000);
        assertEquals(1, calls.size());
        assertFalse("loader closes", loader.isShowing());
        assertTrue("a new ad is requested", holder.payload instanceof RewardedAd);
        assertNotSame(ad, holder.payload);
    }

    @Test
    public void loaderClosesWithoutRewardWhenNoAdIsLoaded() {
        RewardAdHolder holder = new RewardAdHolder();
        // No ad was loaded, so the loader closes without a reward and requests one.
        holder.showAdWithLoader(activity, () -> calls.add(Thread.currentThread()));
        Dialog loader = ShadowDialog.getLatestDialog();
        idleFor(3000);
        assertTrue(calls.isEmpty());
        assertFalse(loader.isShowing());
        assertTrue("an ad is requested", holder.payload instanceof RewardedAd);

        Object ad = holder.payload;
        holder.showAdWithLoader(activity, () -> calls.add(Thread.currentThread()));
        // Calls the failure callback directly, the way the ad library would after a failed show,
        // through an AdCallbackAdapter wrapping a ShowRewardAdTask for this holder and activity.
        new AdCallbackAdapter(0, new ShowRewardAdTask(holder, activity, null, 28)).onAdFailedToShowFullScreenContent(new AdError("not shown"));
        assertFalse("a failed show closes the loader", ShadowDialog.getLatestDialog().isShowing());
        assertNotSame("and requests another ad", ad, holder.payload);
        assertTrue(calls.isEmpty());
    }
}
