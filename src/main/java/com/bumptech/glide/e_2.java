package com.bumptech.glide;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Int values in the default preferences.
 */
public final class e_2 {

    public static int l(int defaultValue, Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void u(int value, Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }
}
