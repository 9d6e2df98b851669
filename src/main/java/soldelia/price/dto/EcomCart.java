/*
 * Gson data holder for a cart reply. Counts and totals stay strings as sent, so callers parse them
 * when they need numbers. items is null, not empty, when its key is missing, so callers must check
 * it before iterating.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The shopping cart returned under "result": its items (one row per product option, with the
 * quantity) and the totals the server works out.
 */
public class EcomCart {
    @SerializedName("cart_id")
    private String cartId;
    @SerializedName("total_item_count")
    private String totalItemCount;
    @SerializedName("total_amount")
    private String totalAmount;
    @SerializedName("items")
    private List<TEcomOrderItem> items;

    public String getCartId() {
        return cartId;
    }

    public String getTotalItemCount() {
        return totalItemCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<TEcomOrderItem> getItems() {
        return items;
    }
}
