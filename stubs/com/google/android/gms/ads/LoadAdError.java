// Stand-in for Google Mobile Ads' load error (com.google.android.gms.ads.LoadAdError), not served here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * Takes only a message; the real LoadAdError also has a code, a domain and response info.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
