/*
 * Adds to TStatusWrapper the product list, which Gson reads from the JSON key list_trade_all_item
 * into listProduct.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListTradeProductByIdsWrapper extends TStatusWrapper
{
    @SerializedName("list_trade_all_item")
    private TListTradeProductByIds listProduct;

    public TListTradeProductByIds getListProduct() {
        return listProduct;
    }

    public void setListProduct(TListTradeProductByIds listProduct) {
        this.listProduct = listProduct;
    }
}
