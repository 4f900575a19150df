package app.editor;

import androidx.fragment.app.j0_2;

/**
 * Pairs a fragment with a folder name, both stored exactly as passed.
 */
public final class FolderRequest {
    public final j0_2 fragment;
    public final String folder;

    public FolderRequest(j0_2 fragment, String folder) {
        this.fragment = fragment;
        this.folder = folder;
    }
}
