package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.number;
import static stubserver.StubServer.str;

/**
 * The property actions of the JSON API ("class" property), from the house part's data
 * (stub-data-house.json): the channel's tabs, the house list of a tab (keyword, sorting, paging), a
 * house's detail, the member's bookmarks and the member's own houses with the member's publisher
 * details. The member is the one whose session the request's
 * device holds (the shared data's "sessions", uuid to member id, as TradeDealApi reads it).
 */
final class HouseApi {

    static final int PAGE_SIZE = 10;

    private HouseApi() {
    }

    static JsonObject data() {
        return StubServer.data("house");
    }

    static void registerAll() {
        StubServer.register("property", "list_index_custom_house", params -> {
            JsonObject reply = new JsonObject();
            reply.add("index_custom_house", arr(data(), "tabs"));
            return reply;
        });
        // Published houses of the tab's type (all types without a tab) whose name, building or
        // district holds the keyword; sort price_asc / price_desc, else newest first.
        StubServer.register("property", "list_houses", params -> {
            String type = "";
            for (JsonElement tab : arr(data(), "tabs")) {
                if (str(tab.getAsJsonObject(), "id").equals(nvl(params.get("index_id")))) {
                    type = str(tab.getAsJsonObject(), "house_type");
                }
            }
            String keyword = nvl(params.get("keyword")).toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : arr(data(), "houses")) {
                JsonObject house = e.getAsJsonObject();
                String text = (str(house, "display_name") + " " + str(house, "building_name") + " "
                        + str(house, "district_display")).toLowerCase(Locale.ROOT);
                if ("1".equals(str(house, "status")) && (type.isEmpty() || type.equals(str(house, "type")))
                        && text.contains(keyword)) {
                    found.add(0, house);
                }
            }
            String sort = nvl(params.get("sort"));
            if (sort.startsWith("price")) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(h -> number(str(h, "price1")));
                found.sort("price_desc".equals(sort) ? byPrice.reversed() : byPrice);
            }
            return list(found, params.get("page_no"));
        });
        // A house with the requesting member's bookmark and ownership flags.
        StubServer.register("property", "house_detail", params -> {
            JsonObject house = house(params.get("house_id")).deepCopy();
            String member = str(StubServer.obj(StubServer.data(), "sessions"), nvl(params.get("uuid")));
            house.addProperty("is_bookmark", bookmarks(member).contains(new JsonPrimitive(str(house, "id"))) ? "1" : "0");
            house.addProperty("is_owner", !member.isEmpty() && member.equals(str(house, "owner")) ? "1" : "0");
            JsonObject reply = new JsonObject();
            reply.add("house_detail", house);
            return reply;
        });
        StubServer.register("property", "add_bookmark", params -> {
            JsonArray bookmarks = bookmarks(member(params));
            JsonPrimitive id = new JsonPrimitive(str(house(params.get("house_id")), "id"));
            if (!bookmarks.contains(id)) {
                bookmarks.add(id);
            }
            return message("Bookmarked");
        });
        // The member's bookmarked houses that are still listed.
        StubServer.register("property", "list_bookmarks", params -> {
            JsonArray bookmarks = bookmarks(member(params));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : arr(data(), "houses")) {
                if (bookmarks.contains(e.getAsJsonObject().get("id"))) {
                    found.add(e.getAsJsonObject());
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("list_house_favourite_product", list(found, "1").get("list_houses"));
            return reply;
        });
        // The member's own houses, newest first (or just those of house_ids), a page at a time, with
        // the member's publisher block.
        StubServer.register("property", "list_my_houses", params -> {
            String member = member(params);
            List<String> ids = StubServer.split(params.get("house_ids"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : arr(data(), "houses")) {
                JsonObject house = e.getAsJsonObject();
                if (member.equals(str(house, "owner")) && (ids.isEmpty() || ids.contains(str(house, "id")))) {
                    found.add(0, house);
                }
            }
            JsonObject publisher = StubServer.obj(StubServer.obj(data(), "publishers"), member);
            JsonObject reply = new JsonObject();
            reply.add("list_house_my_product", list(found, params.get("page_no")).get("list_houses"));
            reply.add("member_estate_detail", publisher != null ? publisher : new JsonObject());
            return reply;
        });
        StubServer.register("property", "remove_bookmark", params -> {
            JsonPrimitive id = new JsonPrimitive(str(house(params.get("house_id")), "id"));
            bookmarks(member(params)).remove(id);
            return message("Bookmark removed");
        });
    }

    /** The houses of page pageNo, with the total and whether more pages follow. */
    static JsonObject list(List<JsonObject> houses, String pageNo) {
        JsonArray rows = new JsonArray();
        for (JsonObject house : StubServer.page(houses, pageNo, PAGE_SIZE)) {
            rows.add(house);
        }
        int page = Math.max(1, (int) number(pageNo, 1));
        JsonObject list = new JsonObject();
        list.addProperty("page_no", String.valueOf(page));
        list.add("houses", rows);
        list.addProperty("total", String.valueOf(houses.size()));
        list.addProperty("hasMoreItem", page * PAGE_SIZE < houses.size());
        JsonObject reply = new JsonObject();
        reply.add("list_houses", list);
        return reply;
    }

    static JsonObject house(String id) throws StubServer.ApiError {
        for (JsonElement e : arr(data(), "houses")) {
            if (str(e.getAsJsonObject(), "id").equals(nvl(id))) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("4001", "This property is no longer listed");
    }

    /** The requesting member's id, or an error when the device has no member session. */
    static String member(Map<String, String> params) throws StubServer.ApiError {
        String id = str(StubServer.obj(StubServer.data(), "sessions"), nvl(params.get("uuid")));
        if (id.isEmpty()) {
            throw new StubServer.ApiError("need_login", "Please log in first");
        }
        return id;
    }

    /** The member's bookmarked house ids (kept in the data, made on first use). */
    static JsonArray bookmarks(String member) {
        JsonObject all = StubServer.obj(data(), "bookmarks");
        if (all == null) {
            all = new JsonObject();
            data().add("bookmarks", all);
        }
        if (!all.has(member)) {
            all.add(member, new JsonArray());
        }
        return all.getAsJsonArray(member);
    }

    /** A reply whose status message is {@code text}. */
    static JsonObject message(String text) {
        JsonObject status = new JsonObject();
        status.addProperty("type", "success");
        status.addProperty("code", "0");
        status.addProperty("message", text);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        return reply;
    }
}
