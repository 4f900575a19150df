package m;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.doodle.best.glow.paint.R;

import texteditor.TextEditDialog;
import ui.paint.PhotoEditor;
import ui.paint.TapListener;

/**
 * Taps on a text item: a tap shows or hides its border and buttons, a long press edits its text,
 * colour and font again in TextEditDialog. v is the editor, r the border, s the text view, u the
 * font path and t the item's root view.
 */
public final class b_2 implements TapListener, TextEditDialog.TextEditorListener {
    public PhotoEditor v;
    public FrameLayout r;
    public TextView s;
    public String u;
    public View t;

    @Override
    public void onSingleTap() {
        boolean show = r.getBackground() == null;
        r.setBackgroundResource(show ? R.drawable.item_border : 0);
        int visibility = show ? View.VISIBLE : View.GONE;
        t.findViewById(R.id.imgPhotoEditorClose).setVisibility(visibility);
        t.findViewById(R.id.imgPhotoEditorApply).setVisibility(visibility);
        t.findViewById(R.id.imgPhotoEditorFont).setVisibility(visibility);
    }

    @Override
    public void onLongPress() {
        // The font chooser of the item stores the chosen font path as the text view's tag.
        TextEditDialog dialog = TextEditDialog.show((FragmentActivity) v.context, s.getText().toString(), (String) s.getTag(), s.getCurrentTextColor());
        dialog.textEditorListener = this;
    }

    @Override
    public void f(int color, String text, String fontPath) {
        s.setText(text);
        s.setTextColor(color);
        s.setTypeface(Typeface.createFromAsset(v.context.getAssets(), fontPath));
        s.setTag(fontPath);
        u = fontPath;
    }
}
