/*
 * Handles the confirm button of a dialog: it resets the canvas unless clearBackground is set, then
 * dismisses the dialog. The constructor used fixes the mode. Taking the Dialog before closeAfter
 * gives mode 0, which also asks for storage permission and shows an ad progress dialog. Taking
 * closeAfter last gives mode 1, which instead leaves for the home fragment when clearBackground is
 * set.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.doodle.best.glow.paint.R;

import androidx.fragment.app.FragmentActivity;
import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import permission.PermissionHelper;
import photo.ads.AdProgressManager;
import ui.paint.PhotoEditor;

public final class PermissionDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final PaintFragment host;
    public final boolean clearBackground;
    public final boolean keepColor;
    public final Dialog dialog;
    public final boolean closeAfter;

    public PermissionDialogClickListener(PaintFragment host, boolean clearBackground,
                                         boolean keepColor, Dialog dialog, boolean closeAfter) {
        this.mode = 0;
        this.host = host;
        this.clearBackground = clearBackground;
        this.keepColor = keepColor;
        this.dialog = dialog;
        this.closeAfter = closeAfter;
    }

    @Override
    public void onClick(View v) {
        PaintFragment frag = host;
        boolean clear = clearBackground;
        boolean keep = keepColor;
        Dialog dia = dialog;
        boolean after = closeAfter;

        switch (mode) {
            case 0:
                FragmentActivity activity = frag.getActivity();
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                // The request carries code 10 and a ShowDialogTask holding the same flags and
                // dialog; the reset steps below still run within this same click.
                PermissionHelper.request(activity, permissions, 10,
                        new ShowDialogTask(frag, clear, keep, after, dia));
                AdProgressManager.getInstance(frag.getActivity())
                        .showProgressDialog(frag.getActivity(), new CountListener(9, this));

                if (!clear) {
                    // With no picture loaded and keepColor false, the background becomes a random
                    // color other than the current one; a loaded picture or keepColor keeps the
                    // current background. For example, imagePath null and keepColor false gives a
                    // new color.
                    int color = frag.imagePath == null && !keepColor ?
                            frag.randomColorExcept(frag.paintView.getBGColor()) : frag.paintView.getBGColor();

                    frag.paintView.setBGColor(color);
                    // After the wipe and the editor refresh, the first brush button is clicked so
                    // that brush is the one selected.
                    frag.paintView.clearAll();
                    frag.photoEditor.refresh();
                    ((View) frag.brushButtons.get(0)).performClick();

                    // A blank page without keepColor opens the background palette right away;
                    // otherwise the panels are closed.
                    if (!keep && frag.imagePath == null) {
                        frag.bgColorPanelScroll.startAnimation(AnimationUtils.loadAnimation(frag.getActivity(), R.anim.showbar));
                        frag.bgColorPanelScroll.setVisibility(View.VISIBLE);
                        frag.hidePanelsExcept(frag.bgColorPanelScroll);
                    } else {
                        frag.hidePanelsExcept(null);
                    }
                }

                // In this mode closeAfter only adds a second editor refresh.
                if (closeAfter) frag.photoEditor.refresh();
                dialog.dismiss();
                break;
            default:
                // The static ad container stays visible on the reset path and is hidden only
                // before returning home.
                AllInOneActivity.unityAdsRoot.setVisibility(View.VISIBLE);
                PhotoEditor photoEditor = frag.photoEditor;

                if (!clear) {
                    int color = frag.imagePath == null && !keep ?
                            frag.randomColorExcept(frag.paintView.getBGColor()) : frag.paintView.getBGColor();

                    frag.paintView.setBGColor(color);
                    frag.paintView.clearAll();
                    photoEditor.refresh();
                    ((View) frag.brushButtons.get(0)).performClick();

                    if (!keep && frag.imagePath == null) {
                        frag.bgColorPanelScroll.startAnimation(AnimationUtils.loadAnimation(frag.getActivity(), R.anim.showbar));
                        frag.bgColorPanelScroll.setVisibility(View.VISIBLE);
                        frag.hidePanelsExcept(frag.bgColorPanelScroll);
                    } else {
                        frag.hidePanelsExcept(null);
                    }
                }

                // With clearBackground true nothing was reset: the ad container is hidden and the
                // activity shows its home fragment. The host activity must be an AllInOneActivity
                // or the cast fails.
                if (!clear) {
                    photoEditor.refresh();
                } else {
                    AllInOneActivity.unityAdsRoot.setVisibility(View.GONE);
                    ((AllInOneActivity) frag.getActivity()).showHomeFragment();
                }

                dialog.dismiss();
        }
    }

    /**
     * Same fields as the other constructor but mode 1; where closeAfter sits among the parameters
     * is what picks the mode.
     */
    public PermissionDialogClickListener(PaintFragment host, boolean clearBackground,
                                         boolean keepColor, boolean closeAfter, Dialog dialog) {
        this.mode = 1;
        this.host = host;
        this.clearBackground = clearBackground;
        this.keepColor = keepColor;
        this.closeAfter = closeAfter;
        this.dialog = dialog;
    }
}
