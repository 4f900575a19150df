/*
 * Handles clicks for HomeFragment, with the action code fixed at construction choosing what a
 * click does. Codes 1, 3 and 5 show an AdProgressManager progress dialog with a callback, 4 starts
 * the image picker, 6, 8 and 15 open the privacy policy link, 7 starts MainActivity for a result,
 * 9, 12 and 16 toggle sound, 0, 11 and 14 call onMenuButtonClicked, and 2 opens the "bgNew"
 * section; other codes do nothing.
 */
package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.doodle.best.glow.paint.R;

import photo.ads.AdProgressManager;

import kids.doodle.best.photo.apps_tech.MainActivity;
import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment owner;

    public MenuClickListener(HomeFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                this.owner.openSection("bgNew");
                return;
            case 3:
                AdProgressManager.getInstance(owner.getActivity()).showProgressDialog(owner.getActivity(),
                        new BlankCanvasOpener(5, this));
                return;
            case 4:
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    if (intent.resolveActivity(owner.getActivity().getPackageManager()) != null) {
                        owner.startActivityForResult(intent, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 5:
                // getActivity() is null once the fragment is detached, and then nothing is shown.
                FragmentActivity activityFull = this.owner.getActivity();
                if (activityFull != null) {
                    AdProgressManager.getInstance(owner.getActivity()).showProgressDialog(activityFull,
                            new SavedPictureCallback(this, activityFull));
                }
                break;
            case 6:
                try {
                    // Errors such as having no app to open the link are swallowed.
                    this.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.owner.getString(R.string.privacy_policy_url))));
                } catch (Exception unused) {
                }
                return;
            case 7:
                // The result arrives in the owner's onActivityResult under request code 2.
                this.owner.startActivityForResult(new Intent(this.owner.getContext(), MainActivity.class), 2);
                return;
            case 8:
            case 15:
                try {
                    this.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.owner.getString(R.string.privacy_policy_url))));
                } catch (Exception unused) {
                }
                return;
            case 9:
            case 12:
            case 16:
                // Both flags default to true. Sound is flipped and music is set to the opposite of
                // its old value, so with both unset a click stores false for each and pauses the
                // music.
                boolean isOn = PreferenceManager.getDefaultSharedPreferences(owner.getActivity()).getBoolean("sounds.boolean", true);
                boolean isOn2 = !PreferenceManager.getDefaultSharedPreferences(owner.getActivity()).getBoolean("music.boolean", true);
                PreferenceManager.
                        getDefaultSharedPreferences(owner.getActivity())
                        .edit().putBoolean("sounds.boolean", !isOn).commit();
                PreferenceManager.
                        getDefaultSharedPreferences(owner.getActivity())
                        .edit().putBoolean("music.boolean", isOn2).commit();
                // replaceListener must be an AllInOneActivity, otherwise the cast throws
                // ClassCastException.
                if (owner.replaceListener != null) {
                    AllInOneActivity activity = (AllInOneActivity) owner.replaceListener;
                    if (isOn2) {
                        activity.resumeMusic();
                    } else {
                        activity.pauseMusic();
                    }
                }
                owner.updateSoundIcon();
                return;
            case 0:
            case 11:
            case 14:
                this.owner.onMenuButtonClicked();
                return;
            case 1:
                // Code 1 passes 7 to PicturesGalleryOpener, as code 3 passes 5 to
                // BlankCanvasOpener.
                AdProgressManager.getInstance(owner.getActivity()).showProgressDialog(owner.getActivity(),
                        new PicturesGalleryOpener(7, this));

                break;
            default:
                return;

        }
    }
}
