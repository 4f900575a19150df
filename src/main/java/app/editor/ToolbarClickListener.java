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

/**
 * One click handler serves the whole paint toolbar. The action code passed in picks the branch, so
 * each button gets its own instance with a fixed code.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final PaintFragment host;

    public ToolbarClickListener(PaintFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Codes 0, 14 and 15 differ only in the three flags passed to handleBackPressed.
            case 0:
                host.handleBackPressed(true, false, false);
                break;
            case 1:
                PaintFragment f1 = host;
                // Each tool branch clicks okButton before changing panels, so that button's
                // handler always runs first.
                f1.okButton.performClick();

                // Only INVISIBLE counts as hidden here. A GONE panel takes the hide path and ends
                // INVISIBLE, so it needs a second click to show.
                if (f1.brushPanel.getVisibility() == View.INVISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(f1.getActivity(), R.anim.showbar);
                    f1.brushPanel.setVisibility(View.VISIBLE);
                    f1.brushPanel.startAnimation(animation);
                } else {
                    // The hide animation starts before the view goes INVISIBLE. A parent still
                    // draws a child that has a running animation, so the slide-out plays in full.
                    f1.brushPanel.startAnimation(AnimationUtils.loadAnimation(f1.getActivity(), R.anim.hidebar));
                    f1.brushPanel.setVisibility(View.INVISIBLE);
                }

                // A negative brushIndex means no saved brush, so nothing is reselected. Otherwise
                // the saved brush button is selected again with the flag false.
                if (f1.brushIndex >= 0)
                    PaintFragment.selectBrush(f1, (View) f1.brushButtons.get(f1.brushIndex), false);

                // All toolbar icons are reset each time so only the active tool looks selected.
                // The stickers button reuses the emoji drawable.
                f1.newButton.setImageResource(R.drawable.btn_paper_new);
                f1.pencilButton.setImageResource(R.drawable.pencile_select);
                f1.patternButton.setImageResource(R.drawable.unselect_shape);
                f1.colorButton.setImageResource(R.drawable.color_unselect);
                f1.pencilWidthButton.setImageResource(R.drawable.unselect_shape);
                f1.eraserButton.setImageResource(R.drawable.eraser_unselect);
                f1.textButton.setImageResource(R.drawable.text_unselect);
                f1.emojiButton.setImageResource(R.drawable.emoji_unselect);
                f1.stickersButton.setImageResource(R.drawable.emoji_unselect);

                // The panel just toggled is the one passed as the exception.
                f1.hidePanelsExcept(f1.brushPanel);
                break;
            case 2:
                PaintFragment f2 = host;
                f2.okButton.performClick();

                if (f2.patternPanel.getVisibility() == View.INVISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(f2.getActivity(), R.anim.showbar);
                    f2.patternPanel.setVisibility(View.VISIBLE);
                    f2.patternPanel.startAnimation(animation);
                } else {
                    f2.patternPanel.startAnimation(AnimationUtils.loadAnimation(f2.getActivity(), R.anim.hidebar));
                    f2.patternPanel.setVisibility(View.INVISIBLE);
                }

                if (f2.patternIndex >= 0)
                    PaintFragment.selectPattern(f2, (View) f2.patternButtons.get(f2.patternIndex), false);

                f2.newButton.setImageResource(R.drawable.btn_paper_new);
                f2.pencilButton.setImageResource(R.drawable.pencile_unselect);
                f2.patternButton.setImageResource(R.drawable.select_shape);
                f2.colorButton.setImageResource(R.drawable.color_unselect);
                f2.pencilWidthButton.setImageResource(R.drawable.select_shape);
                f2.eraserButton.setImageResource(R.drawable.eraser_unselect);
                f2.textButton.setImageResource(R.drawable.text_unselect);
                f2.emojiButton.setImageResource(R.drawable.emoji_unselect);
                f2.stickersButton.setImageResource(R.drawable.emoji_unselect);

                f2.hidePanelsExcept(f2.patternPanel);
                break;
            case 3:
                PaintFragment f3 = host;
                f3.okButton.performClick();

                if (f3.colorPanelScroll.getVisibility() == View.INVISIBLE) {
                    f3.colorPanelScroll.startAnimation(AnimationUtils.loadAnimation(f3.getActivity(), R.anim.showbar));
                    f3.colorPanelScroll.setVisibility(View.VISIBLE);
                } else {
                    f3.colorPanelScroll.startAnimation(AnimationUtils.loadAnimation(f3.getActivity(), R.anim.hidebar));
                    f3.colorPanelScroll.setVisibility(View.INVISIBLE);
                }

                f3.newButton.setImageResource(R.drawable.btn_paper_new);
                f3.pencilButton.setImageResource(R.drawable.pencile_unselect);
                f3.patternButton.setImageResource(R.drawable.unselect_shape);
                f3.colorButton.setImageResource(R.drawable.color_select);
                f3.pencilWidthButton.setImageResource(R.drawable.unselect_shape);
                f3.eraserButton.setImageResource(R.drawable.eraser_unselect);
                f3.textButton.setImageResource(R.drawable.text_unselect);
                f3.emojiButton.setImageResource(R.drawable.emoji_unselect);
                f3.stickersButton.setImageResource(R.drawable.emoji_unselect);

                f3.hidePanelsExcept(f3.colorPanelScroll);
                break;
            case 4:
                PaintFragment f4 = host;
                f4.okButton.performClick();

                // This branch marks both the pattern and width buttons with select_shape, the same
                // pair as the pattern branch.
                if (f4.seekBarContainer.getVisibility() == View.INVISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(f4.getActivity(), R.anim.showbar);
                    f4.seekBarContainer.setVisibility(View.VISIBLE);
                    f4.seekBarContainer.startAnimation(animation);
                } else {
                    f4.seekBarContainer.startAnimation(AnimationUtils.loadAnimation(f4.getActivity(), R.anim.hidebar));
                    f4.seekBarContainer.setVisibility(View.INVISIBLE);
                }

                f4.newButton.setImageResource(R.drawable.btn_paper_new);
                f4.pencilButton.setImageResource(R.drawable.pencile_unselect);
                f4.patternButton.setImageResource(R.drawable.select_shape);
                f4.colorButton.setImageResource(R.drawable.color_unselect);
                f4.pencilWidthButton.setImageResource(R.drawable.select_shape);
                f4.eraserButton.setImageResource(R.drawable.eraser_unselect);
                f4.textButton.setImageResource(R.drawable.text_unselect);
                f4.emojiButton.setImageResource(R.drawable.emoji_unselect);
                f4.stickersButton.setImageResource(R.drawable.emoji_unselect);

                f4.hidePanelsExcept(f4.seekBarContainer);
                break;
            case 5:
                PaintFragment f5 = host;
                f5.okButton.performClick();

                // The settings are changed before paintView reads them below. It is handed the new
                // empty stroke list and brush number -1 from those fields, so reordering would
                // hand it the old values.
                BrushSettings settings = f5.brushSettings;
                settings.magicPaint = new ArrayList<>();
                settings.fillMagicPaint();

                // brush number -1 selects the eraser
                BrushSettings settings1 = f5.brushSettings;
                settings1.brushNumber = -1;
                settings1.updateBrush();
                settings1.updateColor();

                f5.paintView.setMagicPaint(f5.brushSettings.magicPaint);
                f5.paintView.setBrushNumber(f5.brushSettings.brushNumber);

                // The eraser only closes open panels. It never opens one, unlike the toggle
                // branches.
                if (f5.brushPanel.getVisibility() == View.VISIBLE) {
                    f5.brushPanel.startAnimation(AnimationUtils.loadAnimation(f5.getActivity(), R.anim.hidebar));
                    f5.brushPanel.setVisibility(View.INVISIBLE);
                }
                if (f5.patternPanel.getVisibility() == View.VISIBLE) {
                    f5.patternPanel.startAnimation(AnimationUtils.loadAnimation(f5.getActivity(), R.anim.hidebar));
                    f5.patternPanel.setVisibility(View.INVISIBLE);
                }
                if (f5.colorPanelScroll.getVisibility() == View.VISIBLE) {
                    f5.colorPanelScroll.startAnimation(AnimationUtils.loadAnimation(f5.getActivity(), R.anim.hidebar));
                    f5.colorPanelScroll.setVisibility(View.INVISIBLE);
                }

                f5.newButton.setImageResource(R.drawable.btn_paper_new);
                f5.pencilButton.setImageResource(R.drawable.pencile_unselect);
                f5.patternButton.setImageResource(R.drawable.unselect_shape);
                f5.colorButton.setImageResource(R.drawable.color_unselect);
                f5.pencilWidthButton.setImageResource(R.drawable.unselect_shape);
                f5.eraserButton.setImageResource(R.drawable.eraser_select);
                f5.textButton.setImageResource(R.drawable.text_unselect);
                f5.emojiButton.setImageResource(R.drawable.emoji_unselect);
                f5.stickersButton.setImageResource(R.drawable.emoji_unselect);

                f5.hidePanelsExcept(null);
                break;
            case 6:
                PaintFragment f6 = host;
                f6.okButton.performClick();
                // undo whichever was added last: a paint stroke or an editor view
                long maxPriorityUndo = f6.paintView.getMaxPriorityUndo();
                ArrayList<View> arrayList = f6.photoEditor.undoViews;
                // Tags on undoViews must be Long. An Integer or null tag throws on the unboxing
                // cast. Starting at -1 means paint wins whenever there are no editor views and its
                // priority is 0 or more. Ties go to the editor view. Example: paint 7 and views
                // tagged 3 and 5 give max 5, and 7 > 5, so the stroke is undone.
                long maxPriority = -1;

                if (arrayList.size() != 0) {
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (maxPriority < (long) arrayList.get(j).getTag()) {
                            maxPriority = (long) arrayList.get(j).getTag();
                        }
                    }
                }

                if (maxPriorityUndo > maxPriority) {
                    PaintView paintView = f6.paintView;
                    ArrayList<MagicPaintStroke> magicStrokes = paintView.magicStrokes;
                    // With no strokes at all, nothing is undone and no view changes.
                    if (magicStrokes.size() == 0) return;

                    // Trailing strokes with no points are open placeholders, so they are skipped
                    // to reach the last real stroke. Example: [A, B, empty] moves B to redo and
                    // ends as [A, empty].
                    while (magicStrokes.size() != 0 && ((MagicPaintStroke) ListUtils.getFromEnd(magicStrokes, 1)).paths.size() == 0) {
                        magicStrokes.remove(magicStrokes.size() - 1);
                    }
                    if (magicStrokes.size() != 0) {
                        paintView.redoStrokes.add(magicStrokes.remove(magicStrokes.size() - 1));
                    }
                    // A fresh empty stroke is always left at the end for the next touch.
                    magicStrokes.add(paintView.magicPaint.createStroke());
                    // The cached bitmap still contains the removed stroke, so it is recycled and
                    // dropped before invalidate().
                    if (paintView.cacheBitmap != null) {
                        if (!paintView.cacheBitmap.isRecycled()) {
                            paintView.cacheBitmap.recycle();
                        }
                        paintView.cacheBitmap = null;
                    }
                    paintView.redrawPending = true;
                    paintView.invalidate();
                } else {
                    PhotoEditor photoEditor = f6.photoEditor;
                    ArrayList<View> undoViews = photoEditor.undoViews;

                    if (undoViews.size() > 0) {
                        View view = (View) ListUtils.getFromEnd(undoViews, 1);
                        // A BrushDrawView undo goes through the active brush's listener. That
                        // listener is cast to PhotoEditor, so any other StickerParent throws. The
                        // brush view stays in the container but still moves to redo.
                        if (view instanceof BrushDrawView) {
                            BrushDrawView brushDrawView = photoEditor.activeBrush;
                            if (brushDrawView != null) {
                                StickerParent brushViewChangeListener = brushDrawView.brushViewChangeListener;
                                if (brushViewChangeListener == null) return;
                                PhotoEditor pe = (PhotoEditor) brushViewChangeListener;
                                ArrayList<View> undoViews2 = pe.undoViews;
                                if (undoViews2.size() > 0) {
                                    View removeLast = undoViews2.remove(undoViews2.size() - 1);
                                    if (!(removeLast instanceof BrushDrawView)) {
                                        pe.parentView.removeView(removeLast);
                                    }
                                    pe.redoViews.add(removeLast);
                                }

                                CountListener cl = pe.countListener;
                                // The listener receives the size left after removal.
                                if (cl != null) cl.onCountChanged(undoViews2.size());
                            }
                        } else {
                            // Plain views leave both the list and the container and are kept in
                            // redoViews for redo.
                            undoViews.remove(undoViews.size() - 1);
                            photoEditor.parentView.removeView(view);
                            photoEditor.redoViews.add(view);

                            CountListener cl = photoEditor.countListener;
                            if (cl != null) cl.onCountChanged(undoViews.size());
                        }
                    }
                    undoViews.size();
                }
                break;
            case 7:
                PaintFragment f7 = host;
                f7.okButton.performClick();
                // redo whichever was undone first: a paint stroke or an editor view
                long minPriorityRedo = f7.paintView.getMinPriorityRedo();

                ArrayList<View> rll = f7.photoEditor.redoViews;
                // Redo restores the smallest priority first, which reverses undo order. Example:
                // undoing stroke 7 and then view 5 redoes view 5 first. Ties go to the editor
                // view.
                long minPriority = Long.MAX_VALUE;

                if (rll.size() != 0) {
                    for (int j = 0; j < rll.size(); j++) {
                        if (minPriority > (long) rll.get(j).getTag()) {
                            minPriority = (long) rll.get(j).getTag();
                        }
                    }
                }

                if (minPriorityRedo < minPriority) {
                    PaintView paintView = f7.paintView;
                    ArrayList<MagicPaintStroke> redoStrokes = paintView.redoStrokes;
                    if (redoStrokes.size() == 0) return;

                    ArrayList<MagicPaintStroke> magicStrokes = paintView.magicStrokes;
                    // Example: [A, empty] with B on the redo list becomes [A, B, empty].
                    while (magicStrokes.size() != 0 && ((MagicPaintStroke) ListUtils.getFromEnd(magicStrokes, 1)).paths.size() == 0) {
                        magicStrokes.remove(magicStrokes.size() - 1);
                    }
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
                    PhotoEditor photoEditor = f7.photoEditor;
                    ArrayList<View> redoViews = photoEditor.redoViews;

                    if (redoViews.size() > 0) {
                        View view = (View) ListUtils.getFromEnd(redoViews, 1);

                        // A BrushDrawView redo is handled entirely by the listener's
                        // redoBrushView. Nothing is removed from redoViews here.
                        if (view instanceof BrushDrawView) {
                            BrushDrawView brushDrawView = photoEditor.activeBrush;
                            if (brushDrawView != null) {
                                StickerParent brushViewChangeListener = brushDrawView.brushViewChangeListener;
                                if (brushViewChangeListener == null) return;

                                PhotoEditor pe = (PhotoEditor) brushViewChangeListener;
                                pe.redoBrushView(brushDrawView);
                            }
                        } else {
                            redoViews.remove(redoViews.size() - 1);
                            // addView appends last, so the restored view draws above views added
                            // since.
                            photoEditor.parentView.addView(view);
                            photoEditor.undoViews.add(view);
                        }
                    }
                    redoViews.size();
                }
                break;
            case 8:
                PaintFragment f8 = host;
                FragmentActivity activity8 = f8.getActivity();
                String[] permissions8 = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                // Cases 8 and 9 request the same permission. They differ by request code (10 vs
                // 20) and by the first PermissionCallback argument (4 vs 5).
                PermissionHelper.request(activity8, permissions8, 10, new PermissionCallback(4, this));
                break;
            case 9:
                PaintFragment f9 = host;
                FragmentActivity activity9 = f9.getActivity();
                String[] permissions9 = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                PermissionHelper.request(activity9, permissions9, 20, new PermissionCallback(5, this));
                break;
            case 10:
                PaintFragment f10 = host;
                BrushSettings bs = f10.brushSettings;
                // Random mode starts from the first neon color. The color panel is hidden only if
                // it is open.
                bs.color = f10.neonColors[0];
                bs.updateBrush();
                bs.updateColor();

                f10.paintView.setRandomColorMode(true);

                if (f10.colorPanelScroll.getVisibility() == View.VISIBLE) {
                    f10.colorPanelScroll.startAnimation(AnimationUtils.loadAnimation(f10.getActivity(), R.anim.hidebar));
                    f10.hidePanelsExcept(null);
                }
                break;
            case 11:
                host.emojiList.setVisibility(View.INVISIBLE);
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
                    // The removed view is not added to redoViews, so it cannot be redone.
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
                    AllInOneActivity.currentFolder = host.pictureList.get((current - 1 + n) % n).replace("assets://", "");
                    ((AllInOneActivity) host.getActivity()).navigateTo("recreate_paint",
                            AllInOneActivity.currentFolder, host.pictureList);
                }
                break;
            default:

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
                    AllInOneActivity.currentFolder = host.pictureList.get((current + 1) % n).replace("assets://", "");
                    ((AllInOneActivity) host.getActivity()).navigateTo("recreate_paint",
                            AllInOneActivity.currentFolder, host.pictureList);
                }
        }
    }
}
