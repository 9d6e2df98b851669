package org.altbeacon.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the AltBeacon library's BeaconManager (not served; no Bluetooth scanning is
 * rebuilt): one per application, it keeps the bound consumers, the scan periods, the monitored and
 * ranged regions and the notifiers. What the device's scanner would hand over each cycle comes in
 * through {@link #onScanCycle}: monitoring reports entering and leaving each region, ranging reports
 * each ranged region's beacons.
 */
public class BeaconManager {

    private static BeaconManager instance;

    /**
     * Starts empty here; the library's manager starts with the AltBeacon layout parser.
     */
    private final List<BeaconParser> beaconParsers = new ArrayList<>();
    private final Set<BeaconConsumer> consumers = new LinkedHashSet<>();
    private final Set<Region> monitored = new LinkedHashSet<>();
    private final Set<Region> ranged = new LinkedHashSet<>();
    private final Set<Region> inside = new LinkedHashSet<>();
    private MonitorNotifier monitorNotifier;
    private RangeNotifier rangeNotifier;
    private boolean backgroundMode;
    /**
     * The scan periods and background mode are stored but never read here; the library times its
     * scans by them.
     */
    private long foregroundBetweenScanPeriod;
    private long backgroundBetweenScanPeriod;
    private long backgroundScanPeriod;

    private BeaconManager() {
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    public boolean isBound(BeaconConsumer consumer) {
        return consumers.contains(consumer);
    }

    /** The consumer hears of the connection on the main thread, after the scanning service starts. */
    public void bind(final BeaconConsumer consumer) {
        if (consumers.add(consumer)) {
            new Handler(Looper.getMainLooper()).post(consumer::onBeaconServiceConnect);
        }
    }

    public void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
    }

    public void setForegroundBetweenScanPeriod(long period) {
        foregroundBetweenScanPeriod = period;
    }

    public void setBackgroundBetweenScanPeriod(long period) {
        backgroundBetweenScanPeriod = period;
    }

    public void setBackgroundScanPeriod(long period) {
        backgroundScanPeriod = period;
    }

    public void setBackgroundMode(boolean backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public void setMonitorNotifier(MonitorNotifier notifier) {
        monitorNotifier = notifier;
    }

    public void setRangeNotifier(RangeNotifier notifier) {
        rangeNotifier = notifier;
    }

    public void startMonitoringBeaconsInRegion(Region region) throws RemoteException {
        // Never throws here; the library throws RemoteException when no consumer is bound yet.
        monitored.add(region);
    }

    public void stopMonitoringBeaconsInRegion(Region region) throws RemoteException {
        monitored.remove(region);
        inside.remove(region);
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        ranged.add(region);
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        ranged.remove(region);
    }

    public Collection<Region> getMonitoredRegions() {
        return new ArrayList<>(monitored);
    }

    /**
     * One scan cycle's beacons, as the scanner reports them while a consumer is bound: a monitored
     * region that now has (or no longer has) a matching beacon is entered (or left), then each
     * ranged region gets its matching beacons.
     */
    public void onScanCycle(Collection<Beacon> seen) {
        if (consumers.isEmpty()) {
            return;
        }
        for (Region region : new ArrayList<>(monitored)) {
            boolean found = !matching(region, seen).isEmpty();
            if (found != inside.contains(region) && monitorNotifier != null) {
                if (found) {
                    inside.add(region);
                    monitorNotifier.didEnterRegion(region);
                } else {
                    inside.remove(region);
                    monitorNotifier.didExitRegion(region);
                }
                monitorNotifier.didDetermineStateForRegion(found ? MonitorNotifier.INSIDE : MonitorNotifier.OUTSIDE, region);
            }
        }
        for (Region region : new ArrayList<>(ranged)) {
            if (rangeNotifier != null) {
                rangeNotifier.didRangeBeaconsInRegion(matching(region, seen), region);
            }
        }
    }

    private static List<Beacon> matching(Region region, Collection<Beacon> seen) {
        List<Beacon> found = new ArrayList<>();
        for (Beacon beacon : seen) {
            if (region.matchesBeacon(beacon)) {
                found.add(beacon);
            }
        }
        return found;
    }
}
