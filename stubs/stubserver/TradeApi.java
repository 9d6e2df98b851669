/*
 * Registers the trade actions on StubServer, reading and changing the "trade" data. The list
 * actions filter items through visible, order them with sorted and turn each into the app's item
 * shape with toItem, which also counts the messenger rooms linked to the item and checks the
 * viewer's bookmarks. The viewer comes from the request's uuid, looked up in the sessions of the
 * shared data and then of the member data, and actions that need a member fail with 401 without
 * one. member_my_profile wraps a handler already registered under that name, so registerAll must
 * run after that handler is registered for the fallback to exist.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.data;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.number;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

/**
 * The second-hand trade's browsing and managing actions of the JSON API (class "trade", and the
 * member profiles the trade pages read), worked out from StubServer.data("trade"): items (id,
 * seller member id, zone, category, title, price, photos, state "A" on sale / "SO" sold / "E"
 * expired, and buyer id, post time, views, condition, description, linked product), the members'
 * trade profiles, the home lists, bookmarks, ratings and reports. A request's member is the one
 * whose session its device (the "uuid" parameter) holds (see viewer).
 */
public final class TradeApi {

    private TradeApi() {
    }

    static void registerAll() {
        // The home rows: each list's items in its order; the recently viewed row is filled on the device.
        StubServer.register("trade", "trade_index_item_listing", params -> {
            JsonArray lists = new JsonArray();
            for (JsonElement element : arr(trade(), "home_lists")) {
                JsonObject list = element.getAsJsonObject().deepCopy();
                JsonArray items = new JsonArray();
                if (!"recent_product".equals(str(list, "type"))) {
                    List<JsonObject> found = sorted(visible(nvl(null), str(list, "type")), str(list, "sort_by"));
                    for (JsonObject item : found.subList(0, Math.min(found.size(), (int) number(str(list, "size"), 6)))) {
                        items.add(toItem(item, viewer(params)));
                    }
                }
                list.remove("size");
                list.add("trade_item", items);
                lists.add(list);
            }
            return payload("trade_index_item_listing", lists);
        });
        // Items on show (not expired), of a zone (zid) and with a word in the title (type), newest or hottest first.
        StubServer.register("trade", "list_trade_all_item", params ->
                payload("list_trade_all_item", page(sorted(visible(nvl(params.get("zid")), nvl(params.get("type"))),
                        params.get("sort_by")), params)));
        // Items linked to a first-hand product (pid): latest, price low to high or high to low.
        StubServer.register("trade", "trade_item_list", params -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : visible("", "")) {
                if (nvl(params.get("pid")).equals(str(item, "product_id"))) found.add(item);
            }
            String sortBy = nvl(params.get("sort_by"));
            if (sortBy.equals("1") || sortBy.equals("2")) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(i -> number(str(i, "price")));
                found.sort(sortBy.equals("2") ? byPrice.reversed() : byPrice);
            } else {
                found = sorted(found, "0");
            }
            return payload("list_trade_item", page(found, params));
        });
        // The items of the given ids (comma separated), in that order; unknown ids are left out.
        StubServer.register("trade", "list_trade_item_by_ids", params -> {
            JsonArray items = new JsonArray();
            for (String id : StubServer.split(params.get("tids"))) {
                JsonObject item = item(id);
                if (item != null) items.add(toItem(item, viewer(params)));
            }
            JsonObject list = new JsonObject();
            list.add("trade_item", items);
            return payload("list_trade_all_item", list);
        });
        // One item in full; each look counts as a view.
        StubServer.register("trade", "trade_item_detail", params -> {
            JsonObject item = existing(params.get("item_id"));
            item.addProperty("views", String.valueOf((int) number(str(item, "views")) + 1));
            return payload("trade_item_detail", toItem(item, viewer(params)));
        });
        StubServer.register("trade", "trade_add_bookmark", params -> {
            JsonObject item = existing(params.get("item_id"));
            JsonArray ids = bookmarks(loggedIn(params));
            if (!ids.contains(item.get("id"))) ids.add(str(item, "id"));
            return new JsonObject();
        });
        StubServer.register("trade", "trade_delete_bookmark", params -> {
            JsonObject item = existing(params.get("item_id"));
            bookmarks(loggedIn(params)).remove(item.get("id"));
            return new JsonObject();
        });
        // A report of an item (item_id) or of a seller (member_id), with the reporter's reason.
        StubServer.register("trade", "trade_report_item", params -> {
            if (nvl(params.get("reason")).isEmpty()) throw new StubServer.ApiError("3", "Please enter the reason.");
            JsonObject report = new JsonObject();
            JsonObject reported;
            if (!nvl(params.get("member_id")).isEmpty()) {
                reported = existingMember(params.get("member_id"));
                report.addProperty("member_id", str(reported, "member_id"));
            } else {
                reported = toItem(existing(params.get("item_id")), "");
                report.addProperty("item_id", str(reported, "item_id"));
            }
            report.addProperty("reason", nvl(params.get("reason")));
            report.addProperty("by", viewer(params));
            arr(trade(), "reports").add(report);
            return payload("trade_report_item", reported);
        });
        // The member's own items, all or of one state (status A, SO or E).
        StubServer.register("trade", "list_my_trade_selling_items", params -> {
            String me = loggedIn(params);
            String status = nvl(params.get("status"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : items()) {
                if (me.equals(str(item, "seller_id")) && (status.isEmpty() || "ALL".equalsIgnoreCase(status) || status.equals(str(item, "state")))) {
                    found.add(item);
                }
            }
            return payload("list_my_trade_selling_items", page(sorted(found, "0"), params));
        });
        // The items the member bought.
        StubServer.register("trade", "list_my_trade_accepted_items", params -> {
            String me = loggedIn(params);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : items()) {
                if (me.equals(str(item, "buyer_id"))) found.add(item);
            }
            return payload("list_my_trade_accepted_items", page(sorted(found, "0"), params));
        });
        // The member's bookmarked items, the latest bookmark first.
        StubServer.register("trade", "list_my_trade_bookmark_items", params -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement id : bookmarks(loggedIn(params))) {
                JsonObject item = item(id.getAsString());
                if (item != null) found.add(item);
            }
            Collections.reverse(found);
            return payload("list_my_trade_bookmark_items", page(found, params));
        });
        // The ratings the member got (user_type to_me) or gave (from_me), with the other member.
        StubServer.register("trade", "list_my_trade_rate", params -> {
            String me = loggedIn(params);
            boolean toMe = !"from_me".equals(params.get("user_type"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : arr(trade(), "ratings")) {
                JsonObject rating = element.getAsJsonObject();
                if (me.equals(str(rating, toMe ? "to" : "from"))) {
                    JsonObject other = member(str(rating, toMe ? "from" : "to"));
                    JsonObject row = new JsonObject();
                    row.addProperty("member_id", str(other, "member_id"));
                    row.addProperty("member_username", str(other, "username"));
                    row.addProperty("member_avatar", url(str(other, "avatar")));
                    row.addProperty("is_seller", toMe == "1".equals(str(rating, "from_seller")) ? "1" : "0");
                    addRate(row, rating, "rate_date");
                    found.add(row);
                }
            }
            return payload("list_my_trade_rate", ratings(found, params));
        });
        // A seller's items on show.
        StubServer.register("trade", "list_trade_member_selling_item", params -> {
            String seller = str(existingMember(params.get("member_id")), "member_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : visible("", "")) {
                if (seller.equals(str(item, "seller_id"))) found.add(item);
            }
            return payload("list_trade_member_selling_item", page(sorted(found, "0"), params));
        });
        // The ratings a member got, with who gave them.
        StubServer.register("trade", "list_trade_member_rec_rate", params -> {
            String to = str(existingMember(params.get("member_id")), "member_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : arr(trade(), "ratings")) {
                JsonObject rating = element.getAsJsonObject();
                if (to.equals(str(rating, "to"))) {
                    JsonObject from = member(str(rating, "from"));
                    JsonObject row = new JsonObject();
                    row.addProperty("from_member_id", str(from, "member_id"));
                    row.addProperty("from_username", str(from, "username"));
                    row.addProperty("from_member_avatar", url(str(from, "avatar")));
                    row.addProperty("is_seller", str(rating, "from_seller"));
                    row.addProperty("item_id", str(rating, "item_id"));
                    addRate(row, rating, "ratedate");
                    found.add(row);
                }
            }
            return payload("list_trade_member_rec_rate", ratings(found, params));
        });
        // A member's trade profile (the seller page).
        StubServer.register("member", "member_profile", params ->
                payload("member", profile(existingMember(params.get("member_id")))));
        // The logged-in trade member's own profile with the counts of the my-trade tabs; other members
        // get the member part's profile.
        final StubServer.Handler memberProfile = StubServer.handlers().get("member/member_my_profile");
        StubServer.register("member", "member_my_profile", params -> {
            if (memberProfile != null && member(viewer(params)) == null) return memberProfile.handle(params);
            String me = loggedIn(params);
            JsonObject profile = profile(existingMember(me));
            int accepted = 0;
            for (JsonObject item : items()) {
                if (me.equals(str(item, "buyer_id"))) accepted++;
            }
            profile.addProperty("trade_total_accepted_item", String.valueOf(accepted));
            profile.addProperty("trade_total_bookmark_item", String.valueOf(bookmarks(me).size()));
            profile.addProperty("trade_total_comment", str(profile, "trade_total_comment_to_me"));
            return payload("member", profile);
        });
    }

    // ----- Data -----

    static JsonObject trade() {
        return data("trade");
    }

    static List<JsonObject> items() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : arr(trade(), "items")) {
            items.add(element.getAsJsonObject());
        }
        return items;
    }

    static JsonObject item(String id) {
        for (JsonObject item : items()) {
            if (nvl(id).equals(str(item, "id"))) return item;
        }
        return null;
    }

    static JsonObject member(String id) {
        for (JsonElement element : arr(trade(), "members")) {
            if (nvl(id).equals(str(element.getAsJsonObject(), "member_id"))) return element.getAsJsonObject();
        }
        return null;
    }

    /**
     * The member id whose session the request's device holds; "" for a guest. Sessions are kept in
     * data "sessions" (XmlShops, the trade actions) and, once the member actions have run, in their
     * own data's "sessions" (MemberApi, data "member").
     */
    static String viewer(Map<String, String> params) {
        String uuid = nvl(params.get("uuid"));
        String id = str(obj(data(), "sessions"), uuid);
        return id.isEmpty() ? str(obj(obj(data(), "member"), "sessions"), uuid) : id;
    }

    static String loggedIn(Map<String, String> params) throws StubServer.ApiError {
        String me = viewer(params);
        if (me.isEmpty()) throw new StubServer.ApiError("401", "Please log in first.");
        return me;
    }

    private static JsonObject existing(String id) throws StubServer.ApiError {
        JsonObject item = item(id);
        if (item == null) throw new StubServer.ApiError("2", "No such item.");
        return item;
    }

    private static JsonObject existingMember(String id) throws StubServer.ApiError {
        JsonObject member = member(id);
        if (member == null) throw new StubServer.ApiError("2", "No such member.");
        return member;
    }

    private static JsonArray bookmarks(String memberId) {
        JsonObject all = obj(trade(), "bookmarks");
        if (all == null) {
            all = new JsonObject();
            trade().add("bookmarks", all);
        }
        JsonArray ids = arr(all, memberId);
        all.add(memberId, ids);
        return ids;
    }

    /** The items on show as the search's second-hand rows. */
    static JsonArray searchRows(Map<String, String> params) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : visible("", "")) rows.add(toItem(item, viewer(params)));
        return rows;
    }

    /** Items on show (not expired) in zone zid (all for ""), whose title or category has word (any for ""). */
    private static List<JsonObject> visible(String zid, String word) {
        List<JsonObject> found = new ArrayList<>();
        String w = nvl(word).toLowerCase(Locale.ROOT);
        for (JsonObject item : items()) {
            boolean shown = "A".equals(str(item, "state")) || "SO".equals(str(item, "state"));
            boolean inZone = nvl(zid).isEmpty() || nvl(zid).equals(str(item, "zone"));
            boolean hasWord = w.isEmpty() || (str(item, "title") + " " + str(item, "category")).toLowerCase(Locale.ROOT).contains(w);
            if (shown && inZone && hasWord) found.add(item);
        }
        return found;
    }

    /** Sort "1": most viewed first; otherwise the latest posted first. */
    private static List<JsonObject> sorted(List<JsonObject> items, String sortBy) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort("1".equals(nvl(sortBy)) ? Comparator.comparingDouble((JsonObject i) -> -number(str(i, "views")))
                : Comparator.comparing((JsonObject i) -> str(i, "posted")).reversed());
        return sorted;
    }

    // ----- Replies -----

    private static JsonObject payload(String key, JsonElement value) {
        JsonObject payload = new JsonObject();
        payload.add(key, value);
        return payload;
    }

    /** Page page_no of page_size (default 30) items with the total. */
    private static JsonObject page(List<JsonObject> items, Map<String, String> params) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : StubServer.page(items, params.get("page_no"), (int) number(params.get("page_size"), 30))) {
            rows.add(toItem(item, viewer(params)));
        }
        JsonObject list = new JsonObject();
        list.addProperty("page_no", String.valueOf(Math.max(1, (int) number(params.get("page_no"), 1))));
        list.addProperty("total", String.valueOf(items.size()));
        list.add("trade_item", rows);
        return list;
    }

    private static JsonObject ratings(List<JsonObject> rows, Map<String, String> params) {
        JsonArray page = new JsonArray();
        for (JsonObject row : StubServer.page(rows, params.get("page_no"), (int) number(params.get("page_size"), 15))) {
            page.add(row);
        }
        JsonObject list = new JsonObject();
        list.addProperty("total", String.valueOf(rows.size()));
        list.add("rating", page);
        return list;
    }

    private static void addRate(JsonObject row, JsonObject rating, String dateKey) {
        row.addProperty("rate", str(rating, "rate"));
        row.addProperty(dateKey, str(rating, "date"));
        row.addProperty("comment", str(rating, "comment"));
    }

    /** An item as the app reads it (TradeItem), with the viewer's bookmark. */
    static JsonObject toItem(JsonObject item, String viewer) {
        JsonObject out = new JsonObject();
        String state = str(item, "state");
        out.addProperty("item_id", str(item, "id"));
        out.addProperty("product_id", str(item, "product_id"));
        out.addProperty("seller_id", str(item, "seller_id"));
        out.addProperty("seller_username", str(member(str(item, "seller_id")), "username"));
        out.addProperty("item_name", str(item, "title"));
        String price = "HK$" + String.format(Locale.US, "%,d", (long) number(str(item, "price")));
        out.addProperty("item_price", price);
        out.addProperty("item_price_display", price);
        out.addProperty("item_description", str(item, "description"));
        out.addProperty("condition_display", str(item, "condition"));
        JsonArray photos = new JsonArray();
        JsonArray images = new JsonArray();
        for (JsonElement photo : arr(item, "photos")) {
            photos.add(url(photo.getAsString()));
            JsonObject image = new JsonObject();
            image.addProperty("item_id", str(item, "id"));
            image.addProperty("image_path", url(photo.getAsString()));
            images.add(image);
        }
        out.addProperty("image_path", photos.size() > 0 ? photos.get(0).getAsString() : "");
        out.add("photos", photos);
        JsonObject attachments = new JsonObject();
        attachments.add("image", images);
        attachments.add("video", new JsonArray());
        out.add("list_attachment", attachments);
        out.addProperty("zid", str(item, "zone"));
        for (JsonElement zone : arr(data(), "trade_zones")) {
            if (str(item, "zone").equals(str(zone.getAsJsonObject(), "zid"))) {
                JsonObject z = new JsonObject();
                z.addProperty("zone_id", str(item, "zone"));
                z.addProperty("zone_name", str(zone.getAsJsonObject(), "name"));
                out.add("zone", z);
            }
        }
        out.addProperty("item_trade_status_code", state);
        out.addProperty("trade_status_text", "SO".equals(state) ? "Sold" : "E".equals(state) ? "Expired" : "");
        out.addProperty("post_date", str(item, "posted"));
        out.addProperty("creation_date", str(item, "posted"));
        out.addProperty("last_update_date", str(item, "posted"));
        out.addProperty("view_total", str(item, "views"));
        out.addProperty("firsthand_price", str(item, "firsthand_price"));
        int rooms = 0;
        for (JsonElement room : arr(data("messenger"), "rooms")) {
            if ("TRA".equals(str(room.getAsJsonObject(), "relatedProductType"))
                    && str(item, "id").equals(str(room.getAsJsonObject(), "relatedProductId"))) rooms++;
        }
        out.addProperty("total_chat_room", String.valueOf(rooms));
        out.addProperty("is_bookmarked", !viewer.isEmpty() && bookmarks(viewer).contains(item.get("id")) ? "1" : "0");
        return out;
    }

    /** A member's trade profile: the ratings got by kind and the items on sale. */
    private static JsonObject profile(JsonObject member) {
        JsonObject out = member.deepCopy();
        String id = str(member, "member_id");
        out.addProperty("avatar", url(str(member, "avatar")));
        int good = 0, neutral = 0, bad = 0, selling = 0;
        for (JsonElement element : arr(trade(), "ratings")) {
            JsonObject rating = element.getAsJsonObject();
            if (id.equals(str(rating, "to"))) {
                double rate = number(str(rating, "rate"));
                if (rate > 0) good++; else if (rate < 0) bad++; else neutral++;
            }
        }
        for (JsonObject item : items()) {
            if (id.equals(str(item, "seller_id")) && "A".equals(str(item, "state"))) selling++;
        }
        out.addProperty("rating", String.valueOf(good));
        out.addProperty("rating_neutral", String.valueOf(neutral));
        out.addProperty("rating_neg", String.valueOf(bad));
        out.addProperty("trade_total_selling_item", String.valueOf(selling));
        out.addProperty("trade_total_comment_to_me", String.valueOf(good + neutral + bad));
        return out;
    }

    /** A path of the server's images (img/...) as a full address; other values as given. */
    static String url(String path) {
        return path.startsWith("img/") ? StubServer.baseUrl() + path : path;
    }
}
