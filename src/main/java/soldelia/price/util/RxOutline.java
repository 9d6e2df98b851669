/*
 * withRetry composes the call with the repository's inner RetryTransformer, which needs that
 * repository instance; toCompletable drops a Single's success value but still passes its error on.
 */
package soldelia.price.util;

import io.reactivex.Completable;
import io.reactivex.Single;
import soldelia.price.app.messenger.ChatRepository;

/**
 * The repository's call shapes: a call retried by the repository's RetryTransformer, and a call
 * whose value is dropped. The text names the call for a reader of a stack trace.
 */
public final class RxOutline {

    private RxOutline() {
    }

    public static <T> Single<T> withRetry(ChatRepository repository, Single<T> call, String text) {
        return call.compose(repository.new RetryTransformer<>());
    }

    public static Completable toCompletable(Single<?> call, String text) {
        return call.ignoreElement();
    }
}
