package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.data;
import static stubserver.StubServer.findProduct;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.number;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;
import static stubserver.StubServer.register;
import static stubserver.StubServer.str;

/**
 * The JSON API's product actions (products, search, reviews, bookmarks, history): search and its
 * suggestions and hot searches, a product's detail, quotations, specs, related news, reviews and
 * ratings, bookmarks, history and custom product lists. Products, merchants, news and quotations
 * are the main data's (stub-data.json); the rest is this part's (stub-data-p02.json).
 */
final class ProductApi {

    private ProductApi() {
    }

    static JsonObject own() {
        return data("p02");
    }

    static void registerAll() {
        register("search", "list_hot_search", params -> obj(own(), "hot_searches").deepCopy());
        // Product names holding the query, as one "product" group.
        register("search", "list_search_suggestion", params -> {
            String query = nvl(params.get("query"));
            int limit = (int) number(params.get("limit"), 10);
            JsonArray items = new JsonArray();
            for (JsonElement e : arr(data(), "products")) {
                String name = name(e.getAsJsonObject());
                if (!query.isEmpty() && matches(name, query) && items.size() < limit) {
                    JsonObject item = new JsonObject();
                    item.addProperty("full_name", name);
                    items.add(item);
                }
            }
            JsonArray suggestions = new JsonArray();
            if (items.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("type", "product");
                group.addProperty("title", "Products");
                group.add("items", items);
                suggestions.add(group);
            }
            JsonObject list = new JsonObject();
            list.add("suggestions", suggestions);
            return payload("list_search_suggestion", list);
        });
        // One page of one type ("P", "E", "T", "M", "N") or the first page and total of each ("A").
        register("search", "list_search", params -> {
            String keyword = nvl(params.get("keyword"));
            if (keyword.isEmpty()) {
                throw new StubServer.ApiError("1", "Enter a keyword");
            }
            String type = nvl(params.get("type"));
            JsonObject result = new JsonObject();
            int found = 0;
            found += section(result, type, "P", "products", "product", arr(data(), "products"), keyword, params);
            found += section(result, type, "E", "ecproducts", "product", arr(own(), "ec_products"), keyword, params);
            found += section(result, type, "T", "trades", "item", arr(own(), "trade_items"), keyword, params);
            found += section(result, type, "M", "merchants", "merchant", arr(data(), "merchants"), keyword, params);
            found += section(result, type, "N", "news", "news", arr(data(), "news"), keyword, params);
            JsonObject reply = payload("list_searchs", result);
            reply.addProperty("spelling", "");
            reply.addProperty("with_results", found > 0 ? 1 : 0);
            return reply;
        });
        // The news related to a product (this part's product_news) or a merchant (none).
        register("news", "list_related_news", params -> {
            JsonArray news = new JsonArray();
            if ("product".equals(params.get("type"))) {
                for (JsonElement id : arr(obj(own(), "product_news"), nvl(params.get("id")))) {
                    for (JsonElement item : arr(data(), "news")) {
                        if (id.getAsString().equals(str(item.getAsJsonObject(), "news_id"))) {
                            news.add(item);
                        }
                    }
                }
            }
            return payload("related_news", news);
        });
    }

    /**
     * Adds the rows of {@code code} matching {@code keyword} to {@code result} under {@code key}
     * (total and the page asked for) when the search is of that type or of all; returns the total.
     */
    private static int section(JsonObject result, String type, String code, String key, String rowsKey,
                               JsonArray rows, String keyword, Map<String, String> params) {
        if (!"A".equals(type) && !code.equals(type)) {
            return 0;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows) {
            if (matches(name(e.getAsJsonObject()), keyword)) {
                found.add(e.getAsJsonObject());
            }
        }
        String sortBy = nvl(params.get("sort_by"));
        if ("P".equals(code) && sortBy.startsWith("price")) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> number(str(p, "min_hong_price")));
            found.sort(sortBy.endsWith("desc") ? byPrice.reversed() : byPrice);
        }
        JsonArray page = new JsonArray();
        for (JsonObject row : page(found, "A".equals(type) ? "1" : params.get("page_no"), (int) number(params.get("page_size"), 20))) {
            page.add(row);
        }
        JsonObject section = new JsonObject();
        section.addProperty("total", String.valueOf(found.size()));
        section.add(rowsKey, page);
        result.add(key, section);
        return found.size();
    }

    /** The searchable name of a row: product brand and model, or the row's name or title. */
    static String name(JsonObject row) {
        if (row.has("brand")) {
            return str(row, "brand") + " " + str(row, "model");
        }
        for (String key : new String[] {"name", "item_name", "merchant_name", "title"}) {
            if (row.has(key)) {
                return str(row, key);
            }
        }
        return "";
    }

    /** True when every word of {@code query} is in {@code text}, ignoring case. */
    static boolean matches(String text, String query) {
        String t = text.toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!t.contains(word)) {
                return false;
            }
        }
        return true;
    }

    static JsonObject payload(String key, JsonElement value) {
        JsonObject payload = new JsonObject();
        payload.add(key, value);
        return payload;
    }

    static JsonObject product(String productId) throws StubServer.ApiError {
        JsonObject product = findProduct(nvl(productId));
        if (product == null) {
            throw new StubServer.ApiError("2", "Unknown product " + productId);
        }
        return product;
    }
}
