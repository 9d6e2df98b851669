/*
 * Holds a news item's HTML body and its comment count as text, with a field-by-field clone and a
 * tab-separated toString.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TNewsDetail implements Serializable 
{
	private String contentHtml = "";
	/**
	 * The count is a string, so "" and "0" differ and nothing here checks that it is numeric.
	 */
	private String commentCount = "";
	
	
	public TNewsDetail()
	{
		super();
	}
	
	public TNewsDetail(String contentHtml, String commentCount)
	{
		this.contentHtml = contentHtml;
		this.commentCount = commentCount;
	}

	public String getContentHtml() {
		return contentHtml;
	}

	public void setContentHtml(String contentHtml) {
		this.contentHtml = contentHtml;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	
	public TNewsDetail clone()
	{
		TNewsDetail newNewsDetail = new TNewsDetail();
		newNewsDetail.setContentHtml(this.contentHtml);
		newNewsDetail.setCommentCount(this.commentCount);
		
		return newNewsDetail;
	}
	
	/**
	 * contentHtml is printed unescaped, so tabs or line breaks inside it appear as-is in the
	 * output.
	 */
	public String toString()
	{
		String data = "Class: "+"News_detail"+" \t";
		data += "contentHtml"+"="+this.contentHtml+"\t";
		data += "commentCount"+"="+this.commentCount+"\t";
		return data;
	}
}
