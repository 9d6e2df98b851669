package org.altbeacon.beacon;

/** Stand-in for the AltBeacon library's BeaconParser (not served): the advertisement layout scans read. */
public class BeaconParser {

    private String layout;

    public BeaconParser setBeaconLayout(String layout) {
        this.layout = layout;
        return this;
    }

    public String getLayout() {
        return layout;
    }
}
