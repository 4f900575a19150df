package app.editor;

import androidx.fragment.app.FragmentManager;

/**
 * Pairs a fragment with a folder name, both stored exactly as passed.
 * It hears the back stack changes of that fragment manager and reacts to none of them.
 */
public final class FolderRequest implements FragmentManager.OnBackStackChangedListener {
    public final FragmentManager fragment;
    public final String folder;

    public FolderRequest(FragmentManager fragment, String folder) {
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public final void onBackStackChanged() {
    }
}
