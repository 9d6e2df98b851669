/*
 * Gson fills the title by its field name and the other two fields by their keys. contentHtml keeps
 * the raw HTML string, which nothing here escapes or parses, and newsItem is null when its key is
 * absent.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One news article of the news_detail reply: its title, HTML body and list entry.
 */
public class TNewsDetail implements Serializable {
    private String title;
    @SerializedName("content_html")
    private String contentHtml;
    @SerializedName("news_item")
    private TNewsItem newsItem;

    public String getTitle() {
        return title;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public TNewsItem getNewsItem() {
        return newsItem;
    }
}
