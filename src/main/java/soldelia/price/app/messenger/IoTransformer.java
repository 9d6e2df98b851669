/*
 * Used with compose, it moves the subscription, and so the work, to the io pool and delivers the
 * result on the Android main thread.
 */
package soldelia.price.app.messenger;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the call on the io scheduler and delivers its result on the main thread.
 */
public final class IoTransformer<T> implements SingleTransformer<T, T> {
    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // Only what follows observeOn runs on the main thread; the upstream call stays on io.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
