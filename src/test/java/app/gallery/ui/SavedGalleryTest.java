/*
 * Robolectric tests for the saved-picture gallery: the thumbnail grid, the image loader that fills
 * it, the edit/view dialog raised by a tap, and the detail pager. Each test writes real files with
 * picture(), builds an activity, and then settles asynchronous work. idle() drains the main
 * looper, and finishLoad() first waits on a view's LoadTask future so that both the background
 * decode and its main-thread delivery finish before any assertion. grid() is the shared fixture
 * for the grid tests, while the detail tests fill the static SavedImages.paths list themselves.
 */
package app.gallery.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.wisesharksoftware.localgallery.ui.ImageDetailActivity;
import com.wisesharksoftware.localgallery.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import imageloader.ImageLoader;
import imageloader.LoadTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import storage.SavedImages;

@RunWith(RobolectricTestRunner.class)
public class SavedGalleryTest {
    // Two 1x1 frames, black then white, 10/100 s each.
    private static final int[] GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80, 0, 0, 0, 0, 0, 255, 255, 255,
            0x21, 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 1, 0, 0x3B};

    /**
     * Creates a file in the Pictures/GlowDoodle folder under the app's external files directory
     * and stamps its modification time, which orders the gallery. A name ending in .gif gets the
     * GIF bytes; every other name gets a 400x400 all-red PNG, even .jpg and .txt, so only the name
     * tells these files apart.
     */
    private static File picture(String name, long time) throws Exception {
        File dir = new File(androidx.test.core.app.ApplicationProvider.getApplicationContext().getExternalFilesDir("Pictures"), "GlowDoodle");
        // The result of mkdirs is ignored because the folder already exists after the first call
        // in a test.
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        if (name.endsWith(".gif")) {
            for (int b : GIF) out.write(b);
        } else {
            Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        out.close();
        // The timestamp is set after close, since writing the content would otherwise overwrite
        // it.
        file.setLastModified(time);
        return file;
    }

    /**
     * Runs every task already due on the main looper, where loaded pictures and posted UI work are
     * delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * When there is no task (a cache hit or a load already delivered), only the idle runs.
     */
    private static void finishLoad(ImageView view) throws Exception {
        LoadTask task = ImageLoader.getLoadTask(view);
        if (task != null) task.future.get();
        idle();
    }

    /**
     * Writes a.png dated 1000000 and b.jpg dated 3000000, plus left.png, temp_1.png and notes.txt
     * dated 2000000. The expected list [b, a] shows newest-first order and shows that the other
     * three are left out; left.png has the same kind of content as a.png, so its name alone
     * excludes it.
     */
    private static ActivityController<ImageGridActivity> grid() throws Exception {
        File a = picture("a.png", 1000000L);
        File b = picture("b.jpg", 3000000L);
        picture("left.png", 2000000L);
        picture("temp_1.png", 2000000L);
        picture("notes.txt", 2000000L);
        // setup() runs create, start, resume and visible; idle() then lets posted work run before
        // the listing is checked.
        ActivityController<ImageGridActivity> controller = Robolectric.buildActivity(ImageGridActivity.class).setup();
        idle();
        assertEquals(Arrays.asList(b.getPath(), a.getPath()), SavedImages.paths);
        return controller;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridShowsSquareThumbnailsOfSavedImagesNewestFirst() throws Exception {
        // Robolectric's native runtime sets its JNI constants up on the first file decode, without a
        // lock (a device has them from the start): one decode here keeps the loader's two threads
        // from racing to do it.
        BitmapFactory.decodeFile(picture("temp_first.png", 0).getPath());
        GridView gridView = grid().get().findViewById(com.doodle.best.glow.paint.R.id.gridView);
        ImageGridAdapter adapter = (ImageGridAdapter) gridView.getAdapter();
        // A positive column count shows the grid has been measured and has split its width into
        // columns.
        assertTrue(adapter.columnCount > 0);
        // The first columnCount children are not pictures: position columnCount holds the newest
        // saved picture, which tapFirstAndChoose also relies on.
        ImageView cell = (ImageView) gridView.getChildAt(adapter.columnCount);
        assertEquals(adapter.thumbnailHeight, cell.getLayoutParams().height);
        // Starts at columnCount for the same reason, and finishes every visible picture cell so
        // that no decode is left pending.
        for (int i = adapter.columnCount; i < gridView.getChildCount(); i++) {
            finishLoad((ImageView) gridView.getChildAt(i));
        }
        assertNull(ImageLoader.getLoadTask(cell));
        // The cell shows the saved picture, not its placeholder: straight from the cache when the
        // grid rebinds after the load, else fading in.
        Drawable shown = cell.getDrawable();
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        // Pixel (50, 50) lies inside even a downsampled thumbnail, and red can only come from the
        // file that picture() wrote.
        assertEquals(Color.RED, ((BitmapDrawable) shown).getBitmap().getPixel(50, 50));
    }

    @Test
    public void loaderDownsamplesWaitsWhileFlingingAndSkipsWhilePaused() throws Exception {
        ActivityController<ImageGridActivity> controller = grid();
        ImageGridFragment fragment = (ImageGridFragment) controller.get().getSupportFragmentManager().findFragmentByTag("ImageGridFragment");
        ImageView view = new ImageView(controller.get());
        // A fling holds the loader, so the load queued next must wait.
        new GridScrollListener(1, fragment).onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        String path = picture("c.png", 0).getPath();
        fragment.loader.loadImage(path, view, true);
        LoadTask task = ImageLoader.getLoadTask(view);
        // The sleep gives the worker time it would need to decode one small file; a future that is
        // still not done then shows the load is being held, not merely slow.
        Thread.sleep(200);
        assertFalse(task.future.isDone());
        // Going back to idle releases the held load.
        new GridScrollListener(1, fragment).onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        finishLoad(view);
        // 400 px halves once for a cell of about 100 px: 200 px.
        assertEquals(200, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        ImageView again = new ImageView(controller.get());
        fragment.loader.loadImage(path, again, true);
        assertNull(ImageLoader.getLoadTask(again)); // from the memory cache, at once
        assertNotNull(again.getDrawable());

        // While the activity is paused, the future still completes, but unlike the first load the
        // task stays attached after the looper idles, so no picture was delivered to the view.
        controller.pause();
        fragment.loader.loadImage(picture("d.png", 0).getPath(), view, true);
        finishLoad(view);
        assertNotNull(ImageLoader.getLoadTask(view));
    }

    @Test
    public void emptyGalleryToastsAndCloses() {
        // No picture() call comes before this, so the gallery folder is empty.
        Activity activity = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        assertEquals("Gallery is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Taps the newest picture's cell (grid position columnCount) and presses the given button of
     * the dialog the tap opened: the tests below show that positive means edit and negative means
     * view.
     */
    private static Activity tapFirstAndChoose(int button) throws Exception {
        Activity activity = grid().get();
        GridView gridView = activity.findViewById(com.doodle.best.glow.paint.R.id.gridView);
        int position = ((ImageGridAdapter) gridView.getAdapter()).columnCount;
        gridView.performItemClick(gridView.getChildAt(position), position, gridView.getItemIdAtPosition(position));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
        return activity;
    }

    @Test
    public void editReturnsThePathOfTheTappedPicture() throws Exception {
        Activity activity = tapFirstAndChoose(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result extra "img" carries the tapped picture's full path, which is the newest one
        // in SavedImages.paths.
        assertEquals(SavedImages.paths.get(0), shadowOf(activity).getResultIntent().getStringExtra("img"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewOpensTheDetailPagerAtThatPicture() throws Exception {
        Intent intent = shadowOf(tapFirstAndChoose(DialogInterface.BUTTON_NEGATIVE)).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is the index into SavedImages.paths (0 for the newest picture), not the grid
        // position columnCount, so the grid's leading cells are subtracted.
        assertEquals(0, intent.getIntExtra("extra_image", -1));
    }

    /**
     * Searches the fragment manager's current fragments for one of the given type whose
     * "extra_image_data" argument equals the path; returns null if none matches, for example after
     * that page has been removed.
     */
    private static <T extends Fragment> T page(ImageDetailActivity activity, Class<T> type, String path) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && path.equals(fragment.getArguments().getString("extra_image_data"))) return type.cast(fragment);
        }
        return null;
    }

    @Test
    public void detailPagesLoadAndCancelWhenPagedAway() throws Exception {
        SavedImages.paths.clear();
        // All four files share one timestamp, so the pager's order is just the order they are
        // added: p0 to p3.
        for (String name : new String[]{"p0.png", "p1.png", "p2.png", "p3.png"}) SavedImages.paths.add(picture(name, 1000L).getPath());
        ActivityController<ImageDetailActivity> controller = Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent().putExtra("extra_image", 1)).create().start().resume();
        ImageDetailActivity activity = controller.get();
        activity.imageLoader.setPauseWork(true);
        controller.visible();
        idle();
        assertEquals(1, activity.pager.getCurrentItem());
        ImageView first = page(activity, ImageDetailFragment.class, SavedImages.paths.get(0)).imageView;
        LoadTask waiting = ImageLoader.getLoadTask(first);
        // Jumping from page 1 to page 3 without animation removes page 0 while its load is still
        // held.
        activity.pager.setCurrentItem(3, false);
        idle();
        // Both the task's own cancelled flag and its future are set, and the view never received a
        // picture.
        assertTrue(waiting.cancelled.get());
        assertTrue(waiting.future.isCancelled());
        assertNull(first.getDrawable());

        activity.imageLoader.update();
        ImageView shown = page(activity, ImageDetailFragment.class, SavedImages.paths.get(3)).imageView;
        finishLoad(shown);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertNull(ImageLoader.getLoadTask(shown));
        shown.performClick(); // a tap goes to the activity
        // The low-profile flag on the pager shows that the image view's click reached the
        // activity.
        assertEquals(android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE, activity.pager.getSystemUiVisibility());
    }

    @Test
    public void gifPagePlaysOnlyWhileShown() throws Exception {
        SavedImages.paths.clear();
        // The GIF comes first, so the activity opens on the GIF page, and the PNG at index 1 is
        // the page to move to.
        SavedImages.paths.add(picture("g.gif", 1000L).getPath());
        SavedImages.paths.add(picture("p.png", 1000L).getPath());
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, new Intent().putExtra("extra_image", 0)).setup().get();
        // Robolectric leaves the window hidden from drawables; a device shows it with the activity.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        GifDetailFragment gif = page(activity, GifDetailFragment.class, SavedImages.paths.get(0));
        // Polls up to 500 times, sleeping 10 ms and advancing the looper 20 ms each round, because
        // the GIF decodes off the main thread and reaches the view only through a posted delivery;
        // if it never arrives, the cast below fails.
        for (int i = 0; i < 500 && !(gif.gifView.getDrawable() instanceof GifDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        GifDrawable drawable = (GifDrawable) gif.gifView.getDrawable();
        assertTrue(drawable.isRunning());
        // Moving to the PNG page must stop the GIF page's animation.
        activity.pager.setCurrentItem(1, false);
        idle();
        assertFalse(drawable.isRunning());
    }
}
