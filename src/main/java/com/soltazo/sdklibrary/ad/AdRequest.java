/*
 * Holds the parameters of one ad request: a signing head, the app's basic info, targeting, and an
 * open id. The no-argument constructor creates all three holders, so callers can fill them through
 * the getters without null checks, while openid starts null. The setters replace whole holders by
 * reference, which lets AudioAd.signHead give one request's basic info and targeting objects to a
 * second request. The nested classes are inner (non-static), so each holder can only be created
 * through an enclosing AdRequest instance.
 */
package com.soltazo.sdklibrary.ad;

/**
 * 和 J00X-TIA 之间的交互的参数
 */
public class AdRequest{

    private Head head;
    private basic_info basic_info;
    /**
     * Stored as openid but read and written through getOpenId and setOpenId.
     */
    private String openid;
    private targeting targeting;

    public AdRequest(){
        head = new Head();
        basic_info = new basic_info();
        targeting = new targeting();
    }

    public com.soltazo.sdklibrary.ad.AdRequest.basic_info getBasic_info() {
        return basic_info;
    }

    public Head getHead() {
        return head;
    }

    public String getOpenId() {
        return openid;
    }

    public com.soltazo.sdklibrary.ad.AdRequest.targeting getTargeting() {
        return targeting;
    }

    public void setBasic_info(com.soltazo.sdklibrary.ad.AdRequest.basic_info basic_info) {
        this.basic_info = basic_info;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public void setOpenId(String openId) {
        this.openid = openId;
    }

    public void setTargeting(com.soltazo.sdklibrary.ad.AdRequest.targeting targeting) {
        this.targeting = targeting;
    }


    /**
     * Carries the nonce, timestamp and signature strings that AudioAd.signHead fills and
     * isVerifiedResponse reads; the fields are public as well as having accessors.
     */
    public class Head{

        public String signature;
        public String nonce;
        public String timestamp;

        public Head() {

        }

        public String getNonce() {
            return nonce;
        }

        public String getSignature() {
            return signature;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

    }

    /**
     * Carries only the app id, which getAdRequestWithoutHead sets from AudioAd.APP_ID.
     */
    public class basic_info{
        public String app_id;

        public basic_info() {

        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }
    }

    /**
     * Country and language codes; getAdRequestWithoutHead fixes them to "id" and "en".
     */
    public class targeting{
        public String country;
        public String lang;
        public targeting() {

        }

        public String getCountry() {
            return country;
        }

        public String getLang() {
            return lang;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }
    }
}
