package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.data;
import static stubserver.StubServer.findProduct;
import static stubserver.StubServer.newer;
import static stubserver.StubServer.number;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.split;
import static stubserver.StubServer.str;

/**
 * The old XML API's catalogue actions (part of the XmlApi stand-in): config check, ad config and
 * sort options, categories and zones, product lists (category, brand, filters, sorting, paging, a
 * single product), product filters, search and suggestions, top products, the sales locations of
 * a product, and the device id service the same client reaches. Everything is worked out from
 * StubServer's data: "zones" and "products" (shared with the JSON API) and the "legacy_*" keys
 * (product filters, sort options, top products, ad config, branches with their prices).
 */
final class XmlCatalogue {

    /** Rows per page of the product lists when the request does not say (page_size). */
    static final int PAGE_SIZE = 15;
    /** Suggestions returned when the request gives no limit. */
    static final int SUGGESTION_LIMIT = 10;

    private XmlCatalogue() {
    }

    static void registerAll() {
        // Which configs changed and an update newer than the caller's version.
        XmlApi.register("config", "check_config", (params, out) -> {
            out.open("check_config");
            for (JsonElement config : arr(data(), "configs")) {
                out.open("config").leaf("name", str(config.getAsJsonObject(), "name"))
                        .leaf("lastmod", str(config.getAsJsonObject(), "lastmod")).close("config");
            }
            JsonObject update = obj(data(), "app_update");
            if (update != null && newer(str(update, "version"), params.get("version"))) {
                out.open("app_update");
                for (String key : new String[] {"version", "url", "title", "content", "optional"}) {
                    out.leaf(key, str(update, key));
                }
                out.close("app_update");
            }
            out.close("check_config");
        });
        // A new device id for an app install (the forum's device service; its reply is a discuz block).
        XmlApi.register("androidtools", "gendeviceid", (params, out) -> {
            out.open("discuz").open("device").leaf("device_id", UUID.randomUUID().toString().replace("-", ""))
                    .leaf("token", "").leaf("app", nvl(params.get("app"))).close("device").close("discuz");
        });
        XmlApi.register("config", "ad_config", (params, out) -> {
            JsonObject config = obj(data(), "legacy_ad_config");
            out.open("ad_config");
            for (JsonElement keyword : arr(config, "ad_keyword")) {
                out.leaf("ad_keyword", keyword.getAsString());
            }
            for (JsonElement ad : arr(config, "ad")) {
                JsonObject a = ad.getAsJsonObject();
                out.open("ad").leaf("source", str(a, "source")).leaf("percentage", str(a, "percentage"))
                        .leaf("url", str(a, "url")).close("ad");
            }
            out.close("ad_config");
        });
        // Every sort option group; a list request's sort_by is the index of an option in its group.
        XmlApi.register("config", "list_sort_option", (params, out) -> {
            if (arr(data(), "legacy_sort_options").size() == 0) {
                throw new StubServer.ApiError("1", "No sort options");
            }
            for (JsonElement group : arr(data(), "legacy_sort_options")) {
                JsonObject g = group.getAsJsonObject();
                out.open("option_group").leaf("group_name", str(g, "group_name"));
                for (JsonElement option : arr(g, "option")) {
                    out.open("option").leaf("option_id", str(option.getAsJsonObject(), "option_id"))
                            .leaf("option_name", str(option.getAsJsonObject(), "option_name")).close("option");
                }
                out.close("option_group");
            }
        });
        // Category groups (a zone's groups, "types"); group_id selects one, empty gives all.
        XmlApi.register("category", "list_category_group", (params, out) -> {
            String groupId = nvl(params.get("group_id"));
            boolean found = false;
            for (JsonElement zone : arr(data(), "zones")) {
                for (JsonElement group : arr(zone.getAsJsonObject(), "group")) {
                    JsonObject g = group.getAsJsonObject();
                    if (groupId.isEmpty() || groupId.equals(str(g, "group_id"))) {
                        found = true;
                        out.open("category_group").leaf("type_id", str(g, "group_id"))
                                .leaf("type_name", str(g, "group_name"))
                                .leaf("image_url", str(zone.getAsJsonObject(), "image_url"));
                        categories(out, g);
                        out.close("category_group");
                    }
                }
            }
            if (!found && !groupId.isEmpty()) {
                throw new StubServer.ApiError("2", "Unknown category group " + groupId);
            }
        });
        // Zones with their groups and categories; zone_id selects one zone, empty gives all.
        XmlApi.register("category", "list_category_structure", (params, out) -> {
            String zoneId = nvl(params.get("zone_id"));
            boolean found = false;
            for (JsonElement zone : arr(data(), "zones")) {
                JsonObject z = zone.getAsJsonObject();
                if (zoneId.isEmpty() || zoneId.equals(str(z, "zone_id"))) {
                    found = true;
                    out.open("zone").leaf("zone_id", str(z, "zone_id")).leaf("zone_name", str(z, "zone_name"))
                            .leaf("image_url", str(z, "image_url"));
                    for (JsonElement group : arr(z, "group")) {
                        JsonObject g = group.getAsJsonObject();
                        out.open("group").leaf("group_id", str(g, "group_id")).leaf("group_name", str(g, "group_name"));
                        categories(out, g);
                        out.close("group");
                    }
                    out.close("zone");
                }
            }
            if (!found && !zoneId.isEmpty()) {
                throw new StubServer.ApiError("2", "Unknown zone " + zoneId);
            }
        });
        // The brands and filter groups of a category, each list led by an "All" entry (empty id).
        XmlApi.register("product", "list_product_filter", (params, out) -> {
            String categoryId = nvl(params.get("category_id"));
            if (place(categoryId) == null) {
                throw new StubServer.ApiError("2", "Unknown category " + categoryId);
            }
            Set<String> brands = new LinkedHashSet<>();
            for (JsonObject product : products()) {
                if (categoryId.equals(str(product, "category_id"))) {
                    brands.add(str(product, "brand"));
                }
            }
            out.open("list_product_filter");
            out.open("brand").leaf("brand_id", "").leaf("display_name", "All").close("brand");
            for (String brand : brands) {
                out.open("brand").leaf("brand_id", brand).leaf("display_name", brand).close("brand");
            }
            for (JsonElement group : arr(obj(data(), "legacy_product_filters"), categoryId)) {
                JsonObject g = group.getAsJsonObject();
                out.open("filter_group").leaf("group_name", str(g, "group_name"));
                out.open("filter").leaf("filter_id", "").leaf("display_name", "All").close("filter");
                for (JsonElement filter : arr(g, "filter")) {
                    out.open("filter").leaf("filter_id", str(filter.getAsJsonObject(), "filter_id"))
                            .leaf("display_name", str(filter.getAsJsonObject(), "display_name")).close("filter");
                }
                out.close("filter_group");
            }
            out.close("list_product_filter");
        });
        // One product by product_id, else a category's products narrowed by brand and filters
        // (every filter id must apply), sorted by the "product" option at index sort_by, paged.
        XmlApi.register("product", "list_product", (params, out) -> {
            String productId = nvl(params.get("product_id"));
            List<JsonObject> found = new ArrayList<>();
            if (!productId.isEmpty()) {
                JsonObject product = findProduct(productId);
                if (product == null) {
                    throw new StubServer.ApiError("3", "Product " + productId + " not found");
                }
                found.add(product);
            } else {
                String categoryId = nvl(params.get("category_id"));
                String brand = nvl(params.get("brand_name"));
                List<String> filterIds = split(params.get("filter_ids"));
                for (JsonObject product : products()) {
                    if ((categoryId.isEmpty() || categoryId.equals(str(product, "category_id")))
                            && (brand.isEmpty() || brand.equalsIgnoreCase(str(product, "brand")))
                            && filtersOf(str(product, "category_id"), str(product, "product_id")).containsAll(filterIds)) {
                        found.add(product);
                    }
                }
                sort(found, "product", params.get("sort_by"));
            }
            out.open("list_product");
            page(out, found, params);
            out.close("list_product");
        });
        // Products whose brand and model hold every word of the query, within a zone (category
        // type) when one is given, sorted by the "search" option at index sort_by, paged.
        XmlApi.register("search", "list_search_product", (params, out) -> {
            List<JsonObject> found = search(params.get("query"), params.get("category_type_id"));
            sort(found, "search", params.get("sort_by"));
            out.open("list_search_product");
            page(out, found, params);
            out.close("list_search_product");
        });
        // Distinct "brand model" names of the matching products, at most limit of them.
        XmlApi.register("search", "list_search_suggestion", (params, out) -> {
            int limit = (int) number(params.get("limit"), SUGGESTION_LIMIT);
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject product : search(params.get("query"), params.get("category_type_id"))) {
                if (names.size() >= limit) {
                    break;
                }
                names.add(str(product, "brand") + " " + str(product, "model"));
            }
            for (String name : names) {
                out.leaf("suggestion", name);
            }
        });
        // The products of a top list ("hot"), in the list's order.
        XmlApi.register("product", "list_top_product", (params, out) -> {
            String type = nvl(params.get("top_type"));
            JsonObject tops = obj(data(), "legacy_top_products");
            if (tops == null || !tops.has(type)) {
                throw new StubServer.ApiError("2", "Unknown top list " + type);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement id : arr(tops, type)) {
                JsonObject product = findProduct(id.getAsString());
                if (product != null) {
                    found.add(product);
                }
            }
            out.open("list_top_product").leaf("total", found.size());
            for (JsonObject product : found) {
                product(out, product);
            }
            out.close("list_top_product");
        });
        // The branches selling a product inside the box (latitude1/longitude1 top-left,
        // latitude2/longitude2 bottom-right), grouped by place; the lowest price is marked cheap.
        XmlApi.register("location", "list_sales_location", (params, out) -> {
            String productId = nvl(params.get("product_id"));
            double top = number(params.get("latitude1"));
            double left = number(params.get("longitude1"));
            double bottom = number(params.get("latitude2"));
            double right = number(params.get("longitude2"));
            Map<String, List<JsonObject>> places = new LinkedHashMap<>();
            double cheapest = Double.MAX_VALUE;
            for (JsonElement element : arr(data(), "legacy_sales_locations")) {
                JsonObject branch = element.getAsJsonObject();
                JsonObject price = obj(obj(branch, "prices"), productId);
                double lat = number(str(branch, "latitude"));
                double lng = number(str(branch, "longitude"));
                if (price == null || lat > top || lat < bottom || lng < left || lng > right) {
                    continue;
                }
                places.computeIfAbsent(str(branch, "latitude") + "," + str(branch, "longitude"), k -> new ArrayList<>())
                        .add(branch);
                cheapest = Math.min(cheapest, number(str(price, "hong_price"), Double.MAX_VALUE));
            }
            for (List<JsonObject> branches : places.values()) {
                JsonObject first = branches.get(0);
                out.open("sales_location_group").leaf("latitude", str(first, "latitude"))
                        .leaf("longitude", str(first, "longitude")).leaf("heading", str(first, "heading"))
                        .leaf("pitch", str(first, "pitch")).leaf("sales_location_count", branches.size());
                for (JsonObject branch : branches) {
                    JsonObject price = obj(obj(branch, "prices"), productId);
                    String hong = str(price, "hong_price");
                    String water = str(price, "water_price");
                    out.open("sales_location").leaf("price_id", str(branch, "branch_id") + "-" + productId)
                            .leaf("merchant_id", str(branch, "merchant_id")).leaf("merchant_name", str(branch, "merchant_name"))
                            .leaf("branch_id", str(branch, "branch_id")).leaf("branch_address", str(branch, "branch_address"))
                            .leaf("branch_tel", str(branch, "branch_tel"))
                            .leaf("hong_price", hong).leaf("hong_price_display", display(hong))
                            .leaf("water_price", water).leaf("water_price_display", display(water))
                            .leaf("is_cheap", number(hong, Double.MAX_VALUE) == cheapest ? "1" : "0")
                            .close("sales_location");
                }
                out.close("sales_location_group");
            }
        });
    }

    /** Writes one product row as the product lists carry it (zone and type from the category). */
    static void product(XmlApi.Xml out, JsonObject product) {
        String[] place = place(str(product, "category_id"));
        String price = str(product, "min_hong_price");
        out.open("product").leaf("product_id", str(product, "product_id")).leaf("brand", str(product, "brand"))
                .leaf("model", str(product, "model")).leaf("zone_id", place == null ? "" : place[0])
                .leaf("type_id", place == null ? "" : place[1]).leaf("category_id", str(product, "category_id"))
                .leaf("image_url", str(product, "image_url")).leaf("is_new", str(product, "is_new"))
                .leaf("last_price_type", price.isEmpty() ? "" : "H").leaf("last_price", price)
                .leaf("last_price_display", display(price)).close("product");
    }

    /** A price as shown: "5999" gives "$5,999", empty stays empty. */
    static String display(String price) {
        return nvl(price).isEmpty() ? "" : String.format(Locale.US, "$%,d", Math.round(number(price)));
    }

    /** Zone id and group id of a category, or null when no zone holds it. */
    static String[] place(String categoryId) {
        for (JsonElement zone : arr(data(), "zones")) {
            for (JsonElement group : arr(zone.getAsJsonObject(), "group")) {
                for (JsonElement category : arr(group.getAsJsonObject(), "category")) {
                    if (categoryId.equals(str(category.getAsJsonObject(), "category_id"))) {
                        return new String[] {str(zone.getAsJsonObject(), "zone_id"), str(group.getAsJsonObject(), "group_id")};
                    }
                }
            }
        }
        return null;
    }

    private static List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : arr(data(), "products")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** A group's categories, each with the number of products it holds now. */
    private static void categories(XmlApi.Xml out, JsonObject group) {
        for (JsonElement category : arr(group, "category")) {
            String id = str(category.getAsJsonObject(), "category_id");
            int count = 0;
            for (JsonObject product : products()) {
                if (id.equals(str(product, "category_id"))) {
                    count++;
                }
            }
            out.open("category").leaf("category_id", id)
                    .leaf("category_name", str(category.getAsJsonObject(), "category_name"))
                    .leaf("category_prod_count", count).close("category");
        }
    }

    /** The filter ids that apply to a product of a category. */
    private static Set<String> filtersOf(String categoryId, String productId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement group : arr(obj(data(), "legacy_product_filters"), categoryId)) {
            for (JsonElement filter : arr(group.getAsJsonObject(), "filter")) {
                for (JsonElement id : arr(filter.getAsJsonObject(), "product_ids")) {
                    if (productId.equals(id.getAsString())) {
                        ids.add(str(filter.getAsJsonObject(), "filter_id"));
                    }
                }
            }
        }
        return ids;
    }

    /** Products holding every word of the query in "brand model", in the zone when one is given. */
    private static List<JsonObject> search(String query, String zoneId) {
        String zone = nvl(zoneId);
        List<String> words = new ArrayList<>();
        for (String word : nvl(query).toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products()) {
            String text = (str(product, "brand") + " " + str(product, "model")).toLowerCase(Locale.ROOT);
            String[] place = place(str(product, "category_id"));
            boolean inZone = zone.isEmpty() || (place != null && zone.equals(place[0]));
            boolean matches = true;
            for (String word : words) {
                matches &= text.contains(word);
            }
            if (inZone && matches) {
                found.add(product);
            }
        }
        return found;
    }

    /** Sorts by the option at index sortBy of the named sort option group (data order otherwise). */
    private static void sort(List<JsonObject> products, String groupName, String sortBy) {
        int index = (int) number(sortBy, 0);
        String optionId = "";
        for (JsonElement group : arr(data(), "legacy_sort_options")) {
            JsonArray options = arr(group.getAsJsonObject(), "option");
            if (groupName.equals(str(group.getAsJsonObject(), "group_name")) && index >= 0 && index < options.size()) {
                optionId = str(options.get(index).getAsJsonObject(), "option_id");
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> number(str(p, "min_hong_price")));
        switch (optionId) {
            case "price_asc":
                products.sort(byPrice);
                break;
            case "price_desc":
                products.sort(byPrice.reversed());
                break;
            case "newest":
                products.sort(Comparator.comparing((JsonObject p) -> !"1".equals(str(p, "is_new"))));
                break;
            default:
                break;
        }
    }

    /** Writes total, page_no and the rows of the requested page (page_no, page_size). */
    private static void page(XmlApi.Xml out, List<JsonObject> found, Map<String, String> params) {
        int pageNo = Math.max(1, (int) number(params.get("page_no"), 1));
        out.leaf("total", found.size()).leaf("page_no", pageNo);
        for (JsonObject product : StubServer.page(found, params.get("page_no"), (int) number(params.get("page_size"), PAGE_SIZE))) {
            product(out, product);
        }
    }
}
