/*
 * Text and image settings for the e-commerce home tab: the tab name, a home share image and a
 * default image for empty lists. The fields are public and also have accessors.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TEcConfig {

    @SerializedName("ec_home_tab_name") public String homeTabName;
    @SerializedName("ec_home_banner_fb_share") public String ecHomeShareImage;
    @SerializedName("ec_list_empty_banner_fb_share") public String ecListDefaultImage;

    public String getEcHomeShareImage() {
        return ecHomeShareImage;
    }

    public String getEcListDefaultImage() {
        return ecListDefaultImage;
    }

    public String getHomeTabName() {
        return homeTabName;
    }

    public void setEcHomeShareImage(String ecHomeShareImage) {
        this.ecHomeShareImage = ecHomeShareImage;
    }

    public void setEcListDefaultImage(String ecListDefaultImage) {
        this.ecListDefaultImage = ecListDefaultImage;
    }

    public void setHomeTabName(String homeTabName) {
        this.homeTabName = homeTabName;
    }
}
