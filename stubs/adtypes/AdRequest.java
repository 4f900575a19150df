// Stand-in for Google Mobile Ads' request (com.google.android.gms.ads.AdRequest), not served here.
package adtypes;

import builders.AdExtras;

public class AdRequest {
    public final AdExtras builder;

    public AdRequest(AdExtras builder) {
        this.builder = builder;
    }
}
