/*
 * Holds one news item read by Gson. Snake_case fields such as news_id take keys of the same name,
 * and the camelCase ones name their keys with @SerializedName. Every field defaults to "", so a
 * missing key gives an empty string. getTitle and getDesc localize their text for Simplified
 * Chinese through LocaleUtils; the other getters return values unchanged, and setters store raw
 * text.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleUtils;

import java.io.Serializable;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TNewsItem implements Serializable
{
    private String				news_id								= "";
    @SerializedName("section_id")
    private String              sectionId                           = "";
    private String				title								= "";
    private String				desc								= "";
    private String				pub_date							= "";
    private String				pub_date_display					= "";
    @SerializedName("pub_date_display_short")
    private String              pubDateDisplayShort                 = "";
    private String				small_image_url						= "";
    private String				medium_image_url					= "";
    @SerializedName("section_name")
    private String              sectionName                         = "";

    public String getDesc()
    {
        // Same identity check as TMerchant.getAddress: only the exact Locale.SIMPLIFIED_CHINESE
        // constant triggers LocaleUtils.localize.
        if(LocaleUtils.getLocale() == Locale.SIMPLIFIED_CHINESE)
            return LocaleUtils.localize(desc);
        else
            return desc;
    }

    public String getMediumImageUrl()
    {
        return medium_image_url;
    }

    public String getNewsId()
    {
        return news_id;
    }

    /**
     * pub_date, pub_date_display and pubDateDisplayShort are separate strings from the response,
     * and none is derived from another here.
     */
    public String getPubDate()
    {
        return pub_date;
    }

    public String getPubDateDisplay()
    {
        return pub_date_display;
    }

    public String getPubDateDisplayShort() {
        return pubDateDisplayShort;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSmallImageUrl()
    {
        return small_image_url;
    }

    public String getTitle()
    {
        if(LocaleUtils.getLocale() == Locale.SIMPLIFIED_CHINESE)
            return LocaleUtils.localize(title);
        else
            return title;
    }

    /**
     * Stores the raw text; localization happens again on each getDesc call, not here.
     */
    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setMediumImageUrl(String medium_image_url)
    {
        this.medium_image_url = medium_image_url;
    }

    public void setNewsId(String news_id)
    {
        this.news_id = news_id;
    }

    public void setPubDate(String pub_date)
    {
        this.pub_date = pub_date;
    }

    public void setPubDateDisplay(String pub_date_display)
    {
        this.pub_date_display = pub_date_display;
    }

    public void setPubDateDisplayShort(String pubDateDisplayShort) {
        this.pubDateDisplayShort = pubDateDisplayShort;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSmallImageUrl(String small_image_url)
    {
        this.small_image_url = small_image_url;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
