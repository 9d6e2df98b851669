/*
 * Carries a total as text and a list of products. addProduct builds the list lazily, and clone
 * copies the total and then each product by calling its clone, keeping list order.
 */
package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TListSearchProduct implements Serializable {

	//Atributes
	private String total = "";
	
	private ArrayList<TProduct> product;
	
	//Constructors
	
	public TListSearchProduct(){
		
	}
	
	/**
	 * Stores the given list itself, not a copy.
	 */
	public TListSearchProduct(String total, ArrayList<TProduct> product){
		this.total = total;
		this.product = product;
	}
	
	//Gets and sets for private attributes
	public String getTotal(){
		return this.total; 
	}
	
	public void setTotal(String total){
		this.total = total;
	}
	
	
	public ArrayList<TProduct> getProduct(){
		return this.product; 
	}
	
	public void addProduct(TProduct product){
		if (this.product == null)
			this.product = new ArrayList<TProduct>();
		this.product.add(product);
	}
	
	public void setProduct(ArrayList<TProduct> product){
		this.product = product;
	}
	
	@Override
	public TListSearchProduct clone(){
		TListSearchProduct newListSearchProduct = new TListSearchProduct();
		
		newListSearchProduct.setTotal(total);
		
		
		
		// A missing list becomes an empty one in the copy. The for loop is the sole statement
		// under the if, so it runs only when the list exists.
		ArrayList<TProduct> cloneProduct = new ArrayList<TProduct>();		
		if (this.product != null)
		for (TProduct productElement : this.product){
			cloneProduct.add(productElement.clone());
		}
		newListSearchProduct.setProduct(cloneProduct);
		
		
		
		return newListSearchProduct;
	}
	
	@Override
	public String toString(){
		String data = "Class: List_search_product \t";
		data += "total="+total+"\t";
		
		data += "Collection of Product: [\t";
		if (product != null){
			for (int i=0; i< product.size(); i++){
				data += "Product="+product.get(i).toString()+"\t";
			}
		}
		else
			data += "null";
		data += "]";
		
		
		return data;
	}
}
