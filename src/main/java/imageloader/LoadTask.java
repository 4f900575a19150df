/*
 * Decodes one image on a worker thread and hands it to its view on the main thread. run first
 * blocks while the loader is paused. It then decodes only if the task is not cancelled, the loader
 * is not suspended and the view still points back to this task, and it caches any bitmap by path.
 * The result is posted to the main looper, where the same checks run again before setBitmap,
 * because the view may have been given another task in the meantime.
 */
package imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads one image for one view off the UI thread.
 */
public final class LoadTask implements Runnable {
    /**
     * Bound to the main looper, so posted results are applied on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final AtomicBoolean cancelled = new AtomicBoolean();
    public Future<?> future;
    public final ImageLoader loader;
    public final String path;
    public final boolean large;
    private final WeakReference<ImageView> viewReference;

    public LoadTask(ImageLoader loader, String path, ImageView view, boolean large) {
        this.loader = loader;
        this.path = path;
        this.large = large;
        viewReference = new WeakReference<>(view);
    }

    @Override
    public void run() {
        synchronized (loader.pauseLock) {
            // The loop rechecks paused after every wake-up, and cancelled lets a waiting task
            // leave at its next wake-up.
            while (loader.paused && !cancelled.get()) {
                try {
                    loader.pauseLock.wait();
                } catch (InterruptedException e) {
                    // An interrupt while waiting ends the task with nothing decoded and nothing
                    // posted.
                    return;
                }
            }
        }
        Bitmap bitmap = null;
        if (!cancelled.get() && !loader.suspended && attachedView() != null) {
            bitmap = loader.decode(path);
            if (bitmap != null) {
                loader.cache.put(path, bitmap);
            }
        }
        final Bitmap result = bitmap;
        // A null result is posted too; the main-thread runnable then does nothing.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ImageView view = attachedView();
                if (result != null && view != null && !cancelled.get() && !loader.suspended) {
                    loader.setBitmap(view, result, large);
                }
            }
        });
    }

    /**
     * The view, while it still waits for this task.
     */
    ImageView attachedView() {
        ImageView view = viewReference.get();
        // The comparison is by identity: a view whose task is now another load gives null, so this
        // task neither decodes for it nor sets its bitmap.
        return view != null && ImageLoader.getLoadTask(view) == this ? view : null;
    }
}
