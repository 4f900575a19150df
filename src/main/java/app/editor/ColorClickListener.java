/*
 * Applies a palette tap in one of two ways, chosen by mode. Mode 0 makes brushColors[index] the
 * brush color on both the shared BrushSettings and the PaintView. Any other mode makes
 * bgColors[index] the canvas background. Each branch then closes its color panel through the host
 * fragment's hidePanelsExcept. index must be valid for the array its mode reads.
 */
package app.editor;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.doodle.best.glow.paint.R;

import app.paint.BrushSettings;

public final class ColorClickListener implements View.OnClickListener {
    public final int mode;
    public final PaintFragment host;
    public final int index;

    public ColorClickListener(PaintFragment host, int index, int mode) {
        this.mode = mode;
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                PaintFragment f1 = host;
                BrushSettings settings = f1.brushSettings;
                settings.color = f1.brushColors[index];
                settings.updateBrush();
                settings.updateColor();

                f1.paintView.setPaintColor(f1.brushColors[index]);
                // A fixed pick turns off the random-color mode that toolbar action 10 turns on, so
                // the chosen color is the one drawn.
                f1.paintView.setRandomColorMode(false);
                f1.pencilColorButton.setImageResource(R.drawable.empty_color);
                f1.pencilColorButton.setBackgroundColor(f1.brushColors[index]);

                if (f1.colorPanelScroll.getVisibility() == View.VISIBLE) {
                    f1.colorPanelScroll.startAnimation(AnimationUtils.loadAnimation(f1.getActivity(), R.anim.hidebar));
                    f1.hidePanelsExcept(null);
                }
                break;
            default:
                PaintFragment f2 = host;
                f2.paintView.setBGColor(f2.bgColors[index]);

                f2.bgColorPanelScroll.startAnimation(AnimationUtils.loadAnimation(f2.getActivity(), R.anim.hidebar));
                f2.bgColorPanelScroll.setVisibility(View.INVISIBLE);
                f2.hidePanelsExcept(f2.bgColorPanelScroll);
                break;
        }
    }
}
