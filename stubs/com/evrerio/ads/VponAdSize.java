// Stand-in for com.evrerio.ads.VponAdSize of the Vpon ad SDK (not served by any registry): the ad sizes.
package com.evrerio.ads;

public final class VponAdSize {
    public static final VponAdSize BANNER = new VponAdSize();
    public static final VponAdSize SMART_BANNER = new VponAdSize();
    public static final VponAdSize IAB_BANNER = new VponAdSize();
    public static final VponAdSize IAB_MRECT = new VponAdSize();
    public static final VponAdSize IAB_LEADERBOARD = new VponAdSize();
    public static final VponAdSize IN_READ = new VponAdSize();
}
