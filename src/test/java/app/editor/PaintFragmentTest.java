/*
 * Drives the paint editor inside an activity built by Robolectric. Each test opens the editor
 * through navigateTo, feeds it synthetic touches and clicks, then checks the paint view's strokes,
 * undo and redo lists, brush state, dialogs, the saved PNG and sent intents. The main looper is
 * paused, so every helper that starts UI work idles it afterwards, and async tasks run inline
 * unless a test swaps their executor. Saves are written into the shared byte stream, which is
 * registered as the resolver's output for media-store rows, so the written file can be decoded and
 * inspected.
 */
package app.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.doodle.best.glow.paint.R;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.paint.MagicPaintStroke;
import app.paint.PaintView;
import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import photo.ads.AdBreakTimers;
import photo.ads.AdProgressManager;

@RunWith(RobolectricTestRunner.class)
public class PaintFragmentTest {
    private AllInOneActivity activity;
    private PaintFragment paint;
    private final ByteArrayOutputStream saved = new ByteArrayOutputStream();

    @Before
    public void open() {
        // Installs the process lifecycle initializer under this authority before the activity is
        // built, so the process lifecycle owner already exists when the activity starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.doodle.best.glow.paint.lifecycle-process");
        // Runs every async task on the calling thread, so a save or share has finished by the time
        // the click that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Gives every media player data source an empty MediaInfo, so the shadow player accepts
        // whatever sound the activity prepares instead of failing.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(d -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        activity = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        // Writes to media-store row 1 land in the saved stream. In the save test, later saves use
        // rows 2 and 3, which are registered separately.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        // Every test starts with the editor open on id i1 and no neighbour list.
        paint = openPaint("i1", null);
    }

    @After
    public void stopAdBreaks() throws InterruptedException {
        // Ad-break timers left by a test are awaited, and what they posted to the main looper is
        // drained, so no callback reaches the next test's activity.
        AdBreakTimers.awaitStopped();
        idle();
    }

    /**
     * Lets the navigation transaction run and returns whatever now sits in the fragment container.
     * The cast throws ClassCastException if that is not the editor.
     */
    private PaintFragment openPaint(String id, ArrayList list) {
        activity.navigateTo("paint", id, list);
        idle();
        return (PaintFragment) top();
    }

