package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/** 
* List_product object
*/
public class TListProduct implements Serializable {

	/**
	 * Total and pageNo are strings kept independently of the product list, empty by default.
	 */
	private String total = "";

	private String pageNo = "";

	private ArrayList<TProduct> product;

	public TListProduct() {
	
	}

	/**
	 * The list is kept by reference; the caller and this object share it.
	 */
	public TListProduct(String total, String pageNo, ArrayList<TProduct> product) {
		this.total = total;
		this.pageNo = pageNo;
		this.product = product;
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
	* Get the "product" data
	* @return		ArrayList&lt;TProduct&gt;
	*/
	public ArrayList<TProduct> getProduct() {
		return this.product;
	}
	
	/**
	* Add data to "product"
	* @param		product as single TProduct
	*/
	public void addProduct(TProduct product) {
		// The list is created lazily, so getProduct returns null before the first add.
		if (this.product == null) {
			this.product = new ArrayList<TProduct>();
		}
		this.product.add(product);
	}

	/**
	* Set the "product" data
	* @param		product as ArrayList&lt;TProduct&gt;
	*/
	public void setProduct(ArrayList<TProduct> product) {
		this.product = product;
	}

	
	/**
	* Clone the object
	* @return		TListProduct
	*/
	@Override
	public TListProduct clone() {
		TListProduct newListProduct = new TListProduct();
		newListProduct.setTotal(this.total);
		newListProduct.setPageNo(this.pageNo);
		// A null list becomes an empty one in the clone.
		ArrayList<TProduct> cloneProduct = new ArrayList<TProduct>();
		if (this.product != null) {
			for (TProduct productElement : this.product) {
				// A null product element throws here.
				cloneProduct.add(productElement.clone());
			}
		}
		newListProduct.setProduct(cloneProduct);
		return newListProduct;	
	}

	
	/**
	* Output the object to String
	* @return		String
	*/
	@Override
	public String toString() {
		String data = "Class: List_product \t";
			
		data += "total=" + this.total + "\t";
		data += "pageNo=" + this.pageNo + "\t";
		data += "Collection of Product: [\t";
		if (this.product != null) {
			for (int i=0; i<this.product.size(); i++) {
				// A null product element throws here.
				data += "Product=" + this.product.get(i).toString() + "\t";
			}
		}
		else {
			data += "null";
		}
		data += "]";
		
		return data;
	}

	
}
