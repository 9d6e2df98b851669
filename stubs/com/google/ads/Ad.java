// Stand-in for com.google.ads.Ad of the legacy AdMob SDK 6.x (GoogleAdMobAdsSdk jar), which no Maven
// registry serves: the ad that AdListener callbacks are about.
package com.google.ads;

public interface Ad {
}
