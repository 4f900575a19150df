/*
 * Closes the held dialog on every click; for type 1 it first calls IntPreferences.put with -4, the
 * owner's activity and "rateUsCounter", the same call CancelRateListener makes on cancel.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final int type;
    public final HomeFragment owner;
    public final Dialog dialog;

    public DismissDialogListener(HomeFragment owner, int type, Dialog dialog) {
        this.owner = owner;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (type == 1) {
            IntPreferences.put(-4, owner.getActivity(), "rateUsCounter");
        }
        dialog.dismiss();
    }
}
