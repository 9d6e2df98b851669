/*
 * RxJava consumer that receives the Disposable at subscription time of the payment submission and
 * makes progressView visible. The success and error handlers hide it again. The constructor's
 * path, query and uri are stored next to the activity.
 */
package soldelia.price.app;

import android.net.Uri;
import android.view.View;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Deep-link screen, Hang Seng payment: shows the progress indicator while the returned payment
 * address is being submitted.
 */
public final class HasePaymentProgressHandler<T> implements Consumer<Disposable> {
    private final DeeplinkActivity activity;
    private final String path;
    private final Map<String, String> query;
    private final Uri uri;

    public HasePaymentProgressHandler(DeeplinkActivity activity, String path, Map<String, String> query, Uri uri) {
        this.activity = activity;
        this.path = path;
        this.query = query;
        this.uri = uri;
    }

    @Override
    public void accept(Disposable disposable) {
        View progress = activity.findViewById(R.id.progressView);
        // Without a progressView in the layout there is nothing to show.
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }
}
