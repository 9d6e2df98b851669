/*
 * Describes one news entry for listings: id, title, description, raw and display publication
 * dates, and small and medium image links, all as strings defaulting to empty. Instances come from
 * the seven-argument constructor or setters, are duplicated by clone and are printed by toString.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TNewsItem implements Serializable 
{
	private String newsId = "";
	private String title = "";
	private String desc = "";
	/**
	 * pubDate and pubDateDisplay are separate; nothing here derives one from the other, so both
	 * must be set.
	 */
	private String pubDate = "";
	private String pubDateDisplay = "";
	private String smallImageUrl = "";
	private String mediumImageUrl = "";
	
	public TNewsItem()
	{
		super();
	}
	
	/**
	 * Arguments are assigned in field order; because all seven are String, a swapped pair such as
	 * the two image links compiles and goes unnoticed.
	 */
	public TNewsItem(String newsId, String title, String desc, String pubDate, String pubDateDisplay, String smallImageUrl, String mediumImageUrl)
	{
		this.newsId = newsId;
		this.title = title;
		this.desc = desc;
		this.pubDate = pubDate;
		this.pubDateDisplay = pubDateDisplay;
		this.smallImageUrl = smallImageUrl;
		this.mediumImageUrl = mediumImageUrl;
	}
	
	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getPubDateDisplay() {
		return pubDateDisplay;
	}

	public void setPubDateDisplay(String pubDateDisplay) {
		this.pubDateDisplay = pubDateDisplay;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getMediumImageUrl() {
		return mediumImageUrl;
	}

	public void setMediumImageUrl(String mediumImageUrl) {
		this.mediumImageUrl = mediumImageUrl;
	}

	
	/**
	 * Copies each field through its setter, so no Cloneable is needed; a field added later must be
	 * copied here or the copy keeps the empty default.
	 */
	public TNewsItem clone()
	{
		TNewsItem newNewsItem = new TNewsItem();
		newNewsItem.setNewsId(this.newsId);
		newNewsItem.setTitle(this.title);
		newNewsItem.setDesc(this.desc);
		newNewsItem.setPubDate(this.pubDate);
		newNewsItem.setPubDateDisplay(this.pubDateDisplay);
		newNewsItem.setSmallImageUrl(this.smallImageUrl);
		newNewsItem.setMediumImageUrl(this.mediumImageUrl);
		
		return newNewsItem;
	}
	
	/**
	 * A default instance prints as "Class: News_item \tnewsId=\ttitle=\t..." with empty values and
	 * a trailing tab.
	 */
	public String toString()
	{
		String data = "Class: "+"News_item"+" \t";
		data += "newsId"+"="+this.newsId+"\t";
		data += "title"+"="+this.title+"\t";
		data += "desc"+"="+this.desc+"\t";
		data += "pubDate"+"="+this.pubDate+"\t";
		data += "pubDateDisplay"+"="+this.pubDateDisplay+"\t";
		data += "smallImageUrl"+"="+this.smallImageUrl+"\t";
		data += "mediumImageUrl"+"="+this.mediumImageUrl+"\t";
		return data;
	}
}
