package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.nvl;
import static stubserver.StubServer.str;

/**
 * The referral buy (class "order" and, for its own records, "mega_sale"): a merchant's quotation
 * of a product (the merchant products of the merchant data), the buyer's telephone check, the
 * referral buy itself, and the member's records with archiving. Its own state (verified numbers,
 * the referral buys) is this part's data, stub-data-referral.json.
 */
final class ReferralApi {

    private ReferralApi() {
    }

    static void registerAll() {
        StubServer.register("order", "order_detail", p -> {
            JsonObject q = quotation(p);
            JsonObject product = q.getAsJsonObject("product");
            JsonObject merchant = q.getAsJsonObject("merchant");
            JsonObject detail = new JsonObject();
            detail.addProperty("product_id", str(product, "product_id"));
            detail.addProperty("category_id", str(product, "category_id"));
            detail.addProperty("product_name", name(product));
            detail.addProperty("merchant_id", str(merchant, "merchant_id"));
            detail.addProperty("merchant_name", str(merchant, "merchant_name"));
            detail.addProperty("merchant_level", str(merchant, "level"));
            detail.addProperty("merchant_tel", str(merchant, "headoffice_tel"));
            for (String type : new String[] {"hong", "water"}) {
                detail.addProperty(type + "_price", str(product, type + "_price"));
                detail.addProperty(type + "_price_display", str(product, type + "_price_display"));
                detail.addProperty("discounted_" + type + "_price_display", str(product, type + "_price_display"));
            }
            detail.addProperty("discount", str(product, "discount"));
            detail.addProperty("remarks", str(product, "remarks"));
            detail.addProperty("price_change_check", priceCheck(product));
            detail.addProperty("product_type", str(product, "product_type"));
            JsonObject payload = new JsonObject();
            payload.add("order_detail", detail);
            return payload;
        });
        // A number verified before (by an earlier referral buy's SMS, or the member's own verified
        // mobile) passes; any other well-formed one is "803": the buy goes on through the SMS check.
        StubServer.register("order", "verify_tel", p -> {
            String tel = mobile(p.get("tel"));
            JsonObject member = member(p);
            if (verified().contains(new JsonPrimitive(tel))
                    || member != null && tel.equals(str(member, "mobile")) && "Y".equals(str(member, "mobile_verified"))) {
                return new JsonObject();
            }
            throw new StubServer.ApiError("803", "Please confirm your referral buy by SMS.");
        });
        // The buy: the quotation's price of the chosen type as the order detail showed it, one
        // open buy a number for the same quotation.
        StubServer.register("order", "referral_buy", p -> {
            JsonObject q = quotation(p);
            JsonObject product = q.getAsJsonObject("product");
            String tel = mobile(p.get("tel"));
            if (nvl(p.get("contact_name")).trim().isEmpty()) {
                throw new StubServer.ApiError("1", "Please enter your name.");
            }
            String priceType = nvl(p.get("price_type"));
            if (!priceType.equals("H") && !priceType.equals("W")
                    || str(product, priceType.equals("H") ? "hong_price" : "water_price").isEmpty()) {
                throw new StubServer.ApiError("5", "This price is not offered by the merchant.");
            }
            if (!priceCheck(product).equals(nvl(p.get("price_change_check")))) {
                throw new StubServer.ApiError("4", "The price has changed. Please check the latest price.");
            }
            JsonArray orders = orders();
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (tel.equals(str(o, "tel")) && str(o, "product_id").equals(str(product, "product_id"))
                        && str(o, "merchant_id").equals(str(q.getAsJsonObject("merchant"), "merchant_id"))) {
                    throw new StubServer.ApiError("805", "You have already sent a referral buy of this product to this merchant.");
                }
            }
            JsonObject member = member(p);
            JsonObject order = new JsonObject();
            order.addProperty("id", String.format(Locale.US, "RB%06d", orders.size() + 1));
            order.addProperty("product_name", name(product));
            order.addProperty("transaction_code", String.format(Locale.US, "T%06d", orders.size() + 1));
            order.addProperty("creation_date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            order.addProperty("price_type", priceType);
            order.addProperty("tel", tel);
            order.addProperty("contact_name", nvl(p.get("contact_name")));
            order.addProperty("gender", nvl(p.get("gender")));
            order.addProperty("product_id", str(product, "product_id"));
            order.addProperty("merchant_id", str(q.getAsJsonObject("merchant"), "merchant_id"));
            order.addProperty("member_id", member == null ? "" : str(member, "member_id"));
            order.addProperty("mega_sale", false);
            order.addProperty("archived", false);
            orders.add(order);
            if (!verified().contains(new JsonPrimitive(tel))) {
                verified().add(tel);
            }
            JsonObject payload = new JsonObject();
            payload.add("order", record(order));
            return payload;
        });
        for (String clazz : new String[] {"order", "mega_sale"}) {
            boolean mega = clazz.equals("mega_sale");
            StubServer.register(clazz, mega ? "member_my_mega_sale_referral" : "member_my_referral", p -> {
                List<JsonObject> mine = mine(p, mega);
                JsonArray page = new JsonArray();
                for (JsonObject o : StubServer.page(mine, p.get("page_no"), (int) StubServer.number(p.get("page_size"), 30))) {
                    page.add(record(o));
                }
                JsonObject histories = new JsonObject();
                histories.add("history", page);
                JsonObject payload = new JsonObject();
                payload.add("histories", histories);
                return payload;
            });
            StubServer.register(clazz, mega ? "member_archive_mega_sale_referral" : "member_archive_referral", p -> {
                List<String> ids = StubServer.split(p.get("ids"));
                for (JsonObject o : mine(p, mega)) {
                    if (ids.contains(str(o, "id"))) {
                        o.addProperty("archived", true);
                    }
                }
                return new JsonObject();
            });
        }
    }

