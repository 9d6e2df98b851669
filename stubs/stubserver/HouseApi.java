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
 * (stub-data-house.json): the channel's tabs, the house list of a tab or search (keyword, filter, sorting,
 * paging) with its total, the search's filter and suggestions, the listing form, its drafts and their
 * publishing, a
 * house's detail, the member's bookmarks and the member's own houses with the member's publisher
 * details. The member is the one whose session the request's
 * device holds (as TradeApi.viewer reads it).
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
        // Published houses of the tab's type (or of the rent-or-sell choice "ros", 1001 rent, 1002 sell; all
        // types without either), apartment or commercial ("aoc"), in the districts chosen, whose name,
        // building or district holds the keyword; sort price_asc / price_desc, else newest first.
        StubServer.register("property", "list_houses", params -> {
            List<JsonObject> found = matching(params);
            String sort = nvl(params.get("sort"));
            if (sort.startsWith("price")) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(h -> number(str(h, "price1")));
                found.sort("price_desc".equals(sort) ? byPrice.reversed() : byPrice);
            }
            return list(found, params.get("page_no"));
        });
        StubServer.register("property", "list_property_total", params -> {
            JsonObject total = new JsonObject();
            total.addProperty("total", String.valueOf(matching(params).size()));
            JsonObject reply = new JsonObject();
            reply.add("list_property_total", total);
            return reply;
        });
        StubServer.register("property", "list_property_filter", params -> {
            JsonObject reply = new JsonObject();
            reply.add("config_property_filter", StubServer.obj(data(), "property_filter"));
            return reply;
        });
        // The buildings and districts of the published houses that start with the keyword typed.
        StubServer.register("property", "property_search_suggestion", params -> {
            String keyword = nvl(params.get("keyword")).toLowerCase(Locale.ROOT);
            JsonArray suggestions = new JsonArray();
            for (JsonElement e : arr(data(), "houses")) {
                for (String name : new String[]{str(e.getAsJsonObject(), "building_name"), str(e.getAsJsonObject(), "district_display")}) {
                    JsonObject item = new JsonObject();
                    item.addProperty("full_name", name);
                    if ("1".equals(str(e.getAsJsonObject(), "status")) && !keyword.isEmpty()
                            && name.toLowerCase(Locale.ROOT).startsWith(keyword) && !suggestions.contains(item)) {
                        suggestions.add(item);
                    }
                }
            }
            JsonObject list = new JsonObject();
            list.add("suggestions", suggestions);
            JsonObject reply = new JsonObject();
            reply.add("property_search_suggestion", list);
            return reply;
        });
        // A house with the requesting member's bookmark and ownership flags.
        StubServer.register("property", "house_detail", params -> {
            JsonObject house = house(params.get("house_id")).deepCopy();
            String member = TradeApi.viewer(params);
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
        // The listing form with the values given so far (the price's name follows the rent-or-sell choice).
        StubServer.register("property", "get_form", params -> {
            member(params);
            JsonObject form = StubServer.obj(data(), "property_form").deepCopy();
            for (JsonElement page : form.getAsJsonArray("pages")) {
                for (JsonElement f : page.getAsJsonObject().getAsJsonArray("fields")) {
                    JsonObject field = f.getAsJsonObject();
                    String value = params.get("values[" + str(field, "id") + "]");
                    if (value != null) {
                        field.addProperty("value", value);
                    }
                    if ("price".equals(str(field, "id")) && "1001".equals(params.get("values[ros]"))) {
                        field.addProperty("name", "Monthly rent");
                    }
                }
            }
            JsonArray forms = new JsonArray();
            forms.add(form);
            JsonObject status = new JsonObject();
            status.addProperty("status", "");
            JsonObject reply = new JsonObject();
            reply.add("result", forms);
            reply.add("property_status", status);
            return reply;
        });
        // The member's draft (a new one without dpid) keeps the values sent.
        StubServer.register("property", "save_draft", params -> {
            String member = member(params);
            JsonObject drafts = StubServer.obj(data(), "drafts");
            if (drafts == null) {
                drafts = new JsonObject();
                data().add("drafts", drafts);
            }
            String dpid = nvl(params.get("dpid"));
            if (dpid.isEmpty()) {
                dpid = "d" + (drafts.size() + 1);
            }
            JsonObject values = new JsonObject();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().startsWith("values[")) {
                    values.addProperty(e.getKey().substring(7, e.getKey().length() - 1), e.getValue());
                }
            }
            JsonObject draft = new JsonObject();
            draft.addProperty("owner", member);
            draft.add("values", values);
            drafts.add(dpid, draft);
            JsonObject result = new JsonObject();
            result.addProperty("dpid", dpid);
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply;
        });
        StubServer.register("property", "preview_draft", params -> {
            JsonObject reply = new JsonObject();
            reply.add("house_detail", draftHouse(member(params), params.get("dpid")));
            return reply;
        });
        // The draft becomes a published house of its member.
        StubServer.register("property", "publish_draft", params -> {
            String member = member(params);
            JsonObject house = draftHouse(member, params.get("dpid"));
            String id = "h" + (arr(data(), "houses").size() + 1);
            house.addProperty("id", id);
            house.addProperty("owner", member);
            house.addProperty("status", "1");
            house.addProperty("status_display", "Published");
            arr(data(), "houses").add(house);
            StubServer.obj(data(), "drafts").remove(params.get("dpid"));
            JsonObject result = new JsonObject();
            result.addProperty("pid", id);
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply;
        });
        StubServer.register("property", "remove_bookmark", params -> {
            JsonPrimitive id = new JsonPrimitive(str(house(params.get("house_id")), "id"));
            bookmarks(member(params)).remove(id);
            return message("Bookmark removed");
        });
    }

    /** The published houses the search's parameters find, newest first. */
    static List<JsonObject> matching(Map<String, String> params) {
        String type = "1001".equals(params.get("ros")) ? "rent" : "1002".equals(params.get("ros")) ? "sell" : "";
        for (JsonElement tab : arr(data(), "tabs")) {
            if (str(tab.getAsJsonObject(), "id").equals(nvl(params.get("index_id")))) {
                type = str(tab.getAsJsonObject(), "house_type");
            }
        }
        String keyword = nvl(params.get("keyword")).toLowerCase(Locale.ROOT);
        List<String> districts = StubServer.split(params.get("district"));
        String aoc = nvl(params.get("aoc"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : arr(data(), "houses")) {
            JsonObject house = e.getAsJsonObject();
            String text = (str(house, "display_name") + " " + str(house, "building_name") + " "
                    + str(house, "district_display")).toLowerCase(Locale.ROOT);
            if ("1".equals(str(house, "status")) && (type.isEmpty() || type.equals(str(house, "type")))
                    && text.contains(keyword) && (aoc.isEmpty() || aoc.equals(str(house, "aoc")))
                    && (districts.isEmpty() || districts.contains(str(house, "district_id")))) {
                found.add(0, house);
            }
        }
        return found;
    }

    /** The member's draft as its house would show (not yet listed). */
    static JsonObject draftHouse(String member, String dpid) throws StubServer.ApiError {
        JsonObject drafts = StubServer.obj(data(), "drafts");
        JsonObject draft = drafts != null ? StubServer.obj(drafts, nvl(dpid)) : null;
        if (draft == null || !member.equals(str(draft, "owner"))) {
            throw new StubServer.ApiError("4002", "This draft is no longer kept");
        }
        JsonObject values = draft.getAsJsonObject("values");
        boolean rent = "1001".equals(str(values, "ros"));
        String district = "";
        for (JsonElement f : StubServer.obj(data(), "property_form").getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("fields")) {
            for (JsonElement option : arr(f.getAsJsonObject(), "data")) {
                if ("district".equals(str(f.getAsJsonObject(), "id")) && str(option.getAsJsonObject(), "id").equals(str(values, "district"))) {
                    district = str(option.getAsJsonObject(), "name");
                }
            }
        }
        JsonObject house = new JsonObject();
        house.addProperty("id", "");
        house.addProperty("id_display", "");
        house.addProperty("bookmark_id", "");
        house.addProperty("display_name", str(values, "title"));
        house.addProperty("building_name", str(values, "title"));
        house.addProperty("district_display", district);
        house.addProperty("district_id", str(values, "district"));
        house.addProperty("aoc", "a");
        house.addProperty("type", rent ? "rent" : "sell");
        house.addProperty("price1", number(str(values, "price")));
        house.addProperty("price1_display", rent ? "" : "$" + str(values, "price"));
        house.addProperty("price2_display", rent ? "$" + str(values, "price") + "/month" : "");
        house.addProperty("net_area_display", str(values, "area").isEmpty() ? "" : str(values, "area") + " ft2");
        house.addProperty("description", str(values, "description"));
        house.addProperty("status", "0");
        house.add("attributes", new JsonArray());
        house.add("contacts", new JsonArray());
        house.add("images", new JsonArray());
        return house;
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
        String id = TradeApi.viewer(params);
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
