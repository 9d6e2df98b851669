/*
 * Wraps a TListNews; the field has no annotation, so its name list_news acts as the JSON key.
 */
package soldelia.price.dto;

import soldelia.price.base.dto.TListNews;

public class TListNewsWrapper extends TStatusWrapper{
	
	private TListNews list_news;

	public TListNews getListNews(){
		return list_news;
	}
	
	public void setListNews(TListNews list_news){
		this.list_news = list_news;
	}
}
