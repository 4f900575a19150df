/*
 * Opens the default SharedPreferences once, at construction; TaskCallback reads "ac" from prefs to
 * choose the next screen.
 */
package consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The default preferences that hold the privacy acceptance flag "ac".
 */
public final class UserConsentManager {
    public final SharedPreferences prefs;

    public UserConsentManager(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
