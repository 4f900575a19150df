/*
 * Base loader for gallery images. Subclasses supply decode, and loadImage serves from an LruCache
 * or starts a LoadTask on a two-thread pool. An AsyncDrawable placeholder ties each view to its
 * task, so reused views cancel loads for other paths. setup must run before loadImage because it
 * provides the cache, which is kept in a retained CacheFragment so bitmaps survive activity
 * recreation. setPauseWork and suspended let the host pause work during flings and stop it in the
 * background.
 */
package imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import config.LoaderConfig;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into views off the UI thread, with a memory cache kept across configuration changes.
 */
public abstract class ImageLoader {
    /**
     * Static and shared by every loader instance, so at most two tasks submitted here run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    public Resources resources;
    public Bitmap placeholder;
    /**
     * While true, running tasks end without loading or setting their image.
     */
    public boolean suspended;
    public int imageWidth;
    public int imageHeight;
    /**
     * null until setup runs.
     */
    LruCache<String, Bitmap> cache;
    /**
     * Guarded by pauseLock and set only through setPauseWork.
     */
    boolean paused;
    final Object pauseLock = new Object();

    protected abstract Bitmap decode(String path);

    /**
     * Shows the image at path in view: at once from the cache, else once loaded. Grid cells
     * (large false) fade in; the full-screen view (large true) shows the image directly.
     */
    public void loadImage(String path, ImageView view, boolean large) {
        // A cache hit is shown at once, with no placeholder and no fade.
        Bitmap cached = cache.get(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // A view reused in a grid may still carry a task for its old picture. The same path keeps
        // that task; a different path cancels it through both its flag and its future.
        LoadTask running = getLoadTask(view);
        if (running != null) {
            if (path.equals(running.path)) {
                return;
            }
            running.cancelled.set(true);
            running.future.cancel(true);
        }
        LoadTask task = new LoadTask(this, path, view, large);
        // The placeholder goes on before the task is submitted, so getLoadTask can find the task
        // even if the pool starts it immediately.
        view.setImageDrawable(new AsyncDrawable(resources, placeholder, task));
        task.future = EXECUTOR.submit(task);
    }

    void setBitmap(ImageView view, Bitmap bitmap, boolean large) {
        if (large) {
            view.setImageBitmap(bitmap);
            return;
        }
        // ColorDrawable(0) is fully transparent, so the cell fades in from empty over 200 ms.
        TransitionDrawable fadeIn = new TransitionDrawable(new Drawable[]{new ColorDrawable(0), new BitmapDrawable(resources, bitmap)});
        view.setImageDrawable(fadeIn);
        fadeIn.startTransition(200);
    }

    public void setPauseWork(boolean pause) {
        // Only unpausing calls notifyAll; pausing just sets the flag for tasks to check.
        synchronized (pauseLock) {
            paused = pause;
            if (!pause) {
                pauseLock.notifyAll();
            }
        }
    }

    /**
     * Lets paused tasks go on.
     */
    public void update() {
        // It does not touch suspended; callers set that flag before calling here.
        setPauseWork(false);
    }

    public void setup(FragmentManager fragmentManager, LoaderConfig config) {
        // The tag lets a recreated activity find the retained fragment and reuse its cache.
        CacheFragment holder = (CacheFragment) fragmentManager.findFragmentByTag("ImageLoaderCache");
        if (holder == null) {
            holder = new CacheFragment();
            // commitAllowingStateLoss lets setup run even after state has been saved. The commit
            // itself is asynchronous, but the cache is taken from the holder object directly, so
            // that timing does not matter.
            fragmentManager.beginTransaction().add(holder, "ImageLoaderCache").commitAllowingStateLoss();
        }
        // The cache is created only once per holder, so after recreation the size from the first
        // config still applies.
        if (holder.cache == null) {
            holder.cache = new LruCache<String, Bitmap>(config.memCacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Size in kilobytes to match memCacheSize. Example: a 1000x1000 ARGB_8888
                    // bitmap is 4000000 bytes, counted as 3906.
                    return value.getByteCount() / 1024;
                }
            };
        }
        cache = holder.cache;
    }

    public static LoadTask getLoadTask(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A task that has been garbage-collected makes the weak reference return null, which reads
        // the same as no task.
        return drawable instanceof AsyncDrawable ? ((AsyncDrawable) drawable).task.get() : null;
    }

    /**
     * The placeholder shown while a task loads the view's image.
     */
    static final class AsyncDrawable extends BitmapDrawable {
        final WeakReference<LoadTask> task;

        AsyncDrawable(Resources resources, Bitmap placeholder, LoadTask task) {
            super(resources, placeholder);
            // The reference is weak so that a drawable left on a view does not keep a finished
            // task, and what it holds, alive.
            this.task = new WeakReference<>(task);
        }
    }

    /**
     * Keeps the memory cache while the activity is recreated.
     */
    public static final class CacheFragment extends Fragment {
        LruCache<String, Bitmap> cache;

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // A retained fragment is not destroyed on configuration change, so the cache field
            // outlives the activity.
            setRetainInstance(true);
        }
    }
}
