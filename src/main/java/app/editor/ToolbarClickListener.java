/*
 * Dispatches the paint screen's toolbar and panel buttons on an action code fixed at construction,
 * reading and changing the host PaintFragment's fields directly. Panel actions toggle one panel,
 * reset the toolbar icons and close other panels through hidePanelsExcept. Undo and redo choose
 * between the PaintView stroke history and the PhotoEditor view history by comparing priority
 * stamps. Other codes request storage permission, apply or cancel editor overlays, and move to the
 * previous or next picture. Actions 1 to 7 first click the OK button, so its handler runs before
 * the new action.
 */
package app.editor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.doodle.best.glow.paint.R;

import java.util.ArrayList;

import app.paint.BrushSettings;
import app.paint.MagicPaintStroke;
import app.paint.PaintView;
import androidx.fragment.app.FragmentActivity;
import permissions.PermissionCallback;
import permission.PermissionHelper;
import util.ListUtils;
import ui.paint.BrushDrawView;
import ui.paint.PhotoEditor;
import ui.paint.StickerParent;
import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Codes: 0, 14 and 15 call handleBackPressed with different flags; 1 to 4 toggle the brush,
     * pattern, color and width panels; 5 is the eraser; 6 undo; 7 redo; 8 and 9 request
     * permission; 10 random neon color; 11 apply; 12 pattern pick; 13 cancel; 16 previous picture;
     * any other value, next picture.
     */
    public final int action;
    public final PaintFragment host;

    public ToolbarClickListener(PaintFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                host.handleBackPressed(true, false, false);
                break;
            case 1:
                host.okButton.performClick();

                // Only INVISIBLE counts as hidden, so a panel that is GONE takes the hide branch.
                // Showing sets VISIBLE before starting the animation so it plays on a visible
                // view; hiding animates first.
                if (host.brushPanel.getVisibility() == View.INVISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(host.getActivity(), R.anim.showbar);
                    host.brushPanel.setVisibility(View.VISIBLE);
                    host.brushPanel.startAnimation(animation);
                } else {
                    host.brushPanel.startAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.hidebar));
                    host.brushPanel.setVisibility(View.INVISIBLE);
                }

                // With brushIndex below zero no button is re-selected; otherwise the current brush
                // button is marked again, with the flag false.
                if (host.brushIndex >= 0)
                    PaintFragment.selectBrush(host, (View) host.brushButtons.get(host.brushIndex), false);

                // Each panel action rewrites all nine toolbar icons, so icons left selected by an
                // earlier tool are reset.
                host.newButton.setImageResource(R.drawable.btn_paper_new);
                host.pencilButton.setImageResource(R.drawable.pencile_select);
                host.patternButton.setImageResource(R.drawable.unselect_shape);
                host.colorButton.setImageResource(R.drawable.color_unselect);
                host.pencilWidthButton.setImageResource(R.drawable.unselect_shape);
                host.eraserButton.setImageResource(R.drawable.eraser_unselect);
                host.textButton.setImageResource(R.drawable.text_unselect);
                host.emojiButton.setImageResource(R.drawable.emoji_unselect);
                host.stickersButton.setImageResource(R.drawable.emoji_unselect);

                host.hidePanelsExcept(host.brushPanel);
                break;
            case 2:
                host.okButton.performClick();

                if (host.patternPanel.getVisibility() == View.INVISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(host.getActivity(), R.anim.showbar);
                    host.patternPanel.setVisibility(View.VISIBLE);
                    host.patternPanel.startAnimation(animation);
                } else {
                    host.patternPanel.startAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.hidebar));
                    host.patternPanel.setVisibility(View.INVISIBLE);
                }

                // Re-marks the current pattern button; this is skipped while patternIndex is
                // negative.
                if (host.patternIndex >= 0)
                    PaintFragment.selectPattern(host, (View) host.patternButtons.get(host.patternIndex), false);

                host.newButton.setImageResource(R.drawable.btn_paper_new);
                host.pencilButton.setImageResource(R.drawable.pencile_unselect);
                host.patternButton.setImageResource(R.drawable.select_shape);
                host.colorButton.setImageResource(R.drawable.color_unselect);
                // The pattern and width actions both give the pattern and width buttons the
                // select_shape icon.
                host.pencilWidthButton.setImageResource(R.drawable.select_shape);
                host.eraserButton.setImageResource(R.drawable.eraser_unselect);
                host.textButton.setImageResource(R.drawable.text_unselect);
                host.emojiButton.setImageResource(R.drawable.emoji_unselect);
                host.stickersButton.setImageResource(R.drawable.emoji_unselect);

                host.hidePanelsExcept(host.patternPanel);
                break;
            case 3:
                host.okButton.performClick();

                if (host.colorPanelScroll.getVisibility() == View.INVISIBLE) {
                    host.colorPanelScroll.startAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.showbar));
                    host.colorPanelScroll.setVisibility(View.VISIBLE);
                } else {
                    host.colorPanelScroll.startAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.hidebar));
                    host.colorPanelScroll.setVisibility(View.INVISIBLE);
                }

                host.newButton.setImageResource(R.drawable.btn_paper_new);
                host.pencilButton.setImageResource(R.drawable.pencile_unselect);
                host.patternButton.setImageResource(R.drawable.unselect_shape);
                host.colorButton.setImageResource(R.drawable.color_select);
                host.pencilWidthButton.setImageResource(R.drawable.unselect_shape);
                host.eraserButton.setImageResource(R.drawable.eraser_unselect);
                host.textButton.setImageResource(R.drawable.text_unselect);
                host.emojiButton.setImageResource(R.drawable.emoji_unselect);
                host.stickersButton.setImageResource(R.drawable.emoji_unselect);

                host.hidePanelsExcept(host.colorPanelScroll);
                break;
            case 4:
                host.okButton.performClick();

                if (host.seekBarContainer.getVisibility() == View.INVISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(host.getActivity(), R.anim.showbar);
                    host.seekBarContainer.setVisibility(View.VISIBLE);
                    host.seekBarContainer.startAnimation(animation);
                } else {
                    host.seekBarContainer.startAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.hidebar));
                    host.seekBarContainer.setVisibility(View.INVISIBLE);
                }

                host.newButton.setImageResource(R.drawable.btn_paper_new);
                host.pencilButton.setImageResource(R.drawable.pencile_unselect);
                host.patternButton.setImageResource(R.drawable.select_shape);
                host.colorButton.setImageResource(R.drawable.color_unselect);
                host.pencilWidthButton.setImageResource(R.drawable.select_shape);
                host.eraserButton.setImageResource(R.drawable.eraser_unselect);
                host.textButton.setImageResource(R.drawable.text_unselect);
                host.emojiButton.setImageResource(R.drawable.emoji_unselect);
                host.stickersButton.setImageResource(R.drawable.emoji_unselect);

                host.hidePanelsExcept(host.seekBarContainer);
                break;
            case 5:
                host.okButton.performClick();

                BrushSettings settings = host.brushSettings;
                // The magic paint list is rebuilt and filled before the brush number changes, so
                // the PaintView receives the new list together with the eraser number.
                settings.magicPaint = new ArrayList<>();
                settings.fillMagicPaint();

                // brush number -1 selects the eraser
                BrushSettings settings1 = host.brushSettings;
                settings1.brushNumber = -1;
                settings1.updateBrush();
                settings1.updateColor();

                host.paintView.setMagicPaint(host.brushSettings.magicPaint);
                host.paintView.setBrushNumber(host.brushSettings.brushNumber);

                // Each panel is hidden only if it is showing, so no hide animation plays on a
                // panel already out of view.
                if (host.brushPanel.getVisibility() == View.VISIBLE) {
                    host.brushPanel.startAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.hidebar));
                    host.brushPanel.setVisibility(View.INVISIBLE);
                }
                if (host.patternPanel.getVisibility() == View.VISIBLE) {
                    host.patternPanel.startAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.hidebar));
                    host.patternPanel.setVisibility(View.INVISIBLE);
                }
                if (host.colorPanelScroll.getVisibility() == View.VISIBLE) {
                    host.colorPanelScroll.startAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.hidebar));
                    host.colorPanelScroll.setVisibility(View.INVISIBLE);
                }

                host.newButton.setImageResource(R.drawable.btn_paper_new);
                host.pencilButton.setImageResource(R.drawable.pencile_unselect);
                host.patternButton.setImageResource(R.drawable.unselect_shape);
                host.colorButton.setImageResource(R.drawable.color_unselect);
                host.pencilWidthButton.setImageResource(R.drawable.unselect_shape);
                host.eraserButton.setImageResource(R.drawable.eraser_select);
                host.textButton.setImageResource(R.drawable.text_unselect);
                host.emojiButton.setImageResource(R.drawable.emoji_unselect);
                host.stickersButton.setImageResource(R.drawable.emoji_unselect);

                host.hidePanelsExcept(null);
                break;
            case 6:
                host.okButton.performClick();
                // undo whichever was added last: a paint stroke or an editor view
                long maxPriorityUndo = host.paintView.getMaxPriorityUndo();
                ArrayList<View> arrayList = host.photoEditor.undoViews;
                long maxPriority = -1;

                if (arrayList.size() != 0) {
                    for (int j = 0; j < arrayList.size(); j++) {
                        // Each tag must be a Long; any other tag type, or null, fails on the cast.
                        if (maxPriority < (long) arrayList.get(j).getTag()) {
                            maxPriority = (long) arrayList.get(j).getTag();
                        }
                    }
                }

                if (maxPriorityUndo > maxPriority) {
                    PaintView paintView = host.paintView;
                    ArrayList<MagicPaintStroke> magicStrokes = paintView.magicStrokes;
                    if (magicStrokes.size() == 0) return;

                    // Trailing strokes with no paths are dropped first, so the stroke undone is
                    // one with paths rather than an empty one at the end.
                    while (magicStrokes.size() != 0 && ((MagicPaintStroke) ListUtils.getFromEnd(magicStrokes, 1)).paths.size() == 0) {
                        magicStrokes.remove(magicStrokes.size() - 1);
                    }
                    if (magicStrokes.size() != 0) {
                        paintView.redoStrokes.add(magicStrokes.remove(magicStrokes.size() - 1));
                    }
                    // A new empty stroke is appended after the removal. The cached bitmap is then
                    // recycled and cleared, and redrawPending plus invalidate make the view draw
                    // again without the old cache.
                    magicStrokes.add(paintView.magicPaint.createStroke());
                    if (paintView.cacheBitmap != null) {
                        if (!paintView.cacheBitmap.isRecycled()) {
                            paintView.cacheBitmap.recycle();
                        }
                        paintView.cacheBitmap = null;
                    }
                    paintView.redrawPending = true;
                    paintView.invalidate();
                } else {
                    PhotoEditor photoEditor = host.photoEditor;
                    ArrayList<View> undoViews = photoEditor.undoViews;

                    if (undoViews.size() > 0) {
                        View view = (View) ListUtils.getFromEnd(undoViews, 1);
                        // A brush layer is undone through the PhotoEditor that the active brush
                        // holds as its listener, cast from StickerParent; with no active brush or
                        // no listener, nothing changes.
                        if (view instanceof BrushDrawView) {
                            BrushDrawView brushDrawView = photoEditor.activeBrush;
                            if (brushDrawView != null) {
                                StickerParent brushViewChangeListener = brushDrawView.brushViewChangeListener;
                                if (brushViewChangeListener == null) return;
                                PhotoEditor pe = (PhotoEditor) brushViewChangeListener;
                                ArrayList<View> undoViews2 = pe.undoViews;
                                if (undoViews2.size() > 0) {
                                    View removeLast = undoViews2.remove(undoViews2.size() - 1);
                                    // Brush layers stay attached to the parent; only other views
                                    // are removed before going to the redo list.
                                    if (!(removeLast instanceof BrushDrawView)) {
                                        pe.parentView.removeView(removeLast);
                                    }
                                    pe.redoViews.add(removeLast);
                                }

                                CountListener cl = pe.countListener;
                                if (cl != null) cl.onCountChanged(undoViews2.size());
                            }
                        } else {
                            undoViews.remove(undoViews.size() - 1);
                            photoEditor.parentView.removeView(view);
                            photoEditor.redoViews.add(view);

                            // After each removal, the count listener is told the new undo size.
                            CountListener cl = photoEditor.countListener;
                            if (cl != null) cl.onCountChanged(undoViews.size());
                        }
                    }
                }
                break;
            case 7:
                host.okButton.performClick();
                // redo whichever was undone first: a paint stroke or an editor view
                long minPriorityRedo = host.paintView.getMinPriorityRedo();

                ArrayList<View> rll = host.photoEditor.redoViews;
                // Starts at Long.MAX_VALUE so an empty redo list never wins, and any stroke redo
                // priority below it is chosen. For example, stroke 4 against view tags 6 and 9
                // gives 4 < 6, so the stroke is redone.
                long minPriority = Long.MAX_VALUE;

                if (rll.size() != 0) {
                    for (int j = 0; j < rll.size(); j++) {
                        if (minPriority > (long) rll.get(j).getTag()) {
                            minPriority = (long) rll.get(j).getTag();
                        }
                    }
                }

                if (minPriorityRedo < minPriority) {
                    PaintView paintView = host.paintView;
                    ArrayList<MagicPaintStroke> redoStrokes = paintView.redoStrokes;
                    // With no stroke in the redo list, the method returns before touching the
                    // stroke list or the cache.
                    if (redoStrokes.size() == 0) return;

                    ArrayList<MagicPaintStroke> magicStrokes = paintView.magicStrokes;
                    while (magicStrokes.size() != 0 && ((MagicPaintStroke) ListUtils.getFromEnd(magicStrokes, 1)).paths.size() == 0) {
                        magicStrokes.remove(magicStrokes.size() - 1);
                    }
                    // The last entry of redoStrokes goes back, followed by a fresh empty stroke,
                    // so an empty stroke stays at the end as after undo.
                    magicStrokes.add(redoStrokes.remove(redoStrokes.size() - 1));
                    magicStrokes.add(paintView.magicPaint.createStroke());

                    if (paintView.cacheBitmap != null) {
                        if (!paintView.cacheBitmap.isRecycled()) {
                            paintView.cacheBitmap.recycle();
                        }
                        paintView.cacheBitmap = null;
                    }
                    paintView.redrawPending = true;
                    paintView.invalidate();
                } else {
                    PhotoEditor photoEditor = host.photoEditor;
                    ArrayList<View> redoViews = photoEditor.redoViews;

                    if (redoViews.size() > 0) {
                        View view = (View) ListUtils.getFromEnd(redoViews, 1);

                        if (view instanceof BrushDrawView) {
                            BrushDrawView brushDrawView = photoEditor.activeBrush;
                            if (brushDrawView != null) {
                                StickerParent brushViewChangeListener = brushDrawView.brushViewChangeListener;
                                if (brushViewChangeListener == null) return;

                                PhotoEditor pe = (PhotoEditor) brushViewChangeListener;
                                // A brush layer is redone by the listener's PhotoEditor through
                                // redoBrushView. Other views are re-added to the parent and the
                                // undo list without notifying the count listener.
                                pe.redoBrushView(brushDrawView);
                            }
                        } else {
                            redoViews.remove(redoViews.size() - 1);
                            photoEditor.parentView.addView(view);
                            photoEditor.undoViews.add(view);
                        }
                    }
                }
                break;
            case 8:
                FragmentActivity activity8 = host.getActivity();
                String[] permissions8 = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                // Actions 8 and 9 differ only in request code (10 or 20) and in the first
                // PermissionCallback argument (4 or 5).
                PermissionHelper.request(activity8, permissions8, 10, new PermissionCallback(4, this));
                break;
            case 9:
                FragmentActivity activity9 = host.getActivity();
                String[] permissions9 = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                PermissionHelper.request(activity9, permissions9, 20, new PermissionCallback(5, this));
                break;
            case 10:
                BrushSettings bs = host.brushSettings;
                // The first neon color seeds the brush, and random-color mode stays on until a
                // palette color is picked.
                bs.color = host.neonColors[0];
                bs.updateBrush();
                bs.updateColor();

                host.paintView.setRandomColorMode(true);

                if (host.colorPanelScroll.getVisibility() == View.VISIBLE) {
                    host.colorPanelScroll.startAnimation(AnimationUtils.loadAnimation(host.getActivity(), R.anim.hidebar));
                    host.hidePanelsExcept(null);
                }
                break;
            case 11:
                host.emojiList.setVisibility(View.INVISIBLE);
                // Applying keeps the editor's changes; then the OK/cancel panel is hidden and
                // drawing on the PaintView is enabled again.
                host.photoEditor.applyChanges();
                host.okCancelPanel.setVisibility(View.INVISIBLE);
                host.paintView.setEnableDraw(true);
                break;
            case 12:
                PaintFragment.selectPattern(host, v, true);
                break;
            case 13:
                PhotoEditor pe = host.photoEditor;
                ArrayList<View> gverticalNull = pe.undoViews;
                if (gverticalNull.size() > 0) {
                    // Cancelling takes the newest undo view off the list and the parent without
                    // adding it to redoViews, so it cannot be redone; the count listener gets the
                    // new size.
                    View topView = gverticalNull.remove(gverticalNull.size() - 1);

                    pe.parentView.removeView(topView);
                    CountListener listener = pe.countListener;
                    if (listener != null) listener.onCountChanged(gverticalNull.size());
                }
                host.okCancelPanel.setVisibility(View.INVISIBLE);
                break;
            case 14:
                host.handleBackPressed(false, false, false);
                break;
            case 15:
                host.handleBackPressed(false, true, true);
                break;
            case 16:
                int current = -1;
                // Pictures, without the "assets://null/" placeholders that pad the list's end.
                int n = host.pictureList.size();

                for (int j = 0; j < host.pictureList.size(); j++) {
                    if (host.pictureList.get(j).replace("assets://", "").equals(host.imagePath))
                        current = j;
                    if (host.pictureList.get(j).equals("assets://null/")) n--;
                }

                // The previous picture, wrapping from the first to the last.
                if (current != -1) {
                    // For example, with n 5 and current 0, (0 - 1 + 5) % 5 gives 4, the last real
                    // picture.
                    AllInOneActivity.currentFolder = host.pictureList.get((current - 1 + n) % n).replace("assets://", "");
                    ((AllInOneActivity) host.getActivity()).navigateTo("recreate_paint",
                            AllInOneActivity.currentFolder, host.pictureList);
                }
                break;
            default:

                // Same search as the previous-picture action, reusing its variables.
                current = -1;
                n = host.pictureList.size();

                for (int j = 0; j < host.pictureList.size(); j++) {
                    if (host.pictureList.get(j).replace("assets://", "").equals(host.imagePath)) {
                        current = j;
                    }
                    if (host.pictureList.get(j).equals("assets://null/")) n--;
                }

                // The next picture, wrapping from the last to the first.
                if (current != -1) {
                    // For example, with n 5 and current 4, (4 + 1) % 5 gives 0. The chosen path is
                    // stored in AllInOneActivity.currentFolder and passed, with the list, to
                    // navigateTo.
                    AllInOneActivity.currentFolder = host.pictureList.get((current + 1) % n).replace("assets://", "");
                    ((AllInOneActivity) host.getActivity()).navigateTo("recreate_paint",
                            AllInOneActivity.currentFolder, host.pictureList);
                }
        }
    }
}
