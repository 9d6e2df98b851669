package greendroid.app;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import greendroid.image.ImageCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for GreenDroid's GDApplication (the GreenDroid library is not served by a registry):
 * the image cache, the executor that loads images and the low-memory listeners the GreenDroid
 * classes share. The app's own Application does not extend it, so one instance per process hangs
 * off the application context (see GDUtils) and hears its low-memory callback.
 */
public class GDApplication implements ComponentCallbacks {

    /** Told when the system runs low on memory. */
    public interface OnLowMemoryListener {
        void onLowMemoryReceived();
    }

    private static final int CORE_POOL_SIZE = 5;

    private final Context context;
    private final List<OnLowMemoryListener> lowMemoryListeners = new ArrayList<>();
    private ImageCache imageCache;
    private ExecutorService executor;

    public GDApplication(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerComponentCallbacks(this);
    }

    public Context getContext() {
        return context;
    }

    public synchronized ImageCache getImageCache() {
        if (imageCache == null) {
            imageCache = new ImageCache(context);
        }
        return imageCache;
    }

    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(CORE_POOL_SIZE);
        }
        return executor;
    }

    public void registerOnLowMemoryListener(OnLowMemoryListener listener) {
        synchronized (lowMemoryListeners) {
            lowMemoryListeners.add(listener);
        }
    }

    @Override
    public void onLowMemory() {
        synchronized (lowMemoryListeners) {
            for (OnLowMemoryListener listener : lowMemoryListeners) {
                listener.onLowMemoryReceived();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
