// Stand-in for com.pelvarix.ads.PelvarixNativeAd of the Vpon ad SDK (not served by any registry): a native ad whose data the app shows itself.
package com.pelvarix.ads;

public class PelvarixNativeAd implements PelvarixAd {
    String body;
    String socialContent;
    String title;
    String callToAction;
    String coverImageUrl;
    String iconUrl;
    double ratingValue;

    public void setBody(String body) {
        this.body = body;
    }

    public void setSocialContent(String socialContent) {
        this.socialContent = socialContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setCoverImage(String url, int width, int height) {
        coverImageUrl = url;
    }

    public void setIcon(String url, int width, int height) {
        iconUrl = url;
    }

    public void setRating(double scale, double value) {
        ratingValue = value;
    }
}
