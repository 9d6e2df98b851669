/*
 * Answers the experiment check for the bookmarks page by posting a non-sticky tab event on the
 * main thread. Subscribers registered when it runs receive it; the rest miss it.
 */
package soldelia.price.app;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

import soldelia.price.util.ExperimentManager;

/**
 * The product bookmarks turned off: once the bookmarks page listens (it registers when it starts,
 * after this answer), it is told to open the placeholder page.
 */
public class ProductBookmarkFlagListener implements ExperimentManager.Callback {

    private final MyBookmarksMainFragment fragment;

    public ProductBookmarkFlagListener(MyBookmarksMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFeatureOff(String expId) {
        // Posting to the main looper runs the post after the current message, on the UI thread,
        // whatever thread the callback came on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Nothing is posted once the fragment is detached.
                if (fragment.isAdded()) {
                    EventBus.getDefault().post(new ProductBookmarkTabEvent());
                }
            }
        });
    }
}
