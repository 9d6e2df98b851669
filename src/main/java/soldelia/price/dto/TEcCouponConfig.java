/*
 * Settings for a coupon input field: an on/off flag, placeholder and caption text, the allowed
 * input length and a remark. Every value is kept as a raw String.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TEcCouponConfig implements Serializable {
    /**
     * turnOn and inputLength stay as strings; callers must compare or parse them, because nothing
     * here converts them to a boolean or a number.
     */
    @SerializedName("turn_on") private String turnOn;
    @SerializedName("input_placeholder") private String inputPlaceholder;
    @SerializedName("input_caption") private String inputCaption;
    @SerializedName("input_length") private String inputLength;
    @SerializedName("remark") private String remark;

    public String getInputCaption() {
        return inputCaption;
    }

    public String getInputLength() {
        return inputLength;
    }

    public String getInputPlaceholder() {
        return inputPlaceholder;
    }

    public String getRemark() {
        return remark;
    }

    public String getTurnOn() {
        return turnOn;
    }

    public void setInputCaption(String inputCaption) {
        this.inputCaption = inputCaption;
    }

    public void setInputLength(String inputLength) {
        this.inputLength = inputLength;
    }

    public void setInputPlaceholder(String inputPlaceholder) {
        this.inputPlaceholder = inputPlaceholder;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTurnOn(String turnOn) {
        this.turnOn = turnOn;
    }
}
