/*
 * Runnable that resumes a deferred action once permissions are in place. It chooses the action
 * from kind and casts owner to the type that kind expects.
 */
package permissions;

import app.editor.ShowDialogTask;
import app.editor.ToolbarClickListener;

/**
 * Runs once the storage permission is there. Kind 4 saves and kind 5 shares for the toolbar (the
 * same as request codes 10 and 20); kind 8 runs after the save of the save dialog succeeded.
 */
public final class PermissionCallback implements Runnable {
    public final int kind;
    public final Object owner;

    public PermissionCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kinds 4 and 5 need a ToolbarClickListener owner, whose host does the work.
            case 4:
                ((ToolbarClickListener) owner).host.saveImage(null);
                break;
            case 5:
                ((ToolbarClickListener) owner).host.shareImage();
                break;
            // Every kind other than 4 and 5 lands here, so owner must then be a ShowDialogTask or
            // the cast throws ClassCastException.
            default:
                // The saved picture is in place; the save dialog goes if it is still open.
                ((ShowDialogTask) owner).progressDialog.dismiss();
                break;
        }
    }
}
