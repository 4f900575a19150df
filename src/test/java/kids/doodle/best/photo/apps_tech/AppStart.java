/*
 * Walks the chain of started activities from the launcher for at most eight steps. Each step
 * builds the activity with Robolectric and advances the main looper five seconds so that delayed
 * posts fire, then takes the next intent the activity started. show() numbers each screen with the
 * screen counter and prints fragments, visible texts and clickable ids gathered by collect(), then
 * draws the decor view into a PNG. The walk stops when nothing is started or the next intent
 * leaves the app's package, and the last activity must be AllInOneActivity showing HomeFragment.
 */
package kids.doodle.best.photo.apps_tech;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import app.editor.HomeFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import kids.doodle.best.photo.apps_tech.activities.PrivacyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the device for a first start: launches the manifest's launcher activity, follows each activity the app
 * starts (tapping Accept on the privacy screen as a new user would), prints each screen and writes a PNG of it under
 * target/screens/. Run alone with {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int screen;

    @Test
    public void firstStartReachesTheHomeScreen() throws Exception {
        // Registers the process lifecycle initializer under its provider authority so that
        // ProcessLifecycleOwner receives lifecycle events during the run.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.doodle.best.glow.paint.lifecycle-process");
        // the device plays any sound: one second of silence for each source
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(launch, 0);
        assertTrue("the manifest names a launcher activity", !launchers.isEmpty());
        // The first launcher match is used when the manifest declares several.
        Intent next = launch.setClassName(context, launchers.get(0).activityInfo.name);

        List<String> path = new ArrayList<>();
        Activity activity = null;
        // The eight-step cap stops the walk if screens keep starting one another.
        for (int step = 0; step < 8 && next != null; step++) {
            // asSubclass throws if the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            path.add(cls.getSimpleName());
            show(activity);
            if (activity instanceof PrivacyActivity) {
                System.out.println("  -> tapping Accept");
                activity.findViewById(com.doodle.best.glow.paint.R.id.acceptBtn).performClick();
                // Idling lets the click's posted work, including any startActivity, be recorded
                // before the next intent is read.
                shadowOf(Looper.getMainLooper()).idle();
            }
            next = shadowOf(activity).getNextStartedActivity();
            // An intent with no component, or one for another package, cannot be built here and
            // counts as leaving the app.
            if (next != null && (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(context.getPackageName()))) {
                System.out.println("  -> leaves the app: " + next);
                next = null;
            }
        }
        System.out.println("path: " + String.join(" -> ", path));
        assertTrue("reached the main screen", activity instanceof AllInOneActivity);
        Fragment home = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(com.doodle.best.glow.paint.R.id.fragment_container);
        assertTrue("home screen shown", home instanceof HomeFragment);
        assertNotNull(home.getView());
    }

    private void show(Activity activity) throws Exception {
        screen++;
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("   fragment: " + f.getClass().getName());
            }
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        List<String> buttons = new ArrayList<>();
        collect(root, texts, buttons);
        System.out.println("   texts: " + texts);
        System.out.println("   buttons: " + buttons);
        // Bitmap.createBitmap rejects a zero width or height, which an unlaid-out decor view would
        // have.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // This relative path resolves against the working directory, which is the project root
        // under a Maven run.
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }

    /**
     * Walks the tree depth-first and skips a non-visible view together with its whole subtree.
     * Texts are kept only when non-empty, and clickable views are listed by their id's resource
     * entry name.
     */
    private static void collect(View v, List<String> texts, List<String> buttons) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v.isClickable() && v.getId() != View.NO_ID) {
            try {
                buttons.add(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // a view id that is not a resource
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts, buttons);
            }
        }
    }
}
