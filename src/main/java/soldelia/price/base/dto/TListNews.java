package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/** 
* List_news object
*/
public class TListNews implements Serializable {

	/**
	 * Paging values are strings; empty means they were not set.
	 */
	private String total = "";

	private String pageNo = "";

	private ArrayList<TNewsItem> newsItem;

	public TListNews() {
	
	}

	/**
	 * The given list is stored by reference, so changes the caller makes to it are seen here.
	 */
	public TListNews(String total, String pageNo, ArrayList<TNewsItem> newsItem) {
		this.total = total;
		this.pageNo = pageNo;
		this.newsItem = newsItem;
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
	* Get the "news_item" data
	* @return		ArrayList&lt;TNewsItem&gt;
	*/
	public ArrayList<TNewsItem> getNewsItem() {
		return this.newsItem;
	}
	
	/**
	* Add data to "news_item"
	* @param		newsItem as single TNewsItem
	*/
	public void addNewsItem(TNewsItem newsItem) {
		// Created lazily; getNewsItem returns null until the first add or set.
		if (this.newsItem == null) {
			this.newsItem = new ArrayList<TNewsItem>();
		}
		this.newsItem.add(newsItem);
	}

	/**
	* Set the "news_item" data
	* @param		newsItem as ArrayList&lt;TNewsItem&gt;
	*/
	public void setNewsItem(ArrayList<TNewsItem> newsItem) {
		this.newsItem = newsItem;
	}

	
	/**
	* Clone the object
	* @return		TListNews
	*/
	@Override
	public TListNews clone() {
		TListNews newListNews = new TListNews();
		newListNews.setTotal(this.total);
		newListNews.setPageNo(this.pageNo);
		// A null list in the original becomes an empty list in the clone.
		ArrayList<TNewsItem> cloneNewsItem = new ArrayList<TNewsItem>();
		if (this.newsItem != null) {
			for (TNewsItem newsItemElement : this.newsItem) {
				// Each item is cloned in turn; a null item throws NullPointerException.
				cloneNewsItem.add(newsItemElement.clone());
			}
		}
		newListNews.setNewsItem(cloneNewsItem);
		return newListNews;	
	}

	
	/**
	* Output the object to String
	* @return		String
	*/
	@Override
	public String toString() {
		String data = "Class: List_news \t";
			
		data += "total=" + this.total + "\t";
		data += "pageNo=" + this.pageNo + "\t";
		data += "Collection of News_item: [\t";
		if (this.newsItem != null) {
			for (int i=0; i<this.newsItem.size(); i++) {
				// A null item makes toString throw.
				data += "News_item=" + this.newsItem.get(i).toString() + "\t";
			}
		}
		else {
			data += "null";
		}
		data += "]";
		
		return data;
	}

	
}
