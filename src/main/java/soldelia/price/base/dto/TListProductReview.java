/*
 * Holds a total as text plus a list of product reviews, and can grow that list one item at a time,
 * copy itself deeply and render itself as tab-separated text. The list starts null and is created
 * by the first addProductReview. setProductReview and the two-argument constructor store the
 * caller's list itself, so later changes made through either side are seen by both.
 */
package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TListProductReview implements Serializable {

	//Atributes
	private String total = "";
	
	private ArrayList<TProductReview> productReview;
	
	//Constructors
	
	public TListProductReview(){
		
	}
	
	public TListProductReview(String total, ArrayList<TProductReview> productReview){
		this.total = total;
		this.productReview = productReview;
	}
	
	//Gets and sets for private attributes
	public String getTotal(){
		return this.total; 
	}
	
	public void setTotal(String total){
		this.total = total;
	}
	
	
	public ArrayList<TProductReview> getProductReview(){
		return this.productReview; 
	}
	
	/**
	 * Creates the list on first use, so adding works on an instance made with the no-argument
	 * constructor.
	 */
	public void addProductReview(TProductReview productReview){
		if (this.productReview == null)
			this.productReview = new ArrayList<TProductReview>();
		this.productReview.add(productReview);
	}
	
	public void setProductReview(ArrayList<TProductReview> productReview){
		this.productReview = productReview;
	}
	
	@Override
	public TListProductReview clone(){
		TListProductReview newListProductReview = new TListProductReview();
		
		newListProductReview.setTotal(total);
		
		
		
		// A null list stays null in the copy rather than becoming empty. Each element must be
		// non-null, since clone is called on it.
		if (this.productReview != null){
			ArrayList<TProductReview> cloneProductReview = new ArrayList<TProductReview>();		
			for (TProductReview productReviewElement : this.productReview){
				cloneProductReview.add(productReviewElement.clone());
			}
			newListProductReview.setProductReview(cloneProductReview);
		}
		
		
		
		return newListProductReview;
	}
	
	@Override
	public String toString(){
		String data = "Class: List_product_review \t";
		data += "total="+total+"\t";
		
		data += "Collection of Product_review: [\t";
		if (productReview != null){
			for (int i=0; i< productReview.size(); i++){
				data += "Product_review="+productReview.get(i).toString()+"\t";
			}
		}
		else
			data += "null";
		data += "]";
		
		
		return data;
	}
}
