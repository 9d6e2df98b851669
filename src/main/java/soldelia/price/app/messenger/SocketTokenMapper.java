/*
 * Rx map step that records the socket token as it passes.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Function;
import soldelia.price.messenger.core.dto.ChatSocketToken;

/**
 * Keeps the socket token in the repository (the token the socket was last opened with).
 */
public final class SocketTokenMapper<T> implements Function<ChatSocketToken, ChatSocketToken> {
    private final ChatRepository repository;

    public SocketTokenMapper(ChatRepository repository) {
        this.repository = repository;
    }

    @Override
    public ChatSocketToken apply(ChatSocketToken token) {
        // A side effect inside map: the token is saved each time one passes through, and the same
        // object goes on unchanged.
        repository.socketToken = token.getToken();
        return token;
    }
}
