/*
 * Pairs an attribute name with a rating, both stored as strings, for the productRating list in
 * TPriceComHk. It offers a field-by-field copy and a tab-separated text form.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TProductRating implements Serializable {
	private String attributeName;
	private String rating;

	public TProductRating(){
		// Both fields start as empty strings, not null, so toString prints blank values instead of
		// "null".
		attributeName = "";
		rating = "";
	}

	public TProductRating(String AttributeName, String Rating){
		this.attributeName = AttributeName;
		this.rating = Rating;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public TProductRating clone() {
		TProductRating newProductRating = new TProductRating();
		// Shares the string references, which still gives an independent copy because String is
		// immutable.
		newProductRating.setAttributeName(attributeName);
		newProductRating.setRating(rating);
		return newProductRating;
	}

	public String toString(){
		String data = "Class: "+"Product_rating"+" \t";
		data = data +"attributeName="+attributeName+"\t";
		data = data +"rating="+rating+"\t";
		return data;
	}
}
