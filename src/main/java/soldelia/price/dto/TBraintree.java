/*
 * Holds payment gateway settings read from JSON. Gson maps snake_case keys onto fields through
 * SerializedName, and environment is read under its own name. Every value is kept as a String,
 * flags included, and the isEnable methods turn the flags into booleans.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;
import soldelia.price.util.TextUtil;

/***
 * 1. Braintree Setting
 */
public class TBraintree {
    /**
     * isEnableBrainTree reports the gateway as on only for "1"; any other value, such as "true" or
     * "0", leaves it off.
     */
    @SerializedName("turn_on")
    String turnOn;
    String environment;
    @SerializedName("merchant_id")
    String merchantId;
    @SerializedName("public_key")
    String publicKey;
    @SerializedName("api_version")
    String apiVersion;
    @SerializedName("merchant_account_id")
    String merchantAccountId;
    @SerializedName("apple_pay")
    String applePay;
    @SerializedName("android_pay")
    String androidPay;
    /**
     * isEnableKount reads this flag and accepts only the exact string "1".
     */
    @SerializedName("turn_on_kount")
    String turnOnKount;
    @SerializedName("kount_merchant_id")
    String kountMerchantId;

    public String getTurnOn() {
        return turnOn;
    }

    public void setTurnOn(String turnOn) {
        this.turnOn = turnOn;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getMerchantAccountId() {
        return merchantAccountId;
    }

    public void setMerchantAccountId(String merchantAccountId) {
        this.merchantAccountId = merchantAccountId;
    }

    public String getApplePay() {
        return applePay;
    }

    public void setApplePay(String applePay) {
        this.applePay = applePay;
    }

    public String getAndroidPay() {
        return androidPay;
    }

    public void setAndroidPay(String androidPay) {
        this.androidPay = androidPay;
    }

    public boolean isEnableAndroidPay() {
        // Emptiness is checked before equals. For example, "1" gives true, while "01" and "yes"
        // give false.
        return TextUtil.isNotEmpty(androidPay) && androidPay.equals("1");
    }

    public boolean isEnableBrainTree() {
        // Applies the same rule as isEnableAndroidPay to turnOn, so "1" is the only value that
        // turns the gateway on.
        return TextUtil.isNotEmpty(turnOn) && turnOn.equals("1");
    }

    public boolean isEnableKount() {
        return TextUtil.isNotEmpty(turnOnKount) && turnOnKount.equals("1");
    }

    public String getTurnOnKount() {
        return turnOnKount;
    }

    public void setTurnOnKount(String turnOnKount) {
        this.turnOnKount = turnOnKount;
    }

    public String getKountMerchantId() {
        return kountMerchantId;
    }

    public void setKountMerchantId(String kountMerchantId) {
        this.kountMerchantId = kountMerchantId;
    }
}
