/*
 * Holds status-bar display settings read from "show_count_down", "show_custom_message" and
 * "custom_message". The two show flags stay strings rather than booleans, and all three fields are
 * null until set. Unlike the other DTOs here, it does not implement Serializable.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMsStatusBar
{
    @SerializedName("show_count_down")
    private String showCountDown;

    @SerializedName("show_custom_message")
    private String showCustomMsg;

    @SerializedName("custom_message")
    private String customMsg;

    public String getCustomMsg()
    {
        return customMsg;
    }

    public String getShowCountDown()
    {
        return showCountDown;
    }

    public String getShowCustomMsg()
    {
        return showCustomMsg;
    }

    public void setCustomMsg(String customMsg)
    {
        this.customMsg = customMsg;
    }

    public void setShowCountDown(String showCountDown)
    {
        this.showCountDown = showCountDown;
    }

    public void setShowCustomMsg(String showCustomMsg)
    {
        this.showCustomMsg = showCustomMsg;
    }
}
