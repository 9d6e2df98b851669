package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.data;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.number;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.register;
import static stubserver.StubServer.str;

/**
 * The second-hand trade's posting and dealing actions of the stub JSON API: posting and editing an
 * item with its pending photos, the trade chat rooms (create, info, history, status; their messages
 * go through {@link ChatServer}), offers (make, answer, retract), marking an item sold and rating the
 * other side after a deal. Works on the trade data, StubServer.data("trade"): "members", "items"
 * (id, seller_id, zone, category, title, price, photos, state "A" / "SO" / "E", ...), "rooms" and
 * "ratings" (item_id, from, to, from_seller, rate, comment, date).
 *
 * <p>The requesting member is the one whose session the request's device holds: data() "sessions",
 * device uuid to member id (a login opens it; tests may set it).
 */
final class TradeDealApi {

    private TradeDealApi() {
    }

    static JsonObject trade() {
        return data("trade");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The requesting member's id, or an error when the device has no member session. */
    static String member(Map<String, String> params) throws StubServer.ApiError {
        String id = str(obj(data(), "sessions"), nvl(params.get("uuid")));
        if (id.isEmpty()) {
            throw new StubServer.ApiError("need_login", "Please log in first");
        }
        return id;
    }

    static String username(String memberId) {
        for (JsonElement m : arr(trade(), "members")) {
            if (memberId.equals(str(m.getAsJsonObject(), "member_id"))) {
                return str(m.getAsJsonObject(), "username");
            }
        }
        return memberId;
    }

    /** The trade data's list under key, made when it is not there yet. */
    static JsonArray list(String key) {
        if (!trade().has(key)) {
            trade().add(key, new JsonArray());
        }
        return trade().getAsJsonArray(key);
    }

    static JsonObject item(String itemId) throws StubServer.ApiError {
        for (JsonElement i : arr(trade(), "items")) {
            if (nvl(itemId).equals(str(i.getAsJsonObject(), "id"))) {
                return i.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("item_not_found", "No such item");
    }

    static JsonObject room(String roomId) {
        for (JsonElement r : list("rooms")) {
            if (nvl(roomId).equals(str(r.getAsJsonObject(), "room_id"))) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** The room, when the member is its buyer or seller; else an error. */
    static JsonObject roomOf(String roomId, String memberId) throws StubServer.ApiError {
        JsonObject room = room(roomId);
        if (room == null || !(memberId.equals(str(room, "buyer_id")) || memberId.equals(str(room, "seller_id")))) {
            throw new StubServer.ApiError("room_not_found", "No such chat room");
        }
        return room;
    }

    /** A path of this server ("img/...") as a full URL; full URLs stay. */
    static String url(String path) {
        return path.startsWith("img/") ? StubServer.baseUrl() + path : path;
    }

    static JsonObject single(String key, JsonElement value) {
        JsonObject payload = new JsonObject();
        payload.add(key, value);
        return payload;
    }

    static void registerAll() {
        // ----- Posting -----
        register("trade", "trade_upload_pending_image", params -> {
            member(params);
            if (nvl(params.get("uploadfile")).isEmpty()) {
                throw new StubServer.ApiError("no_file", "No image");
            }
            int n = trade().has("pending_images") ? trade().get("pending_images").getAsInt() + 1 : 1;
            trade().addProperty("pending_images", n);
            String path = "img/trade/pending-" + n + ".jpg";
            JsonObject image = new JsonObject();
            image.addProperty("image_path", path);
            image.addProperty("image_url", url(path));
            return single("trade_add_item_image", image);
        });
        register("trade", "trade_add_item", params -> {
            String seller = member(params);
            JsonObject item = new JsonObject();
            int id = 5000;
            for (JsonElement i : list("items")) {
                id = Math.max(id, (int) number(str(i.getAsJsonObject(), "id")));
            }
            item.addProperty("id", String.valueOf(id + 1));
            item.addProperty("seller_id", seller);
            item.addProperty("views", "0");
            fill(item, params);
            list("items").add(item);
            return single("trade_add_item", item);
        });
        register("trade", "trade_edit_item", params -> {
            String seller = member(params);
            JsonObject item = item(params.get("item_id"));
            if (!seller.equals(str(item, "seller_id"))) {
                throw new StubServer.ApiError("not_owner", "This item is not yours");
            }
            boolean repost = "1".equals(params.get("repost"));
            fill(item, params);
            if (repost) {
                item.addProperty("state", "A");
                item.addProperty("posted", posted());
            }
            return single("trade_edit_item", item);
        });
        // The item detail (trade browsing registers the full one; this one only while it is absent).
        if (!StubServer.handlers().containsKey("trade/trade_item_detail")) {
            register("trade", "trade_item_detail", params -> {
                JsonObject item = item(params.get("item_id"));
                JsonObject out = new JsonObject();
                out.add("item_id", item.get("id"));
                out.add("seller_id", item.get("seller_id"));
                out.addProperty("seller_username", username(str(item, "seller_id")));
                out.add("item_name", item.get("title"));
                out.add("item_price", item.get("price"));
                out.add("description", item.get("description"));
                out.add("zid", item.get("zone"));
                out.add("item_trade_status_code", item.get("state"));
                JsonArray photos = new JsonArray();
                for (JsonElement p : arr(item, "photos")) {
                    photos.add(url(p.getAsString()));
                }
                out.add("photos", photos);
                return single("trade_item_detail", out);
            });
        }

        // ----- Chat rooms -----
        register("im", "get_socket_token", params -> single("token",
                new com.google.gson.JsonPrimitive(ChatServer.issueToken(member(params)))));
        // A buyer's room about an item, created when absent; without an item, the member's latest room.
        register("im", "create_room", params -> {
            String me = member(params);
            String itemId = nvl(params.get("item_id"));
            JsonObject found = null;
            for (JsonElement r : list("rooms")) {
                JsonObject room = r.getAsJsonObject();
                boolean mine = me.equals(str(room, "buyer_id")) || me.equals(str(room, "seller_id"));
                if (itemId.isEmpty() ? mine : me.equals(str(room, "buyer_id")) && itemId.equals(str(room, "item_id"))) {
                    found = room;
                }
            }
            if (found == null) {
                if (itemId.isEmpty()) {
                    throw new StubServer.ApiError("room_not_found", "No chat room");
                }
                found = newRoom(item(itemId), me);
            }
            return single("room_id", found.get("room_id"));
        });
        register("im", "room_info", params -> {
            String me = member(params);
            JsonObject room = roomOf(params.get("room_id"), me);
            JsonObject item = item(str(room, "item_id"));
            boolean seller = me.equals(str(room, "seller_id"));
            String opposite = seller ? str(room, "buyer_id") : str(room, "seller_id");
            JsonObject info = new JsonObject();
            info.add("room_id", room.get("room_id"));
            info.add("creation_date", room.get("creation_date"));
            info.add("product_id", room.get("item_id"));
            info.add("member_id", room.get("buyer_id"));
            info.add("member_seller_id", room.get("seller_id"));
            info.addProperty("are_you_seller", seller ? "1" : "0");
            info.addProperty("member_status", str(room, "buyer_status"));
            info.addProperty("member_seller_status", str(room, "seller_status"));
            info.addProperty("member_last_seen_chat_seq_id", str(room, "buyer_last_seen"));
            info.addProperty("member_seller_last_seen_chat_seq_id", str(room, "seller_last_seen"));
            info.addProperty("opposite_id", opposite);
            info.addProperty("opposite_name", username(opposite));
            info.addProperty("online_state", ChatServer.online(opposite) ? "online" : "offline");
            info.addProperty("last_online_date", ChatServer.lastOnline(opposite));
            JsonArray rooms = new JsonArray();
            for (String id : ChatServer.currentRooms(opposite)) {
                rooms.add(id);
            }
            info.add("currooms", rooms);
            JsonObject tradeInfo = new JsonObject();
            JsonArray photos = arr(item, "photos");
            tradeInfo.add("product_id", item.get("id"));
            tradeInfo.add("item_name", item.get("title"));
            tradeInfo.add("item_price", item.get("price"));
            tradeInfo.addProperty("image_path", photos.size() > 0 ? url(photos.get(0).getAsString()) : "");
            tradeInfo.add("cat_zones", item.get("zone"));
            tradeInfo.add("trade_status", item.get("state"));
            tradeInfo.add("status", item.get("state"));
            tradeInfo.addProperty("trade_status_text", "SO".equals(str(item, "state")) ? "Sold" : "");
            JsonObject payload = single("roominfo", info);
            payload.add("tradeinfo", tradeInfo);
            return payload;
        });
        // The room's messages after chat_seq_id, each as the JSON text the socket sent.
        register("im", "trade_chat_history", params -> {
            JsonObject room = roomOf(params.get("room_id"), member(params));
            int after = (int) number(params.get("chat_seq_id"), 0);
            JsonArray history = new JsonArray();
            for (JsonElement m : arr(room, "messages")) {
                if (number(str(m.getAsJsonObject(), "chat_seq_id")) > after) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("body", m.toString());
                    history.add(entry);
                }
            }
            return single("message", history);
        });
        // The member's own status of rooms: "V" archives them for the other side too.
        register("im", "update_room_status", params -> {
            String me = member(params);
            for (String id : StubServer.split(params.get("room_ids"))) {
                JsonObject room = roomOf(id, me);
                room.addProperty(me.equals(str(room, "seller_id")) ? "seller_status" : "buyer_status", nvl(params.get("status")));
            }
            return new JsonObject();
        });
        register("im", "upload_im_image", params -> {
            roomOf(params.get("room_id"), member(params));
            if (nvl(params.get("image")).isEmpty()) {
                throw new StubServer.ApiError("no_file", "No image");
            }
            int n = trade().has("im_images") ? trade().get("im_images").getAsInt() + 1 : 1;
            trade().addProperty("im_images", n);
            JsonObject payload = new JsonObject();
            payload.add("thumb", single("url", new com.google.gson.JsonPrimitive(url("/img/im/thumb-" + n + ".jpg"))));
            payload.add("full", single("url", new com.google.gson.JsonPrimitive(url("/img/im/full-" + n + ".jpg"))));
            return payload;
        });

        // ----- Offers and deals -----
        register("trade", "trade_last_offer", params -> {
            JsonObject room = roomOf(params.get("room_id"), member(params));
            JsonObject offer = obj(room, "offer");
            return single("last_trade_offer", offer == null ? com.google.gson.JsonNull.INSTANCE : offer);
        });
        register("trade", "trade_make_offer", params -> {
            String me = member(params);
            JsonObject room = roomOf(params.get("room_id"), me);
            if (!me.equals(str(room, "buyer_id"))) {
                throw new StubServer.ApiError("not_buyer", "Only the buyer makes offers");
            }
            checkOpenItem(room);
            JsonObject offer = obj(room, "offer");
            if (offer != null && ("accept".equals(str(offer, "offer_status")) || "sold".equals(str(offer, "offer_status")))) {
                throw new StubServer.ApiError("offer_accepted", "Your offer is already accepted");
            }
            double price = number(params.get("offered_price"), -1);
            if (price <= 0) {
                throw new StubServer.ApiError("bad_price", "Please enter a price");
            }
            offer = new JsonObject();
            offer.addProperty("id", String.valueOf(now()));
            offer.add("room_id", room.get("room_id"));
            offer.add("item_id", room.get("item_id"));
            offer.add("buyer_id", room.get("buyer_id"));
            offer.add("seller_id", room.get("seller_id"));
            offer.addProperty("buyer_offered_price", nvl(params.get("offered_price")));
            offer.addProperty("offer_status", "open");
            offer.addProperty("is_rated", "0");
            room.add("offer", offer);
            tradeMessage(room, me, "open");
            return new JsonObject();
        });
        register("trade", "trade_respond_offer", params -> {
            String me = member(params);
            JsonObject room = roomOf(params.get("room_id"), me);
            JsonObject offer = obj(room, "offer");
            if (!me.equals(str(room, "seller_id"))) {
                throw new StubServer.ApiError("not_seller", "Only the seller answers offers");
            }
            if (offer == null || !"open".equals(str(offer, "offer_status"))) {
                throw new StubServer.ApiError("no_offer", "There is no offer to answer");
            }
            checkOpenItem(room);
            String answer = "Y".equalsIgnoreCase(params.get("accept")) ? "accept" : "reject";
            offer.addProperty("offer_status", answer);
            tradeMessage(room, me, answer);
            return new JsonObject();
        });
        register("trade", "trade_retract_offer", params -> {
            String me = member(params);
            JsonObject room = roomOf(params.get("room_id"), me);
            JsonObject offer = obj(room, "offer");
            if (!me.equals(str(room, "buyer_id")) || offer == null || !"open".equals(str(offer, "offer_status"))) {
                throw new StubServer.ApiError("no_offer", "There is no offer to withdraw");
            }
            offer.addProperty("offer_status", "retract");
            tradeMessage(room, me, "retract");
            return new JsonObject();
        });
        // The seller marks the item sold: the accepted offer becomes the deal; the other rooms are told.
        register("trade", "trade_sold_item", params -> {
            String me = member(params);
            JsonObject item = item(params.get("item_id"));
            if (!me.equals(str(item, "seller_id"))) {
                throw new StubServer.ApiError("not_owner", "This item is not yours");
            }
            if (!"A".equals(str(item, "state"))) {
                throw new StubServer.ApiError("not_on_sale", "This item is not on sale");
            }
            item.addProperty("state", "SO");
            for (JsonElement r : list("rooms")) {
                JsonObject room = r.getAsJsonObject();
                if (str(room, "item_id").equals(str(item, "id"))) {
                    JsonObject offer = obj(room, "offer");
                    if (offer != null && "accept".equals(str(offer, "offer_status"))) {
                        offer.addProperty("offer_status", "sold");
                        item.add("buyer_id", room.get("buyer_id"));
                    } else {
                        tradeMessage(room, me, "sold");
                    }
                }
            }
            return new JsonObject();
        });
        // After a deal (accepted or sold offer) each side rates the other once.
        register("trade", "trade_rate_item", params -> {
            String me = member(params);
            JsonObject room = roomOf(params.get("room_id"), me);
            JsonObject offer = obj(room, "offer");
            if (offer == null || !("accept".equals(str(offer, "offer_status")) || "sold".equals(str(offer, "offer_status")))) {
                throw new StubServer.ApiError("no_deal", "You can rate only after a deal");
            }
            String score = nvl(params.get("rate_score"));
            if (!(score.equals("1") || score.equals("0") || score.equals("-1")) || nvl(params.get("rate_comment")).isEmpty()) {
                throw new StubServer.ApiError("bad_rating", "Please rate and comment");
            }
            for (JsonElement r : list("ratings")) {
                if (me.equals(str(r.getAsJsonObject(), "from")) && str(room, "room_id").equals(str(r.getAsJsonObject(), "room_id"))) {
                    throw new StubServer.ApiError("rated", "You have rated this deal");
                }
            }
            boolean seller = me.equals(str(room, "seller_id"));
            JsonObject rating = new JsonObject();
            rating.add("item_id", room.get("item_id"));
            rating.addProperty("from", me);
            rating.addProperty("to", seller ? str(room, "buyer_id") : str(room, "seller_id"));
            rating.addProperty("from_seller", seller ? "1" : "0");
            rating.addProperty("rate", score);
            rating.addProperty("comment", nvl(params.get("rate_comment")));
            rating.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
            rating.add("room_id", room.get("room_id"));
            list("ratings").add(rating);
            offer.addProperty("is_rated", "1");
            return single("trade_rate_item", rating);
        });
    }


    /** The form fields of a post or edit; name, category, a price above 0 and a photo are required. */
    static void fill(JsonObject item, Map<String, String> params) throws StubServer.ApiError {
        List<String> photos = new ArrayList<>();
        for (int i = 0; params.containsKey("photo[" + i + "]"); i++) {
            photos.add(params.get("photo[" + i + "]"));
        }
        if (nvl(params.get("item_name")).isEmpty() || nvl(params.get("zid")).isEmpty()
                || number(params.get("item_price"), -1) <= 0 || photos.isEmpty()) {
            throw new StubServer.ApiError("missing_field", "Please fill in the name, category, price and photos");
        }
        String zone = nvl(params.get("zid"));
        item.addProperty("title", nvl(params.get("item_name")));
        item.addProperty("zone", zone);
        for (JsonElement z : arr(data(), "trade_zones")) {
            if (zone.equals(str(z.getAsJsonObject(), "zid"))) {
                item.addProperty("category", str(z.getAsJsonObject(), "name"));
            }
        }
        item.addProperty("price", nvl(params.get("item_price")));
        item.addProperty("description", nvl(params.get("description")));
        item.addProperty("condition", nvl(params.get("condition_code")));
        item.addProperty("warranty", nvl(params.get("warranty_status")));
        item.addProperty("warranty_year", nvl(params.get("warranty_year")));
        item.addProperty("warranty_month", nvl(params.get("warranty_month")));
        item.addProperty("video", nvl(params.get("video")));
        item.addProperty("product_id", nvl(params.get("pid")));
        // the main photo goes first
        String main = nvl(params.get("item_image_main"));
        if (photos.remove(main)) {
            photos.add(0, main);
        }
        JsonArray list = new JsonArray();
        for (String p : photos) {
            list.add(p);
        }
        item.add("photos", list);
        if (!item.has("state")) {
            item.addProperty("state", "A");
            item.addProperty("posted", posted());
        }
    }

    static String posted() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    static JsonObject newRoom(JsonObject item, String buyer) throws StubServer.ApiError {
        if (buyer.equals(str(item, "seller_id"))) {
            throw new StubServer.ApiError("own_item", "This is your own item");
        }
        JsonObject room = new JsonObject();
        room.addProperty("room_id", "R" + (list("rooms").size() + 1));
        room.add("item_id", item.get("id"));
        room.addProperty("buyer_id", buyer);
        room.add("seller_id", item.get("seller_id"));
        room.addProperty("creation_date", String.valueOf(now()));
        room.addProperty("buyer_status", "A");
        room.addProperty("seller_status", "A");
        room.add("messages", new JsonArray());
        list("rooms").add(room);
        return room;
    }

    static void checkOpenItem(JsonObject room) throws StubServer.ApiError {
        if (!"A".equals(str(item(str(room, "item_id")), "state"))) {
            throw new StubServer.ApiError("not_on_sale", "This item is not on sale");
        }
    }

    /** A trade message (open, accept, reject, retract, sold) from the member into the room. */
    static void tradeMessage(JsonObject room, String from, String type) {
        JsonObject offer = obj(room, "offer");
        JsonObject content = new JsonObject();
        content.addProperty("type", type);
        content.addProperty("offered_price", offer == null ? "" : str(offer, "buyer_offered_price"));
        JsonObject message = new JsonObject();
        message.addProperty("action", "message");
        message.addProperty("msg_type", "trade_item_offer");
        message.addProperty("mid", from);
        message.addProperty("type", "member");
        message.addProperty("from_name", username(from));
        message.addProperty("client_seq_id", "server_" + System.nanoTime());
        message.add("content", content);
        ChatServer.post(room, message);
    }
}
