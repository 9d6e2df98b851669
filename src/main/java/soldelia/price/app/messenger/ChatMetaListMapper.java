/*
 * Maps a Metas reply to its meta list in the reply's order, returning an empty list when the list
 * is null.
 */
package soldelia.price.app.messenger;

import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Function;
import soldelia.price.messenger.core.dto.ChatMeta;
import soldelia.price.service.ChatService;

/**
 * The metas of the rooms asked for, in their order.
 */
public final class ChatMetaListMapper implements Function<ChatService.Metas, List<ChatMeta>> {
    public static final ChatMetaListMapper INSTANCE = new ChatMetaListMapper();

    @Override
    public List<ChatMeta> apply(ChatService.Metas metas) {
        return metas.metas != null ? metas.metas : Collections.<ChatMeta>emptyList();
    }
}
