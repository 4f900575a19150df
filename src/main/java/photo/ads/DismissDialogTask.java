package photo.ads;

import android.app.Dialog;

// Runs on the UI thread and tells the listener once, ending the ad break.
// Dismisses the progress dialog if it is showing
public final class DismissDialogTask implements Runnable {
    public final AdProgressManager manager;

    public DismissDialogTask(AdProgressManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        AdBreakListener listener = AdProgressManager.listener;
        if (listener != null) {
            listener.onAdBreakEnd();
            AdProgressManager.listener = null;
        }
        Dialog dialog = manager.dialog;
        // The dialog may never have been created or may already be closed by the dismissal
        // callback.
        if (dialog != null && dialog.isShowing()) {
            manager.dialog.dismiss();
        }
    }
}
