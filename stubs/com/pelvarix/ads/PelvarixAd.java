// Stand-in for com.pelvarix.ads.PelvarixAd of the Vpon ad SDK (not served by any registry): any ad
// the SDK's listener callbacks name as their source.
package com.pelvarix.ads;

public interface PelvarixAd {
}
