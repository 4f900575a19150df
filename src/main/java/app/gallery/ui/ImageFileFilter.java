/*
 * File filter that picks images by extension: kind 1 keeps names ending in .png, .jpg, .jpeg or
 * .gif, and every other kind rejects all files.
 */
package app.gallery.ui;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * One file filter whose rule is chosen by kind. Kind 1 (owner ImageGridFragment) accepts the
 * image files the saved pictures gallery can show.
 */
public final class ImageFileFilter implements FileFilter {
    public final int kind;
    public final Object owner;

    public ImageFileFilter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean accept(File file) {
        switch (kind) {
            case 1: {
                // Lower-casing with Locale.ROOT lets "PHOTO.JPG" match without locale-specific
                // case rules.
                String name = file.getName().toLowerCase(Locale.ROOT);
                return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif");
            }
            default:
                return false;
        }
    }
}
