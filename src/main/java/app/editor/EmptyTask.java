package app.editor;

import com.google.android.gms.ads.AdListener;

/**
 * An ad listener that reacts to nothing, for the paint screen's banner.
 */
public final class EmptyTask extends AdListener {
}
