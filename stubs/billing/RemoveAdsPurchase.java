// Stand-in for the Play Billing remove-ads purchase (not served here): no store, no network.
// A purchase answers "not paid"; only a test's own setPaid call changes that.
package billing;

import android.app.Activity;

public class RemoveAdsPurchase {
    private static boolean paid;

    /** For tests only: what the store answers from now on. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Starts the remove-ads purchase; the answer comes at once. */
    public static void purchase(Activity activity, Callback callback) {
        callback.onPurchaseResult(paid);
    }

    public interface Callback {
        void onPurchaseResult(boolean paid);
    }
}
