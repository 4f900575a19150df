/*
 * DialogFragment created through show, which packs the starting text, font path and colour into
 * arguments so they survive recreation. onCreateView reads them back, adds one tappable swatch per
 * brush colour, fills the font spinner from the asset folder and preselects the current font. The
 * chosen colour lives in the color field, which swatch taps update. Done reads it together with
 * the text and the spinner position.
 */
package texteditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.doodle.best.glow.paint.R;

import java.io.IOException;
import java.util.Arrays;

import ui.paint.FontArrayAdapter;

/**
 * Dialog to write a text item: the text, a colour from brush_colors and a font from
 * assets/textfonts. Done with some text hands them to textEditorListener.
 */
public class TextEditDialog extends DialogFragment {
    public interface TextEditorListener {
        void onTextEdited(int color, String text, String fontPath);
    }

    public TextEditorListener textEditorListener;
    public int color;
    public String[] fonts = new String[0];

    public static TextEditDialog show(FragmentActivity activity, String text, String fontPath, int color) {
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("fontPath", fontPath);
        args.putInt("color", color);
        TextEditDialog dialog = new TextEditDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "TextEditDialog");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_text_edit, container, false);
        Bundle args = requireArguments();
        EditText editText = (EditText) view.findViewById(R.id.textEditInput);
        editText.setText(args.getString("text"));
        color = args.getInt("color");
        editText.setTextColor(color);

        LinearLayout colors = (LinearLayout) view.findViewById(R.id.textEditColors);
        // 40 dp in pixels: at density 2.0 each swatch is 80 pixels square.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int swatchColor : getResources().getIntArray(R.array.brush_colors)) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(swatchColor);
            // Each listener captures its own swatch colour and the same editText, so a tap
            // recolours the text at once.
            swatch.setOnClickListener(v -> {
                color = swatchColor;
                editText.setTextColor(swatchColor);
            });
            colors.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }

        try {
            // On failure, fonts stays the empty array it was given at construction.
            fonts = requireContext().getAssets().list("textfonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Spinner fontSpinner = (Spinner) view.findViewById(R.id.textEditFont);
        fontSpinner.setAdapter(new FontArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, fonts));
        String fontPath = args.getString("fontPath");
        // Everything up to the first slash is stripped, so textfonts/a.ttf matches the listed name
        // a.ttf; a path with no slash is compared whole.
        int selected = Arrays.asList(fonts).indexOf(fontPath.substring(fontPath.indexOf('/') + 1));
        // A font that is not listed gives -1, which becomes 0, the first font.
        fontSpinner.setSelection(Math.max(selected, 0));

        view.findViewById(R.id.textEditDone).setOnClickListener(v -> {
            String text = editText.getText().toString();
            // Empty text closes the dialog without calling the listener.
            if (!text.isEmpty() && textEditorListener != null) {
                // The folder prefix is put back, so the path has the same form that fontPath
                // arrived in.
                textEditorListener.onTextEdited(color, text, "textfonts/" + fonts[fontSpinner.getSelectedItemPosition()]);
            }
            dismiss();
        });
        return view;
    }
}
