/*
 * Builds the paint screen's layered canvas in code. Every constructor runs init, which creates
 * four full-size children and adds them in drawing order, so later children draw over earlier
 * ones. The PaintView gets a fresh CanvasState and a PaintListener that points back to this view.
 * The getters give the editor the source image, the paint layer and the brush view.
 */
package com.burhanrashid52.imageeditor.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.paint.PaintView;
import editor.PaintListener;
import nl.dionsegijn.konfetti.KonfettiView;
import state.CanvasState;
import ui.paint.BrushDrawView;

/**
 * The paint screen's canvas. Bottom to top: the source image, the PaintView, the brush view and
 * the confetti view; editor items are added above them.
 */
public class PhotoEditorView extends RelativeLayout {
    public ImageView source;
    public PaintView paintView;
    public BrushDrawView brushDrawingView;
    public KonfettiView konfettiView;

    public PhotoEditorView(Context context) {
        super(context);
        init();
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from all three constructors, so creation from XML and from code give the same children.
     */
    private void init() {
        source = new ImageView(getContext());
        // Null attributes build the PaintView with no XML styling.
        paintView = new PaintView(getContext(), null);
        paintView.setCanvasState(new CanvasState());
        paintView.setOnFrameworkListener(new PaintListener(this));
        brushDrawingView = new BrushDrawView(getContext(), null);
        konfettiView = new KonfettiView(getContext());
        // Without layout rules, add order fixes the z-order: source at the bottom, confetti on
        // top. MATCH_PARENT makes every layer cover the same area, so strokes line up with the
        // image beneath.
        addView(source, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(paintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(brushDrawingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(konfettiView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }

    public PaintView getPaintView() {
        return paintView;
    }

    public BrushDrawView getBrushDrawingView() {
        return brushDrawingView;
    }
}
