/*
 * Adds to TStatusWrapper the TNewsSection read from the "news_section" key, which is null when
 * that key is missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TNewsSectionWrapper extends TStatusWrapper
{
    @SerializedName("news_section")
    private TNewsSection newsSection;

    public TNewsSection getNewsSection() {
        return newsSection;
    }

    public void setNewsSection(TNewsSection newsSection) {
        this.newsSection = newsSection;
    }
}
