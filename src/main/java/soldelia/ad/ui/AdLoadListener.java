/*
 * Callback interface with one method, which receives the container whose ad has finished loading.
 */
package soldelia.ad.ui;

/** Hears that an ad container's ad has loaded. */
public interface AdLoadListener {
    void onAdLoaded(AdContainer container);
}
