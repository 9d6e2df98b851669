package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.register;
import static stubserver.StubServer.str;

/**
 * The messenger's actions on the stand-in chat server: its images, kept in stub-data-messenger.json
 * under "images" (id -> width, height and colour of a solid PNG, or an uploaded file's "base64"), served as the Base64 content the
 * messenger decodes (im/get_chat_image); and the messenger's chat ("chat" actions and the events of
 * ChatServer's sockets opened with a chat token). Chat users ("users": id, type MEM or MER, the price
 * site's id, name) are the members and merchants; a room ("rooms") is between users a and b about a
 * product type and id, holds its messages (numbered across rooms) and who archived it. The device's
 * member session (the shared data's "sessions") names the chat user. Messages sent over a socket are
 * kept and sent to both users' sockets; the receiver's delivery and read receipts mark them and go to
 * the sender; typing goes to the other user. The chat part of the app config ("chat_config": the
 * room list's tabs, filters and quick replies) is added to config/app_config.
 */
final class MessengerApi {

    private MessengerApi() {
    }

    static void registerAll() {
        register("im", "get_chat_image", params -> {
            JsonObject image = obj(obj(StubServer.data("messenger"), "images"), StubServer.nvl(params.get("image_id")));
            if (image == null) {
                throw new StubServer.ApiError("not_found", "No such image");
            }
            byte[] png;
            try {
                png = image.has("base64") ? Base64.getDecoder().decode(str(image, "base64"))
                        : StubServer.png(image.get("width").getAsInt(), image.get("height").getAsInt(),
                        Integer.parseInt(image.get("color").getAsString(), 16));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            JsonObject chatImage = new JsonObject();
            chatImage.addProperty("imageBase64Str", Base64.getEncoder().encodeToString(png));
            JsonObject payload = new JsonObject();
            payload.add("chat_image", chatImage);
            return payload;
        });
        registerChat();
    }

    private static JsonObject chat() {
        return StubServer.data("messenger");
    }

    private static JsonArray list(String key) {
        if (!chat().has(key)) {
            chat().add(key, new JsonArray());
        }
        return chat().getAsJsonArray(key);
    }

    private static JsonObject user(String id) {
        for (JsonElement u : list("users")) {
            if (id.equals(str(u.getAsJsonObject(), "id"))) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** The chat user of a price site member or merchant, made on first use; an unknown one is an error. */
    static JsonObject userOf(String type, String priceUserId) throws StubServer.ApiError {
        JsonObject found = user(type + "-" + priceUserId);
        if (found != null) {
            return found;
        }
        String name = null;
        boolean merchant = "MER".equals(type);
        JsonArray rows = arr(StubServer.data(), merchant ? "merchants" : "members").deepCopy();
        if (!merchant) {
            rows.addAll(arr(StubServer.data("member"), "members"));
            rows.addAll(arr(StubServer.data("trade"), "members"));
        }
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (priceUserId.equals(str(o, merchant ? "merchant_id" : o.has("uid") ? "uid" : "member_id"))) {
                name = str(o, merchant ? "merchant_name" : "username");
            }
        }
        if (name == null || !("MER".equals(type) || "MEM".equals(type))) {
            throw new StubServer.ApiError("user_not_found", "No such chat user");
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", type + "-" + priceUserId);
        u.addProperty("type", type);
        u.addProperty("priceUserId", priceUserId);
        u.addProperty("name", name);
        list("users").add(u);
        return u;
    }

    /** The chat user of the device's member; an error without a session. */
    static String me(Map<String, String> params) throws StubServer.ApiError {
        String member = TradeApi.viewer(params);
        if (member.isEmpty()) {
            throw new StubServer.ApiError("need_login", "Please log in first");
        }
        return str(userOf("MEM", member), "id");
    }

    private static String other(JsonObject room, String me) {
        return me.equals(str(room, "a")) ? str(room, "b") : str(room, "a");
    }

    private static boolean in(JsonObject room, String me) {
        return me.equals(str(room, "a")) || me.equals(str(room, "b"));
    }

    /** The room of the two users about the product ("RB" rooms by type only), made when asked and absent. */
    static JsonObject room(String me, String other, String type, String productId, boolean create) throws StubServer.ApiError {
        for (JsonElement r : list("rooms")) {
            JsonObject room = r.getAsJsonObject();
            if (in(room, me) && other.equals(other(room, me)) && type.equals(str(room, "relatedProductType"))
                    && ("RB".equals(type) || productId.equals(str(room, "relatedProductId")))) {
                return room;
            }
        }
        if (!create) {
            throw new StubServer.ApiError("room_not_found", "No such chat room");
        }
        if (user(other) == null) {
            throw new StubServer.ApiError("user_not_found", "No such chat user");
        }
        JsonObject room = new JsonObject();
        room.addProperty("a", me);
        room.addProperty("b", other);
        room.addProperty("relatedProductType", type);
        room.addProperty("relatedProductId", productId);
        room.addProperty("status", "ACTIVE");
        room.addProperty("chatRefId", String.format("E%05d", list("rooms").size() + 1));
        room.add("archived", new JsonArray());
        room.add("messages", new JsonArray());
        list("rooms").add(room);
        return room;
    }

    private static JsonObject chatOf(JsonObject room, String from, String to) {
        JsonObject chat = new JsonObject();
        chat.add("chatFrom", user(from));
        chat.add("chatTo", user(to));
        chat.add("relatedProductType", room.get("relatedProductType"));
        chat.add("relatedProductId", room.get("relatedProductId"));
        return chat;
    }

    /** A kept message as an event of the sender's room. */
    private static JsonObject event(JsonObject room, JsonObject message) {
        JsonObject event = message.deepCopy();
        event.addProperty("type", "MESSAGE");
        event.add("chat", chatOf(room, str(message, "sender"), str(message, "receiver")));
        event.add("relatedProductType", room.get("relatedProductType"));
        event.add("relatedProductId", room.get("relatedProductId"));
        return event;
    }

    private static int unread(JsonObject room, String me, String sender) {
        int count = 0;
        for (JsonElement m : arr(room, "messages")) {
            JsonObject message = m.getAsJsonObject();
            if (me.equals(str(message, "receiver")) && !"true".equals(str(message, "isRead"))
                    && (sender.isEmpty() || sender.equals(str(message, "sender")))) {
                count++;
            }
        }
        return count;
    }

    /** The room as the member sees it: from the member to the other user, with its last message and unread count. */
    private static JsonObject view(JsonObject room, String me) {
        JsonObject view = chatOf(room, me, other(room, me));
        view.add("status", room.get("status"));
        view.add("chatRefId", room.get("chatRefId"));
        view.addProperty("unreadCount", String.valueOf(unread(room, me, "")));
        JsonArray messages = arr(room, "messages");
        if (messages.size() > 0) {
            view.add("lastMessage", event(room, messages.get(messages.size() - 1).getAsJsonObject()));
        }
        return view;
    }

    private static boolean archived(JsonObject room, String me) {
        for (JsonElement e : arr(room, "archived")) {
            if (me.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static int lastId(JsonObject room) {
        JsonArray messages = arr(room, "messages");
        return messages.size() == 0 ? 0 : messages.get(messages.size() - 1).getAsJsonObject().get("id").getAsInt();
    }

    private static JsonObject roomOf(Map<String, String> params, boolean create) throws StubServer.ApiError {
        String me = me(params);
        if (!me.equals(nvl(params.get("from")))) {
            throw new StubServer.ApiError("not_allowed", "Not your chat room");
        }
        return room(me, nvl(params.get("to")), nvl(params.get("product_type")), nvl(params.get("product_id")), create);
    }

    private static void registerChat() {
        // The app config with the messenger's chat part.
        StubServer.Handler appConfig = StubServer.handlers().get("config/app_config");
        register("config", "app_config", params -> {
            JsonObject payload = appConfig.handle(params);
            JsonObject config = payload.getAsJsonObject("app_config").deepCopy();
            config.add("im_revamp", obj(chat(), "chat_config"));
            payload.add("app_config", config);
            return payload;
        });
        register("chat", "login", params -> {
            JsonObject auth = new JsonObject();
            String me = me(params);
            auth.addProperty("jwt", ChatServer.issueToken(me));
            auth.add("user", user(me));
            return auth;
        });
        register("chat", "socket_token", params -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", ChatServer.issueToken(me(params)));
            return token;
        });
        register("chat", "update_push_token", params -> {
            user(me(params)).addProperty("pushToken", nvl(params.get("token")));
            return new JsonObject();
        });
        register("chat", "update_guest_name", params -> {
            user(me(params)).addProperty("name", nvl(params.get("name")));
            return new JsonObject();
        });
        // The chat user id of a price site user (an id that is a chat user's id already stays).
        register("chat", "convert_user_id", params -> {
            JsonObject id = new JsonObject();
            JsonObject known = user(nvl(params.get("price_user_id")));
            id.add("id", (known != null ? known : userOf(nvl(params.get("type")), nvl(params.get("price_user_id")))).get("id"));
            return id;
        });
        register("chat", "user_profile", params -> {
            me(params);
            JsonObject found = user(nvl(params.get("id")));
            if (found == null) {
                throw new StubServer.ApiError("user_not_found", "No such chat user");
            }
            return found.deepCopy();
        });
        // The member's rooms not archived, of a product type and product when given, "UNREAD" those
        // with unread messages; latest message first, paged.
        register("chat", "list_chats", params -> {
            String me = me(params);
            String type = nvl(params.get("related_product_type"));
            String productId = nvl(params.get("related_product_id"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement r : list("rooms")) {
                JsonObject room = r.getAsJsonObject();
                if (in(room, me) && !archived(room, me) && (type.isEmpty() || type.equals(str(room, "relatedProductType")))
                        && (productId.isEmpty() || productId.equals(str(room, "relatedProductId")))
                        && (!"UNREAD".equals(params.get("filter")) || unread(room, me, "") > 0)) {
                    found.add(room);
                }
            }
            found.sort((x, y) -> lastId(y) - lastId(x));
            int size = Math.max(1, (int) StubServer.number(params.get("size"), 20));
            List<JsonObject> page = StubServer.page(found, params.get("page"), size);
            JsonArray rooms = new JsonArray();
            for (JsonObject room : page) {
                rooms.add(view(room, me));
            }
            JsonObject list = new JsonObject();
            list.add("rooms", rooms);
            list.addProperty("hasNext", (int) StubServer.number(params.get("page"), 1) * size < found.size());
            return list;
        });
        register("chat", "unread_count", params -> {
            String me = me(params);
            String type = nvl(params.get("product_type"));
            int count = 0;
            for (JsonElement r : list("rooms")) {
                JsonObject room = r.getAsJsonObject();
                if (in(room, me) && !archived(room, me) && (type.isEmpty() || type.equals(str(room, "relatedProductType")))) {
                    count += unread(room, me, nvl(params.get("sender_id")));
                }
            }
            JsonObject unread = new JsonObject();
            unread.addProperty("count", count);
            return unread;
        });
        // The room opened from a product or a list, made on first opening.
        register("chat", "chat_details", params -> view(roomOf(params, true), me(params)));
        register("chat", "delete_room", params -> {
            arr(roomOf(params, false), "archived").add(me(params));
            return new JsonObject();
        });
        // Messages before or after seq_id (mode "before"/"after"), else the latest; count at most.
        register("chat", "list_messages", params -> {
            JsonObject room = roomOf(params, true);
            String mode = nvl(params.get("mode"));
            int seqId = (int) StubServer.number(params.get("seq_id"), 0);
            int count = Math.max(1, (int) StubServer.number(params.get("count"), 30));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement m : arr(room, "messages")) {
                int id = m.getAsJsonObject().get("id").getAsInt();
                if ("before".equals(mode) ? id < seqId : !"after".equals(mode) || id > seqId) {
                    all.add(m.getAsJsonObject());
                }
            }
            int from = "after".equals(mode) ? 0 : Math.max(0, all.size() - count);
            int to = Math.min(all.size(), from + count);
            JsonArray messages = new JsonArray();
            for (JsonObject message : all.subList(from, to)) {
                messages.add(event(room, message));
            }
            JsonObject list = new JsonObject();
            list.add("messages", messages);
            list.addProperty("hasPrev", from > 0 || ("after".equals(mode) && seqId > 0));
            list.addProperty("hasNext", to < all.size());
            return list;
        });
        // The trade items a room is about (those of the trade data), in the order asked.
        register("chat", "trade_products", params -> {
            JsonArray products = new JsonArray();
            for (String id : StubServer.split(params.get("product_ids"))) {
                JsonObject item = TradeDealApi.item(id);
                JsonObject product = new JsonObject();
                product.add("id", item.get("id"));
                product.add("productName", item.get("title"));
                product.add("price", item.get("price"));
                product.addProperty("pricePrefix", "$");
                JsonArray photos = arr(item, "photos");
                product.addProperty("imagePath", photos.size() > 0 ? TradeDealApi.url(photos.get(0).getAsString()) : "");
                product.addProperty("createdByUserId", "MEM-" + str(item, "seller_id"));
                product.addProperty("status", "A");
                product.add("tradeStatus", item.get("state"));
                products.add(product);
            }
            JsonObject list = new JsonObject();
            list.add("products", products);
            return list;
        });
        // A photo for the chat: kept as a new chat image (the uploaded file).
        register("chat", "upload_image", params -> {
            me(params);
            if (nvl(params.get("image")).isEmpty()) {
                throw new StubServer.ApiError("no_image", "No image");
            }
            JsonObject images = obj(chat(), "images");
            String id = "img-" + (2001 + images.size());
            JsonObject image = new JsonObject();
            image.addProperty("base64", Base64.getEncoder().encodeToString(params.get("image:file").getBytes(StandardCharsets.ISO_8859_1)));
            images.add(id, image);
            JsonObject upload = new JsonObject();
            upload.addProperty("imageId", id);
            return upload;
        });
    }

    /** An event of a chat socket (conn.mid is its chat user). Called with the server's data lock held. */
    static void onEvent(ChatServer.Conn conn, JsonObject event) {
        String type = str(event, "type");
        JsonObject chat = obj(event, "chat");
        try {
            if ("MESSAGE".equals(type) && chat != null) {
                String to = str(obj(chat, "chatTo"), "id");
                JsonObject room = room(conn.mid, to, str(chat, "relatedProductType"), str(chat, "relatedProductId"), true);
                JsonObject message = new JsonObject();
                int id = chat().has("next_message_id") ? chat().get("next_message_id").getAsInt() : 1;
                chat().addProperty("next_message_id", id + 1);
                message.addProperty("id", id);
                message.addProperty("sender", conn.mid);
                message.addProperty("receiver", to);
                message.add("content", event.get("content"));
                message.add("clientSeqId", event.get("clientSeqId"));
                message.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date()));
                message.addProperty("isDelivered", "false");
                message.addProperty("isRead", "false");
                arr(room, "messages").add(message);
                room.add("archived", new JsonArray());
                JsonObject out = event(room, message);
                ChatServer.sendToChatUser(conn.mid, out);
                ChatServer.sendToChatUser(to, out);
            } else if ("DELIVER".equals(type) || "READ".equals(type)) {
                List<String> ids = new ArrayList<>();
                for (JsonElement e : arr(event, "msgIds")) {
                    ids.add(e.getAsString());
                }
                receipt(conn.mid, type, ids, null);
            } else if ("ENTER_CHAT".equals(type) && chat != null) {
                JsonObject room = room(conn.mid, str(obj(chat, "chatTo"), "id"), str(chat, "relatedProductType"),
                        str(chat, "relatedProductId"), false);
                receipt(conn.mid, "READ", null, room);
            } else if (("START_TYPING".equals(type) || "STOP_TYPING".equals(type)) && chat != null) {
                String to = str(obj(chat, "chatTo"), "id");
                JsonObject room = room(conn.mid, to, str(chat, "relatedProductType"), str(chat, "relatedProductId"), false);
                JsonObject out = new JsonObject();
                out.addProperty("type", type);
                out.add("chat", chatOf(room, conn.mid, to));
                ChatServer.sendToChatUser(to, out);
            }
        } catch (StubServer.ApiError ignored) {
            // an event about a room or user that does not exist is dropped
        }
    }

    /**
     * Marks the messages (by id, or all of the room) received by the reader as delivered, or read
     * (and delivered), and tells each sender which of theirs.
     */
    private static void receipt(String reader, String type, List<String> ids, JsonObject only) {
        for (JsonElement r : list("rooms")) {
            JsonObject room = r.getAsJsonObject();
            if (only != null && room != only) {
                continue;
            }
            JsonArray marked = new JsonArray();
            for (JsonElement m : arr(room, "messages")) {
                JsonObject message = m.getAsJsonObject();
                boolean asked = ids == null ? !"true".equals(str(message, "isRead")) : ids.contains(message.get("id").getAsString());
                if (asked && reader.equals(str(message, "receiver"))) {
                    message.addProperty("isDelivered", "true");
                    if ("READ".equals(type)) {
                        message.addProperty("isRead", "true");
                    }
                    if ("READ".equals(type)) {
                        marked.add(message.get("id").getAsInt());
                    } else {
                        marked.add(message.get("id").getAsString());
                    }
                }
            }
            if (marked.size() > 0) {
                JsonObject out = new JsonObject();
                out.addProperty("type", type);
                out.add("msgIds", marked);
                out.add("chat", chatOf(room, reader, other(room, reader)));
                ChatServer.sendToChatUser(other(room, reader), out);
            }
        }
    }
}
