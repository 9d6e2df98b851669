/*
 * Wraps a TListProduct bound by the field name list_product, with no key annotation.
 */
package soldelia.price.dto;

public class TListProductWrapper extends TStatusWrapper
{
	private TListProduct list_product;

	public TListProduct getListProduct()
	{
		return list_product;
	}

	public void setListProduct(TListProduct list_product)
	{
		this.list_product = list_product;
	}

	
}
