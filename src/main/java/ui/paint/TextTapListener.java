/*
 * Handles taps on a text item and edits the item in place. A single tap toggles the border and the
 * close, apply and font buttons, keyed on whether the border has a background. A long press opens
 * TextEditDialog on the current text, font tag and colour, and registers this object to hear the
 * result. onTextEdited then writes the new values back to the same text view.
 */
package ui.paint;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.doodle.best.glow.paint.R;

import texteditor.TextEditDialog;

/**
 * Taps on a text item: a tap shows or hides its border and buttons, a long press edits its text,
 * colour and font again in TextEditDialog.
 */
public final class TextTapListener implements TapListener, TextEditDialog.TextEditorListener {
    /**
     * All fields are public and no constructor sets them, so they must be filled before the first
     * tap.
     */
    public PhotoEditor editor;
    public FrameLayout border;
    public TextView textView;
    public String fontPath;
    public View rootView;

    @Override
    public void onSingleTap() {
        boolean show = border.getBackground() == null;
        border.setBackgroundResource(show ? R.drawable.item_border : 0);
        int visibility = show ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.imgPhotoEditorClose).setVisibility(visibility);
        rootView.findViewById(R.id.imgPhotoEditorApply).setVisibility(visibility);
        rootView.findViewById(R.id.imgPhotoEditorFont).setVisibility(visibility);
    }

    @Override
    public void onLongPress() {
        // The font chooser of the item stores the chosen font path as the text view's tag.
        TextEditDialog dialog = TextEditDialog.show((FragmentActivity) editor.context, textView.getText().toString(), (String) textView.getTag(), textView.getCurrentTextColor());
        dialog.textEditorListener = this;
    }

    @Override
    public void onTextEdited(int color, String text, String fontPath) {
        textView.setText(text);
        textView.setTextColor(color);
        // The font is loaded from the asset path the dialog returns and kept in the tag, so the
        // next long press opens with it.
        textView.setTypeface(Typeface.createFromAsset(editor.context.getAssets(), fontPath));
        textView.setTag(fontPath);
        this.fontPath = fontPath;
    }
}
