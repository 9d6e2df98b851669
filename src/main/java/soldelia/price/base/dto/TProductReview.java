/*
 * Holds one product review as a serializable set of seventeen String fields: ids and source, a
 * member name, three display strings, a free-text comment, pros/cons and worthy/unworthy texts,
 * five ratings and an average. Every field starts as the empty string and is filled either all at
 * once by the full constructor or one at a time through setters, then read back through getters.
 * clone copies every field onto a fresh instance through those same setters, and toString flattens
 * all of them into one tab-separated line.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TProductReview implements Serializable {
	
	/**
	 * Each field defaults to "" so an instance from the no-arg constructor prints and reads as
	 * empty text rather than null; a null set later replaces that default and is returned as null.
	 */
	private String reviewId = "";
	private String reviewSource = "";
	private String memberName = "";
	private String durationDisplay="";
	private String userLevelDisplay = "";
	private String recommendDisplay = "";
	private String comment="";
	private String pros="";
	private String cons="";
	private String worthy="";
	private String unworthy="";
	private String rating1="";
	private String rating2="";
	private String rating3="";
	private String rating4="";
	private String rating5="";
	/**
	 * The average is stored as given; nothing in this class computes it from rating1 to rating5,
	 * so the two can disagree if callers set them separately.
	 */
	private String ratingAvg="";
	
	public TProductReview()
	{
		
	}
	
	
	/**
	 * Arguments are assigned in declaration order with no checks, so null or any text is kept as
	 * passed; since every parameter is a String, a swapped pair still compiles and silently lands
	 * in the wrong field.
	 */
	public TProductReview(String reviewId, String reviewSource,
			String memberName, String durationDisplay,
			String userLevelDisplay, String recommendDisplay, String comment,
			String pros, String cons, String worthy, String unworthy,
			String rating1, String rating2, String rating3, String rating4,
			String rating5, String ratingAvg) {
		super();
		this.reviewId = reviewId;
		this.reviewSource = reviewSource;
		this.memberName = memberName;
		this.durationDisplay = durationDisplay;
		this.userLevelDisplay = userLevelDisplay;
		this.recommendDisplay = recommendDisplay;
		this.comment = comment;
		this.pros = pros;
		this.cons = cons;
		this.worthy = worthy;
		this.unworthy = unworthy;
		this.rating1 = rating1;
		this.rating2 = rating2;
		this.rating3 = rating3;
		this.rating4 = rating4;
		this.rating5 = rating5;
		this.ratingAvg = ratingAvg;
	}


	/**
	 * Getters and setters pass the stored reference straight through, with no trimming, validation
	 * or null handling.
	 */
	public String getReviewId() {
		return reviewId;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public String getReviewSource() {
		return reviewSource;
	}

	public void setReviewSource(String reviewSource) {
		this.reviewSource = reviewSource;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getDurationDisplay() {
		return durationDisplay;
	}

	public void setDurationDisplay(String durationDisplay) {
		this.durationDisplay = durationDisplay;
	}


	public String getUserLevelDisplay() {
		return userLevelDisplay;
	}


	public void setUserLevelDisplay(String userLevelDisplay) {
		this.userLevelDisplay = userLevelDisplay;
	}


	public String getRecommendDisplay() {
		return recommendDisplay;
	}


	public void setRecommendDisplay(String recommendDisplay) {
		this.recommendDisplay = recommendDisplay;
	}


	public String getComment() {
		return comment;
	}


	public void setComment(String comment) {
		this.comment = comment;
	}


	public String getPros() {
		return pros;
	}


	public void setPros(String pros) {
		this.pros = pros;
	}


	public String getCons() {
		return cons;
	}


	public void setCons(String cons) {
		this.cons = cons;
	}


	public String getWorthy() {
		return worthy;
	}


	public void setWorthy(String worthy) {
		this.worthy = worthy;
	}


	public String getUnworthy() {
		return unworthy;
	}


	public void setUnworthy(String unworthy) {
		this.unworthy = unworthy;
	}


	public String getRating1() {
		return rating1;
	}


	public void setRating1(String rating1) {
		this.rating1 = rating1;
	}


	public String getRating2() {
		return rating2;
	}


	public void setRating2(String rating2) {
		this.rating2 = rating2;
	}


	public String getRating3() {
		return rating3;
	}


	public void setRating3(String rating3) {
		this.rating3 = rating3;
	}


	public String getRating4() {
		return rating4;
	}


	public void setRating4(String rating4) {
		this.rating4 = rating4;
	}


	public String getRating5() {
		return rating5;
	}


	public void setRating5(String rating5) {
		this.rating5 = rating5;
	}


	public String getRatingAvg() {
		return ratingAvg;
	}


	public void setRatingAvg(String ratingAvg) {
		this.ratingAvg = ratingAvg;
	}


	/**
	 * Builds the copy with the no-arg constructor plus setters instead of Object.clone, so no
	 * Cloneable declaration is needed; the copy shares the immutable String values, and a field
	 * added later stays "" in copies unless a matching setter call is added here.
	 */
	public TProductReview clone()
	{
		TProductReview newProductReview = new TProductReview();
		newProductReview.setReviewId(this.reviewId);
		newProductReview.setReviewSource(this.reviewSource);
		newProductReview.setMemberName(this.memberName);
		newProductReview.setDurationDisplay(this.durationDisplay);
		newProductReview.setUserLevelDisplay(this.userLevelDisplay);
		newProductReview.setRecommendDisplay(this.recommendDisplay);
		newProductReview.setComment(this.comment);
		newProductReview.setPros(this.pros);
		newProductReview.setCons(this.cons);
		newProductReview.setWorthy(this.worthy);
		newProductReview.setUnworthy(this.unworthy);
		newProductReview.setRating1(this.rating1);
		newProductReview.setRating2(this.rating2);
		newProductReview.setRating3(this.rating3);
		newProductReview.setRating4(this.rating4);
		newProductReview.setRating5(this.rating5);
		newProductReview.setRatingAvg(this.ratingAvg);
		return newProductReview;
	}
	
	/**
	 * Starts with a fixed class label, then appends name=value plus a tab for each field in
	 * declaration order, leaving a trailing tab; with reviewId "7" and the rest empty the result
	 * begins "Class: Product_review \treviewId=7\treviewSource=\t", and a null field prints as
	 * "null".
	 */
	public String toString()
	{
		String data = "Class: Product_review \t";
		data += "reviewId=" + reviewId + "\t";
		data += "reviewSource=" + reviewSource + "\t";
		data += "memberName=" + memberName + "\t";
		data += "durationDisplay=" + durationDisplay + "\t";
		data += "userLevelDisplay=" + userLevelDisplay + "\t";
		data += "recommendDisplay=" + recommendDisplay + "\t";
		data += "comment=" + comment + "\t";
		data += "pros=" + pros + "\t";
		data += "cons=" + cons + "\t";
		data += "worthy=" + worthy + "\t";
		data += "unworthy=" + unworthy + "\t";
		data += "rating1=" + rating1 + "\t";
		data += "rating2=" + rating2 + "\t";
		data += "rating3=" + rating3 + "\t";
		data += "rating4=" + rating4 + "\t";
		data += "rating5=" + rating5 + "\t";
		data += "ratingAvg=" + ratingAvg + "\t";
		return data;
	}
}
