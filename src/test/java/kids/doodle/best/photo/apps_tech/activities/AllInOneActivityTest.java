/*
 * Robolectric tests for AllInOneActivity, the host that swaps HomeFragment, GalleryFragment and
 * PaintFragment in fragment_container. setUp gives ShadowMediaPlayer a media info provider so the
 * background music can prepare. It then builds the activity and keeps the controller to drive
 * pause, resume and recreate. shown() commits pending transactions and returns the current
 * fragment. The tests check the start state and ad preloads, how music follows the lifecycle,
 * navigateTo by name ("gallery", "paint", "recreate_paint"), permission results forwarded to
 * paint, and Back.
 */
package kids.doodle.best.photo.apps_tech.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.editor.GalleryFragment;
import app.editor.HomeFragment;
import app.editor.PaintFragment;
import com.doodle.best.glow.paint.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import kids.doodle.best.photo.apps_tech.MyApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import photo.ads.AdProgressManager;

/** The main host: home first, music, navigation between home, gallery and paint, Back. */
@RunWith(RobolectricTestRunner.class)
public class AllInOneActivityTest {
    /**
     * Kept so the tests can pause, resume and recreate the same activity.
     */
    private ActivityController<AllInOneActivity> controller;
    private AllInOneActivity activity;

    @Before
    public void setUp() {
        // the host plays no sound files: tell it what R.raw.background is, as a device would know
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AllInOneActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Fragment transactions are posted, so they are only visible after idling.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void startsOnHomeWithQuietMusicAndPreloadedAds() {
        assertTrue(shown() instanceof HomeFragment);
        assertNotNull("home banner requested", ((AdView) shown().getView().findViewById(R.id.adView)).lastRequest);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(activity.backgroundMusic.isPlaying());
        // The music plays at 0.15 volume; the left channel is read and checked within 0.001.
        assertEquals(0.15f, shadowOf(activity.backgroundMusic).getLeftVolume(), 0.001f);
        assertNotNull(AdProgressManager.getInstance(activity).interstitialAd);
        assertTrue(MyApplication.getInstance().rewardAdHolder.payload instanceof RewardedAd);
        // recreated from saved state, the restored home stays the only one
        activity = controller.recreate().get();
        // After the recreate, a restored HomeFragment plus a newly added one would give a count of
        // 2.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void musicPausesWithTheScreenUnlessTurnedOff() {
        controller.pause();
        assertFalse(activity.backgroundMusic.isPlaying());
        controller.resume();
        assertTrue(activity.backgroundMusic.isPlaying());

        // pauseMusic marks the music as turned off, so the later resume leaves it silent.
        activity.pauseMusic();
        controller.pause().resume();
        assertFalse(activity.backgroundMusic.isPlaying());
    }

    @Test
    public void navigatesBetweenHomeGalleryAndPaint() {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The second argument becomes the gallery's "folder" argument.
        activity.navigateTo("gallery", "cats", null);
        Fragment gallery = shown();
        assertTrue(gallery instanceof GalleryFragment);
        assertEquals("cats", gallery.getArguments().getString("folder"));

        activity.navigateTo("paint", "pictures/p1.png", null);
        assertTrue(shown() instanceof PaintFragment);
        // unityAdsRoot is static and holds the banner only while paint is shown. Its first child
        // is a full-width AdView whose request carries the "collapsible" extra "bottom".
        assertEquals(View.VISIBLE, AllInOneActivity.unityAdsRoot.getVisibility());
        AdView banner = (AdView) AllInOneActivity.unityAdsRoot.getChildAt(0);
        assertTrue(banner.lastRequest != null && banner.adSize.fullWidth);
        assertEquals("bottom", banner.lastRequest.builder.extras.getString("collapsible"));
        assertTrue(banner.adListener instanceof app.editor.EmptyTask);
        // The depth is recorded before the recreate, to show that "recreate_paint" swaps the entry
        // instead of stacking a new one.
        int depth = fm.getBackStackEntryCount();
        PaintFragment paint = (PaintFragment) shown();
        // Runs paused AsyncTasks inline, so the save started by code 10 finishes before the
        // asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the save runs at once
        for (int code : new int[] {10, 20}) { // permission granted: save, share
            paint.okCancelPanel.setVisibility(View.VISIBLE);
            // For both codes the activity hands the result to the paint fragment. The fragment
            // hides its ok/cancel panel and stays on screen.
            activity.onRequestPermissionsResult(code, new String[0], new int[0]);
            assertEquals(View.INVISIBLE, paint.okCancelPanel.getVisibility());
            assertSame(paint, shown());
        }
        // A new PaintFragment instance replaces the current one for the new picture.
        activity.navigateTo("recreate_paint", "pictures/p2.png", null);
        assertNotSame(paint, shown());
        assertTrue(shown() instanceof PaintFragment);
        assertEquals("recreating replaces the paint entry", depth, fm.getBackStackEntryCount());

        // Back pops paint and returns to the gallery, and the banner root is hidden again.
        activity.onBackPressed();
        assertTrue(shown() instanceof GalleryFragment);
        assertEquals(View.GONE, AllInOneActivity.unityAdsRoot.getVisibility());

        activity.showHomeFragment();
        assertTrue(shown() instanceof HomeFragment);
    }
}
