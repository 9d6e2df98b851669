/*
 * Base class for chat events parsed from JSON. It carries an event type string, the chat room,
 * which is read from the JSON key "chat", and a createdAt string, all fixed at construction. The
 * string constants name the known type values. ChatEventDeserializer maps some of them to
 * subclasses, and the rest arrive as SimpleChatEvent.
 */
package soldelia.price.messenger.core.dto;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public class ChatEvent {
    public static final String START_TYPING = "START_TYPING";
    /**
     * The constant name and its value differ: END_TYPING carries the string "STOP_TYPING".
     */
    public static final String END_TYPING = "STOP_TYPING";
    public static final String ONLINE = "ONLINE";
    public static final String OFFLINE = "OFFLINE";
    public static final String IDLE = "IDLE";
    public static final String ENTER_CHAT = "ENTER_CHAT";
    public static final String QUIT_CHAT = "QUIT_CHAT";
    public static final String ACTIVITY = "ACTIVITY";
    public static final String MESSAGE = "MESSAGE";
    public static final String DELIVER = "DELIVER";
    public static final String READ = "READ";
    public static final String ARCHIVE_CHAT = "ARCHIVE_CHAT";

    public static final Companion Companion = new Companion(null);
    private final String type;
    /**
     * Gson reads and writes this field under the JSON key "chat", not "room".
     */
    @SerializedName("chat")
    private final ChatRoom room;
    private final String createdAt;

    public ChatEvent(String type, ChatRoom chatRoom, String createdAt) {
        this.type = type;
        this.room = chatRoom;
        this.createdAt = createdAt;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final ChatRoom getRoom() {
        return this.room;
    }

    public final String getType() {
        return this.type;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
