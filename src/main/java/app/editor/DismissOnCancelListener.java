/*
 * Dismisses the dialog captured at construction whenever a cancel is reported, whichever
 * DialogInterface reports it.
 */
package app.editor;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public final Dialog dialog;

    public DismissOnCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.dialog.dismiss();
    }
}
