/*
 * A status response holding one TradeItem, which Gson reads from the trade_report_item key into
 * reportItem; it stays null if the key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeReportItemWrapper extends TStatusWrapper
{
	@SerializedName("trade_report_item")
	private TradeItem reportItem;

	public TradeItem getReportItem() {
		return reportItem;
	}

	public void setReportItem(TradeItem reportItem)
	{
	    this.reportItem = reportItem;
	}

}
