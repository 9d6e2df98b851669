/*
 * Stores one comment on a news item as strings: its id, the commenter's account type and name, the
 * text, and a raw and a display date. It is filled by the six-argument constructor or setters,
 * copied field by field with clone and printed as tab-separated name=value pairs by toString.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TNewsComment implements Serializable 
{
	private String commentId = "";
	private String accountType = "";
	private String accountName = "";
	private String commentContent = "";
	/**
	 * commentDate and commentDateDisplay are independent strings; setting one does not update the
	 * other.
	 */
	private String commentDate = "";
	private String commentDateDisplay = "";
	
	
	public TNewsComment()
	{
		super();
	}
	
	/**
	 * Arguments map to fields in declaration order; all are String, so a swapped pair still
	 * compiles and stores values under the wrong names.
	 */
	public TNewsComment(String commentId, String accountType, String accountName, String commentContent, String commentDate, String commentDateDisplay)
	{
		this.commentId = commentId;
		this.accountType = accountType;
		this.accountName = accountName;
		this.commentContent = commentContent;
		this.commentDate = commentDate;
		this.commentDateDisplay = commentDateDisplay;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}

	public String getCommentDateDisplay() {
		return commentDateDisplay;
	}

	public void setCommentDateDisplay(String commentDateDisplay) {
		this.commentDateDisplay = commentDateDisplay;
	}

	
	/**
	 * Copies through setters instead of Object.clone, so no Cloneable is required; sharing the
	 * immutable strings keeps the copy independent of the source.
	 */
	public TNewsComment clone()
	{
		TNewsComment newNewsComment = new TNewsComment();
		newNewsComment.setCommentId(this.commentId);
		newNewsComment.setAccountType(this.accountType);
		newNewsComment.setAccountName(this.accountName);
		newNewsComment.setCommentContent(this.commentContent);
		newNewsComment.setCommentDate(this.commentDate);
		newNewsComment.setCommentDateDisplay(this.commentDateDisplay);
		
		return newNewsComment;
	}
	
	/**
	 * With defaults only, the result is "Class: News_comment \tcommentId=\taccountType=\t..." with
	 * each value empty and a trailing tab; commentContent is not escaped, so its tabs mix with the
	 * separators.
	 */
	public String toString()
	{
		String data = "Class: "+"News_comment"+" \t";
		data += "commentId"+"="+this.commentId+"\t";
		data += "accountType"+"="+this.accountType+"\t";
		data += "accountName"+"="+this.accountName+"\t";
		data += "commentContent"+"="+this.commentContent+"\t";
		data += "commentDate"+"="+this.commentDate+"\t";
		data += "commentDateDisplay"+"="+this.commentDateDisplay+"\t";
		return data;
	}
}
