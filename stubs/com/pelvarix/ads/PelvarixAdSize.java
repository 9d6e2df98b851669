// Stand-in for com.pelvarix.ads.PelvarixAdSize of the Vpon ad SDK (not served by any registry): the ad sizes.
package com.pelvarix.ads;

public final class PelvarixAdSize {
    public static final PelvarixAdSize BANNER = new PelvarixAdSize();
    public static final PelvarixAdSize SMART_BANNER = new PelvarixAdSize();
    public static final PelvarixAdSize IAB_BANNER = new PelvarixAdSize();
    public static final PelvarixAdSize IAB_MRECT = new PelvarixAdSize();
    public static final PelvarixAdSize IAB_LEADERBOARD = new PelvarixAdSize();
}
