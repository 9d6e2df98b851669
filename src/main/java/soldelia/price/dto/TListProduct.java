/*
 * Holds one page of a product list: the products, the total and page number as strings, a hasMore
 * flag and a DfpTarget. Each instance creates a session hash when it is constructed, and
 * getProduct passes that hash to AppUtils together with the page number.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;
import soldelia.price.dto.DfpTarget;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TListProduct
{
	@SerializedName("dfp_target")
	private DfpTarget dfpTarget;

	/**
	 * Both default to "", so a missing key leaves empty strings.
	 */
	private String total = "", page_no = "";
	private String sessionHash = AppUtils.createSessionHash("");
	private ArrayList<TProduct> product;
	/**
	 * A Boolean wrapper, so it is null when the key is absent.
	 */
	private Boolean hasMore;

	public DfpTarget getDfpTarget() {
		return dfpTarget;
	}

	public Boolean getHasMore() {
		return hasMore;
	}

	public String getPageNo()
	{
		return page_no;
	}

	public ArrayList<TProduct> getProduct()
	{
		// This runs on every read, so each call repeats the tracking call with the same hash, page
		// and "Category List" label.
		AppUtils.trackProductList(product, sessionHash, page_no, "Category List");
		return product;
	}

	public String getSessionHash() {
		return sessionHash;
	}

	public String getTotal()
	{
		return total;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setPageNo(String page_no)
	{
		this.page_no = page_no;
	}

	public void setProduct(ArrayList<TProduct> product)
	{
		this.product = product;
	}

	public void setTotal(String total)
	{
		this.total = total;
	}
}
