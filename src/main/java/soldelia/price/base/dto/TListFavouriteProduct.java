package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/** 
* List_favourite_product object
*/
public class TListFavouriteProduct implements Serializable {

	/**
	 * Total is a string separate from the list, so it can differ from product.size().
	 */
	private String total = "";

	private ArrayList<TProduct> product;

	public TListFavouriteProduct() {
	
	}

	public TListFavouriteProduct(String total, ArrayList<TProduct> product) {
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
		// The list is created on first add; until then getProduct returns null.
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
	* @return		TListFavouriteProduct
	*/
	@Override
	public TListFavouriteProduct clone() {
		TListFavouriteProduct newListFavouriteProduct = new TListFavouriteProduct();
		newListFavouriteProduct.setTotal(this.total);
		ArrayList<TProduct> cloneProduct = new ArrayList<TProduct>();
		if (this.product != null) {
			for (TProduct productElement : this.product) {
				// A null product in the list makes clone throw NullPointerException.
				cloneProduct.add(productElement.clone());
			}
		}
		newListFavouriteProduct.setProduct(cloneProduct);
		return newListFavouriteProduct;	
	}

	
	/**
	* Output the object to String
	* @return		String
	*/
	@Override
	public String toString() {
		String data = "Class: List_favourite_product \t";
			
		data += "total=" + this.total + "\t";
		data += "Collection of Product: [\t";
		if (this.product != null) {
			for (int i=0; i<this.product.size(); i++) {
				// Throws on a null element; an empty list prints as "[\t]".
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
