// Stand-in for com.evrerio.ads.VponNativeAd of the Vpon ad SDK (not served by any registry): a native ad's data, handed to its listener once loaded (never, here: no ad loads).
package com.evrerio.ads;

public class VponNativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAdData data);
    }

    /**
     * Fields are package-private with no setters, so outside com.evrerio.ads these getters give
     * null or zero.
     */
    public static class NativeAdData {
        String body;
        String socialContent;
        String title;
        String callToAction;
        Image coverImage;
        Image icon;
        Rating rating;

        public String getBody() {
            return body;
        }

        public String getSocialContent() {
            return socialContent;
        }

        public String getTitle() {
            return title;
        }

        public String getCallToAction() {
            return callToAction;
        }

        public Image getCoverImage() {
            return coverImage;
        }

        public Image getIcon() {
            return icon;
        }

        public Rating getRating() {
            return rating;
        }

        public static class Image {
            String url;
            int width;
            int height;

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }

        public static class Rating {
            double scale;
            double value;

            public double getScale() {
                return scale;
            }

            public double getValue() {
                return value;
            }
        }
    }
}
