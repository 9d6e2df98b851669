// Stand-in for com.google.ads.mediation.MediationAdRequest of the legacy AdMob SDK 6.x (not served
// by any Maven registry): the request the SDK hands a mediation custom event; it carries nothing
// the app reads.
package com.google.ads.mediation;

/**
 * Empty here; the SDK's class also offers the request's keywords, gender and testing flag.
 */
public class MediationAdRequest {
}
