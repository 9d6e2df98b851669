/*
 * Rx function that maps a push token to the chat server's update call. Because it returns a
 * Completable source, a chain can flatMap a token straight into the request.
 */
package soldelia.price.app.messenger;

import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/**
 * Sends the device's push token to the chat server, so that chat messages reach it as pushes.
 */
public final class FcmTokenUpdater<T> implements Function<String, CompletableSource> {
    private final ChatRepository repository;
    private final MessengerActivity activity;

    public FcmTokenUpdater(ChatRepository repository, MessengerActivity activity) {
        this.repository = repository;
        this.activity = activity;
    }

    @Override
    public CompletableSource apply(String token) {
        // Completes when the call succeeds. Errors pass through as they are, with no retry here.
        return repository.service.updatePushToken(token);
    }
}
