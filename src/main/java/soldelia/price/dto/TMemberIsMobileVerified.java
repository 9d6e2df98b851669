/*
 * Holds one member's mobile verification result: id, phone number, raw verified flag, verification
 * date and a message, each mapped from a snake_case JSON key. No field has an initializer, so any
 * key missing from the reply leaves that field null. Unlike TMember, nothing here interprets
 * mobileVerified, so callers must compare the raw string themselves.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMemberIsMobileVerified {
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("mobile_verified")
    private String mobileVerified;
    @SerializedName("mobile_verified_date")
    private String mobileVerifiedDate;
    @SerializedName("mobile_verify_msg")
    private String mobileVerifyMsg;

    public String getMemberId() {
        return memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileVerified() {
        return mobileVerified;
    }

    public String getMobileVerifiedDate() {
        return mobileVerifiedDate;
    }

    public String getMobileVerifyMsg() {
        return mobileVerifyMsg;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileVerified(String mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public void setMobileVerifiedDate(String mobileVerifiedDate) {
        this.mobileVerifiedDate = mobileVerifiedDate;
    }

    public void setMobileVerifyMsg(String mobileVerifyMsg) {
        this.mobileVerifyMsg = mobileVerifyMsg;
    }
}
