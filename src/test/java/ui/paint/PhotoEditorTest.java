/*
 * Robolectric tests for PhotoEditor inside PaintFragment, hosted by AllInOneActivity. open()
 * registers the lifecycle-process provider and media info for the background music, then opens
 * paint and keeps the fragment and its PhotoEditor. Helpers click toolbar buttons, pick the first
 * entry of a picker list and return the newest entry of undoViews. They also build MotionEvents by
 * hand, so TransformTouchListener and PointerTracker can be driven one finger at a time. The tests
 * cover adding emoji, stickers and text, the border toggle and the OK lock, cancel, close with
 * redo, and the drag, pinch and rotate limits.
 */
package ui.paint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.doodle.best.glow.paint.R;

import app.editor.PaintFragment;
import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import texteditor.TextEditDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    private AllInOneActivity activity;
    private PaintFragment paint;
    private PhotoEditor editor;

    @Before
    public void open() {
        // Registers the provider under its authority, so ProcessLifecycleOwner starts the same way
        // it does in the app.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.doodle.best.glow.paint.lifecycle-process");
        // Media info for the android.resource URI of R.raw.background lets the host's MediaPlayer
        // prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.doodle.best.glow.paint/"
                + R.raw.background), new ShadowMediaPlayer.MediaInfo());
        activity = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        activity.navigateTo("paint", "i1", null);
        idle();
        paint = (PaintFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        editor = paint.photoEditor;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        paint.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * The list must be open before the pick and hidden after it; the item just added is the last
     * entry of undoViews.
     */
    private View pick(int listId) {
        RecyclerView list = paint.getView().findViewById(listId);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(View.INVISIBLE, list.getVisibility());
        return editor.undoViews.get(editor.undoViews.size() - 1);
    }

    private View addEmoji() {
        click(R.id.btnEmoji);
        return pick(R.id.rvEmoji);
    }

    /** One MotionEvent with pointers 0..n-1 at the given x, y pairs. */
    private static MotionEvent ev(int action, float... xy) {
        // An odd trailing value in xy has no partner and is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, so the tests can name fingers by position.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same, and there is no meta state, button state, device
        // or edge flags.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** A tap in the middle of the item, away from its buttons. */
    private static void tap(View item) {
        // The centre keeps the tap off the close and apply buttons at the edges.
        float x = item.getWidth() / 2f, y = item.getHeight() / 2f;
        item.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, x, y));
        item.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, x, y));
    }

    private static int pointer(int action, int index) {
        // Packs the pointer index into the action's index bits. For example, ACTION_POINTER_DOWN
        // (5) with index 1 gives 5 | (1 << 8) = 261.
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    @Test
    public void emojiIsAddedCentredAndCancelRemovesIt() {
        View item = addEmoji();
        TextView text = item.findViewById(R.id.tvPhotoEditorText);
        // The emoji's code point lies above U+FFFF, so Character.toChars gives the two chars it
        // needs.
        assertEquals(new String(Character.toChars(0x1F600)), text.getText().toString());
        // 56sp is converted to pixels with the display metrics, because getTextSize reports
        // pixels.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 56, activity.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);
        assertSame(editor.parentView, item.getParent());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) item.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
        // Each added item is tagged with PaintFragment.startTime.
        assertEquals(Long.valueOf(PaintFragment.startTime), item.getTag());
        assertEquals(View.VISIBLE, paint.okCancelPanel.getVisibility());
        // the item's apply button applies it
        item.findViewById(R.id.imgPhotoEditorApply).performClick();
        assertEquals(Boolean.FALSE, item.findViewById(R.id.frmBorder).getTag());

        // Cancel removes the added items and clears both undo and redo.
        click(R.id.btnCancel);
        assertNull(item.getParent());
        assertTrue(editor.undoViews.isEmpty() && editor.redoViews.isEmpty());
        assertEquals(View.INVISIBLE, paint.okCancelPanel.getVisibility());
    }

    @Test
    public void stickerTapTogglesBorderAndOkLocksIt() {
        click(R.id.btnStickers);
        View item = pick(R.id.rvStickers);
        assertTrue(((ImageView) item.findViewById(R.id.imgPhotoEditorImage)).getDrawable() instanceof BitmapDrawable);
        View border = item.findViewById(R.id.frmBorder);
        View close = item.findViewById(R.id.imgPhotoEditorClose);
        assertNotNull(border.getBackground());

        // The first tap hides the border and the close button, and the second tap shows them
        // again.
        tap(item);
        assertNull(border.getBackground());
        assertEquals(View.GONE, close.getVisibility());
        tap(item);
        assertNotNull(border.getBackground());
        assertEquals(View.VISIBLE, close.getVisibility());

        // OK locks the item: the border and close button are hidden, and the border's tag is set
        // to FALSE.
        click(R.id.btnOK);
        assertNull(border.getBackground());
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(Boolean.FALSE, border.getTag());
        // A locked item lets the touch through to the paint view.
        assertFalse(item.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 1, 1)));
    }

    @Test
    public void textDialogDoneAddsTextItemAndLongPressEditsIt() throws Exception {
        click(R.id.btnText);
        TextEditDialog dialog = (TextEditDialog) activity.getSupportFragmentManager().findFragmentByTag("TextEditDialog");
        ((EditText) dialog.getView().findViewById(R.id.textEditInput)).setText("Hello");
        // The first swatch in the text dialog uses the first brush color.
        int red = activity.getResources().getIntArray(R.array.brush_colors)[0];
        ((android.view.ViewGroup) dialog.getView().findViewById(R.id.textEditColors)).getChildAt(0).performClick();
        dialog.getView().findViewById(R.id.textEditDone).performClick();
        idle();

        View item = editor.undoViews.get(0);
        TextView text = item.findViewById(R.id.tvPhotoEditorText);
        assertEquals("Hello", text.getText().toString());
        assertEquals(red, text.getCurrentTextColor());
        // A new text item starts with the first font in assets/textfonts, and its path is kept in
        // the tag.
        assertEquals("textfonts/1_Mightype Script.otf", text.getTag());
        assertEquals(View.VISIBLE, paint.okCancelPanel.getVisibility());
        // The item's font button picks another font from assets/textfonts.
        item.findViewById(R.id.imgPhotoEditorFont).performClick();
        // Picking the second entry of the font list sets the tag to that font's asset path.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String font = "textfonts/" + activity.getAssets().list("textfonts")[1];
        assertEquals(font, text.getTag());

        ((TransformTouchListener) shadowOf(item).getOnTouchListener()).tapListener.onLongPress();
        idle();
        // The long press reopens TextEditDialog filled with the item's text. Done then updates the
        // same TextView, keeps its color and font, and adds no undo entry.
        dialog = (TextEditDialog) activity.getSupportFragmentManager().findFragmentByTag("TextEditDialog");
        EditText input = dialog.getView().findViewById(R.id.textEditInput);
        assertEquals("Hello", input.getText().toString());
        input.setText("Bye");
        dialog.getView().findViewById(R.id.textEditDone).performClick();
        idle();
        assertEquals("Bye", text.getText().toString());
        assertEquals(red, text.getCurrentTextColor());
        assertEquals(font, text.getTag());
        assertEquals(1, editor.undoViews.size());
    }

    @Test
    public void dragPinchAndRotateWithinLimits() {
        View item = addEmoji();
        View.OnTouchListener touch = shadowOf(item).getOnTouchListener();
        // A drag from (10,10) to (30,25) moves the item by the difference, 20 and 15.
        touch.onTouch(item, ev(MotionEvent.ACTION_DOWN, 10, 10));
        touch.onTouch(item, ev(MotionEvent.ACTION_MOVE, 30, 25));
        assertEquals(20f, item.getTranslationX(), 0.01f);
        assertEquals(15f, item.getTranslationY(), 0.01f);

        // Finger 0 is at (0,0) and finger 1 at (100,0): the start span is 100 and the line lies at
        // 0 degrees.
        touch.onTouch(item, ev(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 0, 0, 100, 0));
        // Span 100 -> 200 and turned by 90 degrees.
        touch.onTouch(item, ev(MotionEvent.ACTION_MOVE, 0, 0, 0, 200));
        // Moving finger 1 to (0,200) makes the span 200, so the scale is 200 / 100 = 2, and the
        // line turns from 0 to 90 degrees.
        assertEquals(2f, item.getScaleX(), 0.01f);
        assertEquals(90f, item.getRotation(), 0.01f);
        // Twenty times the start span is capped at 10; the angle adds up to 180.
        touch.onTouch(item, ev(MotionEvent.ACTION_MOVE, 0, 0, 0, 2000));
        assertEquals(10f, item.getScaleX(), 0.01f);
        assertEquals(180f, item.getRotation(), 0.01f);
        // A hundredth of it stops at 0.5; 270 degrees wraps to -90.
        touch.onTouch(item, ev(MotionEvent.ACTION_MOVE, 0, 0, 0, 1));
        // A span of 1 is a hundredth of the start span, so the scale stops at the 0.5 floor.
        assertEquals(0.5f, item.getScaleY(), 0.01f);
        assertEquals(-90f, item.getRotation(), 0.01f);
        // Let go outside the picture, the item slides back to its place.
        touch.onTouch(item, ev(MotionEvent.ACTION_UP, -50, -50));
        // One second lets the slide-back animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, item.getTranslationX(), 0.01f);
        assertEquals(0f, item.getTranslationY(), 0.01f);
    }

    @Test
    public void pointerTrackerFollowsThirdFingerAndLiftedPointer() {
        View item = addEmoji();
        TransformTouchListener touch = (TransformTouchListener) shadowOf(item).getOnTouchListener();
        PointerTracker tracker = touch.pointerTracker;
        touch.onTouch(item, ev(MotionEvent.ACTION_DOWN, 0, 0));
        touch.onTouch(item, ev(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 0, 0, 100, 0));
        // With two fingers down, the pinch tracks ids 0 and 1.
        assertTrue(tracker.gestureInProgress);
        assertEquals(0, tracker.activeId0);
        assertEquals(1, tracker.activeId1);
        // A third finger pairs with the most recent one.
        MotionEvent three = ev(pointer(MotionEvent.ACTION_POINTER_DOWN, 2), 0, 0, 100, 0, 50, 80);
        touch.onTouch(item, three);
        assertEquals(1, tracker.activeId0);
        assertEquals(2, tracker.activeId1);
        // With three pointers and the arguments 2 and 1, the search lands on index 0; with two
        // pointers and the arguments 0 and 1, no pointer is left and it returns -1.
        assertEquals(0, PointerTracker.findNewActiveIndex(2, 1, three));
        assertEquals(-1, PointerTracker.findNewActiveIndex(0, 1, ev(MotionEvent.ACTION_MOVE, 0, 0, 1, 1)));
        // Lifting a tracked finger ends the pinch; a finger still down stays tracked.
        touch.onTouch(item, ev(pointer(MotionEvent.ACTION_POINTER_UP, 1), 0, 0, 100, 0, 50, 80));
        // Finger 1 lifting ends the pinch, and the remaining tracked id falls back to 0.
        assertFalse(tracker.gestureInProgress);
        assertEquals(0, tracker.activeId0);
        assertEquals(-1, tracker.activeId1);
        // Lifting the dragging finger hands the drag to the other one.
        touch.onTouch(item, ev(pointer(MotionEvent.ACTION_POINTER_UP, 0), 0, 0, 50, 80));
        // Finger 0 lifts, so the drag is taken over by id 1.
        assertEquals(1, touch.activePointerId);
    }

    @Test
    public void closeIsUndoable() {
        View item = addEmoji();
        // Close removes the item and pushes it onto redoViews. Redo then puts it back under
        // parentView.
        item.findViewById(R.id.imgPhotoEditorClose).performClick();
        assertNull(item.getParent());
        assertSame(item, editor.redoViews.get(0));
        click(R.id.btnRedo);
        assertSame(editor.parentView, item.getParent());
    }
}
