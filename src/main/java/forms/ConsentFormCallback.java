/*
 * A step in the consent chain: when the consent info update succeeds, it hands the activity and
 * the next listener to ConsentInfo, which shows the form if required and then calls next.
 */
package forms;

import android.app.Activity;

import consent.ConsentInfo;

/**
 * Kind 4: once the consent info is updated, shows the consent form if required, then hands over to
 * the wrapped callback.
 */
public final class ConsentFormCallback implements ConsentInfo.SuccessListener {
    public final Activity activity;
    public final int kind;
    public final ConsentInfo.DismissedListener next;

    public ConsentFormCallback(Activity activity, int kind, ConsentInfo.DismissedListener next) {
        this.activity = activity;
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentInfo.loadAndShowConsentFormIfRequired(activity, next);
    }
}
