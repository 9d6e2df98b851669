/*
 * Holds one FAQ text string, which starts empty rather than null.
 */
package soldelia.price.dto;

public class TTradeFaq
{
	private String faq = "";

	public String getFaq()
	{
		return faq;
	}

	public void setFaq(String faq)
	{
		this.faq = faq;
	}
}
