/*
 * Manages a splash ad that may be shown from an on-disk cache. At construction it reads the cached
 * metadata and image. When an unexpired cached ad with a stored image exists, it sets two flags;
 * when the cached ad has expired, it deletes the metadata. Only after this check does it create
 * the controller with the current endurance seconds. Loading posts work to the main thread, which
 * clears a displayable cache entry before asking the factory to load, passing whether the cache
 * was available. The flags are public and are also read through static accessors.
 */
package com.evrerio.ads;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.evrerio.pojo.SplashAdData;

import pelvarix.AdFactory;
import pelvarix.AdLogger;
import pelvarix.SplashAdController;
import pelvarix.SplashAdControllerImpl;
import pelvarix.SplashCache;
import pelvarix.SplashImageCache;
import pelvarix.SplashImageCacheLoader;
import pelvarix.SplashLoadCallback;
import pelvarix.SplashMetaCacheLoader;

public class VponSplashAd implements VponAd {
    /**
     * Both cache flags are set together, only in checkSplashCache, and only when the cached ad has
     * metadata, a stored image and an expiry not yet passed.
     */
    public boolean cacheAvailable = false;
    public boolean cacheNotExpired = false;
    /**
     * While this is false, getExhibitionSecond returns -1 without querying the controller.
     */
    public boolean exhibitionEnabled = false;

    public Context context;
    public SplashAdController adController;
    public interface SplashAdListener {
        void onSplashAllowToDismiss();

        void onSplashAdDisplayed();
    }

    /**
     * Seconds passed to the controller at construction. The default of 3 applies unless
     * setEndurableSecond is called afterwards, and that call also pushes the new value to the
     * controller.
     */
    public int endurableSecond = 3;

    public void setSplashAdListener(SplashAdListener listener) {
        AdFactory.setSplashAdListener(adController, listener);
    }

    public VponSplashAd(Context context, String adUnitId, ViewGroup viewGroup) {
        this.context = context;
        // Runs before the controller exists, so the cache check works only from the loaders and
        // the context.
        checkSplashCache();

        this.adController = AdFactory.createSplashAdController(context, adUnitId, viewGroup, endurableSecond);
    }

    public final void checkSplashCache() {
        SplashMetaCacheLoader metaCacheLoader = new SplashMetaCacheLoader(context);
        SplashImageCacheLoader imageCacheLoader = new SplashImageCacheLoader(context);

        SplashCache splashMeta = (SplashCache) metaCacheLoader.load();
        SplashImageCache splashImageCache = (SplashImageCache) imageCacheLoader.load();

        if (splashMeta.isAvailable()) {
            SplashAdData splashData = splashMeta.getData();
            Object imageUri = splashImageCache.get(splashData.getImageUrl());
            if (imageUri != null) {
                // An expiry time equal to the current time still counts as valid. For example,
                // with an expiry of 1000 and a current time of 1000, isExpired is false and the ad
                // is kept.
                boolean isExpired = System.currentTimeMillis() > splashData.getExpireTime();
                if (isExpired) {
                    //delete splash cache
                    boolean deleteResult = splashMeta.delete();
                    if (deleteResult) {
                        AdLogger.info("VponSplashAd", "[splash-cache] ad has expired so delete success");
                    } else {
                        AdLogger.warn("VponSplashAd", "[splash-cache] ad expired but delete fail");
                    }
                } else {
                    AdLogger.info("VponSplashAd", "[splash-cache] ad not expired, so it can be displayed.");
                    cacheNotExpired = true;
                    cacheAvailable = true;
                }
            } else {
                // Metadata without a matching image leaves both flags false, and the metadata is
                // not deleted on this path.
                AdLogger.error("VponSplashAd", "[splash-cache] metaData file exists but imageUri == null, so no cache");
            }
        }
    }

    @Override
    public void destroy() {
    }

    public int getExhibitionSecond() {

        if (exhibitionEnabled) {

            int exhibitionSec = AdFactory.getExhibitionSecond(adController);

            return exhibitionSec;

        } else {
            // -1 signals that exhibition timing is not enabled.
            return -1;
        }

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void loadAd(final VponAdRequest adRequest) {
        AdLogger.info("VponSplashAd", "loadAd invoked!!");
        final Context appContext = this.context;

        // When the cache was marked unexpired, the cached image is cleared from the displayed
        // cache and the metadata is deleted before the new load. A later construction then finds
        // no cached entry. The load still receives cacheAvailable, which this deletion does not
        // reset.
        final Runnable r = new Runnable() {
            public void run() {
                if (cacheNotExpired) {
                    SplashCache splashMeta = (SplashCache) new SplashMetaCacheLoader(context).load();
                    SplashAdData splashData = splashMeta.getData();

                    AdFactory.clearDisplayedCache(getAdController(VponSplashAd.this), splashData.getImageUrl());

                    //delete splash cache
                    boolean deleteResult = splashMeta.delete();
                    if (deleteResult) {
                        AdLogger.info("VponSplashAd", "[splash-cache] ad has displayed so delete success");
                    } else {
                        AdLogger.warn("VponSplashAd", "[splash-cache] ad has displayed but delete fail");
                    }

                }
                // A new, empty data object is passed to every load.
                final SplashAdData splashData = new SplashAdData();

                AdFactory.loadSplashAd(getAdController(VponSplashAd.this), adRequest.adRequestParams,
                        new SplashLoadCallback((SplashAdControllerImpl) getAdController(VponSplashAd.this)), splashData,
                        isCacheAvailable(VponSplashAd.this));
            }
        };
        // This thread only posts the runnable to a handler on the main looper, so the load itself
        // runs on the main thread. An exception while creating the handler or posting is logged,
        // and the load is then not run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Handler handler = new Handler(appContext.getMainLooper());
                    handler.post(r);
                } catch (Exception e) {
                    AdLogger.warn("VponSplashAd", "go back main thread throw Exception", e);
                }
            }
        }).start();
    }


    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void setAdListener(VponAdListener adListener) {
        AdLogger.info("VponSplashAd", "setAdListener invoked!!");
        this.adController.setAdListener(adListener);
    }

    public void setEndurableSecond(int second) {

        // Stores the value and also forwards it to the already created controller, since the field
        // alone is read only at construction.
        this.endurableSecond = second;
        AdFactory.setEndurableSecond(this.adController, second);
    }

    /**
     * Static accessors used by the posted runnable to read this instance's controller and cache
     * flag.
     */
    public static SplashAdController getAdController(VponSplashAd ad) {
        return ad.adController;
    }

    public static Context getContext(VponSplashAd ad) {
        return ad.context;
    }

    public static boolean isCacheNotExpired(VponSplashAd ad) {
        return ad.cacheNotExpired;
    }

    public static boolean isCacheAvailable(VponSplashAd ad) {
        return ad.cacheAvailable;
    }


}
