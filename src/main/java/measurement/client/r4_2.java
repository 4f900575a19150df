package measurement.client;

import android.app.Activity;

import photo.ads.AdProgressManager;

/**
 * Kind 17 (posted 2 s into an ad break): shows the loaded interstitial, if any.
 */
public final class r4_2 implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object activity;

    public r4_2(Object owner, int kind, Object activity) {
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
