// Stand-in for the UMP consent SDK's consent-info update task, not served here. The update succeeds
// at once and no form is needed. No network.
package support;

import android.app.Activity;

import consent.ConsentInfo;
import consentrequest.ConsentRequestParams;
import requests.ConsentRequester;

public class ConsentUpdateTask implements Runnable {
    private final ConsentInfo.SuccessListener onSuccess;

    public ConsentUpdateTask(ConsentRequester requester, Activity activity, ConsentRequestParams params,
                             ConsentInfo.SuccessListener onSuccess, ConsentInfo.FailureListener onFailure) {
        // The requester, activity, params and failure listener are ignored, so failure is never
        // reported.
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
