package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/** 
* List_merchant_product object
*/
public class TListMerchantProduct implements Serializable {

	/**
	 * Total and pageNo are plain strings with no check that they are numeric or that they match
	 * the list.
	 */
	private String total = "";

	private String pageNo = "";

	private ArrayList<TMerchantProduct> merchantProduct;

	public TListMerchantProduct() {
	
	}

	/**
	 * The list argument is kept as is; passing null leaves the collection null.
	 */
	public TListMerchantProduct(String total, String pageNo, ArrayList<TMerchantProduct> merchantProduct) {
		this.total = total;
		this.pageNo = pageNo;
		this.merchantProduct = merchantProduct;
	}

	
	
	/**
	* Get the "total" data
	* @return		String
	*/
	public String getTotal() {
		return this.total;
	}

	/**
	* Set the "total" data
	* @param		total as String
	*/
	public void setTotal(String total) {
		this.total = total;
	}

	
	
	/**
	* Get the "page_no" data
	* @return		String
	*/
	public String getPageNo() {
		return this.pageNo;
	}

	/**
	* Set the "page_no" data
	* @param		pageNo as String
	*/
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	
	
	/**
	* Get the "merchant_product" data
	* @return		ArrayList&lt;TMerchantProduct&gt;
	*/
	public ArrayList<TMerchantProduct> getMerchantProduct() {
		return this.merchantProduct;
	}
	
	/**
	* Add data to "merchant_product"
	* @param		merchantProduct as single TMerchantProduct
	*/
	public void addMerchantProduct(TMerchantProduct merchantProduct) {
		// The list is created lazily, so it stays null until the first merchant product is added.
		if (this.merchantProduct == null) {
			this.merchantProduct = new ArrayList<TMerchantProduct>();
		}
		this.merchantProduct.add(merchantProduct);
	}

	/**
	* Set the "merchant_product" data
	* @param		merchantProduct as ArrayList&lt;TMerchantProduct&gt;
	*/
	public void setMerchantProduct(ArrayList<TMerchantProduct> merchantProduct) {
		this.merchantProduct = merchantProduct;
	}

	
	/**
	* Clone the object
	* @return		TListMerchantProduct
	*/
	@Override
	public TListMerchantProduct clone() {
		TListMerchantProduct newListMerchantProduct = new TListMerchantProduct();
		newListMerchantProduct.setTotal(this.total);
		newListMerchantProduct.setPageNo(this.pageNo);
		// The clone always has a list: an empty one if the original was null, so null and empty do
		// not survive a copy.
		ArrayList<TMerchantProduct> cloneMerchantProduct = new ArrayList<TMerchantProduct>();
		if (this.merchantProduct != null) {
			for (TMerchantProduct merchantProductElement : this.merchantProduct) {
				// A null element causes a NullPointerException here.
				cloneMerchantProduct.add(merchantProductElement.clone());
			}
		}
		newListMerchantProduct.setMerchantProduct(cloneMerchantProduct);
		return newListMerchantProduct;	
	}

	
	/**
	* Output the object to String
	* @return		String
	*/
	@Override
	public String toString() {
		String data = "Class: List_merchant_product \t";
			
		data += "total=" + this.total + "\t";
		data += "pageNo=" + this.pageNo + "\t";
		data += "Collection of Merchant_product: [\t";
		if (this.merchantProduct != null) {
			for (int i=0; i<this.merchantProduct.size(); i++) {
				// A null element makes toString throw.
				data += "Merchant_product=" + this.merchantProduct.get(i).toString() + "\t";
			}
		}
		else {
			data += "null";
		}
		data += "]";
		
		return data;
	}

	
}
