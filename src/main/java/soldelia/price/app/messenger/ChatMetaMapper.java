/*
 * Takes the first meta of a Metas reply for single-room lookups. A null or empty list, or a null
 * first entry, throws NoSuchElementException, which an Rx map passes on as an error.
 */
package soldelia.price.app.messenger;

import java.util.NoSuchElementException;

import io.reactivex.functions.Function;
import soldelia.price.messenger.core.dto.ChatMeta;
import soldelia.price.service.ChatService;

/**
 * The meta of the one room asked for; a reply without it fails.
 */
public final class ChatMetaMapper implements Function<ChatService.Metas, ChatMeta> {
    public static final ChatMetaMapper INSTANCE = new ChatMetaMapper();

    @Override
    public ChatMeta apply(ChatService.Metas metas) {
        if (metas.metas == null || metas.metas.isEmpty() || metas.metas.get(0) == null) {
            throw new NoSuchElementException("No chat meta");
        }
        return metas.metas.get(0);
    }
}
