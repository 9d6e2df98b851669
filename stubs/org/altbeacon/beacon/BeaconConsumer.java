package org.altbeacon.beacon;

/** Stand-in for the AltBeacon library's BeaconConsumer (not served): told when the scanning service is bound. */
public interface BeaconConsumer {
    void onBeaconServiceConnect();
}