    private static void idle() {
        // Runs every task that is due now on the paused main looper. Tasks posted with a delay
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void click(int id) {
        // performClick runs the listener at once. The idle then runs anything the listener posted.
        paint.getView().findViewById(id).performClick();
        idle();
    }

    private int visibility(int id) {
        return paint.getView().findViewById(id).getVisibility();
    }

    /**
     * Sends down at the start, a move to the midpoint, a move to the end, and up at the end, 10 ms
     * apart. For example, stroke(50, 50, 150, 150) touches (50,50), (100,100), (150,150),
     * (150,150) at t, t+10, t+20 and t+30.
     */
    private void stroke(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        float[][] points = {{x0, y0}, {(x0 + x1) / 2, (y0 + y1) / 2}, {x1, y1}, {x1, y1}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            paint.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], points[i][0], points[i][1], 0));
        }
        idle();
    }

    private int drawn() {
        // Counts only strokes that hold at least one path, so entries in magicStrokes with no
        // paths are not counted as drawn.
        int n = 0;
        for (MagicPaintStroke s : paint.paintView.magicStrokes) {
            if (s.paths.size() != 0) n++;
        }
        return n;
    }

    /** Waits for the ad break to end, and its timer with it; the timer or the ad may end it off the UI thread. */
    private void adBreak() throws InterruptedException {
        // Tries at most 200 rounds, each a 20 ms real sleep plus 50 ms of looper time, so up to 4
        // s of wall time and 10 s of simulated time. It stops early once the listener is null.
        for (int i = 0; i < 200 && AdProgressManager.listener != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        AdBreakTimers.awaitStopped();
        idle();
    }

    private boolean randomMode() {
        try {
            // randomColorMode is private in PaintView and is read by reflection. Any reflection
            // failure becomes an AssertionError, so the test fails rather than erroring.
            java.lang.reflect.Field field = PaintView.class.getDeclaredField("randomColorMode");
            field.setAccessible(true);
            return (Boolean) field.get(paint.paintView);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Bitmap savedPicture() {
        byte[] bytes = saved.toByteArray();
        // BitmapFactory returns null when the stream holds no decodable image, for example when
        // nothing was written.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void opensWithDefaultBrushAndDraws() {
        assertEquals(View.VISIBLE, visibility(R.id.brushPanel));
        assertEquals(0, paint.brushIndex);
        assertEquals(0, paint.paintView.magicPaint.type);
        // A fresh editor starts on brush 0, brush type 0 and random colour.
        assertTrue(randomMode());
        stroke(50, 50, 150, 150);
        assertEquals(1, drawn());
        // a finished stroke keeps its colour and width when the brush changes afterwards
        android.graphics.Paint done = paint.paintView.magicStrokes.get(0).paints.get(0);
        int colour = done.getColor();
        // Picks a colour and then a width after the stroke is finished. Both must leave the
        // finished stroke's own Paint untouched.
        paint.colorPanel.getChildAt(2).performClick();
        ((SeekBar) paint.getView().findViewById(R.id.sbStrokeWidth)).setProgress(20);
        assertSame(done, paint.paintView.magicStrokes.get(0).paints.get(0));
        assertEquals(colour, done.getColor());
        assertEquals(16f, done.getStrokeWidth(), 0f);
    }

    @Test
    public void undoAndRedoFollowPriorityAcrossStrokesAndItems() {
        stroke(50, 50, 150, 150);
        View item = paint.photoEditor.createEditorView(2);
        paint.photoEditor.addEditorView(item, 2);
        stroke(60, 60, 160, 160);
        click(R.id.btnUndo);
        assertEquals(1, drawn());
        click(R.id.btnUndo);
        assertNull(item.getParent());
        click(R.id.btnRedo);
        assertSame(paint.photoEditor.parentView, item.getParent());
        assertEquals(1, drawn());
        click(R.id.btnRedo);
        assertEquals(2, drawn());
        click(R.id.btnUndo);
        // a new stroke drops what waits for redo
        stroke(70, 70, 170, 170);
        assertTrue(paint.paintView.redoStrokes.isEmpty());
        // a tie goes to the item
        item.setTag(paint.paintView.getMaxPriorityUndo());
        click(R.id.btnUndo);
        assertNull(item.getParent());
        assertEquals(2, drawn());
        // so does a width change
        click(R.id.btnUndo);
        // The stroke undone here waits in redoStrokes until the seek bar moves.
        assertEquals(1, paint.paintView.redoStrokes.size());
        ((SeekBar) paint.getView().findViewById(R.id.sbStrokeWidth)).setProgress(3);
        assertTrue(paint.paintView.redoStrokes.isEmpty());
    }

    @Test
    public void brushPatternColourWidthAndEraser() {
        click(R.id.brush3);
        // Clicking brush 3 selects brush type 2 and swaps its icon to the on drawable.
        assertEquals(2, paint.paintView.magicPaint.type);
        assertEquals(R.drawable.brush3_on, shadowOf(((android.widget.ImageView) paint.getView()
                .findViewById(R.id.brush3)).getDrawable()).getCreatedFromResId());
        click(R.id.btnPattern);
        assertEquals(View.VISIBLE, visibility(R.id.patternPanel));
        ((View) paint.patternButtons.get(0)).performClick();
        // Pattern button 0 selects brush type 18.
        assertEquals(18, paint.paintView.magicPaint.type);
        click(R.id.btnChooseColor);
        assertEquals(View.VISIBLE, visibility(R.id.colorPanelScroll));
        // Colour panel child n maps to brushColors[n-1], because child 0 switches random colour
        // back on, as the next clicks show. Background panel children map to bgColors by the same
        // index.
        paint.colorPanel.getChildAt(1).performClick();
        assertEquals(paint.brushColors[0], ((ColorDrawable) paint.pencilColorButton.getBackground()).getColor());
        assertEquals(paint.brushColors[0], paint.paintView.magicPaint.paints.get(0).getColor());
        assertFalse(randomMode());
        paint.colorPanel.getChildAt(0).performClick();
        assertTrue(randomMode());
        paint.bgColorPanel.getChildAt(2).performClick();
        assertEquals(paint.bgColors[2], paint.paintView.getBGColor());
        ((SeekBar) paint.getView().findViewById(R.id.sbStrokeWidth)).setProgress(4);
        // Seek bar progress 4 gives a stroke width of 5.
        assertEquals(5f, paint.paintView.magicPaint.paints.get(0).getStrokeWidth(), 0f);
        click(R.id.btnPencil);
        // Switching to the pencil and then the eraser gives type -1 and hides the brush panel.
        click(R.id.btnEraser);
        assertEquals(-1, paint.paintView.magicPaint.type);
        assertEquals(View.INVISIBLE, visibility(R.id.brushPanel));
    }

    @Test
    public void lockedBrushUnlocksWithRewardAndStaysUnlocked() {
        // Brush 12 is locked, so the click shows a dialog. Its positive button starts the unlock,
        // and 4 s of looper time lets the delayed work finish.
        click(R.id.brush12);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The unlock is stored as a JSON array of zero-based brush indexes, so brush 12 is stored
        // as "11".
        assertEquals("[\"11\"]", activity.getSharedPreferences("UnlockBrush", Context.MODE_PRIVATE)
                .getString("brushes", null));
        assertEquals(View.GONE, visibility(R.id.lock12));
        assertEquals(11, paint.brushIndex);
        // Reopening the editor reads the stored list: lock 12 stays gone while lock 2 still shows,
        // and brush 12 now selects type 11.
        paint = openPaint("i1", null);
        assertEquals(View.GONE, visibility(R.id.lock12));
        assertEquals(View.VISIBLE, visibility(R.id.lock2));
        click(R.id.brush12);
        assertEquals(11, paint.paintView.magicPaint.type);
    }

    /** Waits for the picture under the drawing, draws the screen once as a device does, and gives the picture's area. */
    private android.graphics.RectF pictureShown() throws InterruptedException {
        android.widget.ImageView picture = paint.getView().findViewById(R.id.templateImg);
        // Polls for up to 300 rounds of a 10 ms real sleep plus a looper idle, because the picture
        // may load off the UI thread.
        for (int i = 0; i < 300 && picture.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // 320 by 480 is only the size of the bitmap the layout is drawn into.
        PaintFragment.saveLayout.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        // Drawable bounds are in the drawable's own coordinates. Mapping them through the image
        // matrix gives the rectangle the picture covers inside the image view.
        android.graphics.RectF area = new android.graphics.RectF(picture.getDrawable().getBounds());
        picture.getImageMatrix().mapRect(area);
        return area;
    }

    /** Draws across the top of the picture, saves, and checks that the file shows the stroke over the picture. */
    private void drawOverThePictureAndSave(android.graphics.RectF area, int pictureColour) {
        // The line runs a quarter of the way down, across the middle 40% of the width. For an area
        // 300 wide and 400 high at top 0, y is 100 and x runs 90 to 210, from centre 150 minus and
        // plus 60.
        float y = area.top + area.height() / 4;
        stroke(area.centerX() - area.width() / 5, y, area.centerX() + area.width() / 5, y);
        // The stream is cleared so that only this save's bytes are decoded.
        saved.reset();
        click(R.id.btnSave);
        Bitmap png = savedPicture();
        assertEquals(PaintFragment.saveLayout.getWidth(), png.getWidth());
        // The centre of the line must be opaque and differ from the picture.
        int stroke = png.getPixel((int) area.centerX(), (int) y);
        assertNotEquals(0, android.graphics.Color.alpha(stroke));
        assertNotEquals(pictureColour, stroke);
        // A point at 10% of the height, above the line, must still show the picture's colour.
        assertEquals(pictureColour, png.getPixel((int) area.centerX(), (int) (area.top + area.height() * 0.1f)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheDrawingOverThePictureIntoMediaStore() throws Exception {
        // The second save of this test goes to row 2, so that row is also routed into the stream.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), saved);
        // a picture from the pictures gallery
        activity.navigateTo("gallery", "1", null);
        idle();
        GalleryFragment gallery = (GalleryFragment) top();
        // The click on this cell opens the editor on that picture.
        gallery.picturesRecycler.getLayoutManager().findViewByPosition(1073741824).findViewById(R.id.squareImageView1).performClick();
        idle();
        paint = (PaintFragment) top();
        drawOverThePictureAndSave(pictureShown(), 0xFFFFF8E1);
        // The first insert is checked for its folder under DCIM and its PNG type.
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("DCIM/" + activity.getString(R.string.saved_dir), values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // a photo picked with the Gallery button
        java.io.File photo = new java.io.File(activity.getCacheDir(), "photo.png");
        Bitmap blue = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blue.eraseColor(android.graphics.Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers a picked photo to the home fragment as result code 1 with OK. That opens the
        // editor on the blue picture.
        activity.getSupportFragmentManager().findFragmentByTag("home")
                .onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        paint = (PaintFragment) top();
        android.graphics.RectF area = pictureShown();
        drawOverThePictureAndSave(area, android.graphics.Color.BLUE);
        int x = (int) area.centerX();
        int y = (int) (area.top + area.height() / 4);
        // Yes of New saves what was drawn, though the canvas is cleared before the file is written
        ArrayList<Runnable> later = new ArrayList<>();
        // Queues async tasks instead of running them, so the canvas is already cleared when the
        // queued save runs. The pixel check after running them shows the save still held the
        // stroke.
        ShadowPausedAsyncTask.overrideExecutor(later::add);
        // This save is the third insert, so row 3 is routed into the stream.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "3"), saved);
        click(R.id.btnNew);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogYes).performClick();
        assertEquals(0, drawn());
        // Cleared after the Yes click but before the queued tasks run, so only the deferred save's
        // bytes are decoded.
        saved.reset();
        later.forEach(Runnable::run);
        idle();
        assertNotEquals(android.graphics.Color.BLUE, savedPicture().getPixel(x, y));
        // Waits out any ad break before the test ends.
        adBreak();
    }

    @Test
    public void shareSendsThePng() {
        stroke(20, 20, 200, 200);
        click(R.id.btnShare);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        // The share intent must carry the PNG's uri as its stream extra.
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void permissionResultCodesSaveOrShare() {
        // The handler acts on the request code alone, with empty permission and result arrays.
        // Code 20 shares, and code 10 saves, which shows up as resolver inserts.
        activity.onRequestPermissionsResult(20, new String[0], new int[0]);
        idle();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(10, new String[0], new int[0]);
        idle();
        assertEquals(2, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void withNothingDrawnNewClearsAndBackGoesHome() {
        // With nothing drawn, New asks nothing and resets the brush from index 2 back to 0.
        click(R.id.brush3);
        click(R.id.btnNew);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, paint.brushIndex);
        // an item alone counts as drawn
        paint.photoEditor.addEditorView(paint.photoEditor.createEditorView(2), 2);
        click(R.id.btnNew);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cancel closes the New dialog without clearing, and Back still ends on the home fragment.
        click(R.id.btnCancel);
        click(R.id.btnBack);
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void saveDialogBranches() throws InterruptedException {
        stroke(20, 20, 200, 200);
        click(R.id.btnBack);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close button and the dialog's own back press both dismiss the Back dialog and stay
        // in the editor.
        dialog.findViewById(R.id.btnDialogClose).performClick();
        assertFalse(dialog.isShowing());
        click(R.id.btnBack);
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.btnNew);
        // No in the New dialog clears the drawing and keeps the same editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNo).performClick();
        idle();
        assertSame(paint, top());
        assertEquals(0, drawn());
        stroke(20, 20, 200, 200);
        click(R.id.btnRevert);
        // Yes in the Revert dialog clears the drawing and writes a file as tall as the save
        // layout, after which the ad break is waited out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogYes).performClick();
        idle();
        assertEquals(0, drawn());
        assertEquals(PaintFragment.saveLayout.getHeight(), savedPicture().getHeight());
        adBreak();
        assertSame(paint, top());
        stroke(20, 20, 200, 200);
        click(R.id.btnBack);
        // No in the Back dialog leaves for home. After reopening, Yes saves and also ends on home
        // once the ad break is over.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNo).performClick();
        idle();
        assertTrue(top() instanceof HomeFragment);
        paint = openPaint("i1", null);
        stroke(20, 20, 200, 200);
        click(R.id.btnBack);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogYes).performClick();
        adBreak();
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void adFreeEditorOpensWithoutBanner() {
        // Written with commit before reopening, so the new editor reads the setting as it starts.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("remove_ads", true).commit();
        paint = openPaint("i1", null);
        assertEquals(View.GONE, AllInOneActivity.unityAdsRoot.getVisibility());
        assertEquals(View.VISIBLE, visibility(R.id.brushPanel));
    }

    @Test
    public void previewWhileHeldAndArrowsOpenNeighbours() throws Exception {
        // preview is private in PaintView and is read by reflection.
        java.lang.reflect.Field preview = PaintView.class.getDeclaredField("preview");
        preview.setAccessible(true);
        View button = paint.getView().findViewById(R.id.btnPreview);
        long t = SystemClock.uptimeMillis();
        // the hidden button's place passes no tap to the home beneath the editor
        activity.getSupportFragmentManager().findFragmentByTag("home").getView()
                .findViewById(R.id.btnRestorePurchases).setOnClickListener(v -> fail("the home took the tap"));
        int[] at = new int[2];
        // The tap is aimed 5 px inside the preview button's window position. The home fragment
        // underneath must not receive it.
        button.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        idle();
        // Coordinates are relative to the button, since the events go to it directly. Holding the
        // button turns preview on, and lifting it turns preview off.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue((Boolean) preview.get(paint.paintView));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse((Boolean) preview.get(paint.paintView));
        ArrayList list = new ArrayList(Arrays.asList("assets://pictures/a.png", "assets://pictures/b.png",
                "assets://pictures/c.png", "assets://null/"));
        paint = openPaint("pictures/a.png", list);
        click(R.id.btnLeft);
        paint = (PaintFragment) top();
        assertEquals("pictures/c.png", paint.assetPath);
        assertEquals("pictures/c.png", AllInOneActivity.currentFolder);
        click(R.id.btnRight);
        assertEquals("pictures/a.png", ((PaintFragment) top()).assetPath);
    }
}
