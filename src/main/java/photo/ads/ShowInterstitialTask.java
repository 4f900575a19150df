package photo.ads;

import android.app.Activity;

/**
 * Kind 17 (posted 2 s into an ad break): shows the loaded interstitial, if any.
 */
public final class ShowInterstitialTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object activity;

    public ShowInterstitialTask(Object owner, int kind, Object activity) {
        this.owner = owner;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17:
                AdProgressManager manager = (AdProgressManager) owner;
                if (manager.interstitialAd != null) {
                    manager.interstitialAd.show((Activity) activity);
                }
                break;
        }
    }
}
