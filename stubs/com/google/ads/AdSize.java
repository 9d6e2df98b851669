// Stand-in for com.google.ads.AdSize of the legacy AdMob SDK 6.x (not served by any Maven
// registry): the size of a banner in dp.
package com.google.ads;

public class AdSize {

    /**
     * Only BANNER is defined here; the SDK also has other sizes, such as IAB_MRECT.
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
