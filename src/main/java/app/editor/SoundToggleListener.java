/*
 * Click handler for GalleryFragment: mode 0 flips the sound and music preferences and updates the
 * icon, and any other mode asks the host activity to navigate to "home" with the current folder.
 */
package app.editor;

import android.preference.PreferenceManager;
import android.view.View;

import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;

public final class SoundToggleListener implements View.OnClickListener {
    public final int mode;
    public final GalleryFragment fragment;

    public SoundToggleListener(GalleryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // Sound is inverted and music is set to the opposite of its stored value, with
                // missing keys counting as true; if music ends up on, playback resumes, otherwise
                // it pauses.
                boolean isOn = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean("sounds.boolean", true);
                boolean isOn2 = !PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean("music.boolean", true);
                PreferenceManager.
                        getDefaultSharedPreferences(fragment.getActivity())
                        .edit().putBoolean("sounds.boolean", !isOn).commit();
                PreferenceManager.
                        getDefaultSharedPreferences(fragment.getActivity())
                        .edit().putBoolean("music.boolean", isOn2).commit();
                if (fragment.listener != null) {
                    // The host must be an AllInOneActivity; a listener of another type throws
                    // ClassCastException here.
                    AllInOneActivity activity = (AllInOneActivity) fragment.listener;
                    if (isOn2) {
                        activity.resumeMusic();
                    } else {
                        activity.pauseMusic();
                    }
                }
                fragment.updateSoundIcon();
                break;
            default:
                if (fragment.listener != null) {
                    ((AllInOneActivity) fragment.listener).navigateTo("home", fragment.folder, null);
                }
                break;
        }
    }
}
