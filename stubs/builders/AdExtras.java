// Stand-in for Google Mobile Ads' request builder (AdRequest.Builder), not served here.
package builders;

import android.os.Bundle;

public class AdExtras {
    public final Bundle extras = new Bundle();

    public AdExtras(int kind) {
    }

    /** Like AdRequest.Builder.addNetworkExtrasBundle: keeps the extras with the request. */
    public void addExtras(Bundle bundle) {
        // Merges every bundle into one, unlike the real builder, which keeps extras per adapter
        // class.
        extras.putAll(bundle);
    }
}
