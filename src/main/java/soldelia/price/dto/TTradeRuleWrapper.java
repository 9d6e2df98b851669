/*
 * A status response with a TTradeRule payload; with no annotation, Gson uses the field name
 * trade_rule as the key.
 */
package soldelia.price.dto;

public class TTradeRuleWrapper extends TStatusWrapper
{
	private TTradeRule trade_rule;

	public TTradeRule getTrade_rule()
	{
		return trade_rule;
	}

	public void setTrade_rule(TTradeRule trade_rule)
	{
		this.trade_rule = trade_rule;
	}

}
