// Stand-in for the UMP consent SDK (ConsentInformation, UserMessagingPlatform, ConsentForm), not served here.
// Consent reports that ads may be requested; an update runs on its requester and succeeds at once
// (support.ConsentUpdateTask); no form is needed. No network.
package consent;

import android.app.Activity;

import requests.ConsentRequester;

public class ConsentInfo {
    public final ConsentRequester requester = new ConsentRequester();

    public boolean canRequestAds() {
        return true;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, DismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /**
     * Errors arrive as plain strings here and in DismissedListener, where the real listeners
     * receive a FormError.
     */
    public interface FailureListener {
        void onConsentInfoUpdateFailure(String error);
    }

    public interface DismissedListener {
        void onConsentFormDismissed(String errorOrNull);
    }
}
