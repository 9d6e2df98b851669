package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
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
import static stubserver.StubServer.split;
import static stubserver.StubServer.str;

/**
 * The old XML API's merchant, review, news, member and order actions (part of the XmlApi
 * stand-in), worked on StubServer's in-memory data: "merchants" (with their branches),
 * "quotations" (one merchant's or member's price for a product), "reviews", "rating_attributes",
 * "news" (with their comments), "members", "verified_tels" and "order_verification_tel", plus the
 * state the actions keep there ("product_ratings", "review_votes", "favourites", "sessions",
 * "pending_tels", "orders", "quotation_reports").
 *
 * <p>The device is told by the "uuid" parameter every request carries; confirm_login opens a
 * member session for that device (the real server keeps it in a cookie), and the member actions
 * (bookmarks, news comments) need one. A telephone number is accepted for ordering once it is
 * verified: verify_tel answers a pending number with the line to call, and
 * {@link #verificationCall(String)} stands in for that line receiving the call.
 */
public final class XmlShops {

    private static final int REVIEW_PAGE_SIZE = 10;
    private static final int NEWS_PAGE_SIZE = 10;
    private static final int PRODUCT_PAGE_SIZE = 20;
    private static final String[] USER_LEVELS = {"Expert", "Experienced", "Beginner", "First-time user"};
    private static final String[] RECOMMENDS = {"Highly recommended", "Recommended", "Neutral", "Not recommended"};

    private XmlShops() {
    }

    /**
     * The order verification line has had a call from {@code tel}: a number waiting for
     * verification (asked for by verify_tel) becomes verified.
     */
    public static void verificationCall(String tel) {
        synchronized (StubServer.class) {
            JsonArray pending = state("pending_tels");
            if (pending.remove(new JsonPrimitive(nvl(tel)))) {
                state("verified_tels").add(nvl(tel));
            }
        }
    }

