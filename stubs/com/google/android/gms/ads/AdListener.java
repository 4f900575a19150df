// Stand-in for Google Mobile Ads' banner listener (com.google.android.gms.ads.AdListener), not served here.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the real listener also has failure, open, close and click
 * callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
