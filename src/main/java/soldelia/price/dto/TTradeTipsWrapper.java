/*
 * A status response with a TTradeTips payload read from the unannotated key trade_tips; note that
 * its setter is named setTrad_tips.
 */
package soldelia.price.dto;

public class TTradeTipsWrapper extends TStatusWrapper
{
	private TTradeTips trade_tips;

	public TTradeTips getTrade_tips()
	{
		return trade_tips;
	}

	public void setTrad_tips(TTradeTips trade_tips)
	{
		this.trade_tips = trade_tips;
	}
}