    static void registerAll() {
        // ----- Reviews and ratings -----
        XmlApi.register("review", "list_product_review", (params, out) -> {
            String productId = nvl(params.get("product_id"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : state("reviews")) {
                if (productId.equals(str(e.getAsJsonObject(), "product_id"))) {
                    found.add(0, e.getAsJsonObject()); // newest first
                }
            }
            out.open("list_product_review").leaf("total", found.size());
            for (JsonObject review : page(found, params.get("page_no"), REVIEW_PAGE_SIZE)) {
                out.open("product_review")
                        .leaf("review_id", str(review, "review_id"))
                        .leaf("review_source", str(review, "review_source"))
                        .leaf("member_name", str(review, "member_name"))
                        .leaf("duration_display", durationDisplay(review))
                        .leaf("user_level_display", label(USER_LEVELS, str(review, "user_level")))
                        .leaf("recommend_display", label(RECOMMENDS, str(review, "recommend")))
                        .leaf("comment", str(review, "comment"))
                        .leaf("pros", str(review, "pros"))
                        .leaf("cons", str(review, "cons"))
                        .leaf("worthy", str(review, "worthy"))
                        .leaf("unworthy", str(review, "unworthy"));
                JsonArray ratings = arr(review, "ratings");
                double sum = 0;
                for (int i = 0; i < 5; i++) {
                    String rating = i < ratings.size() ? ratings.get(i).getAsString() : "";
                    out.leaf("rating" + (i + 1), rating);
                    sum += number(rating);
                }
                out.leaf("rating_avg", ratings.size() == 0 ? "0" : oneDecimal(sum / ratings.size()));
                out.close("product_review");
            }
            out.close("list_product_review");
        });
        // A review is voted worthy or not once per device.
        XmlApi.register("review", "rate_review", (params, out) -> {
            JsonObject review = find(state("reviews"), "review_id", params.get("review_id"));
            if (review == null) {
                throw new StubServer.ApiError("1", "This review no longer exists.");
            }
            String vote = str(review, "review_id") + "/" + nvl(params.get("uuid"));
            if (state("review_votes").contains(new JsonPrimitive(vote))) {
                throw new StubServer.ApiError("2", "You have already rated this review.");
            }
            state("review_votes").add(vote);
            String field = "1".equals(params.get("worthy")) ? "worthy" : "unworthy";
            review.addProperty(field, String.valueOf((int) number(str(review, field)) + 1));
        });
        // One review per device and product; its ratings count towards the product's ratings.
        XmlApi.register("review", "review_product", (params, out) -> {
            JsonObject product = product(params.get("product_id"));
            String uuid = nvl(params.get("uuid"));
            if (find(state("reviews"), "product_id", str(product, "product_id"), "uuid", uuid) != null) {
                throw new StubServer.ApiError("2", "You have already reviewed this product.");
            }
            JsonObject member = sessionMember(params);
            JsonObject review = new JsonObject();
            review.addProperty("review_id", nextId(state("reviews"), "review_id", 7001));
            review.addProperty("product_id", str(product, "product_id"));
            review.addProperty("uuid", uuid);
            review.addProperty("review_source", "price");
            review.addProperty("member_name", member == null ? "Guest" : str(member, "username"));
            for (String key : new String[] {"duration", "duration_unit", "user_level", "recommend", "comment", "pros", "cons"}) {
                review.addProperty(key, nvl(params.get(key)));
            }
            review.add("ratings", ratings(params));
            review.addProperty("worthy", "0");
            review.addProperty("unworthy", "0");
            state("reviews").add(review);
        });
        // The rating attributes with the product's average for each; a device that has already
        // rated (mode "rate") or reviewed (mode "review") the product is told so instead.
        XmlApi.register("review", "list_product_rating", (params, out) -> {
            JsonObject product = product(params.get("product_id"));
            String productId = str(product, "product_id");
            String uuid = nvl(params.get("uuid"));
            if ("review".equals(params.get("mode"))) {
                if (find(state("reviews"), "product_id", productId, "uuid", uuid) != null) {
                    throw new StubServer.ApiError("2", "You have already reviewed this product.");
                }
            } else if (find(state("product_ratings"), "product_id", productId, "uuid", uuid) != null) {
                throw new StubServer.ApiError("2", "You have already rated this product.");
            }
            List<JsonArray> all = new ArrayList<>();
            for (String source : new String[] {"reviews", "product_ratings"}) {
                for (JsonElement e : state(source)) {
                    if (productId.equals(str(e.getAsJsonObject(), "product_id"))) {
                        all.add(arr(e.getAsJsonObject(), "ratings"));
                    }
                }
            }
            JsonArray attributes = arr(data(), "rating_attributes");
            for (int i = 0; i < attributes.size(); i++) {
                double sum = 0;
                int count = 0;
                for (JsonArray ratings : all) {
                    if (i < ratings.size()) {
                        sum += number(ratings.get(i).getAsString());
                        count++;
                    }
                }
                out.open("product_rating")
                        .leaf("attribute_name", attributes.get(i).getAsString())
                        .leaf("rating", count == 0 ? "0" : oneDecimal(sum / count))
                        .close("product_rating");
            }
        });
        // One rating per device and product, one value per rating attribute in order.
        XmlApi.register("review", "rate_product", (params, out) -> {
            JsonObject product = product(params.get("product_id"));
            String uuid = nvl(params.get("uuid"));
            if (find(state("product_ratings"), "product_id", str(product, "product_id"), "uuid", uuid) != null) {
                throw new StubServer.ApiError("2", "You have already rated this product.");
            }
            JsonObject rating = new JsonObject();
            rating.addProperty("product_id", str(product, "product_id"));
            rating.addProperty("uuid", uuid);
            rating.add("ratings", ratings(params));
            state("product_ratings").add(rating);
        });

        // ----- Quotations -----
        // A product's quotations, cheapest first (by the requested price type, "H" or "W"), or
        // the one quotation price_id names.
        XmlApi.register("quotation", "list_quotation", (params, out) -> {
            String productId = nvl(params.get("product_id"));
            String priceId = nvl(params.get("price_id"));
            String priceField = "W".equalsIgnoreCase(nvl(params.get("price_type"))) ? "water_price" : "hong_price";
            boolean typed = !nvl(params.get("price_type")).isEmpty();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : state("quotations")) {
                JsonObject q = e.getAsJsonObject();
                if ((productId.isEmpty() || productId.equals(str(q, "product_id")))
                        && (priceId.isEmpty() || priceId.equals(str(q, "price_id")))
                        && (!typed || !str(q, priceField).isEmpty())) {
                    found.add(q);
                }
            }
            found.sort(Comparator.comparingDouble(q -> price(q, priceField)));
            out.open("list_quotation").leaf("total", found.size());
            for (JsonObject q : page(found, params.get("page_no"), (int) number(params.get("page_size"), 100))) {
                JsonObject product = findProduct(str(q, "product_id"));
                JsonObject merchant = MerchantApi.find(str(q, "merchant_id"));
                out.open("quotation")
                        .leaf("price_table", str(q, "price_table"))
                        .leaf("price_id", str(q, "price_id"))
                        .leaf("product_id", str(q, "product_id"))
                        .leaf("product_model", (str(product, "brand") + " " + str(product, "model")).trim())
                        .leaf("merchant_id", str(q, "merchant_id"))
                        .leaf("merchant_name", merchant == null ? str(q, "merchant_name") : str(merchant, "merchant_name"))
                        .leaf("merchant_level", str(merchant, "level"))
                        .leaf("merchant_address", merchant == null ? str(q, "address") : str(merchant, "headoffice_address"))
                        .leaf("merchant_tel", str(merchant, "headoffice_tel"))
                        .leaf("merchant_service_count", str(merchant, "service_count"))
                        .leaf("merchant_service_count_in_30_day", str(merchant, "service_count_in_30_day"));
                prices(out, q, "discounted_");
                out.leaf("remarks", str(q, "remarks"))
                        .leaf("price_source", str(q, "price_source"))
                        .leaf("price_source_type", str(q, "price_source_type"))
                        .leaf("price_source_name", str(q, "price_source_name"))
                        .leaf("submit_type", str(q, "submit_type"))
                        .leaf("is_new", str(product, "is_new"))
                        .leaf("is_cheap", cheapest(q) ? "1" : "0")
                        .close("quotation");
            }
            out.close("list_quotation");
        });
        XmlApi.register("quotation", "report_quotation", (params, out) -> {
            JsonObject q = find(state("quotations"), "price_id", params.get("price_id"));
            if (q == null) {
                throw new StubServer.ApiError("1", "This price no longer exists.");
            }
            JsonObject report = new JsonObject();
            for (String key : new String[] {"price_id", "product_id", "price_source", "report_merchant", "report_price", "report_remarks", "reason", "uuid"}) {
                report.addProperty(key, nvl(params.get(key)));
            }
            state("quotation_reports").add(report);
        });
        // A member's price for a product: listed with the product's other quotations, at the
        // merchant it names (a known merchant by name, else the new merchant's name).
        XmlApi.register("quotation", "quote", (params, out) -> {
            JsonObject product = product(params.get("product_id"));
            String name = nvl(params.get("merchant_name")).isEmpty() ? nvl(params.get("new_merchant_name")) : nvl(params.get("merchant_name"));
            JsonObject merchant = find(arr(data(), "merchants"), "merchant_name", name);
            JsonObject q = new JsonObject();
            q.addProperty("price_id", nextId(state("quotations"), "price_id", 9001));
            q.addProperty("price_table", "u");
            q.addProperty("product_id", str(product, "product_id"));
            q.addProperty("merchant_id", merchant == null ? "" : str(merchant, "merchant_id"));
            q.addProperty("merchant_name", name);
            q.addProperty("address", nvl(params.get("address")));
            q.addProperty("hong_price", nvl(params.get("hong_price")));
            q.addProperty("water_price", nvl(params.get("water_price")));
            q.addProperty("discount", "");
            q.addProperty("remarks", nvl(params.get("remarks")));
            q.addProperty("price_source", "user");
            q.addProperty("price_source_type", "U");
            q.addProperty("price_source_name", name);
            q.addProperty("submit_type", nvl(params.get("quote_way")));
            q.addProperty("last_update_date", now());
            state("quotations").add(q);
        });

        // ----- Merchants -----
        // Merchants from level_from to level_to, one group a level, highest level first.
        XmlApi.register("merchant", "list_merchant_group", (params, out) -> {
            int from = (int) number(params.get("level_from"), 0);
            int to = (int) number(params.get("level_to"), 99);
            List<JsonObject> merchants = new ArrayList<>();
            for (JsonElement e : arr(data(), "merchants")) {
                int level = (int) number(str(e.getAsJsonObject(), "level"));
                if (level >= from && level <= to) {
                    merchants.add(e.getAsJsonObject());
                }
            }
            merchants.sort(Comparator.comparingDouble((JsonObject m) -> number(str(m, "level"))).reversed());
            String level = null;
            for (JsonObject merchant : merchants) {
                if (!str(merchant, "level").equals(level)) {
                    if (level != null) {
                        out.close("merchant_group");
                    }
                    level = str(merchant, "level");
                    out.open("merchant_group").leaf("level", level)
                            .leaf("level_name", str(obj(data(), "merchant_levels"), level));
                }
                merchant(out, merchant, false);
            }
            if (level != null) {
                out.close("merchant_group");
            }
        });
        XmlApi.register("merchant", "merchant_detail", (params, out) -> {
            JsonObject merchant = merchant(params.get("merchant_id"));
            out.open("merchant_detail");
            merchant(out, merchant, true);
            for (JsonElement e : arr(merchant, "branches")) {
                JsonObject branch = e.getAsJsonObject();
                out.open("merchant_branch")
                        .leaf("branch_id", str(branch, "branch_id"))
                        .leaf("tel", str(branch, "tel"))
                        .leaf("fax", str(branch, "fax"))
                        .leaf("addr", str(branch, "addr"))
                        .leaf("contact", str(branch, "contact"));
                geoInfo(out, obj(branch, "geo_info"));
                out.close("merchant_branch");
            }
            out.close("merchant_detail");
        });
        // The merchants quoting a product.
        XmlApi.register("merchant", "list_product_merchant", (params, out) -> {
            String productId = nvl(params.get("product_id"));
            List<String> ids = new ArrayList<>();
            for (JsonElement e : state("quotations")) {
                JsonObject q = e.getAsJsonObject();
                if (productId.equals(str(q, "product_id")) && !ids.contains(str(q, "merchant_id"))) {
                    ids.add(str(q, "merchant_id"));
                }
            }
            for (JsonElement e : MerchantApi.all()) {
                if (ids.contains(str(e.getAsJsonObject(), "merchant_id"))) {
                    merchant(out, e.getAsJsonObject(), false);
                }
            }
        });
        // The category groups (and in them the categories) of the products a merchant quotes.
        XmlApi.register("product", "list_merchant_product_filter", (params, out) -> {
            String merchantId = str(merchant(params.get("merchant_id")), "merchant_id");
            List<String> categories = new ArrayList<>();
            for (JsonObject q : merchantQuotations(merchantId)) {
                categories.add(str(findProduct(str(q, "product_id")), "category_id"));
            }
            for (JsonElement zone : arr(data(), "zones")) {
                for (JsonElement g : arr(zone.getAsJsonObject(), "group")) {
                    JsonObject group = g.getAsJsonObject();
                    List<JsonObject> matched = new ArrayList<>();
                    for (JsonElement c : arr(group, "category")) {
                        if (categories.contains(str(c.getAsJsonObject(), "category_id"))) {
                            matched.add(c.getAsJsonObject());
                        }
                    }
                    if (matched.isEmpty()) {
                        continue;
                    }
                    out.open("category_group").leaf("type_id", str(group, "group_id"))
                            .leaf("type_name", str(group, "group_name")).leaf("image_url", str(group, "image_url"));
                    for (JsonObject category : matched) {
                        out.open("category").leaf("category_id", str(category, "category_id"))
                                .leaf("category_name", str(category, "category_name")).close("category");
                    }
                    out.close("category_group");
                }
            }
        });
        // A merchant's quoted products: category, product type ("h" with a licensed price, "w"
        // with a parallel-import price) and keyword filters; sort_by 0 newest price first, 1
        // cheapest first, 2 dearest first; paged.
        XmlApi.register("product", "list_merchant_product", (params, out) -> {
            String merchantId = str(merchant(params.get("merchant_id")), "merchant_id");
            String categoryId = nvl(params.get("category_id"));
            String type = nvl(params.get("product_type")).toLowerCase(Locale.US);
            String query = nvl(params.get("query")).toLowerCase(Locale.US);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject q : merchantQuotations(merchantId)) {
                JsonObject product = findProduct(str(q, "product_id"));
                if (product != null
                        && (categoryId.isEmpty() || categoryId.equals(str(product, "category_id")))
                        && (!type.equals("h") || !str(q, "hong_price").isEmpty())
                        && (!type.equals("w") || !str(q, "water_price").isEmpty())
                        && (query.isEmpty() || (str(product, "brand") + " " + str(product, "model")).toLowerCase(Locale.US).contains(query))) {
                    found.add(q);
                }
            }
            String priceField = type.equals("w") ? "water_price" : "hong_price";
            String sortBy = nvl(params.get("sort_by"));
            if (sortBy.equals("1") || sortBy.equals("2")) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(q -> price(q, priceField));
                found.sort(sortBy.equals("2") ? byPrice.reversed() : byPrice);
            } else {
                found.sort(Comparator.comparing((JsonObject q) -> str(q, "last_update_date")).reversed());
            }
            int pageNo = Math.max(1, (int) number(params.get("page_no"), 1));
            out.open("list_merchant_product").leaf("total", found.size()).leaf("page_no", pageNo);
            for (JsonObject q : page(found, params.get("page_no"), PRODUCT_PAGE_SIZE)) {
                JsonObject product = findProduct(str(q, "product_id"));
                out.open("merchant_product")
                        .leaf("product_id", str(product, "product_id"))
                        .leaf("brand", str(product, "brand"))
                        .leaf("model", str(product, "model"))
                        .leaf("cid", str(product, "category_id"))
                        .leaf("image_url", str(product, "image_url"))
                        .leaf("is_new", str(product, "is_new"))
                        .leaf("price_table", str(q, "price_table"))
                        .leaf("price_id", str(q, "price_id"));
                prices(out, q, "discount_");
                out.leaf("rating_avg", ratingAverage(str(product, "product_id")))
                        .leaf("review_count", count(state("reviews"), "product_id", str(product, "product_id")))
                        .close("merchant_product");
            }
            out.close("list_merchant_product");
        });

        // ----- News -----
        XmlApi.register("news", "list_news", (params, out) -> {
            List<JsonObject> news = sortedNews();
            int pageNo = Math.max(1, (int) number(params.get("page_no"), 1));
            out.open("list_news").leaf("total", news.size()).leaf("page_no", pageNo);
            for (JsonObject item : page(news, params.get("page_no"), NEWS_PAGE_SIZE)) {
                out.open("news_item")
                        .leaf("news_id", str(item, "news_id"))
                        .leaf("title", str(item, "title"))
                        .leaf("desc", str(item, "desc"))
                        .leaf("pub_date", str(item, "pub_date"))
                        .leaf("pub_date_display", day(str(item, "pub_date")))
                        .leaf("small_image_url", str(item, "small_image_url"))
                        .leaf("medium_image_url", str(item, "medium_image_url"))
                        .close("news_item");
            }
            out.close("list_news");
        });
        XmlApi.register("news", "news_detail", (params, out) -> {
            JsonObject item = news(params.get("news_id"));
            out.open("news_detail")
                    .leaf("content_html", str(item, "content_html"))
                    .leaf("comment_count", arr(item, "comments").size())
                    .close("news_detail");
        });
        // Newest comment first.
        XmlApi.register("news", "list_news_comment", (params, out) -> {
            JsonObject item = news(params.get("news_id"));
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement e : arr(item, "comments")) {
                comments.add(0, e.getAsJsonObject());
            }
            int pageNo = Math.max(1, (int) number(params.get("page_no"), 1));
            out.open("list_news_comment").leaf("total", comments.size()).leaf("page_no", pageNo);
            for (JsonObject c : page(comments, params.get("page_no"), (int) number(params.get("page_size"), 20))) {
                out.open("news_comment")
                        .leaf("comment_id", str(c, "comment_id"))
                        .leaf("account_type", str(c, "account_type"))
                        .leaf("account_name", str(c, "account_name"))
                        .leaf("comment_content", str(c, "comment_content"))
                        .leaf("comment_date", str(c, "comment_date"))
                        .leaf("comment_date_display", day(str(c, "comment_date")))
                        .close("news_comment");
            }
            out.close("list_news_comment");
        });
        // Members only: the comment is signed with the member's name and forum.
        XmlApi.register("news", "comment_news", (params, out) -> {
            JsonObject member = loggedIn(params);
            JsonObject item = news(params.get("news_id"));
            JsonArray comments = item.has("comments") ? item.getAsJsonArray("comments") : new JsonArray();
            item.add("comments", comments);
            int last = 8100;
            for (JsonElement n : arr(data(), "news")) {
                for (JsonElement c : arr(n.getAsJsonObject(), "comments")) {
                    last = Math.max(last, (int) number(str(c.getAsJsonObject(), "comment_id")));
                }
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", String.valueOf(last + 1));
            comment.addProperty("account_type", str(member, "site"));
            comment.addProperty("account_name", str(member, "username"));
            comment.addProperty("comment_content", nvl(params.get("comment")));
            comment.addProperty("comment_date", now());
            comments.add(comment);
        });

        // ----- History and bookmarks -----
        // The products product_ids names (comma separated, in that order), paged.
        XmlApi.register("product", "list_history_product", (params, out) -> {
            List<JsonObject> products = new ArrayList<>();
            for (String id : split(params.get("product_ids"))) {
                JsonObject product = findProduct(id);
                if (product != null) {
                    products.add(product);
                }
            }
            out.open("list_history_product").leaf("total", products.size());
            for (JsonObject product : page(products, params.get("page_no"), (int) number(params.get("page_size"), PRODUCT_PAGE_SIZE))) {
                product(out, product);
            }
            out.close("list_history_product");
        });
        // The session member's bookmarks, latest added first.
        XmlApi.register("member", "list_favourite_product", (params, out) -> {
            JsonArray ids = favourites(loggedIn(params));
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject product = findProduct(id.getAsString());
                if (product != null) {
                    products.add(0, product);
                }
            }
            out.open("list_favourite_product").leaf("total", products.size());
            for (JsonObject product : page(products, params.get("page_no"), PRODUCT_PAGE_SIZE)) {
                product(out, product);
            }
            out.close("list_favourite_product");
        });
        // mode "add" or "remove" for the products product_ids names (comma separated).
        XmlApi.register("member", "favourite_product", (params, out) -> {
            JsonArray ids = favourites(loggedIn(params));
            List<String> requested = split(params.get("product_ids"));
            if ("add".equals(params.get("mode"))) {
                for (String id : requested) {
                    product(id);
                }
                for (String id : requested) {
                    ids.remove(new JsonPrimitive(id));
                    ids.add(id);
                }
            } else if ("remove".equals(params.get("mode"))) {
                for (String id : requested) {
                    ids.remove(new JsonPrimitive(id));
                }
            } else {
                throw new StubServer.ApiError("1", "Unknown mode " + nvl(params.get("mode")));
            }
        });

        // ----- Member session -----
        // The forum login (username, uid and its encoded key) opens a session for the device.
        XmlApi.register("member", "confirm_login", (params, out) -> {
            JsonObject member = find(arr(data(), "members"), "uid", params.get("uid"));
            if (member == null || !str(member, "username").equals(nvl(params.get("username")))
                    || !str(member, "encode").equals(nvl(params.get("encode")))) {
                throw new StubServer.ApiError("1", "Login failed.");
            }
            sessions().addProperty(nvl(params.get("uuid")), str(member, "uid"));
        });
        XmlApi.register("member", "logout", (params, out) -> {
            JsonObject member = loggedIn(params);
            if (!str(member, "uid").equals(nvl(params.get("uid")))) {
                throw new StubServer.ApiError("1", "Not logged in.");
            }
            sessions().remove(nvl(params.get("uuid")));
        });

        // ----- Ordering -----
        XmlApi.register("order", "order_detail", (params, out) -> {
            JsonObject q = orderQuotation(params);
            JsonObject product = findProduct(str(q, "product_id"));
            JsonObject merchant = merchant(str(q, "merchant_id"));
            out.open("order_detail")
                    .leaf("product_id", str(product, "product_id"))
                    .leaf("product_name", (str(product, "brand") + " " + str(product, "model")).trim())
                    .leaf("merchant_id", str(merchant, "merchant_id"))
                    .leaf("merchant_name", str(merchant, "merchant_name"))
                    .leaf("merchant_tel", str(merchant, "headoffice_tel"));
            prices(out, q, "discounted_");
            out.leaf("remarks", str(q, "remarks"))
                    .leaf("price_change_check", priceCheck(q))
                    .leaf("notice", "The merchant will call you to confirm the order.")
                    .close("order_detail");
        });
        // A number already verified is accepted; a well-formed one (8 digits) waits for a call
        // to the verification line; anything else is refused without that block.
        XmlApi.register("order", "verify_tel", (params, out) -> {
            String tel = nvl(params.get("tel"));
            if (!tel.matches("\\d{8}") || nvl(params.get("contact_name")).isEmpty()) {
                throw new StubServer.ApiError("1", "Invalid contact name or telephone number.");
            }
            if (state("verified_tels").contains(new JsonPrimitive(tel))) {
                return;
            }
            if (!state("pending_tels").contains(new JsonPrimitive(tel))) {
                state("pending_tels").add(tel);
            }
            String line = str(data(), "order_verification_tel");
            out.open("verify_tel")
                    .leaf("verify_method_info", "Please call " + line + " from " + tel + " to verify your number.")
                    .leaf("verify_method_tel", line)
                    .close("verify_tel");
            throw new StubServer.ApiError("2", "Telephone number not verified yet.");
        });
        // Needs a verified number and the price the order detail showed (price_change_check).
        XmlApi.register("order", "order", (params, out) -> {
            JsonObject q = orderQuotation(params);
            String tel = nvl(params.get("tel"));
            if (!state("verified_tels").contains(new JsonPrimitive(tel))) {
                throw new StubServer.ApiError("3", "Please verify your telephone number first.");
            }
            if (!priceCheck(q).equals(nvl(params.get("price_change_check")))) {
                throw new StubServer.ApiError("4", "The price has changed. Please check the latest price.");
            }
            boolean hong = !"W".equalsIgnoreCase(nvl(params.get("price_type")));
            String amount = discounted(q, hong ? "hong_price" : "water_price");
            if (amount.isEmpty()) {
                throw new StubServer.ApiError("5", "This price is not offered by the merchant.");
            }
            JsonObject product = findProduct(str(q, "product_id"));
            JsonObject merchant = merchant(str(q, "merchant_id"));
            JsonArray orders = state("orders");
            String transactionNo = String.format(Locale.US, "P%06d", orders.size() + 1);
            String productName = (str(product, "brand") + " " + str(product, "model")).trim();
            JsonObject order = new JsonObject();
            order.addProperty("transaction_no", transactionNo);
            order.addProperty("transaction_date", now());
            order.addProperty("contact_name", nvl(params.get("contact_name")));
            order.addProperty("tel", tel);
            order.addProperty("merchant", str(merchant, "merchant_name"));
            order.addProperty("product", productName);
            order.addProperty("amount", money(amount));
            order.addProperty("price_id", str(q, "price_id"));
            orders.add(order);
            out.open("order");
            for (String key : new String[] {"transaction_no", "transaction_date", "contact_name", "tel", "merchant", "product", "amount"}) {
                out.leaf(key, str(order, key));
            }
            out.leaf("order_details_html", "<p>" + transactionNo + ": " + productName + " from "
                    + str(merchant, "merchant_name") + ", " + money(amount) + "</p>");
            out.close("order");
        });
    }

    // ----- Data -----

    /** The data array under key, created empty when missing (the actions' own state). */
    private static JsonArray state(String key) {
        JsonElement e = data().get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data().add(key, e);
        }
        return e.getAsJsonArray();
    }

    private static JsonObject sessions() {
        JsonObject sessions = obj(data(), "sessions");
        if (sessions == null) {
            sessions = new JsonObject();
            data().add("sessions", sessions);
        }
        return sessions;
    }

    /** The member whose session the request's device holds, or null. */
    private static JsonObject sessionMember(Map<String, String> params) {
        String uid = str(sessions(), nvl(params.get("uuid")));
        return uid.isEmpty() ? null : find(arr(data(), "members"), "uid", uid);
    }

    private static JsonObject loggedIn(Map<String, String> params) throws StubServer.ApiError {
        JsonObject member = sessionMember(params);
        if (member == null) {
            throw new StubServer.ApiError("401", "Please log in first.");
        }
        return member;
    }

    private static JsonArray favourites(JsonObject member) {
        JsonObject all = obj(data(), "favourites");
        if (all == null) {
            all = new JsonObject();
            data().add("favourites", all);
        }
        JsonArray ids = arr(all, str(member, "uid"));
        all.add(str(member, "uid"), ids);
        return ids;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        return find(array, key, value, null, null);
    }

    private static JsonObject find(JsonArray array, String key, String value, String key2, String value2) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, key).equals(nvl(value)) && (key2 == null || str(o, key2).equals(nvl(value2)))) {
                return o;
            }
        }
        return null;
    }

    private static int count(JsonArray array, String key, String value) {
        int n = 0;
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject product(String productId) throws StubServer.ApiError {
        JsonObject product = findProduct(nvl(productId));
        if (product == null) {
            throw new StubServer.ApiError("1", "Unknown product " + nvl(productId));
        }
        return product;
    }

    private static JsonObject merchant(String merchantId) throws StubServer.ApiError {
        JsonObject merchant = MerchantApi.find(merchantId);
        if (merchant == null) {
            throw new StubServer.ApiError("1", "Unknown merchant " + nvl(merchantId));
        }
        return merchant;
    }

    private static JsonObject news(String newsId) throws StubServer.ApiError {
        JsonObject item = find(arr(data(), "news"), "news_id", newsId);
        if (item == null) {
            throw new StubServer.ApiError("1", "This news item no longer exists.");
        }
        return item;
    }

    private static List<JsonObject> sortedNews() {
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : arr(data(), "news")) {
            news.add(e.getAsJsonObject());
        }
        news.sort(Comparator.comparing((JsonObject n) -> str(n, "pub_date")).reversed());
        return news;
    }

    private static List<JsonObject> merchantQuotations(String merchantId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state("quotations")) {
            if (merchantId.equals(str(e.getAsJsonObject(), "merchant_id"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The merchant's quotation of the product an order names. */
    private static JsonObject orderQuotation(Map<String, String> params) throws StubServer.ApiError {
        JsonObject q = find(state("quotations"), "product_id", params.get("product_id"), "merchant_id", params.get("merchant_id"));
        if (q == null) {
            throw new StubServer.ApiError("1", "This product cannot be ordered from this merchant.");
        }
        return q;
    }

    /** Stands for the quotation's prices as the order detail showed them. */
    private static String priceCheck(JsonObject q) {
        return str(q, "price_id") + ":" + str(q, "hong_price") + ":" + str(q, "water_price");
    }

    private static JsonArray ratings(Map<String, String> params) {
        JsonArray ratings = new JsonArray();
        for (String rating : split(params.get("rating[]"))) {
            ratings.add(rating);
        }
        return ratings;
    }

    /** The average of every rating given to the product (reviews and ratings), or "0". */
    private static String ratingAverage(String productId) {
        double sum = 0;
        int count = 0;
        for (String source : new String[] {"reviews", "product_ratings"}) {
            for (JsonElement e : state(source)) {
                if (productId.equals(str(e.getAsJsonObject(), "product_id"))) {
                    for (JsonElement r : arr(e.getAsJsonObject(), "ratings")) {
                        sum += number(r.getAsString());
                        count++;
                    }
                }
            }
        }
        return count == 0 ? "0" : oneDecimal(sum / count);
    }

    /** True when no other quotation of the product has a lower licensed (else parallel) price. */
    private static boolean cheapest(JsonObject q) {
        String field = str(q, "hong_price").isEmpty() ? "water_price" : "hong_price";
        for (JsonElement e : state("quotations")) {
            JsonObject other = e.getAsJsonObject();
            if (str(other, "product_id").equals(str(q, "product_id")) && !str(other, field).isEmpty()
                    && number(str(other, field)) < number(str(q, field))) {
                return false;
            }
        }
        return true;
    }

    private static double price(JsonObject q, String field) {
        String price = str(q, field);
        return price.isEmpty() ? Double.MAX_VALUE : number(price);
    }

    // ----- Writing -----

    private static void merchant(XmlApi.Xml out, JsonObject m, boolean withGeoInfo) {
        out.open("merchant");
        for (String key : new String[] {"merchant_id", "merchant_name", "merchant_url", "account_type", "headoffice_tel",
                "headoffice_fax", "headoffice_address", "business_hours", "level", "service_count",
                "service_count_in_30_day", "image_url"}) {
            out.leaf(key, str(m, key));
        }
        if (withGeoInfo) {
            geoInfo(out, obj(m, "geo_info"));
        }
        out.close("merchant");
    }

    private static void geoInfo(XmlApi.Xml out, JsonObject geo) {
        if (geo == null) {
            return;
        }
        out.open("geo_info");
        for (String key : new String[] {"longitude", "latitude", "heading", "pitch", "zoom_level"}) {
            out.leaf(key, str(geo, key));
        }
        out.close("geo_info");
    }

    /** A product as the history and bookmark lists show it, priced at its cheapest quotation. */
    private static void product(XmlApi.Xml out, JsonObject product) {
        String productId = str(product, "product_id");
        String priceType = "";
        double lowest = Double.MAX_VALUE;
        for (JsonElement e : state("quotations")) {
            JsonObject q = e.getAsJsonObject();
            if (productId.equals(str(q, "product_id"))) {
                for (String type : new String[] {"H", "W"}) {
                    String price = str(q, type.equals("H") ? "hong_price" : "water_price");
                    if (!price.isEmpty() && number(price) < lowest) {
                        lowest = number(price);
                        priceType = type;
                    }
                }
            }
        }
        String lastPrice = priceType.isEmpty() ? str(product, "min_hong_price") : String.valueOf((long) lowest);
        String[] place = XmlCatalogue.place(str(product, "category_id"));
        out.open("product")
                .leaf("product_id", productId)
                .leaf("brand", str(product, "brand"))
                .leaf("model", str(product, "model"))
                .leaf("zone_id", place == null ? "" : place[0])
                .leaf("type_id", place == null ? "" : place[1])
                .leaf("category_id", str(product, "category_id"))
                .leaf("image_url", str(product, "image_url"))
                .leaf("is_new", str(product, "is_new"))
                .leaf("last_price_type", priceType.isEmpty() ? "H" : priceType)
                .leaf("last_price", lastPrice)
                .leaf("last_price_display", money(lastPrice))
                .leaf("rating_avg", ratingAverage(productId))
                .leaf("review_count", count(state("reviews"), "product_id", productId))
                .close("product");
    }

    /** hong/water prices with their display forms, the discount and the discounted displays. */
    private static void prices(XmlApi.Xml out, JsonObject q, String discountedPrefix) {
        out.leaf("last_update_date", str(q, "last_update_date"))
                .leaf("last_update_date_display", day(str(q, "last_update_date")))
                .leaf("hong_price", str(q, "hong_price"))
                .leaf("hong_price_display", money(str(q, "hong_price")))
                .leaf("water_price", str(q, "water_price"))
                .leaf("water_price_display", money(str(q, "water_price")))
                .leaf("discount", str(q, "discount"))
                .leaf(discountedPrefix + "hong_price_display", money(discounted(q, "hong_price")))
                .leaf(discountedPrefix + "water_price_display", money(discounted(q, "water_price")));
    }

    /** The quotation's price less its discount ("" when it has no such price). */
    private static String discounted(JsonObject q, String field) {
        String price = str(q, field);
        return price.isEmpty() ? "" : String.valueOf((long) (number(price) - number(str(q, "discount"))));
    }

    private static String nextId(JsonArray array, String key, int first) {
        int last = first - 1;
        for (JsonElement e : array) {
            last = Math.max(last, (int) number(str(e.getAsJsonObject(), key)));
        }
        return String.valueOf(last + 1);
    }

    private static String durationDisplay(JsonObject review) {
        String unit = str(review, "duration_unit");
        String name = unit.equals("D") ? "day" : unit.equals("Y") ? "year" : "month";
        String n = str(review, "duration");
        return n.isEmpty() ? "" : n + " " + name + ("1".equals(n) ? "" : "s");
    }

    private static String label(String[] labels, String index) {
        int i = (int) number(index, -1);
        return i >= 0 && i < labels.length ? labels[i] : "";
    }

    private static String oneDecimal(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    private static String money(String price) {
        return price.isEmpty() ? "" : String.format(Locale.US, "$%,d", (long) number(price));
    }

    private static String day(String date) {
        return date.length() >= 10 ? date.substring(0, 10) : date;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
