/*
 * Registers the shop's JSON actions on StubServer and answers them from the mutable "shop" data,
 * so each call that changes the cart, a bookmark or an order alters what later calls read. Orders
 * are kept newest first, and the order form's steps act on the first order whose payment_status is
 * still "P". Fees, stock checks and coupon discounts are worked out here from the data's prices,
 * and no payment provider is called.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.number;
import static stubserver.StubServer.page;
import static stubserver.StubServer.split;
import static stubserver.StubServer.str;

/**
 * The online shop's JSON actions (part of the StubServer stand-in for the app's API, the
 * ec/api.php script), worked on the in-memory data of stubs/stubserver/stub-data-shop.json: the
 * menus and their product lists, the shop home, products with their options and specs,
 * bookmarks, the cart, orders (newest first; an archived order carries "archived": true) and
 * the order form's steps (option, quantity, delivery, coupon, payment), the areas and pick-up
 * branches. The order being filled in is the newest order not yet confirmed (the server's
 * session). Payments are not rebuilt: a card payment is taken when the app sends a payment
 * nonce, and a PayPal order waits for its payment on the PayPal page.
 */
public final class ShopApi {

    private ShopApi() {
    }

    private static JsonObject shop() {
        return StubServer.data("shop");
    }

    static void registerAll() {
        // The member's orders that are not archived, newest first, paged by page_no/page_size.
        StubServer.register("ec", "ec_my_orders", params -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement order : arr(shop(), "orders")) {
                if (!order.getAsJsonObject().has("archived")) {
                    found.add(order.getAsJsonObject());
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonObject order : page(found, params.get("page_no"), (int) number(params.get("page_size"), 30))) {
                rows.add(order);
            }
            return payload("histories", rows);
        });
        // Archives the listed orders (ec_order_ids, comma separated); each must exist.
        StubServer.register("order", "member_ec_order_archive", params -> {
            List<String> ids = split(params.get("ec_order_ids"));
            if (ids.isEmpty()) {
                throw new StubServer.ApiError("3000", "No order chosen");
            }
            for (String id : ids) {
                order(id).addProperty("archived", true);
            }
            return new JsonObject();
        });
        // One order by id.
        StubServer.register("ec", "ec_order_detail", params -> payload("ec_order_detail", order(params.get("order_id"))));
        registerCatalogue();
        registerCart();
        registerOrderForm();
    }

    // ----- Menus, home, products -----

    private static void registerCatalogue() {
        StubServer.register("config", "ec_list_menu_lists", params -> payload("ec_list_menu_lists", arr(shop(), "menus")));
        // The banner row and the product rows, each row's ids resolved to the products.
        StubServer.register("ec", "list_ec_home_page", params -> {
            JsonObject home = StubServer.obj(shop(), "home");
            JsonArray rows = new JsonArray();
            for (JsonElement element : arr(home, "rows")) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                if (row.has("product_ids")) {
                    JsonArray items = new JsonArray();
                    for (JsonElement id : row.remove("product_ids").getAsJsonArray()) {
                        JsonObject product = product(id.getAsString());
                        JsonObject item = new JsonObject();
                        item.addProperty("product_id", str(product, "id"));
                        item.addProperty("brand", str(product, "name"));
                        item.addProperty("image_url", str(product, "image_path"));
                        item.addProperty("hong_price_display", str(product, "display_selling_price"));
                        items.add(item);
                    }
                    row.add("items", items);
                }
                rows.add(row);
            }
            JsonObject page = new JsonObject();
            page.add("banner", home.get("banner"));
            page.add("ec_list", rows);
            return payload("list_ec_home_page", page);
        });
        // One list's products, paged by page_no/page_size.
        StubServer.register("ec", "ec_list_products", params -> {
            String listId = nvl(params.get("list_id"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement product : arr(shop(), "products")) {
                if (listId.equals(str(product.getAsJsonObject(), "list_id"))) {
                    found.add(product.getAsJsonObject());
                }
            }
            JsonArray products = new JsonArray();
            for (JsonObject product : page(found, params.get("page_no"), (int) number(params.get("page_size"), 20))) {
                products.add(product);
            }
            JsonObject list = new JsonObject();
            list.addProperty("list_id", listId);
            list.addProperty("item_count", String.valueOf(found.size()));
            list.add("products", products);
            return payload("ec_list_products", list);
        });
        StubServer.register("ec", "ec_product_detail", params -> payload("ec_product_detail", product(params.get("product_id"))));
        StubServer.register("ec", "ec_bookmark_product", params -> bookmark(params.get("product_id"), true));
        StubServer.register("ec", "ec_remove_bookmark_product", params -> bookmark(params.get("product_id"), false));
        // The member's bookmarked shop products, the latest bookmark first.
        StubServer.register("member", "ec_list_bookmark_product", params -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement product : arr(shop(), "products")) {
                if ("1".equals(str(product.getAsJsonObject(), "is_bookmarked"))) {
                    found.add(product.getAsJsonObject());
                }
            }
            found.sort((a, b) -> Double.compare(number(str(b, "creation_date")), number(str(a, "creation_date"))));
            JsonArray products = new JsonArray();
            for (JsonObject product : page(found, params.get("page_no"), (int) number(params.get("page_size"), 30))) {
                products.add(product);
            }
            JsonObject list = new JsonObject();
            list.add("products", products);
            return payload("ec_list_bookmark_product", list);
        });
    }

    static JsonObject product(String productId) throws StubServer.ApiError {
        for (JsonElement product : arr(shop(), "products")) {
            if (nvl(productId).equals(str(product.getAsJsonObject(), "id"))) {
                return product.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("3002", "This product is no longer available");
    }

    /** The product and the option of the given id (the option's stock is checked by the caller). */
    static JsonObject[] option(String optionId) throws StubServer.ApiError {
        for (JsonElement product : arr(shop(), "products")) {
            for (JsonElement option : arr(product.getAsJsonObject(), "option")) {
                if (nvl(optionId).equals(str(option.getAsJsonObject(), "id"))) {
                    return new JsonObject[] {product.getAsJsonObject(), option.getAsJsonObject()};
                }
            }
        }
        throw new StubServer.ApiError("3003", "No such option");
    }

    private static JsonObject bookmark(String productId, boolean on) throws StubServer.ApiError {
        JsonObject product = product(productId);
        if (on == "1".equals(str(product, "is_bookmarked"))) {
            throw new StubServer.ApiError("4001", on ? "Already in your wish list" : "Not in your wish list");
        }
        product.addProperty("is_bookmarked", on ? "1" : "0");
        product.addProperty("creation_date", String.valueOf(System.currentTimeMillis() / 1000));
        return withStatus(new JsonObject(), "success", "0", on ? "Added to your wish list" : "Removed from your wish list");
    }

    // ----- Cart -----

    private static void registerCart() {
        StubServer.register("ec", "ec_get_cart", params -> cartReply());
        // One more piece of an option in stock (up to its stock).
        StubServer.register("ec", "ec_add_to_cart", params -> {
            JsonObject[] found = option(params.get("option_id"));
            JsonObject item = cartItem(str(found[1], "id"));
            int quantity = (item == null ? 0 : (int) number(str(item, "quantity"))) + (int) number(params.get("quantity"), 1);
            setCartQuantity(found, quantity);
            return cartReply();
        });
        StubServer.register("ec", "ec_update_cart_item", params -> {
            setCartQuantity(option(params.get("option_id")), (int) number(params.get("quantity")));
            return cartReply();
        });
    }

    private static JsonObject cartItem(String optionId) {
        for (JsonElement item : arr(StubServer.obj(shop(), "cart"), "items")) {
            if (optionId.equals(str(item.getAsJsonObject(), "ec_option_id"))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Puts quantity pieces of the option in the cart (0 takes it out); no more than the stock. */
    private static void setCartQuantity(JsonObject[] found, int quantity) throws StubServer.ApiError {
        String optionId = str(found[1], "id");
        if (quantity > number(str(found[1], "remain_stock"))) {
            throw new StubServer.ApiError("3004", "Only " + str(found[1], "remain_stock") + " left");
        }
        JsonArray items = arr(StubServer.obj(shop(), "cart"), "items");
        JsonObject item = cartItem(optionId);
        if (quantity <= 0) {
            items.remove(item);
            return;
        }
        if (item == null) {
            item = new JsonObject();
            item.addProperty("ec_option_id", optionId);
            item.addProperty("ec_product_id", str(found[0], "id"));
            item.addProperty("product_name", str(found[0], "name"));
            item.addProperty("option_name", str(found[1], "name"));
            items.add(item);
        }
        item.addProperty("quantity", String.valueOf(quantity));
        item.addProperty("item_total_price", money(quantity * number(str(found[1], "selling_price"))));
    }

    private static JsonObject cartReply() {
        JsonObject cart = StubServer.obj(shop(), "cart").deepCopy();
        int count = 0;
        double total = 0;
        for (JsonElement item : arr(cart, "items")) {
            count += (int) number(str(item.getAsJsonObject(), "quantity"));
            total += number(str(item.getAsJsonObject(), "item_total_price").replace("HK$", ""));
        }
        cart.addProperty("total_item_count", String.valueOf(count));
        cart.addProperty("total_amount", money(total));
        return payload("result", cart);
    }

    static String money(double amount) {
        return "HK$" + (amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format("%.2f", amount));
    }

    // ----- The order form, checkout and payment -----

    private static void registerOrderForm() {
        // A new order of one piece of an option in stock (the product page's Buy).
        StubServer.register("ec", "ec_create_order", params -> {
            JsonObject[] found = option(params.get("option_id"));
            if (number(str(found[1], "remain_stock")) <= 0) {
                throw new StubServer.ApiError("3005", "This option is sold out");
            }
            JsonObject order = newOrder();
            addItem(order, found, 1);
            return payload("result", formReply(order));
        });
        // A new order of the cart's items (the cart's checkout); the cart is emptied.
        StubServer.register("ec", "ec_checkout_cart", params -> {
            JsonArray items = arr(StubServer.obj(shop(), "cart"), "items");
            if (items.size() == 0) {
                throw new StubServer.ApiError("3006", "Your cart is empty");
            }
            JsonObject order = newOrder();
            for (JsonElement item : items) {
                addItem(order, option(str(item.getAsJsonObject(), "ec_option_id")), (int) number(str(item.getAsJsonObject(), "quantity")));
            }
            while (items.size() > 0) {
                items.remove(0);
            }
            return payload("result", formReply(order));
        });
        StubServer.register("ec", "ec_delete_order", params -> {
            arr(shop(), "orders").remove(order(params.get("order_id")));
            return new JsonObject();
        });
        StubServer.register("ec", "ec_list_branch_address", params -> payload("result", arr(shop(), "branches")));
        StubServer.register("ec", "list_ec_area", params -> {
            JsonObject reply = payload("list_ec_area", arr(shop(), "areas"));
            reply.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return reply;
        });
        StubServer.register("ec", "ec_update_order_option", params -> {
            JsonObject order = order(params.get("order_id"));
            JsonObject[] found = option(params.get("option_id"));
            if (number(str(found[1], "remain_stock")) <= 0) {
                throw new StubServer.ApiError("3005", "This option is sold out");
            }
            arr(order, "items").remove(0);
            addItem(order, found, 1);
            JsonObject reply = fees(order, params.get("coupon_code"));
            reply.addProperty("order_item_id", str(order, "order_item_id"));
            return reply;
        });
        StubServer.register("ec", "ec_update_order_quantity", params -> {
            JsonObject order = current();
            JsonObject item = arr(order, "items").get(0).getAsJsonObject();
            int quantity = (int) number(params.get("quantity"), 1);
            JsonObject[] found = option(str(item, "ec_option_id"));
            if (quantity > number(str(found[1], "remain_stock"))) {
                throw new StubServer.ApiError("3004", "Only " + str(found[1], "remain_stock") + " left");
            }
            arr(order, "items").remove(0);
            addItem(order, found, quantity);
            return fees(order, params.get("coupon_code"));
        });
        // The buyer's details as far as filled in (the form sends them with each change of delivery).
        StubServer.register("ec", "ec_update_delivery_info", params -> {
            JsonObject order = current();
            order.addProperty("recipient_name", nvl(params.get("name")));
            order.addProperty("recipient_mobile", nvl(params.get("phone")));
            order.addProperty("recipient_email", nvl(params.get("email")));
            order.addProperty("delivery_address_1", nvl(params.get("address")));
            order.addProperty("pickup_address", nvl(params.get("branch_address")));
            order.addProperty("delivery_method", nvl(params.get("delivery_method")));
            return fees(order, params.get("coupon_code"));
        });
        StubServer.register("ec", "ec_apply_coupon", params -> fees(current(), params.get("coupon_code")));
        StubServer.register("ec", "ec_braintree_token", params -> {
            JsonObject reply = new JsonObject();
            // The token is built from the order id, so it is a fixed string, unlike a Braintree
            // client token, which is issued by the Braintree gateway.
            reply.addProperty("token", "sandbox_token_" + current().get("order_id").getAsString());
            return reply;
        });
        // A card or Google Pay order is paid with a payment nonce; without one nothing is taken.
        StubServer.register("ec", "ec_confirm_braintree_order", params -> {
            JsonObject order = order(params.get("order_id"));
            // Any non-empty nonce marks the order paid here and no Braintree transaction is made
            // with it, whereas in Braintree charging a nonce is a call to its gateway that can be
            // declined.
            if (nvl(params.get("nonce")).isEmpty()) {
                throw new StubServer.ApiError("3008", "The payment was not completed");
            }
            order.addProperty("payment_status", "S");
            order.addProperty("payment_method_display", "Credit card");
            order.addProperty("last_payment_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            return confirmReply(order, "");
        });
        // A PayPal order waits for its payment on the PayPal page.
        StubServer.register("ec", "ec_confirm_order", params -> {
            JsonObject order = order(params.get("order_id"));
            order.addProperty("payment_status", "PP");
            order.addProperty("payment_method_display", "PayPal");
            return confirmReply(order, StubServer.baseUrl() + "paypal/" + str(order, "order_id"));
        });
        StubServer.register("ec", "ec_order_tracking", params -> {
            JsonObject record = new JsonObject();
            for (String key : new String[] {"order_id", "product_id", "order_action", "payment_type"}) {
                record.addProperty(key, nvl(params.get(key)));
            }
            if (!shop().has("order_tracking")) {
                shop().add("order_tracking", new JsonArray());
            }
            arr(shop(), "order_tracking").add(record);
            return new JsonObject();
        });
    }

    private static JsonObject newOrder() {
        int next = 9001;
        for (JsonElement order : arr(shop(), "orders")) {
            next = Math.max(next, (int) number(str(order.getAsJsonObject(), "order_id")) + 1);
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(next));
        order.addProperty("order_no", "EC000" + next);
        order.addProperty("order_item_id", next + "-1");
        order.addProperty("payment_status", "P");
        order.addProperty("delivery_status", "N");
        order.addProperty("redeem_status", "N");
        order.add("items", new JsonArray());
        JsonArray orders = new JsonArray();
        orders.add(order);
        orders.addAll(arr(shop(), "orders"));
        shop().add("orders", orders);
        return order;
    }

    private static void addItem(JsonObject order, JsonObject[] found, int quantity) {
        JsonObject item = new JsonObject();
        item.addProperty("ec_option_id", str(found[1], "id"));
        item.addProperty("ec_product_id", str(found[0], "id"));
        item.addProperty("product_name", str(found[0], "name"));
        item.addProperty("option_name", str(found[1], "name"));
        item.addProperty("quantity", String.valueOf(quantity));
        item.addProperty("item_total_price", money(quantity * number(str(found[1], "selling_price"))));
        arr(order, "items").add(item);
        int count = 0;
        for (JsonElement each : arr(order, "items")) {
            count += (int) number(str(each.getAsJsonObject(), "quantity"));
        }
        order.addProperty("total_item_count", String.valueOf(count));
        order.add("shop_delivery_method", asOrdered(arr(found[0], "delivery_methods").get(0)));
    }

    /** A product's delivery method as an order carries it: its name and its type as the app reads it ("delivery"/"pickup"). */
    private static JsonObject asOrdered(JsonElement method) {
        JsonObject chosen = new JsonObject();
        chosen.addProperty("name", str(method.getAsJsonObject(), "name"));
        chosen.addProperty("type", "D".equals(str(method.getAsJsonObject(), "type")) ? "delivery" : "pickup");
        return chosen;
    }

    /** The order being filled in: the newest one not yet confirmed. */
    static JsonObject current() throws StubServer.ApiError {
        for (JsonElement order : arr(shop(), "orders")) {
            if ("P".equals(str(order.getAsJsonObject(), "payment_status"))) {
                return order.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("3001", "Order not found");
    }

    /** The order as the order form reads it: ids and the payment, coupon and terms settings. */
    private static JsonObject formReply(JsonObject order) {
        JsonObject reply = StubServer.obj(shop(), "order_config").deepCopy();
        reply.addProperty("order_id", str(order, "order_id"));
        reply.addProperty("order_item_id", str(order, "order_item_id"));
        return reply;
    }

    /**
     * The order's fees: items, delivery (the fee of the method named by its id or type, which becomes the
     * order's shop delivery method and, as "delivery_methods", the method its detail names) and a coupon's discount; an unknown
     * coupon is refused (3101), with the fees without it.
     */
    private static JsonObject fees(JsonObject order, String couponCode) throws StubServer.ApiError {
        double items = 0;
        for (JsonElement item : arr(order, "items")) {
            items += number(str(item.getAsJsonObject(), "item_total_price").replace("HK$", ""));
        }
        double delivery = 0;
        JsonObject[] found = option(str(arr(order, "items").get(0).getAsJsonObject(), "ec_option_id"));
        for (JsonElement method : arr(found[0], "delivery_methods")) {
            if (str(method.getAsJsonObject(), "method").equals(str(order, "delivery_method"))
                    || str(method.getAsJsonObject(), "type").equals(str(order, "delivery_method"))) {
                delivery = number(str(method.getAsJsonObject(), "fee"));
                order.add("shop_delivery_method", asOrdered(method));
                order.add("delivery_methods", asOrdered(method));
            }
        }
        String code = nvl(couponCode);
        JsonObject coupons = StubServer.obj(shop(), "coupons");
        boolean refused = !code.isEmpty() && !coupons.has(code);
        double discount = code.isEmpty() || refused ? 0 : number(coupons.get(code).getAsString());
        JsonArray subtotals = new JsonArray();
        subtotals.add(fee("Items", items));
        subtotals.add(fee("Delivery", delivery));
        if (discount > 0) {
            subtotals.add(fee("Coupon " + code, -discount));
        }
        double total = Math.max(0, items + delivery - discount);
        order.addProperty("total_amount", money(total));
        JsonObject list = new JsonObject();
        list.add("subtotal", subtotals);
        list.add("total", fee("Total", total));
        JsonObject reply = payload("result", list);
        // A refused coupon: the reply is an error that still carries the fees, as the form reads them.
        return refused ? withStatus(reply, "error", "3101", "This coupon code is not valid") : reply;
    }

    private static JsonObject fee(String name, double amount) {
        JsonObject fee = new JsonObject();
        fee.addProperty("name", name);
        fee.addProperty("price", String.valueOf(amount));
        fee.addProperty("display_price", money(amount));
        return fee;
    }

    private static JsonObject confirmReply(JsonObject order, String paypalUrl) {
        JsonObject reply = new JsonObject();
        reply.addProperty("order_no", str(order, "order_no"));
        reply.addProperty("paypal_url", paypalUrl);
        return reply;
    }

    /** The reply with a status block of its own (it takes the place of StubServer's). */
    static JsonObject withStatus(JsonObject payload, String type, String code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("type", type);
        status.addProperty("code", code);
        status.addProperty("message", message);
        payload.add("status", status);
        return payload;
    }

    static JsonObject order(String orderId) throws StubServer.ApiError {
        for (JsonElement order : arr(shop(), "orders")) {
            if (nvl(orderId).equals(str(order.getAsJsonObject(), "order_id"))) {
                return order.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("3001", "Order not found");
    }

    private static JsonObject payload(String key, JsonElement value) {
        JsonObject payload = new JsonObject();
        payload.add(key, value);
        return payload;
    }
}
