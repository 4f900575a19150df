/*
 * Static entry point that checks each permission, then either runs the caller's action directly or
 * leaves it to the activity's permission-result handling.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions. From Android 10 on, or once all are granted, the callback runs at
 * once; otherwise the system dialog is shown and the activity gets the result for requestCode.
 */
public class PermissionHelper {

    public static void request(Activity activity, String[] permissions, int requestCode, Runnable callback) {
        boolean granted = true;
        for (String permission : permissions) {
            // The loop keeps going after a denial; one missing permission sets granted to false,
            // and an empty array leaves it true.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // On Android 10 and later the callback runs even when a permission is missing, so the
        // action must cope without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || granted) {
            callback.run();
        } else {
            // The callback is not kept, so the activity must start the action itself from its
            // result for requestCode.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
