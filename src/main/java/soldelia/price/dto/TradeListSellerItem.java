/*
 * Holds one page of a seller's items: the page number and the total arrive as strings, and the
 * items come from the trade_item key as an ArrayList of TradeItem. The fields are public and also
 * have accessors, so both routes share the same state.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TradeListSellerItem implements Serializable
{
    @SerializedName("page_no")
    public String pageNo;

    /**
     * This field is unannotated, so it is read from the key total, and no numeric parsing happens
     * here.
     */
    public String total;

    @SerializedName("trade_item")
    public ArrayList<TradeItem> tradeSellerItems;

    public String getPageNo() {
        return pageNo;
    }

    public String getTotal() {
        return total;
    }

    public ArrayList<TradeItem> getTradeSellerItems() {
        return tradeSellerItems;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTradeSellerItems(ArrayList<TradeItem> tradeSellerItems)
    {
        this.tradeSellerItems = tradeSellerItems;
    }
}
