// Stand-in for Google Mobile Ads' full-screen callback (com.google.android.gms.ads.FullScreenContentCallback),
// not served here.
package com.google.android.gms.ads;

/**
 * Has no onAdClicked, which the real callback also offers.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
