package photo.ads;

import android.app.Activity;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

// Advances the progress bar and closes the dialog at 100 unless an ad is showing
public final class ProgressTimerTask extends TimerTask {
    public final AdProgressManager manager;
    public final int target;
    public final Timer timer;

    public ProgressTimerTask(AdProgressManager manager, int target, Timer timer) {
        this.manager = manager;
        this.target = target;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // Runs every 50 ms on the Timer thread, so reaching 100 takes about five seconds.
        manager.progress++;
        manager.progressBar.setProgress(manager.progress);

        // target only triggers a log line; counting carries on.
        if (target == manager.progress) {
            Log.d("TAG", "Add is loading .");
        }
        if (manager.progress == 100) {
            // Cancelling first keeps the count from passing 100.
            timer.cancel();
            if (!manager.adLoaded) {
                // The listener is told on the UI thread, by DismissDialogTask.
                ((Activity) AdProgressManager.context).runOnUiThread(new DismissDialogTask(manager));
            }
        }
    }
}
