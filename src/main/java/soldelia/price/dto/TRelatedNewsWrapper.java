/*
 * Adds the "related_news" list to a TStatusWrapper response; it starts as an empty ArrayList, but
 * setNewsItem can replace it with null.
 */
package soldelia.price.dto;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TRelatedNewsWrapper extends TStatusWrapper {
    @SerializedName("related_news")
    private ArrayList<TNewsItem> newsItem = new ArrayList<>();

    public ArrayList<TNewsItem> getNewsItem() {
        return newsItem;
    }

    public void setNewsItem(ArrayList<TNewsItem> items) {
        this.newsItem = items;
    }
}
