/*
 * Runs an ad break. showProgressDialog opens a full-screen dialog with a banner and a progress
 * bar, starts a timer that advances the bar every 50 ms, and posts ShowInterstitialTask after 2000
 * ms. State is shared through a process-wide singleton and the static listener and context fields,
 * which ProgressTimerTask, DismissDialogTask and AdCallbackAdapter read and clear.
 * loadInterstitialAd hands InterstitialLoadCallback this manager, the activity and the ad unit id,
 * so that after a dismissal AdCallbackAdapter can preload the next ad with the same values.
 */
package photo.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.doodle.best.glow.paint.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Random;
import java.util.Timer;

import adtypes.AdRequest;
import builders.AdExtras;

public final class AdProgressManager {
    public int progress;
    public ProgressBar progressBar;
    public Dialog dialog;
    public boolean adLoaded;
    public static AdProgressManager instance;
    public static AdBreakListener listener;
    public static Context context;
    public InterstitialAd interstitialAd;

    public static AdProgressManager getInstance(Context context) {
        // context is overwritten on every call, not only on first creation. The latest caller's
        // context is the one later cast to Activity for runOnUiThread, so it must be an Activity.
        AdProgressManager.context = context;
        if (instance == null) {
            instance = new AdProgressManager();
            instance.progress = 0;
            instance.adLoaded = false;
            AdProgressManager.context = context;
        }
        return instance;
    }

    public final void loadInterstitialAd(Activity activity, String adUnitId) {
        AdRequest adRequest = new AdRequest(new AdExtras(19));
        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialLoadCallback(this, activity, adUnitId));
    }

    public final void showProgressDialog(Activity activity, AdBreakListener listener) {
        // Stored statically, so whichever of AdCallbackAdapter or DismissDialogTask runs first
        // notifies the listener and clears it.
        AdProgressManager.listener = listener;
        dialog = new Dialog(activity, -1);

        View layout = LayoutInflater.from(activity).inflate(R.layout.ad_progress_dialog, null);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        AdView mAdView1 = (AdView) dialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest(new AdExtras(19));

        mAdView1.loadAd(adRequest);
        dialog.show();

        progress = 0;
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        Timer timer = new Timer();
        // target falls between 40 and 99 inclusive, and reaching it only writes a log line. The
        // dialog closes at progress 100, which is 100 ticks of 50 ms, about 5 s after it starts.
        int target = new Random().nextInt(60) + 40;
        timer.schedule(new ProgressTimerTask(this, target, timer), 0, 50);

        Handler handler1 = new Handler();
        handler1.postDelayed(new ShowInterstitialTask(this, 17, activity), 2000);
    }
}