    /**
     * The merchant's product of the request's product_id and merchant_id, with the merchant: from the
     * merchant products of the merchant data, or else from the product's quotations.
     */
    private static JsonObject quotation(Map<String, String> p) throws StubServer.ApiError {
        for (JsonElement m : StubServer.arr(StubServer.data("merchant"), "merchants")) {
            JsonObject merchant = m.getAsJsonObject();
            if (!str(merchant, "merchant_id").equals(nvl(p.get("merchant_id")))) {
                continue;
            }
            for (JsonElement e : StubServer.arr(merchant, "products")) {
                if (str(e.getAsJsonObject(), "product_id").equals(nvl(p.get("product_id")))) {
                    JsonObject q = new JsonObject();
                    q.add("merchant", merchant);
                    q.add("product", e);
                    return q;
                }
            }
        }
        for (JsonElement e : StubServer.arr(StubServer.data(), "quotations")) {
            JsonObject quote = e.getAsJsonObject();
            if (str(quote, "merchant_id").equals(nvl(p.get("merchant_id"))) && str(quote, "product_id").equals(nvl(p.get("product_id")))) {
                JsonObject product = StubServer.findProduct(str(quote, "product_id")).deepCopy();
                ProductApi.quotation(quote).entrySet().forEach(f -> product.add(f.getKey(), f.getValue()));
                JsonObject q = new JsonObject();
                for (JsonElement m : StubServer.arr(StubServer.data(), "merchants")) {
                    if (str(m.getAsJsonObject(), "merchant_id").equals(str(quote, "merchant_id"))) {
                        q.add("merchant", m);
                    }
                }
                q.add("product", product);
                return q;
            }
        }
        throw new StubServer.ApiError("1", "This merchant has no quotation of the product.");
    }

    private static String name(JsonObject product) {
        return (str(product, "brand") + " " + str(product, "model")).trim();
    }

    /** Changes whenever a price of the quotation does. */
    private static String priceCheck(JsonObject product) {
        return Integer.toHexString((str(product, "hong_price") + "/" + str(product, "water_price")).hashCode());
    }

    /** A Hong Kong mobile number: 8 digits starting 4 to 9; any other is refused. */
    private static String mobile(String tel) throws StubServer.ApiError {
        String t = nvl(tel).trim();
        if (!t.matches("[4-9]\\d{7}")) {
            throw new StubServer.ApiError("2", "Please enter a valid mobile number.");
        }
        return t;
    }

    /** The member the device is logged in as, or null for a guest. */
    private static JsonObject member(Map<String, String> p) {
        JsonObject sessions = StubServer.obj(StubServer.data("member"), "sessions");
        JsonElement id = sessions == null ? null : sessions.get(nvl(p.get("uuid")));
        if (id == null) {
            return null;
        }
        for (JsonElement e : StubServer.arr(StubServer.data("member"), "members")) {
            if (str(e.getAsJsonObject(), "member_id").equals(id.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The logged-in member's records of the kind, not archived, newest first. */
    private static List<JsonObject> mine(Map<String, String> p, boolean mega) throws StubServer.ApiError {
        JsonObject member = member(p);
        if (member == null) {
            throw new StubServer.ApiError("-1", "Please log in");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "member_id").equals(str(member, "member_id")) && o.get("mega_sale").getAsBoolean() == mega
                    && !o.get("archived").getAsBoolean()) {
                mine.add(0, o);
            }
        }
        return mine;
    }

    private static JsonObject record(JsonObject order) {
        JsonObject r = new JsonObject();
        for (String key : new String[] {"id", "product_name", "transaction_code", "creation_date", "price_type"}) {
            r.addProperty(key, str(order, key));
        }
        return r;
    }

    private static JsonArray orders() {
        return StubServer.data("referral").getAsJsonArray("referral_orders");
    }

    private static JsonArray verified() {
        return StubServer.data("referral").getAsJsonArray("verified_tels");
    }
}
