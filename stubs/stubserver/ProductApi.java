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
 * are the main data's (stub-data.json); the rest is this part's (stub-data-product.json).
 */
final class ProductApi {

    private ProductApi() {
    }

    static JsonObject own() {
        return data("product");
    }

    static void registerAll() {
        registerProducts();
        registerReviews();
        registerBookmarks();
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
            found += section(result, type, "E", "ecproducts", "product", arr(StubServer.data("shop"), "products"), keyword, params);
            found += section(result, type, "T", "trades", "item", TradeApi.searchRows(params), keyword, params);
            found += section(result, type, "M", "merchants", "merchant", MerchantApi.all(), keyword, params);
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

    static void registerProducts() {
        // A product with its page's details (this part's product_details) and its review count.
        register("product", "product_detail", params -> payload("product_detail", detail(product(params.get("product_id")))));
        register("product", "product_contents", params -> {
            JsonObject details = obj(obj(own(), "product_details"), product(params.get("product_id")).get("product_id").getAsString());
            JsonObject contents = new JsonObject();
            contents.addProperty("content", details == null ? "" : str(details, "spec_html"));
            return payload("product_contents", contents);
        });
        // The product's quotations: price source, price type ("H" with a Hong Kong price, "W" with a
        // parallel import price) and district filters, cheapest first (in the price type asked for), paged.
        register("product", "list_quotation", params -> {
            String productId = product(params.get("product_id")).get("product_id").getAsString();
            String source = nvl(params.get("source_type"));
            String priceType = nvl(params.get("price_type"));
            String district = nvl(params.get("district_id"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : arr(data(), "quotations")) {
                JsonObject q = e.getAsJsonObject();
                String price = str(q, "W".equals(priceType) ? "water_price" : "hong_price");
                boolean inDistrict = district.isEmpty() || contains(arr(obj(own(), "merchant_districts"), str(q, "merchant_id")), district);
                if (productId.equals(str(q, "product_id")) && (source.isEmpty() || source.equals(str(q, "price_source_type")))
                        && (priceType.isEmpty() || !price.isEmpty()) && inDistrict) {
                    found.add(quotation(q));
                }
            }
            String sortField = "W".equals(priceType) ? "water_price" : "hong_price";
            found.sort(Comparator.comparingDouble(q -> number(str(q, sortField).isEmpty() ? str(q, "water_price") : str(q, sortField))));
            JsonArray rows = new JsonArray();
            for (JsonObject q : page(found, params.get("page_no"), (int) number(params.get("page_size"), 30))) {
                rows.add(q);
            }
            JsonObject list = new JsonObject();
            list.addProperty("total", String.valueOf(found.size()));
            list.addProperty("current_page", nvl(params.get("page_no")));
            list.add("quotation", rows);
            return payload("list_quotation", list);
        });
        // The products of the browsing history (ids newest first), one page of them.
        register("product", "list_history_product", params -> {
            List<JsonObject> found = new ArrayList<>();
            for (String id : StubServer.split(params.get("product_ids"))) {
                JsonObject product = findProduct(id);
                if (product != null) {
                    found.add(product);
                }
            }
            int size = (int) number(params.get("page_size"), 30);
            JsonArray rows = new JsonArray();
            for (JsonObject product : page(found, params.get("page_no"), size)) {
                rows.add(product);
            }
            JsonObject list = new JsonObject();
            list.addProperty("total", String.valueOf(found.size()));
            list.add("product", rows);
            return payload("list_history_product", list);
        });
        // A custom product list (a campaign landing): its banner and description and a page of its products.
        register("product", "list_custom_list_products", params -> {
            JsonObject list = obj(obj(own(), "custom_lists"), nvl(params.get("list_id")));
            if (list == null) {
                throw new StubServer.ApiError("2", "Unknown list " + params.get("list_id"));
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement id : arr(list, "product_ids")) {
                JsonObject product = findProduct(id.getAsString());
                if (product != null) {
                    JsonObject row = product.deepCopy();
                    row.addProperty("list_type", str(list, "list_type"));
                    found.add(row);
                }
            }
            JsonObject reply = list.deepCopy();
            reply.remove("product_ids");
            reply.addProperty("apps_banner_path", StubServer.baseUrl() + str(list, "apps_banner_path"));
            reply.addProperty("total", String.valueOf(found.size()));
            reply.addProperty("page_no", nvl(params.get("page_no")));
            JsonArray rows = new JsonArray();
            for (JsonObject row : page(found, params.get("page_no"), (int) number(params.get("page_size"), 30))) {
                rows.add(row);
            }
            reply.add("products", rows);
            return payload("list_products", reply);
        });
        register("product", "list_quotation_filter", params -> {
            product(params.get("product_id"));
            return payload("list_quotation_filter", obj(own(), "quotation_filter").deepCopy());
        });
        // The other products of the same category and brand.
        register("product", "list_grouped_product", params -> {
            JsonObject product = product(params.get("product_id"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : arr(data(), "products")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.equals(product) && str(p, "category_id").equals(str(product, "category_id")) && str(p, "brand").equals(str(product, "brand"))) {
                    rows.add(p);
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("total", String.valueOf(rows.size()));
            list.add("product", rows);
            return payload("list_grouped_product", list);
        });
    }

    static void registerReviews() {
        // The rating items of the form, and the caller's (device's) last rating of the product.
        register("review", "list_product_rating", params -> {
            String productId = product(params.get("product_id")).get("product_id").getAsString();
            JsonArray items = new JsonArray();
            for (JsonElement name : arr(data(), "rating_attributes")) {
                JsonObject item = new JsonObject();
                item.addProperty("attribute_name", name.getAsString());
                items.add(item);
            }
            JsonObject list = new JsonObject();
            list.add("product_rating", items);
            for (JsonObject review : reviewsOf(productId)) {
                if (nvl(params.get("uuid")).equals(str(review, "uuid"))) {
                    JsonObject rate = new JsonObject();
                    rate.addProperty("rating_avg", String.format(Locale.ROOT, "%.0f", rating(review)));
                    rate.addProperty("is_anonymous", str(review, "is_anonymous"));
                    list.add("recent_rate", rate);
                    list.add("recent_review", reviewRow(review));
                }
            }
            return payload("list_product_rating", list);
        });
        // A page of the product's reviews, newest first ("0", "latest") or best rated first ("rating"), with the summary.
        register("review", "list_product_review", params -> {
            String productId = product(params.get("product_id")).get("product_id").getAsString();
            List<JsonObject> reviews = reviewsOf(productId);
            java.util.Collections.reverse(reviews);
            if ("rating".equals(nvl(params.get("sort_by")))) {
                reviews.sort(Comparator.comparingDouble((JsonObject r) -> rating(r)).reversed());
            }
            JsonArray rows = new JsonArray();
            for (JsonObject review : page(reviews, params.get("page_no"), (int) number(params.get("page_size"), 30))) {
                rows.add(reviewRow(review));
            }
            JsonArray stars = new JsonArray();
            for (int star = 5; star >= 1; star--) {
                int count = 0;
                for (JsonObject review : reviews) {
                    count += Math.round(rating(review) / 2) == star ? 1 : 0;
                }
                stars.add(String.valueOf(count));
            }
            JsonObject list = new JsonObject();
            list.addProperty("total", String.valueOf(reviews.size()));
            list.add("product_review", rows);
            list.addProperty("show_rating", reviews.isEmpty() ? "0" : "1");
            list.addProperty("rating_avg", String.format(Locale.ROOT, "%.1f", average(reviews) / 2));
            list.addProperty("rating_count", String.valueOf(reviews.size()));
            list.add("rating_star_count", stars);
            return payload("list_product_review", list);
        });
        // One vote a device on a review: useful ("1") or not.
        register("review", "vote_review", params -> {
            String reviewId = nvl(params.get("review_id"));
            JsonObject votes = obj(own(), "votes");
            String key = nvl(params.get("uuid")) + "/" + reviewId;
            for (JsonElement e : arr(data(), "reviews")) {
                JsonObject review = e.getAsJsonObject();
                if (reviewId.equals(str(review, "review_id"))) {
                    if (votes.has(key)) {
                        throw new StubServer.ApiError("3", "You have voted on this review");
                    }
                    votes.addProperty(key, nvl(params.get("vote")));
                    String field = "1".equals(params.get("vote")) ? "worthy" : "unworthy";
                    review.addProperty(field, String.valueOf((int) number(str(review, field)) + 1));
                    return new JsonObject();
                }
            }
            throw new StubServer.ApiError("2", "Unknown review " + reviewId);
        });
        // A rating (2-10) and review of a product; a device's new one replaces its earlier one.
        register("review", "rate_review_product", params -> {
            String productId = product(params.get("product_id")).get("product_id").getAsString();
            double rating = number(params.get("rating"));
            if (rating < 1 || rating > 10) {
                throw new StubServer.ApiError("1", "Please choose a rating");
            }
            JsonArray reviews = arr(data(), "reviews");
            for (int i = reviews.size() - 1; i >= 0; i--) {
                JsonObject old = reviews.get(i).getAsJsonObject();
                if (productId.equals(str(old, "product_id")) && nvl(params.get("uuid")).equals(str(old, "uuid"))) {
                    reviews.remove(i);
                }
            }
            JsonObject review = new JsonObject();
            int next = 7000;
            for (JsonElement e : reviews) {
                next = Math.max(next, (int) number(str(e.getAsJsonObject(), "review_id")) + 1);
            }
            review.addProperty("review_id", String.valueOf(next));
            review.addProperty("product_id", productId);
            review.addProperty("uuid", nvl(params.get("uuid")));
            boolean anonymous = "Y".equals(params.get("is_anonymous"));
            review.addProperty("member_name", anonymous || nvl(params.get("display_name")).isEmpty() ? "Guest" : nvl(params.get("display_name")));
            review.addProperty("is_anonymous", anonymous ? "Y" : "N");
            review.addProperty("comment", nvl(params.get("comment")));
            JsonArray ratings = new JsonArray();
            for (int i = 0; i < arr(data(), "rating_attributes").size(); i++) {
                ratings.add(String.valueOf(rating / 2));
            }
            review.add("ratings", ratings);
            review.addProperty("worthy", "0");
            review.addProperty("unworthy", "0");
            reviews.add(review);
            return new JsonObject();
        });
    }

    /** A review as the app lists it: its rating out of 10 and its comments merged. */
    static JsonObject reviewRow(JsonObject review) {
        JsonObject row = review.deepCopy();
        row.addProperty("rating_avg", String.format(Locale.ROOT, "%.1f", rating(review)));
        StringBuilder merged = new StringBuilder(str(review, "comment"));
        if (!str(review, "pros").isEmpty()) {
            merged.append("\n+ ").append(str(review, "pros"));
        }
        if (!str(review, "cons").isEmpty()) {
            merged.append("\n- ").append(str(review, "cons"));
        }
        row.addProperty("merge_comment", merged.toString());
        return row;
    }

    static void registerBookmarks() {
        // Adds or removes product bookmarks of the device's member (product_ids comma separated),
        // at most MAX_BOOKMARKS; a bookmark is kept with its time, newest first.
        register("member", "favourite_product", params -> {
            JsonArray bookmarks = bookmarksOf(params);
            List<String> ids = StubServer.split(params.get("product_ids"));
            if (ids.isEmpty()) {
                throw new StubServer.ApiError("1", "No product");
            }
            for (String id : ids) {
                for (int i = bookmarks.size() - 1; i >= 0; i--) {
                    if (id.equals(str(bookmarks.get(i).getAsJsonObject(), "product_id"))) {
                        bookmarks.remove(i);
                    }
                }
                if (!"remove".equals(params.get("mode"))) {
                    product(id);
                    if (bookmarks.size() >= MAX_BOOKMARKS) {
                        throw new StubServer.ApiError("4001", "You can keep at most " + MAX_BOOKMARKS + " bookmarks. Remove some first.");
                    }
                    JsonObject bookmark = new JsonObject();
                    bookmark.addProperty("product_id", id);
                    bookmark.addProperty("creation_date", String.valueOf(System.currentTimeMillis() / 1000));
                    bookmarks.add(bookmark);
                }
            }
            return new JsonObject();
        });
        // The bookmarked products, newest first, paged.
        register("member", "list_favourite_product", params -> {
            List<JsonObject> found = new ArrayList<>();
            JsonArray bookmarks = bookmarksOf(params);
            for (int i = bookmarks.size() - 1; i >= 0; i--) {
                JsonObject bookmark = bookmarks.get(i).getAsJsonObject();
                JsonObject product = findProduct(str(bookmark, "product_id"));
                if (product != null) {
                    JsonObject row = product.deepCopy();
                    row.addProperty("creation_date", str(bookmark, "creation_date"));
                    found.add(row);
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonObject row : page(found, params.get("page_no"), (int) number(params.get("page_size"), 30))) {
                rows.add(row);
            }
            JsonObject list = new JsonObject();
            list.addProperty("total", String.valueOf(found.size()));
            list.addProperty("page_no", nvl(params.get("page_no")));
            list.add("product", rows);
            return payload("list_favourite_product", list);
        });
    }

    static final int MAX_BOOKMARKS = 50;

    /** The bookmarks of the caller's device (uuid). */
    static JsonArray bookmarksOf(Map<String, String> params) {
        JsonObject favourites = obj(own(), "favourites");
        String owner = nvl(params.get("uuid"));
        if (!favourites.has(owner)) {
            favourites.add(owner, new JsonArray());
        }
        return favourites.getAsJsonArray(owner);
    }

    /** A product row with its page's details and rating summary. */
    static JsonObject detail(JsonObject product) {
        JsonObject detail = product.deepCopy();
        JsonObject extra = obj(obj(own(), "product_details"), str(product, "product_id"));
        if (extra != null) {
            for (Map.Entry<String, JsonElement> entry : extra.entrySet()) {
                detail.add(entry.getKey(), entry.getValue());
            }
        }
        for (JsonElement image : arr(detail, "images")) {
            String url = str(image.getAsJsonObject(), "url");
            if (url.startsWith("img/")) {
                image.getAsJsonObject().addProperty("url", StubServer.baseUrl() + url);
            }
        }
        List<JsonObject> reviews = reviewsOf(str(product, "product_id"));
        detail.addProperty("rating_count", String.valueOf(reviews.size()));
        detail.addProperty("review_count", String.valueOf(reviews.size()));
        detail.addProperty("related_news_count", String.valueOf(arr(obj(own(), "product_news"), str(product, "product_id")).size()));
        detail.addProperty("rating_avg", reviews.isEmpty() ? "" : String.format(Locale.ROOT, "%.1f", average(reviews)));
        return detail;
    }

    /** A quotation as the app reads it: with its merchant's name and address and display prices. */
    static JsonObject quotation(JsonObject q) {
        JsonObject row = q.deepCopy();
        JsonObject m = MerchantApi.find(str(q, "merchant_id"));
        if (m != null) {
            row.addProperty("merchant_name", str(m, "merchant_name"));
            row.addProperty("merchant_address", str(m, "headoffice_address"));
            if (arr(m, "branches").size() > 0) {
                row.add("merchant_branch", arr(m, "branches").get(0));
            }
        }
        row.addProperty("hong_price_display", money(str(q, "hong_price")));
        row.addProperty("water_price_display", money(str(q, "water_price")));
        row.addProperty("last_update_date_display", str(q, "last_update_date"));
        return row;
    }

    static String money(String price) {
        return price.isEmpty() ? "" : String.format(Locale.ROOT, "$%,.0f", number(price));
    }

    static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> reviewsOf(String productId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(data(), "reviews")) {
            if (productId.equals(str(e.getAsJsonObject(), "product_id"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The average rating of {@code reviews} out of 10 (their 1-5 ratings doubled). */
    static double average(List<JsonObject> reviews) {
        double sum = 0;
        for (JsonObject review : reviews) {
            sum += rating(review);
        }
        return reviews.isEmpty() ? 0 : sum / reviews.size();
    }

    /** One review's rating out of 10: the average of its 1-5 ratings, doubled. */
    static double rating(JsonObject review) {
        JsonArray ratings = arr(review, "ratings");
        double sum = 0;
        for (JsonElement r : ratings) {
            sum += number(r.getAsString());
        }
        return ratings.size() == 0 ? 0 : 2 * sum / ratings.size();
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
