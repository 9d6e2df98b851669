package org.altbeacon.beacon;

import java.util.Collection;

/** Stand-in for the AltBeacon library's RangeNotifier (not served): the beacons of a ranged region each scan cycle. */
public interface RangeNotifier {
    void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region);
}
