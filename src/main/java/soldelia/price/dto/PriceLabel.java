/*
 * Groups three price label strings. The constructor overwrites the empty defaults, so passing null
 * still leaves that field null.
 */
package soldelia.price.dto;

public class PriceLabel
{
	public String categoryId = "";
    public String priceDisplay = "";
    public String priceType = "";
    public PriceLabel(String categoryId, String priceDisplay, String priceType)
    {
        this.categoryId = categoryId;
        this.priceDisplay = priceDisplay;
        this.priceType = priceType;
    }
}
