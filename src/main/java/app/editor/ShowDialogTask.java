/*
 * Runnable that asks its PaintFragment to save the image, passing a PermissionCallback built with
 * 8 and this task. The four flag and dialog fields are not read here; the callback receives the
 * task that carries them.
 */
package app.editor;

import android.app.Dialog;

import permissions.PermissionCallback;

public final class ShowDialogTask implements Runnable {

    public final PaintFragment host;
    public final boolean enabled;
    public final boolean visible;
    public final boolean animate;
    public final Dialog progressDialog;

    public ShowDialogTask(PaintFragment host, boolean enabled, boolean visible, boolean animate, Dialog progressDialog) {
        this.host = host;
        this.enabled = enabled;
        this.visible = visible;
        this.animate = animate;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        PermissionCallback callback = new PermissionCallback(8, this);
        host.saveImage(callback);
    }
}
