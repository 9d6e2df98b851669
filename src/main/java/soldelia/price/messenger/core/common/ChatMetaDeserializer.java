/*
 * Turns a JSON object into an RbChatMeta or a TradeChatMeta according to its "type" field, and
 * lets Gson's context fill the chosen class. Any other or missing type yields null rather than an
 * error.
 */
package soldelia.price.messenger.core.common;

import java.lang.reflect.Type;

import soldelia.price.messenger.core.dto.ChatMeta;
import soldelia.price.messenger.core.dto.RbChatMeta;
import soldelia.price.messenger.core.dto.TradeChatMeta;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public final class ChatMetaDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonElement typeElement = jsonElement.getAsJsonObject().get("type");
        String obj = typeElement == null ? null : typeElement.getAsString();
        Object t;
        // Intrinsics.areEqual is Kotlin's null-safe equality, so a missing type simply fails both
        // comparisons instead of throwing.
        if (Intrinsics.areEqual(obj, ChatMeta.RB)) {
            t = jsonDeserializationContext.deserialize(jsonElement, RbChatMeta.class);
        } else {
            t = Intrinsics.areEqual(obj, ChatMeta.TRADE) ? jsonDeserializationContext.deserialize(jsonElement, TradeChatMeta.class) : null;
        }
        // Casting null succeeds, so callers must be ready for a null ChatMeta whenever the type is
        // neither RB nor TRADE.
        return (ChatMeta) t;
    }
}
