/*
 * The tips default to "", so missing tips read as an empty document, not null.
 */
package soldelia.price.dto;

/**
 * The trade tips as an HTML document.
 */
public class TTradeTips
{
	private String tips = "";

	public String getTips()
	{
		return tips;
	}
}
