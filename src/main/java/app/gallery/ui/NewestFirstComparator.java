/*
 * Comparator over Object that, for kind 3, casts both arguments to File and orders them by
 * modification time; other kinds treat all items as equal.
 */
package app.gallery.ui;

import java.io.File;
import java.util.Comparator;

/**
 * One comparator whose order is chosen by kind. Kind 3 (owner ImageGridFragment) puts the newest
 * file first.
 */
public final class NewestFirstComparator implements Comparator<Object> {
    public final int kind;
    public final Object owner;

    public NewestFirstComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 3:
                // Comparing b before a reverses the order: a file modified at 2000 sorts before
                // one modified at 1000.
                return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
            default:
                return 0;
        }
    }
}
