package measurement.client;

import androidx.fragment.app.FragmentActivity;

import app.editor.MenuClickListener;

import photo.ads.SamplePoint;

/**
 * Kind 7: after the ad break, How to draw opens the pictures gallery. a() may come from a timer
 * thread, so the work runs on the UI thread.
 */
public final class v5_2 implements SamplePoint, Runnable {
    public final int kind;
    public final Object owner;

    public v5_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void a() {
        FragmentActivity activity = ((MenuClickListener) owner).owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                MenuClickListener listener = (MenuClickListener) owner;
                // A null folder is the top of assets "pictures".
                if (listener.owner.replaceListener != null) {
                    listener.owner.replaceListener.navigateTo("gallery", null, null);
                }
        }
    }
}
