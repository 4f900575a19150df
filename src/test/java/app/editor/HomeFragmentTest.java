/*
 * Robolectric tests of the home screen of AllInOneActivity. Each test launches the activity,
 * clicks a view of the top fragment and runs the main looper. It then checks which fragment or
 * activity comes next, the intents started and the preferences written. Navigation that waits for
 * an ad break is polled with adBreak, and activity results are fed back with receiveResult to
 * check which ones open PaintFragment and how its static folder state is set. Further tests cover
 * the asset listing, the rate-us counter, retention reporting and the sound, privacy and
 * remove-ads buttons.
 */
package app.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.doodle.best.glow.paint.R;
import com.google.android.gms.ads.AdView;
import com.wisesharksoftware.localgallery.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kids.doodle.best.photo.apps_tech.MainActivity;
import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import photo.ads.AdBreakTimers;
import tasks.ImageLoadTask;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private AllInOneActivity activity;

    @Before
    public void setUp() {
        // Lifecycle initializer and media info provider, both set before any launch.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.doodle.best.glow.paint.lifecycle-process");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopAdBreaks() throws InterruptedException {
        // After each test, awaitStopped blocks until the ad-break timers stop, then the looper is
        // drained so no queued ad-break work reaches the next test.
        AdBreakTimers.awaitStopped();
        idle();
    }

    private static SharedPreferences prefs() {
        // The application's default preferences, the same store the activity reads.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private HomeFragment launch() {
        // Builds a fresh activity on each call, so a test that launches twice gets a new home
        // fragment reading the preferences written in between.
        activity = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        idle();
        return (HomeFragment) top();
    }

    private static void idle() {
        // Runs only tasks due now; delayed posts wait for adBreak, which moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void click(int id) {
        // The id is looked up in the current top fragment, so it must be called while that screen
        // is on top.
        top().getView().findViewById(id).performClick();
        idle();
    }

    /** Waits for the ad break to end; the timer or the ad may end it off the UI thread. */
    private void adBreak(BooleanSupplier ended) throws InterruptedException {
        // At most 400 rounds: 25 ms of real sleep lets background threads work and 50 ms of looper
        // time lets delayed posts run. The wait gives up after about 10 s of real time and leaves
        // the assertions to report failure.
        for (int i = 0; i < 400 && !ended.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        idle();
    }

    private Intent nextStarted() {
        // Pops the next started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private PaintFragment editor() {
        // Fails with the message when the top fragment isn't the editor.
        assertTrue("editor shown", top() instanceof PaintFragment);
        return (PaintFragment) top();
    }

    @Test
    public void homeViewShowsLayoutBannerAndPromosThatOpenTheirStorePages() throws Exception {
        View view = launch().getView();
        // the "pictures" listing has neither 1, 4 nor 6 entries: new_home_design
        assertNull(view.findViewById(R.id.btnPictures1));
        assertNotNull(view.findViewById(R.id.btnHowToDraw));
        // A banner request was made while the view was built.
        assertNotNull(((AdView) view.findViewById(R.id.adView)).lastRequest);
        assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());
        assertEquals(View.GONE, view.findViewById(R.id.squareImageView5).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ivMargin5).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnRemoveAds).getVisibility());
        ImageView promo = view.findViewById(R.id.squareImageView1);
        // The promo image is set asynchronously, so poll until it appears.
        adBreak(() -> promo.getDrawable() != null);
        assertNotNull(promo.getDrawable());
        // numeric order: 1, 2, 3, 10
        view.findViewById(R.id.squareImageView4).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ten",
                nextStarted().getDataString());
        view.findViewById(R.id.squareImageView1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.one",
                nextStarted().getDataString());
    }

    /** An asset listing that fails, as AssetManager.list may on a device. */
    @Implements(AssetManager.class)
    public static class FailingAssetList extends ShadowArscAssetManager14 {
        /**
         * The path whose listing fails; static so the test can set it before the activity is
         * built. It has no effect in tests that don't install this shadow.
         */
        static String failing;

        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            // Any other path falls through to the real listing.
            if (path.equals(failing)) {
                throw new IOException(path);
            }
            return ShadowArscAssetManager14.nativeList(ptr, path);
        }
    }

    @Test
    @Config(shadows = FailingAssetList.class)
    public void failedPicturesListingBuildsThePlainHome() {
        // the "pictures" folder, then one of its entries
        for (String failing : new String[]{"pictures", "p1.png"}) {
            // Each round launches a new activity with a different failing path.
            FailingAssetList.failing = failing;
            View view = launch().getView();
            // With the listing failed, the new-picture button gets no listener while the sound
            // button still does.
            assertFalse(failing, view.findViewById(R.id.btnNew).hasOnClickListeners());
            assertTrue(failing, view.findViewById(R.id.btnSound).hasOnClickListeners());
        }
    }

    @Test
    public void removeAdsPreferenceHidesTheButton() {
        prefs().edit().putBoolean("remove_ads", true).commit();
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        assertEquals(View.INVISIBLE, launch().getView().findViewById(R.id.btnRemoveAds).getVisibility());
    }

    @Test
    public void newAndItsTileOpenABlankCanvasAfterTheAdBreak() throws Exception {
        launch();
        click(R.id.btnBGNew);
        // The editor appears only once the ad break ends.
        adBreak(() -> top() instanceof PaintFragment);
        // A blank canvas: no image path, not initialized, and an empty current folder.
        assertNull(editor().imagePath);
        assertFalse(AllInOneActivity.isInitialized);
        assertEquals("", AllInOneActivity.currentFolder);
    }

    @Test
    public void galleryButtonPicksAnImageForTheEditor() {
        launch();
        // Registers an activity that answers ACTION_PICK for images, so the pick intent can be
        // resolved.
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.photos";
        info.activityInfo.name = "Picker";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, info);
        click(R.id.btnGallery);
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_PICK, started.getAction());
        assertEquals("image/*", started.getType());
        // Feeds a picked content URI back as the result of the started intent.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/1")));
        idle();
        editor();
        assertFalse(AllInOneActivity.isInitialized);
        // The URI string itself becomes the current folder, with isInitialized false.
        assertEquals("content://media/1", AllInOneActivity.currentFolder);
    }

    @Test
    public void copiedPickedImageOpensInTheEditor() throws Exception {
        HomeFragment home = launch();
        File source = new File(activity.getCacheDir(), "picked.png");
        // Three known bytes to compare after the copy.
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        ImageLoadTask task = new ImageLoadTask();
        task.sourceUri = Uri.fromFile(source).toString();
        task.outputPath = new File(activity.getCacheDir(), "copy.jpg").getPath();
        task.contentResolver = activity.getContentResolver();
        task.callback = home;
        // get() blocks until the task's background work finishes; idle then runs what it posted to
        // the main thread.
        task.execute().get();
        idle();
        editor();
        assertEquals(task.outputPath, AllInOneActivity.currentFolder);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(task.outputPath).toPath()));
    }

    @Test
    public void howToDrawTileOpensThePicturesGalleryAfterTheAdBreak() throws Exception {
        launch();
        click(R.id.btnBGHowToDraw);
        adBreak(() -> top() instanceof GalleryFragment);
        assertTrue(top() instanceof GalleryFragment);
        // Opened from this tile, the gallery has no folder, unlike the picture buttons, which pass
        // one.
        assertNull(((GalleryFragment) top()).folder);
    }

    @Test
    public void pictureButtonsOpenTheirSubFolders() {
        // layouts 1/4/6 give btnPictures<i + 1> this listener
        new app.editor.PictureClickListener(launch(), 1, 2).onClick(null);
        idle();
        assertEquals("2", ((GalleryFragment) top()).folder);
        assertEquals("assets://pictures/2/house1.png", ((GalleryFragment) top()).pictureUrls.get(0));
    }

    @Test
    public void playOpensTemplatesAndTheChosenTemplateInTheEditor() {
        launch();
        // all three buttons of the row show, the templates one too
        View play = top().getView().findViewById(R.id.play_btnn);
        int[] at = new int[2];
        play.getLocationInWindow(at);
        // The button has a width and its right edge lies inside the window, so it isn't pushed off
        // screen.
        assertTrue(play.getWidth() > 0 && at[0] + play.getWidth() <= activity.getWindow().getDecorView().getWidth());
        click(R.id.play_btnn);
        Intent started = nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // A template result carries the chosen image in the img extra.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("img", "animals/a.png"));
        idle();
        editor();
        // Templates open with isInitialized true, unlike gallery picks and saved pictures.
        assertTrue(AllInOneActivity.isInitialized);
        assertEquals("animals/a.png", AllInOneActivity.currentFolder);
    }

    @Test
    public void artOpensSavedPicturesAndTheChosenOneInTheEditor() throws Exception {
        launch();
        click(R.id.btnArt);
        // Waits until an activity start is queued; peek leaves it for nextStarted.
        adBreak(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("img", "/saved/a.png"));
        idle();
        editor();
        assertFalse(AllInOneActivity.isInitialized);
        assertEquals("/saved/a.png", AllInOneActivity.currentFolder);
    }

    @Test
    public void soundButtonFlipsSoundsAndMusic() {
        launch();
        click(R.id.btnSound);
        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the check.
        assertFalse(prefs().getBoolean("sounds.boolean", true));
        assertFalse(prefs().getBoolean("music.boolean", true));
        ImageView sound = top().getView().findViewById(R.id.btnSound);
        assertEquals(R.drawable.sound_offf, shadowOf(sound.getDrawable()).getCreatedFromResId());
        // Music stops with the switch and plays again after the second click.
        assertFalse(activity.backgroundMusic.isPlaying());
        click(R.id.btnSound);
        assertTrue(prefs().getBoolean("sounds.boolean", false));
        assertTrue(prefs().getBoolean("music.boolean", false));
        assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertTrue(activity.backgroundMusic.isPlaying());
    }

    @Test
    public void privacyOpensThePolicyAndSwallowsAFailure() {
        launch();
        click(R.id.btnPrivacyPolicy);
        assertEquals(activity.getString(R.string.privacy_policy_url), nextStarted().getDataString());
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves; the second click passes only if the fragment catches it, and no start
        // is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.btnPrivacyPolicy);
        assertNull(nextStarted());
    }

    @Test
    public void removeAdsAnswersUnpaidAndHidesTheButton() {
        launch();
        click(R.id.btnRemoveAds);
        // No purchase completes in the test, so remove_ads stays false, yet the button is hidden.
        assertFalse(prefs().getBoolean("remove_ads", false));
        assertEquals(View.INVISIBLE, top().getView().findViewById(R.id.btnRemoveAds).getVisibility());
    }

    @Test
    public void rateUsShowsOnCounterZeroAndYesRates() {
        // Launch adds 1, so the counter reaches 0 and the dialog shows.
        prefs().edit().putInt("rateUsCounter", -1).commit();
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each showing is counted.
        assertEquals(1, prefs().getInt("rateUsDialogShownCount", 0));
        dialog.findViewById(R.id.btnDialogYes).performClick();
        assertTrue(prefs().getBoolean("rated", false));
        // Yes opens the rate URL prefix followed by the package name.
        assertEquals(activity.getString(R.string.rateUrlPrefix) + activity.getPackageName(),
                nextStarted().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateUsCounterRules() {
        launch();
        // first build: -2 + 1 = -1, no dialog
        assertEquals(-1, prefs().getInt("rateUsCounter", 0));
        // No dialog has been shown in this test so far.
        assertNull(ShadowDialog.getLatestDialog());
        // two showings recorded: no third one
        prefs().edit().putInt("rateUsCounter", -1).putInt("rateUsDialogShownCount", 2).commit();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        // close and cancel of the first showing set the counter to -4
        prefs().edit().putInt("rateUsCounter", -1).putInt("rateUsDialogShownCount", 0).commit();
        launch();
        // Yes failing to open the store shows a toast and leaves the dialog open
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogYes).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        // The dialog is still open after the failed Yes, so Close is pressed on it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogClose).performClick();
        assertEquals(-4, prefs().getInt("rateUsCounter", 0));
        prefs().edit().putInt("rateUsCounter", -1).putInt("rateUsDialogShownCount", 0).commit();
        launch();
        // Cancelling gives the same -4 as Close.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(-4, prefs().getInt("rateUsCounter", 0));
    }

    private boolean retentionAfter(long minutes) {
        // Marks an install of version 1 made the given number of minutes ago and not yet reported.
        prefs().edit().putString("APP_INSTALL_VERSION", "1").putBoolean("RETANTION_REPORTED", false)
                .putLong("RETANTION_APP_INSTALL_TIME", System.currentTimeMillis() - minutes * 60000).commit();
        // onStart is called directly so the check runs again without a new launch.
        top().onStart();
        return prefs().getBoolean("RETANTION_REPORTED", false);
    }

    @Test
    public void retentionIsReportedBetween24And48WholeHours() {
        launch();
        // The first start records an install time and leaves the report unsent.
        assertTrue(prefs().getLong("RETANTION_APP_INSTALL_TIME", -1) > 0);
        assertFalse(prefs().getBoolean("RETANTION_REPORTED", false));
        // Whole hours are minutes / 60 rounded down: 1439 gives 23 (no), 1440 gives 24 (yes), 2939
        // gives 48 (yes) and 2940 gives 49 (no).
        assertFalse(retentionAfter(24 * 60 - 1));
        assertTrue(retentionAfter(24 * 60));
        assertTrue(retentionAfter(49 * 60 - 1));
        assertFalse(retentionAfter(49 * 60));
    }

    @Test
    public void resultsAreRoutedByRequestCode() {
        HomeFragment home = launch();
        // Request codes 3 and 7 open nothing here, even with an img extra on 7, so home stays on
        // top.
        home.onActivityResult(3, Activity.RESULT_CANCELED, null);
        home.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("img", "x"));
        idle();
        assertSame(home, top());
        // Code 1100 hides the remove-ads button even when cancelled.
        home.onActivityResult(1100, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, home.getView().findViewById(R.id.btnRemoveAds).getVisibility());
    }
}
