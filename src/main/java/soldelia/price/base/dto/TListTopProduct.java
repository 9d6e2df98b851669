/*
 * Holds a total as text and a list of top products. The list can be set whole, grown with
 * addProduct, copied with clone and rendered by toString as tab-separated "name=value" pieces.
 */
package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TListTopProduct implements Serializable {

	//Atributes
	private String total = "";
	
	private ArrayList<TProduct> product;
	
	//Constructors
	
	public TListTopProduct(){
		
	}
	
	public TListTopProduct(String total, ArrayList<TProduct> product){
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
	
	/**
	 * The list is null until it is set or first added to, so this creates it before adding.
	 */
	public void addProduct(TProduct product){
		if (this.product == null)
			this.product = new ArrayList<TProduct>();
		this.product.add(product);
	}
	
	public void setProduct(ArrayList<TProduct> product){
		this.product = product;
	}
	
	@Override
	public TListTopProduct clone(){
		TListTopProduct newListTopProduct = new TListTopProduct();
		
		newListTopProduct.setTotal(total);
		
		
		
		// The copy always gets its own list, empty when the source has none, filled with each
		// product's clone in the same order.
		ArrayList<TProduct> cloneProduct = new ArrayList<TProduct>();		
		if (this.product != null)
		for (TProduct productElement : this.product){
			cloneProduct.add(productElement.clone());
		}
		newListTopProduct.setProduct(cloneProduct);
		
		
		
		return newListTopProduct;
	}
	
	@Override
	public String toString(){
		String data = "Class: List_top_product \t";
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
