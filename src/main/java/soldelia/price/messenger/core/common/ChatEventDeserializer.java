/*
 * Chooses the concrete ChatEvent subclass for a JSON object from its "type" field and hands the
 * same object back to Gson's context to fill that class. MESSAGE and ACTIVITY become Message;
 * ONLINE, OFFLINE and IDLE become OnlineStatusEvent; DELIVER and READ get their own event classes.
 * A missing type, or any other value, falls back to SimpleChatEvent, so this deserializer never
 * returns null by design.
 */
package soldelia.price.messenger.core.common;

import java.lang.reflect.Type;

import soldelia.price.messenger.core.dto.ChatEvent;
import soldelia.price.messenger.core.dto.Message;
import soldelia.price.messenger.core.dto.MessageDeliverEvent;
import soldelia.price.messenger.core.dto.MessageReadEvent;
import soldelia.price.messenger.core.dto.OnlineStatusEvent;
import soldelia.price.messenger.core.dto.SimpleChatEvent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public final class ChatEventDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // The input must be a JSON object, since getAsJsonObject throws IllegalStateException
        // otherwise. A missing "type" key gives null here rather than an exception.
        JsonElement typeElement = jsonElement.getAsJsonObject().get("type");
        String type2 = typeElement == null ? null : typeElement.getAsString();
        // Switching on a null String would throw NullPointerException, so a typeless event skips
        // the switch and reaches the fallback.
        if (type2 != null) {
            switch (type2) {
                case ChatEvent.MESSAGE:
                    return (ChatEvent) jsonDeserializationContext.deserialize(jsonElement, Message.class);
                case ChatEvent.ONLINE:
                    return (ChatEvent) jsonDeserializationContext.deserialize(jsonElement, OnlineStatusEvent.class);
                case ChatEvent.OFFLINE:
                    return (ChatEvent) jsonDeserializationContext.deserialize(jsonElement, OnlineStatusEvent.class);
                case ChatEvent.IDLE:
                    return (ChatEvent) jsonDeserializationContext.deserialize(jsonElement, OnlineStatusEvent.class);
                case ChatEvent.ACTIVITY:
                    return (ChatEvent) jsonDeserializationContext.deserialize(jsonElement, Message.class);
                case ChatEvent.DELIVER:
                    return (ChatEvent) jsonDeserializationContext.deserialize(jsonElement, MessageDeliverEvent.class);
                case ChatEvent.READ:
                    return (ChatEvent) jsonDeserializationContext.deserialize(jsonElement, MessageReadEvent.class);
            }
        }
        // Reached for a null type and for START_TYPING, STOP_TYPING, ENTER_CHAT, QUIT_CHAT,
        // ARCHIVE_CHAT or any unknown value. For example, {"type":"ENTER_CHAT"} becomes a
        // SimpleChatEvent.
        return (ChatEvent) jsonDeserializationContext.deserialize(jsonElement, SimpleChatEvent.class);
    }
}
