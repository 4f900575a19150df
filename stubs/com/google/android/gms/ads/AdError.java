// Stand-in for Google Mobile Ads' error (com.google.android.gms.ads.AdError), not served here.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Holds only a message; the real AdError also carries a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
