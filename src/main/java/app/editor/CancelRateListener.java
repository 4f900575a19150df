/*
 * When a dialog of type 1 is cancelled, calls IntPreferences.put with -4, the owner's activity and
 * the key "rateUsCounter"; other types do nothing.
 */
package app.editor;

import android.content.DialogInterface;

public final class CancelRateListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final HomeFragment owner;

    public CancelRateListener(HomeFragment owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (type == 1) {
            IntPreferences.put(-4, owner.getActivity(), "rateUsCounter");
        }
    }
}
