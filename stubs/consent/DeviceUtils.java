// Stand-in for the UMP consent SDK's device helpers (emulator check, hashed device id for test-device
// debug settings), not served here. Reports a real device whose id is its ANDROID_ID.
package consent;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {
    public static boolean isEmulator() {
        return false;
    }

    public static String hashedDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
