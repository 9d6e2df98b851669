/*
 * RxJava success consumer for the payment submission from the deep-link screen. It receives the
 * status reply without reading it, hides progressView and then navigates on. The constructor's
 * path, query and uri are stored next to the activity.
 */
package soldelia.price.app;

import android.net.Uri;
import android.view.View;

import java.util.Map;

import io.reactivex.functions.Consumer;

import soldelia.price.dto.TStatusWrapper;

/**
 * Deep-link screen, Hang Seng payment submitted: hides the progress indicator and, unless the order
 * result is already open, goes on to the main screen.
 */
public final class HasePaymentSuccessHandler<T> implements Consumer<TStatusWrapper> {
    private final DeeplinkActivity activity;
    private final String path;
    private final Map<String, String> query;
    private final Uri uri;

    public HasePaymentSuccessHandler(DeeplinkActivity activity, String path, Map<String, String> query, Uri uri) {
        this.activity = activity;
        this.path = path;
        this.query = query;
        this.uri = uri;
    }

    @Override
    public void accept(TStatusWrapper result) {
        View progress = activity.findViewById(R.id.progressView);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        // An activity that is already finishing starts no new navigation.
        if (!activity.isFinishing()) {
            activity.navigateToMain();
        }
    }
}
