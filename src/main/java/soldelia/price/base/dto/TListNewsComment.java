package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/** 
* List_news_comment object
*/
public class TListNewsComment implements Serializable {

	/**
	 * total and pageNo are unvalidated strings, empty by default.
	 */
	private String total = "";

	private String pageNo = "";

	private ArrayList<TNewsComment> newsComment;

	public TListNewsComment() {
	
	}

	/**
	 * Stores the caller's list reference; passing null keeps the collection null.
	 */
	public TListNewsComment(String total, String pageNo, ArrayList<TNewsComment> newsComment) {
		this.total = total;
		this.pageNo = pageNo;
		this.newsComment = newsComment;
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
	* Get the "news_comment" data
	* @return		ArrayList&lt;TNewsComment&gt;
	*/
	public ArrayList<TNewsComment> getNewsComment() {
		return this.newsComment;
	}
	
	/**
	* Add data to "news_comment"
	* @param		newsComment as single TNewsComment
	*/
	public void addNewsComment(TNewsComment newsComment) {
		// The list is created on first add, so getNewsComment may return null before then.
		if (this.newsComment == null) {
			this.newsComment = new ArrayList<TNewsComment>();
		}
		this.newsComment.add(newsComment);
	}

	/**
	* Set the "news_comment" data
	* @param		newsComment as ArrayList&lt;TNewsComment&gt;
	*/
	public void setNewsComment(ArrayList<TNewsComment> newsComment) {
		this.newsComment = newsComment;
	}

	
	/**
	* Clone the object
	* @return		TListNewsComment
	*/
	@Override
	public TListNewsComment clone() {
		TListNewsComment newListNewsComment = new TListNewsComment();
		newListNewsComment.setTotal(this.total);
		newListNewsComment.setPageNo(this.pageNo);
		// A new list is always created, so a null collection is cloned as an empty one.
		ArrayList<TNewsComment> cloneNewsComment = new ArrayList<TNewsComment>();
		if (this.newsComment != null) {
			for (TNewsComment newsCommentElement : this.newsComment) {
				// A deep copy of each comment; a null entry throws here.
				cloneNewsComment.add(newsCommentElement.clone());
			}
		}
		newListNewsComment.setNewsComment(cloneNewsComment);
		return newListNewsComment;	
	}

	
	/**
	* Output the object to String
	* @return		String
	*/
	@Override
	public String toString() {
		String data = "Class: List_news_comment \t";
			
		data += "total=" + this.total + "\t";
		data += "pageNo=" + this.pageNo + "\t";
		data += "Collection of News_comment: [\t";
		if (this.newsComment != null) {
			for (int i=0; i<this.newsComment.size(); i++) {
				// A null comment makes toString throw.
				data += "News_comment=" + this.newsComment.get(i).toString() + "\t";
			}
		}
		else {
			data += "null";
		}
		data += "]";
		
		return data;
	}

	
}
