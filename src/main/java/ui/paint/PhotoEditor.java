/*
 * Manages the overlay items placed over a picture, together with the undo and redo lists that they
 * share with finished brush strokes. createEditorView inflates an item and wires its buttons.
 * addEditorView then centres the item in parentView, tags it with the next value of the shared
 * PaintFragment.startTime counter and records it in undoViews. The brush view reports each
 * finished stroke through onViewAdd, which takes its tag from the same counter. clearSelection and
 * applyChanges walk the items to hide their controls and lock them, and refresh drops the items
 * and both lists.
 */
package ui.paint;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doodle.best.glow.paint.R;

import java.io.IOException;
import java.util.ArrayList;

import app.editor.PaintFragment;
import app.editor.CountListener;

/**
 * Adds text, emoji and image items above the paint view and keeps them for undo and redo. Every
 * item's tag is a Long priority taken from PaintFragment.startTime, the counter strokes use too.
 * View types: 1 text, 2 image, 3 emoji.
 */
public final class PhotoEditor implements StickerParent {
    public final ViewGroup parentView;
    public final ImageView imageView;
    public final BrushDrawView activeBrush;
    public final Context context;
    public final boolean scalable;
    /**
     * Items and strokes in the order they were added or redone.
     */
    public final ArrayList<View> undoViews = new ArrayList<>();
    /**
     * Entries waiting to be redone; addEditorView empties it, and redoBrushView moves a stroke
     * from here back to undoViews.
     */
    public final ArrayList<View> redoViews = new ArrayList<>();
    public CountListener countListener;

    public PhotoEditor(PhotoEditorBuilder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.imageView = builder.imageView;
        this.activeBrush = builder.brushDrawingView;
        this.scalable = builder.scalable;
        // Registers this editor as the StickerParent of the brush view, so every finished stroke
        // arrives in onViewAdd; this call needs the builder's brushDrawingView to be set.
        this.activeBrush.setBrushViewChangeListener(this);
    }

    /**
     * Inflates an item with its border and its close and apply buttons shown. Close removes the
     * item as an undoable step; the font button of a text item picks a font from assets/textfonts.
     */
    public View createEditorView(int viewType) {
        // Only type 2 gets the image layout; types 1 and 3 share the text layout, and type 3 is
        // then turned into an emoji item below.
        View rootView = LayoutInflater.from(context).inflate(viewType == 2 ? R.layout.view_photo_editor_image : R.layout.view_photo_editor_text, null);
        if (viewType == 3) {
            TextView textView = (TextView) rootView.findViewById(R.id.tvPhotoEditorText);
            // The emoji font is loaded from assets again for every emoji item made, and its text
            // is drawn in a software layer.
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "emojione-android.ttf"));
            textView.setGravity(Gravity.CENTER);
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ClickActionListener closeListener = new ClickActionListener(this, 0);
        // The close listener is handed rootView instead of the clicked button, so it acts on the
        // whole item.
        rootView.findViewById(R.id.imgPhotoEditorClose).setOnClickListener(v -> closeListener.onClick(rootView));
        rootView.findViewById(R.id.imgPhotoEditorApply).setOnClickListener(new ClickActionListener(this, 1));
        if (viewType == 1) {
            // Only text items wire the font button; the lambda looks the text view up again on
            // each click.
            rootView.findViewById(R.id.imgPhotoEditorFont).setOnClickListener(v -> chooseFont((TextView) rootView.findViewById(R.id.tvPhotoEditorText)));
        }
        return rootView;
    }

    /**
     * If the font folder can't be listed, the click does nothing; otherwise the dialog shows the
     * fonts array itself, so the index which maps straight back to a file name.
     */
    private void chooseFont(TextView textView) {
        String[] fonts;
        try {
            fonts = context.getAssets().list("textfonts");
        } catch (IOException e) {
            return;
        }
        new AlertDialog.Builder(context).setAdapter(new FontArrayAdapter(context, android.R.layout.simple_list_item_1, fonts), (dialog, which) -> {
            String fontPath = "textfonts/" + fonts[which];
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
            // This path is what TextTapListener later hands to its edit dialog.
            textView.setTag(fontPath);
        }).show();
    }

    /**
     * Each call makes a new listener and reads countListener now, so countListener must be set
     * before listeners are made; listeners made earlier keep the old value.
     */
    public TransformTouchListener createTouchListener() {
        return new TransformTouchListener(null, null, imageView, scalable, countListener);
    }

    /**
     * Adds the item at the centre with the next priority. A new item drops the items to redo.
     */
    public void addEditorView(View view, int viewType) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Pre-increment: with startTime at 41 this item is tagged 42 and the next stroke 43, so
        // items and strokes share one ordering of priorities.
        view.setTag(Long.valueOf(++PaintFragment.startTime));
        parentView.addView(view, params);
        undoViews.add(view);
        redoViews.clear();
    }

    /**
     * Hides every item's border and buttons.
     */
    public void clearSelection() {
        // Walks every child of parentView, not just undoViews; children without a border or these
        // buttons pass the null checks untouched.
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View child = parentView.getChildAt(i);
            FrameLayout border = (FrameLayout) child.findViewById(R.id.frmBorder);
            if (border != null) {
                // Resource 0 removes the background, and a null background is what the tap
                // listeners test to tell a hidden border from a shown one.
                border.setBackgroundResource(0);
            }
            int[] buttons = {R.id.imgPhotoEditorClose, R.id.imgPhotoEditorApply, R.id.imgPhotoEditorFont};
            for (int id : buttons) {
                View button = child.findViewById(id);
                if (button != null) {
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Deselects the items and locks them: a false tag on frmBorder makes TransformTouchListener
     * let touches through, so strokes can be drawn over them.
     */
    public void applyChanges() {
        clearSelection();
        // Only views in undoViews are locked; items waiting in redoViews keep their border tag.
        for (View view : undoViews) {
            View border = view.findViewById(R.id.frmBorder);
            if (border != null) {
                border.setTag(Boolean.FALSE);
            }
        }
    }

    /**
     * Removes every item and forgets undo and redo.
     */
    public void refresh() {
        // Of the entries in undoViews, only non-stroke views are detached; strokes stay attached
        // to parentView, though both lists are emptied.
        for (View view : undoViews) {
            if (!(view instanceof BrushDrawView)) {
                parentView.removeView(view);
            }
        }
        undoViews.clear();
        redoViews.clear();
    }

    @Override
    public void onViewAdd(BrushDrawView brushDrawView) {
        // A new stroke drops only the last entry of redoViews, where addEditorView clears the
        // whole list.
        if (redoViews.size() > 0) {
            redoViews.remove(redoViews.size() - 1);
        }
        brushDrawView.setTag(Long.valueOf(++PaintFragment.startTime));
        undoViews.add(brushDrawView);
    }

    /**
     * Moves the stroke back only if it was waiting in redoViews; a stroke not there is ignored, so
     * a repeated redo adds no duplicate, and the stroke keeps its old tag.
     */
    public void redoBrushView(BrushDrawView brushDrawView) {
        if (redoViews.remove(brushDrawView)) {
            undoViews.add(brushDrawView);
        }
    }
}
