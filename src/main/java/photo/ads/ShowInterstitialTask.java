/*
 * Runnable that dispatches on kind and, for kind 17 only, shows the interstitial held by the
 * manager in the given activity.
 */
package photo.ads;

import android.app.Activity;

/**
 * Kind 17 (posted 2 s into an ad break): shows the loaded interstitial, if any.
 */
public final class ShowInterstitialTask implements Runnable {
    public final AdProgressManager owner;
    public final int kind;
    public final Activity activity;

    public ShowInterstitialTask(AdProgressManager owner, int kind, Activity activity) {
        this.owner = owner;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17:
                // The field is read at run time, so an ad that loaded after the post is still
                // shown; any other kind does nothing.
                if (owner.interstitialAd != null) {
                    owner.interstitialAd.show(activity);
                }
                break;
        }
    }
}
