package ui.paint;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class FontArrayAdapter extends ArrayAdapter {
    public Context context;
    public String[] fontNames;

    public FontArrayAdapter(Context context, int textViewResourceId, Object[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.fontNames = (String[]) objects;
    }

    /**
     * Each row is drawn in its own font, loaded from the textfonts asset folder. The constructor
     * keeps context and fontNames for the rows.
     */
    public final View getView(int i, View view, ViewGroup viewGroup) {
        view = super.getView(i, view, viewGroup);
        ((TextView) view.findViewById(android.R.id.text1)).setTypeface(Typeface.createFromAsset(this.context.getAssets(), "textfonts/" + this.fontNames[i]));
        return view;
    }
}
