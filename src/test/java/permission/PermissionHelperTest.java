/*
 * Tests PermissionHelper.request. On the SDK level the tests run under, the action runs at once.
 * With SDK_INT forced to 28 and no permission granted, the helper asks the system with the given
 * request code and does not run the action. Once the permission is granted, the same call runs it.
 */
package permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    @Test
    public void runsAtOnceFromAndroid10OrWhenGrantedElseAsksTheSystem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // A one-element array works as a counter the lambda can change, since captured locals must
        // be effectively final.
        int[] runs = {0};
        PermissionHelper.request(activity, perms, 10, () -> runs[0]++);
        assertEquals(1, runs[0]);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so reflection sets it to 28 to take the ask-the-system
        // path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            PermissionHelper.request(activity, perms, 20, () -> runs[0]++);
            assertEquals(1, runs[0]);
            assertEquals(20, shadowOf(activity).getLastRequestedPermission().requestCode);
            shadowOf(activity.getApplication()).grantPermissions(perms);
            PermissionHelper.request(activity, perms, 20, () -> runs[0]++);
            assertEquals(2, runs[0]);
        } finally {
            // Restored in finally, so the forced value cannot leak into other tests even if an
            // assert fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
