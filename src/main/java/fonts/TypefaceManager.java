/*
 * Shared static map from font file name to Typeface, filled by callers and never cleared here.
 */
package fonts;

import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces loaded from assets, by file name, so each font file is read once.
 */
public final class TypefaceManager {
    public static final HashMap<String, Typeface> cache = new HashMap<>();
}
