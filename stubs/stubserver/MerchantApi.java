package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.number;
import static stubserver.StubServer.split;
import static stubserver.StubServer.str;

/**
 * The merchant actions of the JSON API, from the merchant part's data (stub-data-merchant.json):
 * a merchant's details and branches, its chat status, its products (category, type, brand or
 * series filters, sorting, paging) and their filter groups, its reviews (sorting, paging, rating
 * chart) with like/dislike votes, the member's favourite merchants (add, remove, list) and the
 * merchant directory (category tree, merchants of a category).
 */
final class MerchantApi {

    private MerchantApi() {
    }

    static JsonObject data() {
        return StubServer.data("merchant");
    }

    static void registerAll() {
        StubServer.register("merchant", "merchant_detail", params -> {
            JsonObject merchant = merchant(params.get("merchant_id"));
            JsonObject detail = new JsonObject();
            detail.add("merchant", summary(merchant));
            detail.add("merchant_branch", arr(merchant, "branches"));
            return payload("merchant_detail", detail);
        });
        // Chat status of each merchant named (merchant_ids, comma separated) that exists.
        StubServer.register("config", "list_merchant_im_online_status", params -> {
            JsonArray statuses = new JsonArray();
            for (String id : split(params.get("merchant_ids"))) {
                JsonObject merchant = find(id);
                if (merchant != null) {
                    JsonObject status = new JsonObject();
                    status.addProperty("id", id);
                    status.addProperty("status", str(merchant, "is_im_online"));
                    statuses.add(status);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("userStatus", statuses);
            return reply;
        });
        // mode add or remove, merchant_ids comma separated; unknown merchants are refused.
        StubServer.register("merchant", "favourite_merchant", params -> {
            List<String> ids = split(params.get("merchant_ids"));
            if (ids.isEmpty()) {
                throw new StubServer.ApiError("2", "No merchant given");
            }
            JsonArray favourites = arr(StubServer.obj(data(), "favourites"), TradeApi.viewer(params));
            for (String id : ids) {
                merchant(id);
                JsonPrimitive value = new JsonPrimitive(id);
                if ("remove".equals(params.get("mode"))) {
                    favourites.remove(value);
                } else if ("add".equals(params.get("mode"))) {
                    if (!favourites.contains(value)) {
                        favourites.add(value);
                    }
                } else {
                    throw new StubServer.ApiError("3", "Unknown mode " + params.get("mode"));
                }
            }
            StubServer.obj(data(), "favourites").add(TradeApi.viewer(params), favourites);
            return message("remove".equals(params.get("mode")) ? "Removed from favourites" : "Added to favourites");
        });
        StubServer.register("merchant", "list_favourite_merchant", params -> {
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement id : arr(StubServer.obj(data(), "favourites"), TradeApi.viewer(params))) {
                JsonObject merchant = find(id.getAsString());
                if (merchant != null) {
                    all.add(summary(merchant));
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("total", String.valueOf(all.size()));
            list.add("merchant", array(StubServer.page(all, params.get("page_no"), (int) number(params.get("page_size"), 30))));
            return payload("list_favourite_merchant", list);
        });
        StubServer.register("merchant", "list_merchant_product", params -> {
            JsonObject merchant = merchant(params.get("merchant_id"));
            String category = nvl(params.get("category_id"));
            String type = nvl(params.get("product_type"));
            String query = nvl(params.get("query"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : arr(merchant, "products")) {
                JsonObject product = element.getAsJsonObject();
                if ((category.isEmpty() || category.equals(str(product, "category_id")))
                        && (type.isEmpty() || type.equals(str(product, "product_type")))
                        && (query.isEmpty() || query.equals(str(product, "brand")) || query.equals(str(product, "series")))) {
                    found.add(product);
                }
            }
            String sortBy = nvl(params.get("sort_by"));
            if (sortBy.startsWith("price")) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> number(str(p, "hong_price"), Double.MAX_VALUE));
                found.sort(sortBy.endsWith("desc") ? byPrice.reversed() : byPrice);
            }
            JsonObject list = new JsonObject();
            list.addProperty("total", String.valueOf(found.size()));
            list.addProperty("page_no", nvl(params.get("page_no")));
            list.addProperty("session_hash", "mp-" + str(merchant, "merchant_id"));
            list.add("product", array(StubServer.page(found, params.get("page_no"), (int) number(params.get("page_size"), 30))));
            return payload("list_merchant_product", list);
        });
        // One group per product type, one category per category of the merchant's products.
        StubServer.register("merchant", "list_merchant_product_filter", params -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement element : arr(merchant(params.get("merchant_id")), "products")) {
                JsonObject product = element.getAsJsonObject();
                JsonObject group = groups.computeIfAbsent(str(product, "product_type"), type -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("group_id", type);
                    g.addProperty("group_name", "Type " + type);
                    g.add("category", new JsonArray());
                    return g;
                });
                JsonObject category = new JsonObject();
                category.addProperty("category_id", str(product, "category_id"));
                category.addProperty("category_name", "Category " + str(product, "category_id"));
                if (!group.getAsJsonArray("category").contains(category)) {
                    group.getAsJsonArray("category").add(category);
                }
            }
            JsonObject filter = new JsonObject();
            filter.add("category_group", array(new ArrayList<>(groups.values())));
            return payload("list_merchant_product_filter", filter);
        });
        // sort_by: "0" newest first, "1" most useful (most worthy votes) first.
        StubServer.register("merchant", "list_merchant_review", params -> {
            JsonObject merchant = merchant(params.get("merchant_id"));
            List<JsonObject> reviews = new ArrayList<>();
            int[] stars = new int[5];
            double sum = 0;
            for (JsonElement element : arr(merchant, "reviews")) {
                JsonObject review = element.getAsJsonObject().deepCopy();
                int rating = (int) number(str(review, "rating_avg"));
                sum += rating;
                if (rating >= 1 && rating <= 5) {
                    stars[5 - rating]++;
                }
                review.addProperty("isLiked", arr(data(), "voted").contains(new JsonPrimitive(str(review, "review_id") + ":1")));
                review.addProperty("isDisLiked", arr(data(), "voted").contains(new JsonPrimitive(str(review, "review_id") + ":0")));
                reviews.add(review);
            }
            String sortBy = nvl(params.get("sort_by"));
            Comparator<JsonObject> byDate = Comparator.comparingDouble(r -> number(str(r, "review_date")));
            Comparator<JsonObject> byWorthy = Comparator.comparingDouble(r -> number(str(r, "worthy")));
            reviews.sort("1".equals(sortBy) ? byWorthy.reversed() : byDate.reversed());
            JsonObject list = new JsonObject();
            list.addProperty("total", String.valueOf(reviews.size()));
            list.addProperty("rating_avg", reviews.isEmpty() ? "0" : String.format("%.1f", sum / reviews.size()));
            list.addProperty("rating_count", String.valueOf(reviews.size()));
            JsonArray starCount = new JsonArray();
            for (int count : stars) {
                starCount.add(String.valueOf(count));
            }
            list.add("rating_star_count", starCount);
            list.add("merchant_review", array(StubServer.page(reviews, params.get("page_no"), (int) number(params.get("page_size"), 30))));
            return payload("list_merchant_review", list);
        });
        // vote "1" likes, "0" dislikes; one vote a review.
        StubServer.register("merchant", "vote_merchant_review", params -> {
            String reviewId = nvl(params.get("review_id"));
            String vote = nvl(params.get("vote"));
            JsonObject review = null;
            for (JsonElement merchant : arr(data(), "merchants")) {
                for (JsonElement element : arr(merchant.getAsJsonObject(), "reviews")) {
                    if (reviewId.equals(str(element.getAsJsonObject(), "review_id"))) {
                        review = element.getAsJsonObject();
                    }
                }
            }
            if (review == null) {
                throw new StubServer.ApiError("1", "Review not found");
            }
            JsonArray voted = arr(data(), "voted");
            if (voted.contains(new JsonPrimitive(reviewId + ":1")) || voted.contains(new JsonPrimitive(reviewId + ":0"))) {
                throw new StubServer.ApiError("4", "You have already voted on this review");
            }
            String key = "1".equals(vote) ? "worthy" : "unworthy";
            review.addProperty(key, String.valueOf((int) number(str(review, key)) + 1));
            voted.add(reviewId + ":" + ("1".equals(vote) ? "1" : "0"));
            data().add("voted", voted);
            return message("Thank you for your vote");
        });
        StubServer.register("merchant", "list_merchant_directory_category_structure", params -> {
            JsonObject structure = new JsonObject();
            structure.add("category", arr(data(), "directory"));
            return payload("list_merchant_directory_category_structure", structure);
        });
        // Merchants of a directory category (category_id; empty gives all), paged.
        StubServer.register("merchant", "list_merchant_by_directory", params -> {
            String category = nvl(params.get("category_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : arr(data(), "merchants")) {
                JsonObject merchant = element.getAsJsonObject();
                if (category.isEmpty() || arr(merchant, "directory_category_ids").contains(new JsonPrimitive(category))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[] {"merchant_id", "merchant_name", "level", "merchant_type"}) {
                        row.addProperty(key, str(merchant, key));
                    }
                    row.addProperty("url", str(merchant, "merchant_url"));
                    row.addProperty("logo_url", str(merchant, "image_url"));
                    row.addProperty("tel", str(merchant, "headoffice_tel"));
                    row.addProperty("addr", str(merchant, "headoffice_address"));
                    rows.add(row);
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("total", rows.size());
            list.add("data", array(StubServer.page(rows, params.get("page_no"), (int) number(params.get("page_size"), 30))));
            return payload("list_merchant_by_directory", list);
        });
    }

    /** The merchant part's merchants and the main data's (which quotations and the old screens list). */
    static JsonArray all() {
        JsonArray all = new JsonArray();
        all.addAll(arr(data(), "merchants"));
        all.addAll(arr(StubServer.data(), "merchants"));
        return all;
    }

    static JsonObject find(String merchantId) {
        for (JsonElement element : all()) {
            if (nvl(merchantId).equals(str(element.getAsJsonObject(), "merchant_id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject merchant(String merchantId) throws StubServer.ApiError {
        JsonObject merchant = find(merchantId);
        if (merchant == null) {
            throw new StubServer.ApiError("1", "Merchant not found");
        }
        return merchant;
    }

    /** The merchant without its branches, products and reviews. */
    static JsonObject summary(JsonObject merchant) {
        JsonObject copy = merchant.deepCopy();
        for (String key : new String[] {"branches", "products", "reviews", "directory_category_ids"}) {
            copy.remove(key);
        }
        return copy;
    }

    static JsonArray array(List<? extends JsonElement> elements) {
        JsonArray array = new JsonArray();
        elements.forEach(array::add);
        return array;
    }

    static JsonObject payload(String key, JsonElement value) {
        JsonObject payload = new JsonObject();
        payload.add(key, value);
        return payload;
    }

    /** A success reply whose status message is the given text (StubServer adds the status block). */
    static JsonObject message(String text) {
        JsonObject status = new JsonObject();
        status.addProperty("type", "success");
        status.addProperty("code", "0");
        status.addProperty("message", text);
        return payload("status", status);
    }
}
