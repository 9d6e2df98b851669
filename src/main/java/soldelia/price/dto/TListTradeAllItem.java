/*
 * Gson reads the page number, the total and the items under their JSON keys. None of the three has
 * a default, so each is null when its key is missing, and the page number and total stay strings
 * for the caller to parse.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * One page of trade items (all items, a member's selling items or a trade item list), with the
 * page number and the total count as the server sends them.
 */
public class TListTradeAllItem implements Serializable {
	@SerializedName("page_no")
	private String pageNo;
	@SerializedName("total")
	private String total;
	@SerializedName("trade_item")
	private ArrayList<TradeItem> tradeItem;

	public String getPageNo() {
		return pageNo;
	}

	public String getTotal() {
		return total;
	}

	public ArrayList<TradeItem> getTradeItem() {
		return tradeItem;
	}
}
