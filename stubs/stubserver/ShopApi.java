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
 * ec/api.php script): the shop's orders, worked on the in-memory data of stubs/stubserver/
 * stub-data-p10.json ("orders", newest first; an archived order carries "archived": true).
 */
public final class ShopApi {

    private ShopApi() {
    }

    private static JsonObject shop() {
        return StubServer.data("p10");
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
