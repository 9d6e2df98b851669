package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/** 
* List_history_product object
*/
public class TListHistoryProduct implements Serializable {

	/**
	 * Total is held as text and is never checked against the number of products.
	 */
	private String total = "";

	private ArrayList<TProduct> product;

	public TListHistoryProduct() {
	
	}

	public TListHistoryProduct(String total, ArrayList<TProduct> product) {
		this.total = total;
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
		// The list is created on first add, so getProduct stays null until then.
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
	* @return		TListHistoryProduct
	*/
	@Override
	public TListHistoryProduct clone() {
		TListHistoryProduct newListHistoryProduct = new TListHistoryProduct();
		newListHistoryProduct.setTotal(this.total);
		ArrayList<TProduct> cloneProduct = new ArrayList<TProduct>();
		if (this.product != null) {
			for (TProduct productElement : this.product) {
				// Each product is cloned, so changes to the copy do not reach this list; a null
				// element throws.
				cloneProduct.add(productElement.clone());
			}
		}
		newListHistoryProduct.setProduct(cloneProduct);
		return newListHistoryProduct;	
	}

	
	/**
	* Output the object to String
	* @return		String
	*/
	@Override
	public String toString() {
		String data = "Class: List_history_product \t";
			
		data += "total=" + this.total + "\t";
		data += "Collection of Product: [\t";
		if (this.product != null) {
			for (int i=0; i<this.product.size(); i++) {
				// An empty list prints "[\t]"; a null list prints "[\tnull]".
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
