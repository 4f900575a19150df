/*
 * Tests PaintView as a finger draws on it. Covered are the live stroke, committing it to
 * cacheBitmap, stroke priority, random neon colours, the stamp, rainbow and eraser brushes, and
 * background colour. setUp lays out a 400x600 PhotoEditorView and takes its paint view.
 * selectBrush rebuilds BrushSettings' paints and gives them, with the brush number, to the view;
 * stroke() sends a down, move and up sequence. The assertions read Robolectric's text descriptions
 * of bitmaps and canvases, where "Path" marks a path drawn into them.
 */
package app.paint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.burhanrashid52.imageeditor.photoeditor.PhotoEditorView;

import com.doodle.best.glow.paint.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.editor.PaintFragment;

/**
 * Drives PaintView with touch events, hosted by PhotoEditorView and with the brush set up as
 * PaintFragment.selectBrush does.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintViewTest {
    private PhotoEditorView host;
    private PaintView view;
    private final BrushSettings brush = new BrushSettings();

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        // startTime is static and would otherwise carry over between tests; the priority test
        // depends on it starting from a known value.
        PaintFragment.startTime = 0;
        host = new PhotoEditorView(context);
        // Exact measure specs and a layout give the paint view a real size before any drawing.
        host.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 400, 600);
        view = host.getPaintView();
        brush.strokeWidth = 8f;
        brush.color = Color.RED;
        view.setRandomColorMode(true);
        selectBrush(0);
        view.setEnableDraw(true);
    }

    /**
     * The steps run in the order PaintFragment.selectBrush uses: a fresh paint list, fill it, set
     * the number, update the brush, then the colour. The tests use 0 for glow, 10 for rainbow, 18
     * for stamps and -1 for the eraser.
     */
    private void selectBrush(int number) {
        brush.magicPaint = new ArrayList<>();
        brush.fillMagicPaint();
        brush.brushNumber = number;
        brush.updateBrush();
        brush.updateColor();
        view.setMagicPaint(brush.magicPaint);
        view.setBrushNumber(number);
    }

    private void touch(int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Requiring true checks that the view consumes every event, including the move and the up.
        assertTrue(view.dispatchTouchEvent(e));
        e.recycle();
    }

    private void stroke(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 50, y + 60);
        touch(MotionEvent.ACTION_UP, x + 100, y + 120);
    }

    /**
     * Besides returning the rendered screen, the first call makes the view create cacheBitmap,
     * which the tests then inspect.
     */
    private Bitmap draw() {
        Bitmap screen = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    @Test
    public void strokeIsDrawnLiveThenCommittedToTheCacheWithTheNextPriority() {
        draw();
        PaintFragment.startTime = 6;
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 60, 80);
        assertTrue(shadowOf(draw()).getDescription().contains("Path"));
        // While the finger is still down, the path appears only on screen, not yet in the cache.
        assertFalse(shadowOf(view.cacheBitmap).getDescription().contains("Path"));

        touch(MotionEvent.ACTION_UP, 70, 90);
        assertTrue(shadowOf(view.cacheBitmap).getDescription().contains("Path"));
        // There are two entries: the finished stroke and a fresh, empty one that waits for the
        // next touch.
        assertEquals(2, view.magicStrokes.size());
        MagicPaintStroke done = view.magicStrokes.get(0);
        assertEquals(1, done.paths.size());
        // The committed priority is startTime + 1: 6 becomes 7, and startTime advances to match.
        assertEquals(7, done.priority);
        assertEquals(7, PaintFragment.startTime);
        // the next stroke starts empty with the same brush
        MagicPaintStroke next = view.magicStrokes.get(1);
        assertEquals(0, next.paths.size());
        assertEquals(0, next.type);
        assertEquals(7, view.getMaxPriorityUndo());
        // a confetti puff where the stroke ended
        assertEquals(1, host.konfettiView.getActiveSystems().size());
    }

    @Test
    public void randomModePicksANewNeonColourPerStrokeAndKeepsFinishedStrokes() {
        int[] neon = view.getResources().getIntArray(R.array.neon_colors);
        ArrayList<Integer> neonList = new ArrayList<>();
        for (int c : neon) neonList.add(c);
        stroke(10, 10);
        stroke(20, 20);
        stroke(30, 30);
        // Three strokes give four entries, counting the empty stroke that follows the last one.
        assertEquals(4, view.magicStrokes.size());
        int first = view.magicStrokes.get(0).paints.get(0).getColor();
        for (int i = 1; i < 4; i++) {
            MagicPaintStroke s = view.magicStrokes.get(i);
            int c = s.paints.get(0).getColor();
            assertTrue(neonList.contains(c));
            // Each stroke's colour comes from the neon array and always differs from the previous
            // stroke's colour.
            assertNotEquals(view.magicStrokes.get(i - 1).paints.get(0).getColor(), c);
            // glow brush: only its first paint takes the colour, the white core stays
            assertEquals(Color.WHITE, s.paints.get(1).getColor());
        }
        // the finished strokes keep their own paints
        assertEquals(first, view.magicStrokes.get(0).paints.get(0).getColor());
        // Strokes hold separate Paint objects, so recolouring the next stroke cannot change one
        // already drawn.
        assertNotSame(view.magicStrokes.get(1).paints.get(0), view.magicStrokes.get(2).paints.get(0));

        // a fixed colour ends random mode: the next stroke keeps it
        view.setRandomColorMode(false);
        view.setPaintColor(Color.BLUE);
        stroke(40, 40);
        // Index 4 is the stroke just finished, not the empty one after it.
        assertEquals(Color.BLUE, view.magicStrokes.get(4).paints.get(0).getColor());
    }

    @Test
    public void stampAndRainbowBrushesDrawPiecesAlongTheStroke() {
        draw();
        // stamps: pattern1, tinted, at points along the stroke
        selectBrush(18);
        stroke(10, 10);
        String stamps = shadowOf(view.cacheBitmap).getDescription();
        assertTrue(stamps.contains("drawable/pattern1 with PorterDuffColorFilter"));
        assertFalse(stamps.contains("Path"));
        // rainbow: one short segment per sample point, each in its own colour
        selectBrush(10);
        stroke(10, 10);
        // Splitting on "Path [" gives more than two pieces only if at least two paths were drawn
        // into the cache.
        assertTrue(shadowOf(view.cacheBitmap).getDescription().split("Path \\[").length > 2);
    }

    @Test
    public void eraserClearsTheCacheWhileTheFingerMoves() {
        stroke(10, 10);
        draw();
        selectBrush(-1);
        assertEquals(-1, view.getBrushNumber());
        Canvas screen = new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 200, 300);
        String before = shadowOf(view.cacheBitmap).getDescription();
        view.draw(screen);
        // No path is drawn on the screen canvas while erasing; instead the cache's description
        // grows, so the eraser works directly in the cache.
        assertEquals(0, shadowOf(screen).getPathPaintHistoryCount());
        assertTrue(shadowOf(view.cacheBitmap).getDescription().length() > before.length());
        touch(MotionEvent.ACTION_UP, 200, 300);
        // The last entry is always the empty next stroke, so size - 2 is the eraser stroke just
        // finished.
        assertEquals(-1, view.magicStrokes.get(view.magicStrokes.size() - 2).type);
    }

    @Test
    public void backgroundColourRedrawsTheStrokesOverIt() {
        draw();
        stroke(10, 10);
        view.setBGColor(Color.BLUE);
        // Setting a background colour drops the cache; the next draw() rebuilds it, drawing the
        // blue colour and then the strokes again.
        assertNull(view.cacheBitmap);
        String screen = shadowOf(draw()).getDescription();
        assertTrue(screen.contains("draw color " + Color.BLUE));
        assertTrue(shadowOf(view.cacheBitmap).getDescription().contains("Path"));
        assertEquals(Color.BLUE, view.getBGColor());
    }
}
