// Stand-in for com.evrerio.pojo.SplashAdData of the Vpon ad SDK (not served by any registry): a splash ad's image and when it expires.
package com.evrerio.pojo;

public class SplashAdData {
    String imageUrl;
    long expireTime;

    public String getImageUrl() {
        return imageUrl;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
