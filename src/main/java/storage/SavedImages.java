/*
 * Static, unsynchronized holder of the saved-image folder and a mutable list of paths, shared
 * across the process.
 */
package storage;

import java.util.ArrayList;

/**
 * The saved pictures shown by the local gallery: the folder the editor saves into and the paths
 * ImageGridFragment listed from it.
 */
public final class SavedImages {
    public static final ArrayList<String> paths = new ArrayList<>();
    /**
     * Absolute path of the saved pictures folder, ending with a path separator.
     */
    public static String directory;
}
