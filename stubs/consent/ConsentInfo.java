// Stand-in for the UMP consent SDK (ConsentInformation, UserMessagingPlatform, ConsentForm), not served here.
// Consent reports that ads may be requested; the update succeeds at once and no form is needed. No network.
package consent;

import android.app.Activity;
import android.content.Context;

import consentrequest.ConsentRequestParams;

public class ConsentInfo {
    private static ConsentInfo instance;

    public static synchronized ConsentInfo get(Context context) {
        if (instance == null) {
            instance = new ConsentInfo();
        }
        return instance;
    }

    public boolean canRequestAds() {
        return true;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParams params,
                                         SuccessListener onSuccess, FailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, DismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface FailureListener {
        void onConsentInfoUpdateFailure(String error);
    }

    public interface DismissedListener {
        void onConsentFormDismissed(String errorOrNull);
    }
}
