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

import androidx.fragment.app.u_2;

import com.doodle.best.glow.paint.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.qd0;

import java.util.Random;
import java.util.Timer;

import measurement.client.r4_2;

/**
 * Process-wide singleton; listener and context are static and shared by every caller.
 */
public final class AdProgressManager {
    public int progress;
    public ProgressBar progressBar;
    public Dialog dialog;
    public boolean adLoaded;
    public static AdProgressManager instance;
    public static SamplePoint listener;
    public static Context context;
    public j4.a_2 interstitialAd;

    public static AdProgressManager getInstance(Context context) {
        // context is replaced on every call, even for an existing instance; it is later cast to
        // Activity for runOnUiThread.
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
        z3.f_2 adRequest = new z3.f_2(new u6.c_2(19));
        j4.a_2.a(activity, adUnitId, adRequest, new qd0(this, activity, adUnitId));
    }

    public final void showProgressDialog(u_2 activity, SamplePoint listener) {
        // Stored statically so the timer task and the dismissal callback can each fire it once and
        // clear it.
        AdProgressManager.listener = listener;
        dialog = new Dialog(activity, -1);

        View layout = LayoutInflater.from(activity).inflate(R.layout.ad_progress_dialog, null);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        z3.i_2 mAdView1 = (AdView) dialog.findViewById(R.id.adView);
        z3.f_2 adRequest = new z3.f_2(new u6.c_2(19));

        mAdView1.a(adRequest);
        dialog.show();

        // Reset so a second dialog starts counting from 0 again.
        progress = 0;
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        Timer timer = new Timer();
        // nextInt(60) + 40 gives a value from 40 to 99.
        int target = new Random().nextInt(60) + 40;
        // Starts at once and repeats every 50 ms: 100 ticks take about 5000 ms.
        timer.schedule(new ProgressTimerTask(this, target, timer), 0, 50);

        Handler handler1 = new Handler();
        handler1.postDelayed(new r4_2(this, 17, activity), 2000);
    }
}
