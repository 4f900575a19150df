package photo.ads;

import android.app.Dialog;

// Ends the ad break on the UI thread: tells the listener once, then dismisses the progress dialog
// if it is showing
public final class DismissDialogTask implements Runnable {
    public final AdProgressManager manager;

    public DismissDialogTask(AdProgressManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        SamplePoint listener = AdProgressManager.listener;
        if (listener != null) {
            listener.a();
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
