/*
 * A status response with a TTradeFaq payload; since the field has no annotation, its JSON key is
 * the field name trade_faq.
 */
package soldelia.price.dto;

public class TTradeFaqWrapper extends TStatusWrapper
{
	private TTradeFaq trade_faq;

	public TTradeFaq getTrade_faq()
	{
		return trade_faq;
	}

	public void setTrade_faq(TTradeFaq trade_faq)
	{
		this.trade_faq = trade_faq;
	}
}
