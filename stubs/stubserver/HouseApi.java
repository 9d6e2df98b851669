package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.number;
import static stubserver.StubServer.str;

/**
 * The property actions of the JSON API ("class" property), from the house part's data
 * (stub-data-house.json): the channel's tabs and the house list of a tab (keyword, sorting, paging).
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
}
