/*
 * Robolectric tests of the picture gallery reached from the home screen. Each test builds the
 * activity, navigates to a folder and drives the endless horizontal picture recycler through its
 * page views, arrows and dots. The current page is read both from the layout manager and from the
 * curr_index entry of the gallery preferences. Other tests cover padding of short folders, opening
 * a picture in PaintFragment, the sound and home buttons, and cache clearing when a folder loads.
 */
package app.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.doodle.best.glow.paint.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;

import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {
    private AllInOneActivity activity;

    @Before
    public void setUp() {
        // Starts the process lifecycle initializer under the app's provider authority before the
        // activity is built.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.doodle.best.glow.paint.lifecycle-process");
        // Robolectric's media player needs info for every data source it is given; an empty
        // MediaInfo for any source lets the activity's sounds be set up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // setup() drives the activity through create, start and resume; idle then runs what those
        // steps posted.
        activity = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // idleFor advances the looper clock by a second, so delayed posts such as a smooth scroll
        // or snap also run, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private GalleryFragment open(String folder) {
        // The fragment shown is read back from the container only after idle has run the
        // transaction.
        activity.navigateTo("gallery", folder, null);
        idle();
        return (GalleryFragment) top();
    }

    private static int first(GalleryFragment gallery) {
        // The adapter position of the first visible page, which the tests treat as the page shown.
        return ((LinearLayoutManager) gallery.picturesRecycler.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** The page view the recycler shows. */
    private static View page(GalleryFragment gallery) {
        RecyclerView recycler = gallery.picturesRecycler;
        return recycler.getLayoutManager().findViewByPosition(first(gallery));
    }

    private static int onDot(GalleryFragment gallery) {
        ViewGroup dots = gallery.dotsContainer;
        for (int i = 0; i < dots.getChildCount(); i++) {
            // The selected dot is found by the resource its background drawable was made from,
            // through the Robolectric drawable shadow.
            if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.circle_select_on) {
                return i;
            }
        }
        // -1 when no dot is selected.
        return -1;
    }

    private static int savedIndex() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gallery", Context.MODE_PRIVATE)
                .getInt("curr_index", -1);
    }

    @Test
    public void openingListsPagesOfSixWithDotsFromTheMiddle() {
        GalleryFragment gallery = open("1");
        // 8 pictures padded to 12: two pages, endless both ways
        assertEquals(12, gallery.pictureUrls.size());
        assertEquals("assets://null/", gallery.pictureUrls.get(11));
        assertTrue(((String) gallery.pictureUrls.get(0)).startsWith("assets://pictures/1/cat"));
        // Integer.MAX_VALUE items is what makes paging endless; positions wrap onto the two real
        // pages, as the dots show.
        assertEquals(Integer.MAX_VALUE, gallery.adapter.getItemCount());
        assertEquals(RecyclerView.HORIZONTAL,
                ((LinearLayoutManager) gallery.picturesRecycler.getLayoutManager()).getOrientation());
        // One dot per page: 12 pictures at six per page.
        assertEquals(2, gallery.dotsContainer.getChildCount());
        // 2^30 - 1 rounded up to a multiple of 2 pages
        assertEquals(1073741824, first(gallery));
        assertEquals(1073741824, savedIndex());
        // 1073741824 % 2 = 0, so the first dot is on.
        assertEquals(0, onDot(gallery));
        assertNotNull(((ImageView) page(gallery).findViewById(R.id.squareImageView1)).getDrawable());
        // Memory cache only, power-of-two downsampling with inSampleSize 4 (a quarter of width and
        // height), and RGB_565 at two bytes a pixel.
        assertTrue(gallery.displayOptions.isCacheInMemory());
        assertFalse(gallery.displayOptions.isCacheOnDisk());
        assertEquals(ImageScaleType.IN_SAMPLE_POWER_OF_2, gallery.displayOptions.getImageScaleType());
        assertEquals(4, gallery.displayOptions.getDecodingOptions().inSampleSize);
        assertEquals(Bitmap.Config.RGB_565, gallery.displayOptions.getDecodingOptions().inPreferredConfig);
    }

    @Test
    public void arrowsMoveOnePageAndTheSnappedPageIsStored() {
        GalleryFragment gallery = open("1");
        int start = first(gallery);
        // btnRight lives inside the page view, so each page carries its own arrows.
        page(gallery).findViewById(R.id.btnRight).performClick();
        idle();
        assertEquals(start + 1, first(gallery));
        assertEquals(start + 1, savedIndex());
        // (start + 1) % 2 = 1 turns on the second dot.
        assertEquals(1, onDot(gallery));
        page(gallery).findViewById(R.id.btnLeft).performClick();
        idle();
        assertEquals(start, first(gallery));
        assertEquals(start, savedIndex());
        assertEquals(0, onDot(gallery));
    }

    @Test
    public void galleryCoversTheHomeAndTakesTapsOnItsEmptyParts() {
        GalleryFragment gallery = open("1");
        // The remove-ads button of the home fragment, whose view still exists under the gallery.
        View noAds = activity.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.btnRemoveAds);
        int[] at = new int[2];
        noAds.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // A down and an up 50 ms apart, 2 px inside the button's top-left corner, sent through the
        // decor view as a real tap would be.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2, 0));
        idle();
        // Clicking this button hides it, so VISIBLE shows the gallery took the tap.
        assertEquals(View.VISIBLE, noAds.getVisibility());
        // A fully opaque background, so the home screen doesn't show through.
        assertEquals(255, gallery.getView().getBackground().getAlpha());
        // the pictures take the page beside the arrows
        assertTrue(page(gallery).findViewById(R.id.squareImageView1).getWidth() > page(gallery).findViewById(R.id.btnLeft).getWidth());
    }

    @Test
    public void savedPageIsRestoredAndWrapped() {
        RuntimeEnvironment.getApplication().getSharedPreferences("gallery", Context.MODE_PRIVATE)
                .edit().putInt("curr_index", 5).commit();
        GalleryFragment gallery = open("1");
        assertEquals(5, first(gallery));
        // page 5 % 2 = 1 shows pictures 7 and 8, then blank slots
        assertEquals(1, onDot(gallery));
        // Page 5 covers indices 6 to 11 of the padded list; slot 3 is index 8, past the eight real
        // pictures, so the tap opens nothing.
        page(gallery).findViewById(R.id.squareImageView3).performClick();
        idle();
        assertSame(gallery, top());
        // Slot 2 is index 7, the last real picture.
        page(gallery).findViewById(R.id.squareImageView2).performClick();
        idle();
        assertTrue(top() instanceof PaintFragment);
        String asset = ((String) gallery.pictureUrls.get(7)).replace("assets://", "");
        assertEquals(asset, AllInOneActivity.currentFolder);
        assertTrue(AllInOneActivity.isInitialized);
        assertEquals(asset, ((PaintFragment) top()).imagePath);
        // The whole padded list of 12 goes to the editor.
        assertEquals(12, ((PaintFragment) top()).pictureList.size());
    }

    @Test
    public void fewerThanSixPicturesFallBackToPageZero() {
        GalleryFragment gallery = open("2");
        // Two pictures replace the loaded list directly, without padding.
        gallery.pictureUrls = new ArrayList<>(Arrays.asList("assets://pictures/p1.png", "assets://pictures/p2.png"));
        assertEquals(0, gallery.restoreIndex());
        // updateDots must not throw for a page far beyond this short list.
        gallery.updateDots(7);
        PictureViewHolder holder = (PictureViewHolder) gallery.adapter.onCreateViewHolder(gallery.picturesRecycler, 0);
        // A large position still binds the first pictures, so slot 1 shows the second one.
        gallery.adapter.onBindViewHolder(holder, 12345);
        holder.pictureViews[1].performClick();
        idle();
        assertEquals("pictures/p2.png", AllInOneActivity.currentFolder);
        // the holder rebound with a blank slot there: a tap opens nothing
        gallery.pictureUrls.set(1, "assets://null/");
        gallery.adapter.onBindViewHolder(holder, 0);
        // performClick returns false when no click listener is set, so a blank slot carries none.
        assertFalse(holder.pictureViews[1].performClick());
    }

    @Test
    public void soundAndHomeButtons() {
        GalleryFragment gallery = open("2");
        ImageView sound = gallery.getView().findViewById(R.id.btnSound);
        sound.performClick();
        // One button switches both the sounds and the music preference.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sounds.boolean", true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("music.boolean", true));
        assertEquals(R.drawable.btn_volume_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertEquals(R.drawable.btn_volume, shadowOf(sound.getDrawable()).getCreatedFromResId());
        gallery.getView().findViewById(R.id.btn_home).performClick();
        idle();
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void loadFolderClearsTheImageCaches() throws Exception {
        GalleryFragment gallery = open("2");
        ImageLoader loader = ImageLoader.getInstance();
        // Seeds both caches: a bitmap in memory and an empty file in the disk cache folder.
        loader.getMemoryCache().put("x_1x1", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        File dir = loader.getDiskCache().getDirectory();
        assertTrue(new File(dir, "x").createNewFile());
        gallery.loadFolder("2");
        assertNull(loader.getMemoryCache().get("x_1x1"));
        assertFalse(new File(dir, "x").exists());
        // Folder 2 holds six pictures, exactly one page, so nothing is padded.
        assertEquals(6, gallery.pictureUrls.size());
    }
}
