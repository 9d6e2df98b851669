/*
 * The rule defaults to "", so a missing rule reads as an empty document, not null.
 */
package soldelia.price.dto;

/**
 * The trade rules as an HTML document.
 */
public class TTradeRule
{
	private String rule = "";

	public String getRule()
	{
		return rule;
	}
}
