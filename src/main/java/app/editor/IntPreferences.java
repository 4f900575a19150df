/*
 * Static helpers that read and write one int in the app's default shared preferences.
 */
package app.editor;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Int values in the default preferences.
 */
public final class IntPreferences {

    public static int get(int defaultValue, Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void put(int value, Context context, String key) {
        // commit() writes synchronously, so the value is on disk when put returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }
}
