package org.altbeacon.beacon;

/** Stand-in for the AltBeacon library's MonitorNotifier (not served): entering and leaving monitored regions. */
public interface MonitorNotifier {
    int INSIDE = 1;
    int OUTSIDE = 0;

    void didEnterRegion(Region region);

    void didExitRegion(Region region);

    void didDetermineStateForRegion(int state, Region region);
}
