/*
 * Keeps the brush width in step with a seek bar, writing each change to both BrushSettings and the
 * PaintView.
 */
package app.editor;

import android.widget.SeekBar;

import app.paint.BrushSettings;

public final class StrokeWidthListener implements SeekBar.OnSeekBarChangeListener {
    public final PaintFragment host;

    public StrokeWidthListener(PaintFragment host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shifted by one so the lowest position still draws: progress 0 gives width 1, and
        // progress 9 gives 10.
        int newWidth = progress + 1;
        PaintFragment frag = host;
        BrushSettings settings = frag.brushSettings;

        settings.strokeWidth = newWidth;
        settings.widthChanged = true;
        settings.updateBrush();
        settings.updateColor();

        frag.paintView.setStrokeWidth(newWidth);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
