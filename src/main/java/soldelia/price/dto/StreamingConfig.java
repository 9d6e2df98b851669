/*
 * Describes a display window and its media, all as raw strings: start and end dates, an interval,
 * HD and SD video URLs, and an icon path with its own interval. A missing key leaves its field
 * null.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class StreamingConfig {
    /**
     * The dates are left unparsed, so they must be parsed before they can be compared with each
     * other or with the current time.
     */
    @SerializedName("display_start_date")
    private String displayStartDate;
    @SerializedName("display_end_date")
    private String displayEndDate;
    /**
     * The seconds values arrive as strings. Convert them before any timing arithmetic, and expect
     * null when the key is absent.
     */
    @SerializedName("between_seconds")
    private String betweenSeconds;
    @SerializedName("video_hd_url")
    private String videoHdUrl;
    @SerializedName("video_sd_url")
    private String videoSdUrl;
    /**
     * The JSON key is icon_right_path while the field and accessors say iconPath. The annotation
     * alone decides parsing, so renaming the field is safe only if the annotation stays.
     */
    @SerializedName("icon_right_path")
    private String iconPath;
    @SerializedName("icon_between_seconds")
    private String iconBetweenSeconds;

    public String getBetweenSeconds() {
        return betweenSeconds;
    }

    public String getDisplayEndDate() {
        return displayEndDate;
    }

    public String getDisplayStartDate() {
        return displayStartDate;
    }

    public String getIconBetweenSeconds() {
        return iconBetweenSeconds;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getVideoHdUrl() {
        return videoHdUrl;
    }

    public String getVideoSdUrl() {
        return videoSdUrl;
    }

    public void setBetweenSeconds(String betweenSeconds) {
        this.betweenSeconds = betweenSeconds;
    }

    public void setDisplayEndDate(String displayEndDate) {
        this.displayEndDate = displayEndDate;
    }

    public void setDisplayStartDate(String displayStartDate) {
        this.displayStartDate = displayStartDate;
    }

    public void setIconBetweenSeconds(String iconBetweenSeconds) {
        this.iconBetweenSeconds = iconBetweenSeconds;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setVideoHdUrl(String videoHdUrl) {
        this.videoHdUrl = videoHdUrl;
    }

    public void setVideoSdUrl(String videoSdUrl) {
        this.videoSdUrl = videoSdUrl;
    }
}
