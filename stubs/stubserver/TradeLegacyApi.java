package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.register;
import static stubserver.StubServer.str;

/**
 * The old generation's second-hand screens' actions of the stub JSON API (ApiClient's trade calls
 * the newer screens don't make): the trade rule, managing one's item (delete, promote, retract),
 * the seller rating the buyer. Works on the trade data, StubServer.data("trade"), as TradeApi does.
 */
final class TradeLegacyApi {

    private TradeLegacyApi() {
    }

    static void registerAll() {
        // The old sell form posts the item's fields with its photos as files (image[i]) and is told
        // apart by its hong_water field; other posts go to the handler registered before.
        StubServer.Handler post = StubServer.handlers().get("trade/trade_add_item");
        register("trade", "trade_add_item", params -> {
            if (!params.containsKey("hong_water")) return post.handle(params);
            String seller = TradeApi.loggedIn(params);
            java.util.List<String> photos = new java.util.ArrayList<>();
            for (int i = 0; params.containsKey("image[" + i + "]"); i++) photos.add("img/trade/" + params.get("image[" + i + "]"));
            if (StubServer.number(params.get("item_price"), -1) <= 0 || nvl(params.get("hong_water")).isEmpty()
                    || nvl(params.get("condition_code")).isEmpty() || nvl(params.get("description")).isEmpty() || photos.isEmpty()) {
                throw new StubServer.ApiError("missing_field", "Please fill in the price, source, condition, description and photos.");
            }
            String title = "";
            for (JsonElement p : arr(StubServer.data(), "products")) {
                if (str(p.getAsJsonObject(), "product_id").equals(nvl(params.get("product_id")))) {
                    title = str(p.getAsJsonObject(), "brand") + " " + str(p.getAsJsonObject(), "model");
                }
            }
            int id = 5000;
            for (JsonObject i : TradeApi.items()) id = Math.max(id, (int) StubServer.number(str(i, "id")));
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(id + 1));
            item.addProperty("seller_id", seller);
            item.addProperty("product_id", nvl(params.get("product_id")));
            item.addProperty("title", title);
            item.addProperty("price", nvl(params.get("item_price")));
            item.addProperty("hong_water", nvl(params.get("hong_water")));
            item.addProperty("condition", nvl(params.get("condition_code")));
            item.addProperty("warranty", nvl(params.get("warranty_status")));
            item.addProperty("description", nvl(params.get("description")));
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String photo : photos) list.add(photo);
            item.add("photos", list);
            item.addProperty("state", "A");
            item.addProperty("views", "0");
            item.addProperty("posted", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
            arr(TradeApi.trade(), "items").add(item);
            return payload("trade_add_item", TradeApi.toItem(item, seller));
        });
        // A repost puts the seller's item back on sale with its edited fields: new photos come as
        // files (image[i]), delete_store names the photos to drop (comma separated).
        register("trade", "trade_repost_item", params -> {
            JsonObject item = own(params);
            if (StubServer.number(params.get("item_price"), -1) <= 0 || nvl(params.get("description")).isEmpty()) {
                throw new StubServer.ApiError("missing_field", "Please fill in the price and description.");
            }
            com.google.gson.JsonArray photos = new com.google.gson.JsonArray();
            java.util.List<String> dropped = java.util.Arrays.asList(nvl(params.get("delete_store")).split(","));
            for (JsonElement photo : arr(item, "photos")) {
                if (!dropped.contains(photo.getAsString())) photos.add(photo);
            }
            for (int i = 0; params.containsKey("image[" + i + "]"); i++) photos.add("img/trade/" + params.get("image[" + i + "]"));
            item.add("photos", photos);
            item.addProperty("price", nvl(params.get("item_price")));
            item.addProperty("hong_water", nvl(params.get("hong_water")));
            item.addProperty("condition", nvl(params.get("condition_code")));
            item.addProperty("warranty", nvl(params.get("warranty_status")));
            item.addProperty("description", nvl(params.get("description")));
            item.addProperty("state", "A");
            item.addProperty("posted", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
            return payload("trade_edit_item", TradeApi.toItem(item, str(item, "seller_id")));
        });
        // ----- Questions and contact: data "questions" (qna_id, item_id, from, question, answer)
        // and "contacts" (item_id, buyer_id, date) -----
        register("trade", "trade_post_question", params -> {
            String me = TradeApi.loggedIn(params);
            JsonObject item = TradeApi.item(params.get("item_id"));
            if (item == null) throw new StubServer.ApiError("item_not_found", "No such item.");
            if (nvl(params.get("question")).isEmpty()) throw new StubServer.ApiError("no_question", "Please enter your question.");
            JsonObject question = new JsonObject();
            question.addProperty("qna_id", String.valueOf(list("questions").size() + 1));
            question.addProperty("item_id", str(item, "id"));
            question.addProperty("from", me);
            question.addProperty("question", nvl(params.get("question")));
            question.addProperty("answer", "");
            list("questions").add(question);
            JsonObject out = new JsonObject();
            out.addProperty("question_id", str(question, "qna_id"));
            return payload("trade_qna_question", out);
        });
        // Only the item's seller answers a question about it.
        register("trade", "trade_post_answer", params -> {
            String me = TradeApi.loggedIn(params);
            for (JsonElement q : list("questions")) {
                JsonObject question = q.getAsJsonObject();
                if (str(question, "qna_id").equals(nvl(params.get("qna_id")))) {
                    if (!me.equals(str(TradeApi.item(str(question, "item_id")), "seller_id"))) {
                        throw new StubServer.ApiError("not_owner", "This item is not yours.");
                    }
                    if (nvl(params.get("answer")).isEmpty()) throw new StubServer.ApiError("no_answer", "Please enter your answer.");
                    question.addProperty("answer", nvl(params.get("answer")));
                    JsonObject out = new JsonObject();
                    out.addProperty("question_id", str(question, "qna_id"));
                    return payload("trade_qna_answer", out);
                }
            }
            throw new StubServer.ApiError("question_not_found", "No such question.");
        });
        // A buyer tells the seller he is interested; he then stands in the item's buyer list.
        register("trade", "trade_contact_seller", params -> {
            String me = TradeApi.loggedIn(params);
            JsonObject item = onSale(TradeApi.item(params.get("item_id")) == null ? new JsonObject() : TradeApi.item(params.get("item_id")));
            if (me.equals(str(item, "seller_id"))) throw new StubServer.ApiError("own_item", "This is your own item.");
            for (JsonElement c : list("contacts")) {
                if (str(item, "id").equals(str(c.getAsJsonObject(), "item_id")) && me.equals(str(c.getAsJsonObject(), "buyer_id"))) {
                    throw new StubServer.ApiError("contacted", "You have contacted this seller already.");
                }
            }
            JsonObject contact = new JsonObject();
            contact.addProperty("item_id", str(item, "id"));
            contact.addProperty("buyer_id", me);
            contact.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
            list("contacts").add(contact);
            return payload("trade_contact_seller", TradeApi.toItem(item, me));
        });
        // ----- The item's buyers: those who contacted the seller; the seller reserves the item
        // for one of them (item "reserved_buyer"); the one it was sold to is marked. -----
        register("trade", "list_trade_item_buyer", params -> {
            JsonObject item = own(params);
            com.google.gson.JsonArray buyers = new com.google.gson.JsonArray();
            for (JsonElement c : list("contacts")) {
                JsonObject contact = c.getAsJsonObject();
                if (!str(item, "id").equals(str(contact, "item_id"))) continue;
                String id = str(contact, "buyer_id");
                JsonObject buyer = new JsonObject();
                buyer.addProperty("buyer_id", id);
                buyer.addProperty("buyer_username", str(TradeApi.member(id), "username"));
                buyer.addProperty("buyer_rating", str(TradeApi.member(id), "num_bought"));
                buyer.addProperty("buyer_avatar", TradeApi.url(str(TradeApi.member(id), "avatar")));
                buyer.addProperty("contact_time", str(contact, "date"));
                buyer.addProperty("is_reserved_to_buyer", id.equals(str(item, "reserved_buyer")) ? "1" : "0");
                buyer.addProperty("is_sold_to_this_member", id.equals(str(item, "buyer_id")) ? "1" : "0");
                buyers.add(buyer);
            }
            JsonObject interested = new JsonObject();
            interested.addProperty("total", String.valueOf(buyers.size()));
            interested.add("buyer", buyers);
            JsonObject out = new JsonObject();
            out.add("list_trade_item_interested_buyer", interested);
            return payload("list_buyer", out);
        });
        register("trade", "trade_reserve", params -> {
            params.put("item_id", params.get("trade_id"));
            JsonObject item = onSale(own(params));
            boolean contacted = false;
            for (JsonElement c : list("contacts")) {
                contacted |= str(item, "id").equals(str(c.getAsJsonObject(), "item_id")) && nvl(params.get("buyer_id")).equals(str(c.getAsJsonObject(), "buyer_id"));
            }
            if (!contacted) throw new StubServer.ApiError("not_buyer", "This member has not contacted you about the item.");
            item.addProperty("reserved_buyer", nvl(params.get("buyer_id")));
            return payload("trade_reserve_item", TradeApi.toItem(item, str(item, "seller_id")));
        });
        register("trade", "trade_undo_reserve", params -> {
            params.put("item_id", params.get("trade_id"));
            JsonObject item = own(params);
            if (!nvl(params.get("buyer_id")).equals(str(item, "reserved_buyer"))) {
                throw new StubServer.ApiError("not_reserved", "The item is not reserved for this member.");
            }
            item.remove("reserved_buyer");
            return payload("trade_undo_reserve_item", TradeApi.toItem(item, str(item, "seller_id")));
        });
        register("trade", "trade_rule", params -> {
            JsonObject rule = new JsonObject();
            rule.addProperty("rule", str(TradeApi.trade(), "rule"));
            return payload("trade_rule", rule);
        });
        register("trade", "trade_delete_item", params -> {
            JsonObject item = own(params);
            arr(TradeApi.trade(), "items").remove(item);
            return new JsonObject();
        });
        // A promoted item goes to the top of the newest items.
        register("trade", "trade_promote_item", params -> {
            JsonObject item = onSale(own(params));
            item.addProperty("posted", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
            return payload("trade_promo_item", TradeApi.toItem(item, str(item, "seller_id")));
        });
        // A retracted item leaves the sale (state E, as an expired one).
        register("trade", "trade_retract_item", params -> {
            JsonObject item = onSale(own(params));
            item.addProperty("state", "E");
            return payload("trade_retract_item", TradeApi.toItem(item, str(item, "seller_id")));
        });
        // The seller rates the buyer of a sold item once (rate_score 1 or 0, a comment of 1-125 characters).
        register("trade", "trade_rate_buyer", params -> {
            JsonObject item = own(params);
            String buyer = str(item, "buyer_id");
            if (buyer.isEmpty()) throw new StubServer.ApiError("no_deal", "This item has no buyer yet.");
            String comment = nvl(params.get("rate_comment"));
            if (comment.isEmpty() || comment.length() > 125) throw new StubServer.ApiError("bad_rating", "Please enter a comment of up to 125 characters.");
            for (JsonElement r : arr(TradeApi.trade(), "ratings")) {
                JsonObject rating = r.getAsJsonObject();
                if (str(item, "id").equals(str(rating, "item_id")) && "1".equals(str(rating, "from_seller"))) {
                    throw new StubServer.ApiError("rated", "You have rated this buyer.");
                }
            }
            JsonObject rating = new JsonObject();
            rating.addProperty("item_id", str(item, "id"));
            rating.addProperty("from", str(item, "seller_id"));
            rating.addProperty("to", buyer);
            rating.addProperty("from_seller", "1");
            rating.addProperty("rate", "1".equals(params.get("rate_score")) ? "1" : "0");
            rating.addProperty("comment", comment);
            rating.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
            arr(TradeApi.trade(), "ratings").add(rating);
            return payload("trade_rate_item", TradeApi.toItem(item, str(item, "seller_id")));
        });
    }

    /** The item of params' item_id, when the requesting member is its seller; else an error. */
    static JsonObject own(Map<String, String> params) throws StubServer.ApiError {
        String me = TradeApi.loggedIn(params);
        JsonObject item = TradeApi.item(params.get("item_id"));
        if (item == null) throw new StubServer.ApiError("item_not_found", "No such item.");
        if (!me.equals(str(item, "seller_id"))) throw new StubServer.ApiError("not_owner", "This item is not yours.");
        return item;
    }

    static JsonObject onSale(JsonObject item) throws StubServer.ApiError {
        if (!"A".equals(str(item, "state"))) throw new StubServer.ApiError("not_on_sale", "This item is not on sale.");
        return item;
    }

    /** The trade data's list under key, made when it is not there yet. */
    static com.google.gson.JsonArray list(String key) {
        if (!TradeApi.trade().has(key)) TradeApi.trade().add(key, new com.google.gson.JsonArray());
        return TradeApi.trade().getAsJsonArray(key);
    }

    static JsonObject payload(String key, JsonElement value) {
        JsonObject payload = new JsonObject();
        payload.add(key, value);
        return payload;
    }
}
