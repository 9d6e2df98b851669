/*
 * Runs a long-lived Android service that scans for beacons through the AltBeacon library, using
 * the site UUIDs saved in preferences under SITEKEY. Region entry and exit come from monitoring
 * and start or stop ranging. Each ranging pass is checked against the beacons the server assigned
 * to that region. Matches drive beacon state logging, the offer list, nearest-beacon distances, a
 * delayed popup dismissal and status-bar notifications. Shared maps keyed by region UUID are
 * filled asynchronously by the offer-list and assignment requests, then read by the ranging
 * callback. The required order is onCreate binding the manager, then onBeaconServiceConnect or
 * applyRegionList starting monitoring, then didEnterRegion starting ranging.
 */
package soldelia.price.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.dto.IPriceRegion;
import soldelia.price.dto.MyBeacon;
import soldelia.price.dto.TIBeaconAssignWrapper;
import soldelia.price.dto.TIBeaconSettingsWrapper;
import soldelia.price.dto.TIBeaconoffer;
import soldelia.price.dto.TOfferListWrapper;
import soldelia.price.dto.TRegionlistWrapper;
import soldelia.price.dto.TSite;
import soldelia.price.dto.TSiteholder;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.dto.Tibeacons;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import soldelia.price.service.ApiClient;
import soldelia.price.util.AppUtils;
import soldelia.price.service.OfferUpdater;
import soldelia.price.util.PriceSettings;
import soldelia.price.service.ServiceBinder;
import soldelia.price.util.AppHelper;
import soldelia.price.util.PreferenceHelper;
import soldelia.price.util.TrackingUtils;

/**
 * Implementing BeaconConsumer lets beaconManager.bind(this) call back onBeaconServiceConnect once
 * the scanning service is ready; monitoring is only started from there or from applyRegionList.
 */
public class IPriceService extends Service implements BeaconConsumer {

    /**
     * Returned by onBind so that bound clients can reach this service instance through
     * ServiceBinder.
     */
    private final IBinder binder = new ServiceBinder(this);
    /**
     * Used as the id for each status-bar notification and incremented afterwards, so every
     * notification gets its own entry instead of replacing the previous one.
     */
    private int notificationId = 0;

    String currentRegionUuid = "";
    StringBuffer scanLog;
    private int lastScanState = -1;
    IPriceService selfRef = this;

    private ArrayList<MyBeacon> scannedBeacons = new ArrayList<MyBeacon>();
    ArrayList<String> offerIds = new ArrayList<String>();
    public ArrayList<Beacon> rangedBeacons = new ArrayList<Beacon>();

    Handler handler;
    BeaconManager beaconManager;
    Context context;
    private boolean isStarted = false;
    private int lastRegionIndex = -1;
    /**
     * Seconds passed to region.isNotify as the notification interval; the default 21600 is six
     * hours, and applyBeaconSettings overwrites it from the server settings.
     */
    int notificationIntervalSec = 21600;
    /**
     * Milliseconds between periodicCheck runs; the value is read each time the runnable reposts
     * itself, so a change from applyBeaconSettings takes effect at the next reposting.
     */
    int nearestBeaconTimeMs = 10000;
    /**
     * Seconds a stored beacon may go unseen before expireOldBeacons marks it state -1.
     */
    int beaconExpirySec = 7;
    /**
     * Age limit in days for log files that findPendingLogFiles offers for upload.
     */
    int logExpiryDays = 7;
    int popupIntervalSec = 21600;
    /**
     * Kept as a string because applyScanSettings parses it as a double number of seconds, for
     * example "2" becoming 2000 ms.
     */
    String scanIntervalSec = "2";

    boolean isReady = false;
    boolean isConfigured = false;
    private String pendingRegion = "";

    /**
     * Formats distances with at most three decimals for event "2", for example 1.23456 becoming
     * "1.235".
     */
    DecimalFormat distanceFormat = new DecimalFormat("#.###");
    private int updateCounter = 0;

    private ArrayList<String> knownUuids = new ArrayList<String>();
    ArrayList<String> enteredRegions = new ArrayList<String>();
    ArrayList<Tibeacons> assignedBeacons = new ArrayList<Tibeacons>();


    /**
     * Per-region offer list and assigned beacons, keyed by the lowercased region id1 string;
     * entries are created by whichever loader response arrives first and are removed by
     * clearRegion.
     */
    public HashMap<String, IPriceRegion> regions = new HashMap<String, IPriceRegion>();
    private boolean offerActive = false;
    private ArrayList<TSite> sites;
    /**
     * The offer list currently in use, switched to a region's list the first time a matched beacon
     * is ranged there; distance fields of its beacons are updated in place.
     */
    public ArrayList<TIBeaconoffer> offers;
    public ArrayList<TIBeaconoffer> featureOffers = new ArrayList<TIBeaconoffer>();

    /**
     * Region key to a map of uuid+major+minor to the last stored Tibeacons; didEnterRegion resets
     * the inner map, and updateBeaconStates only writes into an inner map that already exists.
     */
    HashMap<String, HashMap<String, Tibeacons>> beaconsByRegion = new HashMap<String, HashMap<String, Tibeacons>>();
    /**
     * Filled from the region list so that tracking paths can name the server region id for a
     * beacon UUID.
     */
    public HashMap<String, String> uuidToRegionId = new HashMap<String, String>();
    /**
     * Keyed by uuid+major+minor, so each unassigned beacon is tracked once until clearRegion
     * empties the whole map.
     */
    private HashMap<String, Tibeacons> invalidBeacons = new HashMap<String, Tibeacons>();

    public boolean isOverlayShown = false;
    String currentRegion = "";

    public Tibeacons nearestBeacon;

    public OfferUpdater offerUpdater;
    public boolean autoPopupEnabled = true;

    /**
     * major+minor keys of beacons that had their distance updated since the last sweep in
     * updateBeaconDistances.
     */
    HashMap<String, Tibeacons> distanceUpdates = new HashMap<String, Tibeacons>();
    public ArrayList<String> pendingUuids = new ArrayList<String>();

    /**
     * Every nearestBeaconTimeMs it logs event "2" with the nearest offer beacon's info and
     * distance, then reposts itself; onDestroy removes it.
     */
    public Runnable periodicCheck = new Runnable() {
        @Override
        public void run() {

            // getNearestBeacon never returns null; a distance of 100 means no offer beacon is
            // closer than the sentinel, so nothing is logged until a real distance exists and the
            // region data is loaded.
            if (getNearestBeacon() != null && getNearestBeacon().getDistance() != 100 && regions.get(getNearestBeacon().getUuid()) != null) {
                PriceSettings.getInstance(context).logBeaconEvent("2", buildBeaconInfo(regions.get(getNearestBeacon().getUuid()), getNearestBeacon()) + "|" + distanceFormat.format(getNearestBeacon().getDistance()));
            }
            // The reposting happens whether or not anything was logged, so the loop runs from
            // onCreate until onDestroy.
            handler.postDelayed(periodicCheck, nearestBeaconTimeMs);
        }
    };

    /**
     * Shared by every request; failures are dropped, so the state the request would have filled is
     * simply left as it was.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            return;
        }
    };


    /**
     * Returns true only when there is a non-empty offer list and offerActive is set; clearRegion
     * clears that flag.
     */
    public boolean hasActiveOffers() {
        return offers != null && !offers.isEmpty()
                ? offerActive : false;
    }

    /**
     * Returns an empty string when the UUID is not in the region list.
     */
    public String getRegionId(String uuid) {
        return uuidToRegionId.get(uuid) != null ? uuidToRegionId.get(uuid) : "";
    }

    /**
     * Requests the beacons assigned to a region and stamps each one's uuid with regionId before
     * storing them. A response that arrives after clearRegion still puts the region back into
     * regions.
     */
    public void loadBeaconAssignments(final String regionId) {
        ApiClient.getInstance("SCANNINGSERVICE").loadBeaconAssignments(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                TIBeaconAssignWrapper wrapper = (TIBeaconAssignWrapper) response;
                if (wrapper != null && wrapper.getData() != null) {
                    // This local list shadows the field of the same name, which this method does
                    // not touch.
                    ArrayList<Tibeacons> assignedBeacons = new ArrayList<Tibeacons>();
                    for (Tibeacons tibeacons : wrapper.getData()) {
                        tibeacons.setUuid(regionId);
                        assignedBeacons.add(tibeacons);
                    }
                    IPriceRegion ipriceregion = new IPriceRegion(regionId, assignedBeacons);

                    // Creates the region entry if the offer-list response has not done so,
                    // otherwise only attaches the assignments to the existing entry.
                    if (regions.get(regionId) == null) {
                        regions.put(regionId, ipriceregion);
                    }
                    else {
                        regions.get(regionId).setassignibeacons(assignedBeacons);
                    }
                }
            }
        }, errorListener, regionId);
    }

    /**
     * Requests a region's offers and merges them into regions the same way loadBeaconAssignments
     * merges assignments, so the two responses may arrive in either order.
     */
    public void loadOfferList(final String regionId) {
        ApiClient.getInstance("SCANNINGSERVICE").loadOfferList(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                final TOfferListWrapper wrapper = (TOfferListWrapper) response;
                if (wrapper != null) {
                    // offerIds is emptied on every offer-list response.
                    offerIds.clear();
                    IPriceRegion ipriceregion = new IPriceRegion(regionId, wrapper);
                    if (regions.get(regionId) == null) {
                        regions.put(regionId, ipriceregion);
                    }
                    else {
                        regions.get(regionId).set_offerlistwrapper(wrapper);
                    }
                }
            }
        }, errorListener, regionId);
    }

    /**
     * Unbinds the beacon manager when the last client unbinds; returning true asks Android to call
     * onRebind for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        beaconManager.unbind(this);
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Chooses a scanning mode from the stored foreground flag and, when started with a "fromboot"
     * or "startapp" extra, reloads the region list and settings and uploads pending log files.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // When the flag is false, monitoring is started; when it is true, ranging stops and the
        // manager switches to background mode with monitoring stopped.
        boolean isForeground = PriceSettings.getInstance(this).isForeground();
        if (!isForeground) {
            selfRef.startMonitoring();
        }
        else {
            selfRef.stopRanging();
            selfRef.switchToBackgroundScanning();
        }

        // A START_STICKY restart after the process was killed delivers a null intent, and in that
        // case only the scanning mode is applied.
        if (intent != null) {
            if (intent.hasExtra("fromboot") || intent.hasExtra("startapp")) {
                loadRegionList();
                loadBeaconSettings();

                // Upload all pending log files
                ArrayList<String> logFiles = findPendingLogFiles();
                if (!logFiles.isEmpty()) {
                    for (String file : logFiles) {
                        try {
                            final String fileName = file;
                            ApiClient.getInstance("SCANNINGSERVICE").uploadLogFile(new Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                    final TStatusWrapper status = (TStatusWrapper) response;
                                    // A file is deleted only after the server reports the
                                    // "success" message, so a failed upload is retried on the next
                                    // start that carries one of the extras, as long as the file is
                                    // still inside the age window.
                                    if (status.getStatus().getMessage().equals("success")) {
                                        new File(fileName).delete();
                                    }
                                }
                            }, errorListener, file);
                        }
                        catch (Exception e) {
                            AppUtils.logError(e);
                        }
                    }
                }
            }
        }

        super.onStartCommand(intent, flags, startId);
        // START_STICKY makes the system recreate the service after it is killed.
        return(START_STICKY);
    }

    /**
     * Undoes what onCreate and the ranging path set up: the state receiver, the periodic logger,
     * any pending popup dismissal and the beacon manager binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stateReceiver);
        handler.removeCallbacks(periodicCheck);
        expiryHandler.removeCallbacks(popupRunnable);
        if (beaconManager.isBound(this)) {
            beaconManager.unbind(this);
        }
    }

    /**
     * Binding the manager leads to onBeaconServiceConnect, and loadRegionList may also call
     * startMonitoring, so monitoring can be started more than once; each call replaces the monitor
     * notifier.
     */
    @Override
    public void onCreate() {

        this.context = this;
        beaconManager = BeaconManager.getInstanceForApplication(this);
        // The layout defines three identifier fields, which the rest of the class reads through
        // getId1, getId2 and getId3 as uuid, major and minor.
        beaconManager.getBeaconParsers().add(new BeaconParser().
                setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        if(!beaconManager.isBound(this)) {
            beaconManager.bind(this);
        }
        beaconManager.setForegroundBetweenScanPeriod(PriceSettings.getInstance(this).getForegroundScanPeriod());

        handler = new Handler();
        // Starts the periodicCheck loop, using the default interval until settings arrive.
        handler.postDelayed(periodicCheck, nearestBeaconTimeMs);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Watches Bluetooth state so that scanning restarts when Bluetooth is turned on and is
        // torn down when it is turned off.
        registerReceiver(stateReceiver, filter);

        // Either call can complete synchronously from cached data or later from a network
        // response.
        loadRegionList();
        loadBeaconSettings();
    }

    /**
     * Clears region state on exit or when Bluetooth is turned off. An empty uuid, such as the
     * initial currentRegion, skips the per-region cleanup but still resets the flags and the offer
     * distances.
     */
    public void clearRegion(String uuid) {
        offerActive = false;
        isOverlayShown = true;
        String regionId = uuid;
        if (regionId.length() > 0) {
            // Logs event "3" for each stored beacon of the region that has not already expired
            // (state -1).
            if (beaconsByRegion.get(regionId) != null && regions.get(regionId) != null) {
                for (Tibeacons beacon : beaconsByRegion.get(regionId).values()) {
                    if (beacon.getState() != -1) {
                        PriceSettings.getInstance(context).logBeaconEvent("3", buildBeaconInfo(regions.get(regionId), beacon));
                    }
                }
            }
            // Removing the region entry makes the next entry or ranging pass request the offers
            // and assignments again.
            if (regions.get(regionId) != null) {
                regions.remove(regionId);
            }
            // invalidBeacons is cleared for every region, not just this one, so unassigned beacons
            // are tracked again afterwards.
            invalidBeacons.clear();
            if (beaconsByRegion.get(regionId) != null) {
                beaconsByRegion.remove(regionId);
            }
        }
        // Setting each offer's nearest beacon to the sentinel distance 100 stops periodicCheck
        // from logging and makes getNearestBeacon return its placeholder.
        if (offers != null) {
            for (TIBeaconoffer offer : offers) {
                if (offer.getNearstibeacon() != null) {
                    offer.getNearstibeacon().setDistance(100);
                }
            }
        }
    }

    /**
     * Called by AltBeacon once bind has connected; monitoring before this point would have no
     * scanning service to register with.
     */
    @Override
    public void onBeaconServiceConnect() {
        startMonitoring();
    }

    /**
     * Does nothing when Bluetooth is unavailable. Otherwise it switches to foreground scanning,
     * installs the entry and exit handlers, and monitors one region per saved site.
     */
    public void startMonitoring() {
        if (AppUtils.isBluetoothAvailable()) {
            int fgScanPeriod = PriceSettings.getInstance(this).getForegroundScanPeriod();
            beaconManager.setForegroundBetweenScanPeriod(fgScanPeriod);
            beaconManager.setBackgroundMode(false);

            // setMonitorNotifier replaces any earlier notifier, so repeated calls do not stack
            // handlers.
            beaconManager.setMonitorNotifier(new MonitorNotifier() {
                @Override
                public void didEnterRegion(Region region) {
                    if (region != null && region.getId1() != null) {
                        String regionId = region.getId1().toString().toLowerCase();
                        if (regions != null) {
                            // Region data is requested only when no entry exists yet, so a region
                            // kept from an earlier visit is reused as it is.
                            if (regions.get(regionId) == null) {
                                loadOfferList(regionId);
                                loadBeaconAssignments(regionId);
                            }
                        }
                        if (enteredRegions != null) {
                            // Entries are appended on every entry, so a region entered twice
                            // appears twice.
                            enteredRegions.add(regionId);
                        }
                        // A fresh inner map makes every matched beacon count as new, with state 0
                        // and event "1", after each entry.
                        beaconsByRegion.put(regionId, new HashMap<String, Tibeacons>());
                        PriceSettings.getInstance(context).logBeaconEvent("4", regionId);
                        currentRegionUuid = region.getId1().toString();
                        // Ranging starts for every saved site, not just the region that was
                        // entered.
                        selfRef.startRanging();
                    }
                }

                @Override
                public void didExitRegion(Region region) {
                    if (region != null && region.getId1() != null) {
                        String regionId = region.getId1().toString().toLowerCase();
                        // The region is cleared before ranging stops, so any expiry and offer
                        // reset happen while ranging state still exists; event "5" marks the exit.
                        selfRef.clearRegion(regionId);
                        PriceSettings.getInstance(context).logBeaconEvent("5", regionId);
                        selfRef.stopRanging();
                    }
                }

                @Override
                public void didDetermineStateForRegion(int state, Region region) {

                }
            });

            try
            {
                // The site list comes from the SITEKEY preference that applyRegionList writes;
                // before the first region list is applied it is absent and nothing is monitored.
                TSiteholder siteHolder = (TSiteholder) PreferenceHelper.get(this, "IBEACON", "SITEKEY", TSiteholder.class);
                if (siteHolder != null)
                {
                    for (int index=0; index<siteHolder.getSites().size(); index++)
                    {
                        final TSite site = siteHolder.getSites().get(index);
                        if (site != null)
                        {
                            // The region unique id is "myuniqueid" plus the site's index, and
                            // startRanging, switchToBackgroundScanning and stopRanging rebuild the
                            // same id for the same index.
                            beaconManager.startMonitoringBeaconsInRegion(new Region("myuniqueid" + index, Identifier.parse(site.getuuid().toUpperCase()), null, null));
                        }
                    }
                }
            }
            catch(RemoteException e)
            {

            }
        }
    }

    /**
     * Turns ranged beacons into Tibeacons keyed by major concatenated with minor; a later beacon
     * with the same key replaces an earlier one.
     */
    private static HashMap buildBeaconMap(ArrayList<Beacon> beaconList) {
        HashMap distanceList = new HashMap();
        for (Beacon beacon : beaconList) {
            Tibeacons beaconItem = new Tibeacons();
            beaconItem.setUuid(beacon.getId1().toString());
            beaconItem.setMajor(beacon.getId2().toString());
            beaconItem.setMinor(beacon.getId3().toString());
            beaconItem.setDistance(beacon.getDistance());
            // The key leaves out the UUID, and updateBeaconDistances looks up offer beacons by
            // major and minor in the same way.
            distanceList.put(beacon.getId2().toString() + beacon.getId3().toString(), beaconItem);
        }
        return distanceList;
    }

    /**
     * Applies the scan period for the current foreground flag and returns that flag, which gates
     * all processing in the ranging callback.
     */
    private static boolean applyScanSettings(IPriceService baseServiceInstance) {
        boolean foreground;
        if (foreground = PriceSettings.getInstance(baseServiceInstance).isForeground()) {
            PriceSettings settings = PriceSettings.getInstance(baseServiceInstance);
            if (settings.getSettingsWrapper() != null) {
                if (settings.getSettingsWrapper().getIBeaconSettings() != null) {
                    // When the server settings carry a scan interval, it is first copied into the
                    // static PriceSettings field and then into this instance.
                    PriceSettings.scanIntervalSec = settings.getSettingsWrapper().getIBeaconSettings().getScanIntervalSec();
                }
            }
            baseServiceInstance.scanIntervalSec = PriceSettings.scanIntervalSec;
            // The interval is in seconds, so "2" gives 2000 ms and "0.5" gives 500 ms; a
            // non-numeric value throws NumberFormatException inside the ranging callback.
            baseServiceInstance.beaconManager.setForegroundBetweenScanPeriod((long) (Double.parseDouble(baseServiceInstance.scanIntervalSec)*1000));
        }
        else {
            baseServiceInstance.beaconManager.setForegroundBetweenScanPeriod(PriceSettings.getInstance(baseServiceInstance).getForegroundScanPeriod());
        }
        return foreground;
    }

    /**
     * Matches one ranging pass against the region's assigned beacons and, on a match, updates the
     * offers, beacon states, overlay flag, popup timer and notification. It does nothing until
     * both the region entry and its assignments have arrived.
     */
    public void handleRangedBeacons(String regionId, ArrayList<Beacon> scanBeacons) {
        ArrayList<Tibeacons> scannedTIBeacons = new ArrayList<Tibeacons>();
        for (Beacon b : scanBeacons) {
            // Beacons missing any of the three identifiers are dropped before matching.
            if (b.getId1() != null && b.getId2() !=null && b.getId3() != null) {
                Tibeacons scanBaecon = new Tibeacons(b.getId1().toString(),b.getId2().toString(),b.getId3().toString());
                scannedTIBeacons.add(scanBaecon);
            }
        }

        if (regions != null) {
            if (regions.get(regionId) != null) {
                IPriceRegion region = regions.get(regionId);
                ArrayList<Tibeacons> assigned = region.getassignibeacons();

                if (assigned != null) {
                    // Scanned beacons that are not in the assigned list are recorded as invalid
                    // before the matched list is built.
                    markInvalidBeacons(scannedTIBeacons, assigned);
                    // 比较ranged beacons和assigned beacons是否匹配
                    ArrayList<Tibeacons> matched = new ArrayList<Tibeacons>();
                    matched.addAll(scannedTIBeacons);
                    for (Tibeacons beaconS : assigned) {
                    }
                    // matched keeps only the scanned beacons equal to an assigned entry, as
                    // decided by Tibeacons equality, in scan order.
                    matched.retainAll(assigned);

                    for (Tibeacons beaconS : matched) {
                    }

                    // Beacon match判断
                    if (matched.size() > 0) {
                        // The switch to this region's offers happens only once per region entry
                        // object; hashIbeacon is called on each offer before later lookups use
                        // getIbeacon and getIbeaconsHash.
                        if (!region.isBringOfferListtoCurrent()) {
                            if (region.getOfferlist() != null) {
                                offers = region.getOfferlist();
                                for (TIBeaconoffer o : offers) {
                                    o.hashIbeacon();
                                }
                                featureOffers = region.getFeatureList();
                                region.setBringOfferListtoCurrent(true);
                                offerActive = true;
                            }
                        }
                        currentRegion = regionId;
                        if (uuidToRegionId.get(regionId) != null) {
                            PriceSettings.getInstance(this).activeRegionId = regionId;
                        }

                        // nearestBeacon is the first match in scan order, not the closest one.
                        Tibeacons m = matched.get(0);
                        if (m != null) {
                            this.nearestBeacon = m;
                        }

                        // States are stamped before expiry runs, so a beacon seen in this pass has
                        // a fresh date and is not expired by the same pass.
                        updateBeaconStates(region, matched);
                        expireOldBeacons(region, regionId);

                        // The overlay flag is set only when the app is not visible and
                        // region.isOverlay allows it for popupIntervalSec.
                        if (!PriceSettings.isAppVisible() && region.isOverlay(this, popupIntervalSec)) {
                            isOverlayShown = true;
                        }
                        else {
                            isOverlayShown = false;
                        }

                        if (hasActiveOffers() && !PriceSettings.isTrackingEnabled() && !isOverlayShown) {
                            if (autoPopupEnabled) {
                                int popupDelay = 1000;
                                // Removing any pending run first means a stream of scans keeps
                                // postponing the dismissal, so it runs about 1000 ms after the
                                // last qualifying scan.
                                expiryHandler.removeCallbacks(popupRunnable);
                                expiryHandler.postDelayed(popupRunnable, popupDelay);
                            }
                        }

                        // Checking notification
                        if (offers != null) {
                            if (!offers.isEmpty() && PriceSettings.isTrackingEnabled()) {
                                // A notification is shown when the app is visible or when isNotify
                                // returns false for notificationIntervalSec, and only while
                                // tracking is enabled and offers exist.
                                if (PriceSettings.isAppVisible() || !region.isNotify(this, notificationIntervalSec)) {
                                    String notificationMessage = region.getNotificationMessage(this);
                                    // The notification time is stored before the notification is
                                    // built, which is what isNotify checks against on later
                                    // passes.
                                    region.setNotificationtime(this, new Date());
                                    PriceSettings.resetNotificationState();

                                    if (nearestBeacon != null) {
                                        Intent notificationIntent = null;
                                        PendingIntent contentIntent = null;
                                        int currentFeatureIndex = region.getFeatureindex();

                                        long nowTime = System.currentTimeMillis();
                                        NotificationManager notificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                                        Notification currentNotification = new Notification(R.drawable.ic_launcher, notificationMessage, nowTime);
                                        notificationIntent = new Intent();
                                        notificationIntent.setAction("notification");
                                        notificationIntent.putExtra("FeatureIndex", currentFeatureIndex);
                                        notificationIntent.setClass(this, MainActivity.class);
                                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        // Every notification shares one PendingIntent (request code 0); its
                                        // FeatureIndex extra is updated to the latest notification's.
                                        contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        // The same ticker, time, texts and tap as setLatestEventInfo (gone from the SDK) set.
                                        currentNotification = new NotificationCompat.Builder(this, "notification_channel_all").setSmallIcon(R.drawable.ic_launcher).setTicker(notificationMessage)
                                                .setWhen(nowTime).setContentTitle("Price!").setContentText(notificationMessage).setContentIntent(contentIntent).build();

                                        currentNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                                        currentNotification.flags |= Notification.FLAG_AUTO_CANCEL;

                                        currentNotification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                                        currentNotification.ledARGB = 0xff00ff00;
                                        currentNotification.ledOnMS = 500;
                                        currentNotification.ledOffMS = 500;
                                        currentNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
                                        // The id is used and then incremented, so consecutive
                                        // notifications stack instead of replacing each other.
                                        notificationMgr.notify(this.notificationId, currentNotification);
                                        notificationId = notificationId + 1;

                                        // Tracking happens only for UUIDs in the region list, with
                                        // the nearest beacon's major and minor in the path.
                                        if (uuidToRegionId.get(nearestBeacon.getUuid()) != null) {
                                            TrackingUtils.trackEvent(this, "ibeacon", "/ibeacon/region/" + uuidToRegionId.get(nearestBeacon.getUuid()) + "/notification/display/background/" + nearestBeacon.getMajor() + "/" + nearestBeacon.getMinor());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Records scanned beacons missing from the assigned list, keyed by uuid+major+minor, and sends
     * a tracking event the first time each one is seen.
     */
    private void markInvalidBeacons(ArrayList<Tibeacons> scannedTIBeacons, ArrayList<Tibeacons> assigned) {
        ArrayList<Tibeacons> coll = new ArrayList<Tibeacons>();
        coll.addAll(scannedTIBeacons);
        coll.removeAll(assigned);

        for (Tibeacons b : coll) {
            String key = b.getUuid() + b.getMajor() + b.getMinor();

            // A beacon already in the map produces no further event, so repeated scans of the same
            // unassigned beacon report it only once.
            if (invalidBeacons.get(key) == null) {
                invalidBeacons.put(key, b);
                if (uuidToRegionId.get(b.getUuid()) != null) {
                    TrackingUtils.trackEvent(this, "ibeacon", "/ibeacon/region/" + uuidToRegionId.get(b.getUuid()) + "/invalid/" + b.getMajor() + "/" + b.getMinor());
                }
            }
        }
    }

    /**
     * Marks every stored beacon of the region whose last date is more than beaconExpirySec seconds
     * old as state -1 and logs event "3". With the default of 7, a beacon last stamped 8 seconds
     * ago expires, while one stamped 7 seconds ago does not.
     */
    private void expireOldBeacons(IPriceRegion region, String regionId) {
        if (beaconsByRegion.get(regionId) != null) {
            for (Tibeacons b : beaconsByRegion.get(regionId).values()) {
                int bDiff = AppUtils.diffIn(b.getDate(), "seconds");
                // The state is not checked first, so event "3" is logged again on each pass while
                // the beacon stays stale.
                if (bDiff > beaconExpirySec) {
                    b.setState(-1);
                    PriceSettings.getInstance(context).logBeaconEvent("3", buildBeaconInfo(region, b));
                }
            }
        }
    }


    /**
     * Stores each matched beacon under uuid+major+minor in its region's map, stamping the current
     * date. State 0 with event "1" means first seen since entry, and state 1 means seen again.
     */
    private void updateBeaconStates(IPriceRegion region, ArrayList<Tibeacons> matched) {
        for (Tibeacons b : matched) {
            if (b.getUuid() != null && b.getMajor() != null && b.getMinor() != null) {
                String key = b.getUuid() + b.getMajor() + b.getMinor();
                if (beaconsByRegion.get(b.getUuid()) != null) {
                    HashMap<String, Tibeacons> list = beaconsByRegion.get(b.getUuid());
                    // A key not yet in the map counts as a new sighting, so it gets state 0, event
                    // "1" and a tracking event.
                    if (list.get(key) == null) {
                        b.setState(0);
                        PriceSettings.getInstance(context).logBeaconEvent("1", buildBeaconInfo(region, b));
                        if (uuidToRegionId.get(b.getUuid()) != null) {
                            TrackingUtils.trackEvent(this, "ibeacon", "/ibeacon/region/" + uuidToRegionId.get(b.getUuid()) + "/beacon/" + b.getMajor() + "/" + b.getMinor());
                        }
                    }
                    else {
                        // For a known key, event "1" is repeated only when the scanned object's
                        // state reads -1; in either case its state then becomes 1.
                        if (b.getState() == -1) {
                            PriceSettings.getInstance(context).logBeaconEvent("1", buildBeaconInfo(region, b));
                            if (uuidToRegionId.get(b.getUuid()) != null) {
                                TrackingUtils.trackEvent(this, "ibeacon", "/ibeacon/region/" + uuidToRegionId.get(b.getUuid()) + "/beacon/" + b.getMajor() + "/" + b.getMinor());
                            }
                        }
                        b.setState(1);
                    }
                    // The newly scanned object with the current date replaces the stored one,
                    // which is what expireOldBeacons later ages.
                    b.setDate(new Date());
                    list.put(key, b);
                }
            }
        }
    }

    /**
     * Installs the handler for ranging results and starts ranging in every saved site region. Each
     * non-empty pass runs matching, then distance updates, then nearest-beacon selection.
     */
    public void startRanging() {
        beaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> rangedBeacons,
                                                Region region) {
                if (rangedBeacons.size() > 0) {

                    boolean isForeground;
                    // The && operators bind before the assignment, so applyScanSettings always
                    // runs first and the whole pass is skipped unless the foreground flag is set
                    // and the region has an id1.
                    if (isForeground = applyScanSettings(selfRef) && region != null && region.getId1() != null) {
                        String regionId = region.getId1().toString().toLowerCase();
                        ArrayList<Beacon> scanBeacons = new ArrayList<Beacon>(rangedBeacons);
                        if (regions != null) {
                            // Region data is requested here too, because ranging can report a
                            // region before the entry handler's requests have completed.
                            if (regions.get(regionId) == null) {
                                loadOfferList(regionId);
                                loadBeaconAssignments(regionId);
                            }
                        }

                        // Matching runs before the distance update, so offers switched in by this
                        // pass receive this pass's distances.
                        handleRangedBeacons(regionId, scanBeacons);

                        // Update ranged beacons
                        HashMap beaconDistances = buildBeaconMap(scanBeacons);
                        updateBeaconDistances(beaconDistances);
                        updateNearestBeacons();
                    }
                }
            }
        });

        try {
            TSiteholder siteHolder = (TSiteholder) PreferenceHelper.get(this, "IBEACON", "SITEKEY", TSiteholder.class);
            if (siteHolder != null) {
                for (int index = 0; index < siteHolder.getSites().size(); index++) {
                    final TSite site = siteHolder.getSites().get(index);
                    if (site != null) {
                        beaconManager.startRangingBeaconsInRegion(new Region("myuniqueid" + index, Identifier.parse(site.getuuid().toUpperCase()), null, null));
                    }
                }
            }

        }
        catch(RemoteException e)
        {

        }

    }

    /**
     * Switches the manager to background mode with the stored background periods, and stops
     * monitoring every saved site region.
     */
    public void switchToBackgroundScanning() {
        if (beaconManager != null) {
            int fgPeriod = PriceSettings.getInstance(this).getForegroundScanPeriod();
            int bgPeriod = PriceSettings.getInstance(this).getBackgroundScanPeriod();
            long scanPeriod = PriceSettings.getInstance(this).getScanMode() == "foreground" ? fgPeriod : bgPeriod;
            beaconManager.setForegroundBetweenScanPeriod(scanPeriod);
            // setBackgroundMode(true) makes the manager use the background scan periods set on the
            // next lines.
            beaconManager.setBackgroundMode(true);
            beaconManager.setBackgroundBetweenScanPeriod(bgPeriod);
            beaconManager.setBackgroundScanPeriod(bgPeriod);

            try
            {
                TSiteholder siteHolder = (TSiteholder) PreferenceHelper.get(this, "IBEACON", "SITEKEY", TSiteholder.class);
                if (siteHolder != null)
                {
                    for (int index=0; index<siteHolder.getSites().size(); index++)
                    {
                        final TSite site = siteHolder.getSites().get(index);
                        if (site != null)
                        {
                            // The regions are rebuilt with the same unique id and UUID as in
                            // startMonitoring, index for index.
                            beaconManager.stopMonitoringBeaconsInRegion(new Region("myuniqueid" + index, Identifier.parse(site.getuuid().toUpperCase()), null, null));
                        }
                    }
                }

            }
            catch(RemoteException e)
            {

            }
        }
    }

    /**
     * Clears the local scan buffers, restores the stored foreground between-scan period and stops
     * ranging for every saved site region.
     */
    public void stopRanging() {
        scannedBeacons.clear();
        scanLog = new StringBuffer();

        if (beaconManager != null) {
            int fgPeriod = PriceSettings.getInstance(this).getForegroundScanPeriod();
            beaconManager.setForegroundBetweenScanPeriod(fgPeriod);

            try
            {
                TSiteholder siteHolder = (TSiteholder) PreferenceHelper.get(this, "IBEACON", "SITEKEY", TSiteholder.class);
                if (siteHolder != null)
                {
                    for (int index=0; index<siteHolder.getSites().size(); index++)
                    {
                        final TSite site = siteHolder.getSites().get(index);

                        if (site != null)
                        {
                            // Stops ranging only; monitoring of the sites stays active, so a later
                            // entry can start ranging again.
                            beaconManager.stopRangingBeaconsInRegion(new Region("myuniqueid" + index, Identifier.parse(site.getuuid().toUpperCase()), null, null));
                        }
                    }
                }

            }
            catch(RemoteException e)
            {

            }
        }
    }

    /**
     * Sets each offer's nearest beacon to the one with the smallest distance among its beacons,
     * starting from the sentinel 100.
     */
    public void updateNearestBeacons() {
        if (offers != null) {
            for (TIBeaconoffer offer : offers) {
                double nearestBeaconDistance = 100;
                Tibeacons nearestIbeacon = null;
                for (Map.Entry<String, Tibeacons> beaconEntry : offer.getIbeaconsHash().entrySet()) {
                    Tibeacons ibeacon = beaconEntry.getValue();
                    // The <= comparison lets a beacon at exactly 100 still be chosen and lets
                    // later ties win; for distances 3.2, 100 and 1.5 the result is 1.5, and it is
                    // null only when the offer has no beacons or all exceed 100.
                    if (ibeacon.getDistance() <= nearestBeaconDistance) {
                        nearestBeaconDistance = ibeacon.getDistance();
                        nearestIbeacon = ibeacon;
                    }
                }
                offer.setNearstibeacon(nearestIbeacon);
            }
        }
    }

    /**
     * Returns the closest nearest beacon across all offers, or a new placeholder with distance 100
     * when none is below 100, so it never returns null.
     */
    public Tibeacons getNearestBeacon() {
        Tibeacons baseBeacon = new Tibeacons();
        baseBeacon.setDistance(100);

        if (offers != null) {
            for (TIBeaconoffer offer : offers) {
                if (offer.getNearstibeacon() != null) {
                    if (offer.getNearstibeacon().getDistance() < baseBeacon.getDistance()) {
                        baseBeacon = offer.getNearstibeacon();
                    }
                }
            }
        }
        return baseBeacon;
    }

    /**
     * Copies scanned distances onto the offers' matching beacons by major and minor. Every
     * beaconUpdateInterval calls, it resets beacons not scanned since the last sweep to 100.
     */
    public void updateBeaconDistances(HashMap<String, Tibeacons> scannedBeacons) {
        if (scannedBeacons != null && !scannedBeacons.isEmpty()) {
            if (offers != null) {
                for (TIBeaconoffer offer : offers) {
                    for (Map.Entry<String, Tibeacons> entry : scannedBeacons.entrySet()) {
                        Tibeacons beacon = entry.getValue();
                        String major = beacon.getMajor();
                        String minor = beacon.getMinor();

                        if (offer.getIbeacon(major, minor) != null) {
                            offer.getIbeacon(major, minor).setDistance(beacon.getDistance());
                            // Remembers which beacons got a reading so that the sweep below can
                            // tell them apart from stale ones.
                            distanceUpdates.put(major + minor, beacon);
                        }
                    }
                }

                // The sweep runs on calls 0, N, 2N and so on; with N of 3, calls 0 and 3 sweep,
                // and a beacon not scanned during calls 1 to 3 drops to 100. A zero interval would
                // throw ArithmeticException.
                if (this.updateCounter % PriceSettings.beaconUpdateInterval == 0) {
                    for (TIBeaconoffer offer : offers) {
                        for (Map.Entry<String, Tibeacons> entry : offer.getIbeaconsHash().entrySet()) {
                            Tibeacons ibeacon = entry.getValue();
                            boolean inScannedBeacons = false;
                            if (distanceUpdates.containsKey(ibeacon.getMajor() + ibeacon.getMinor())) {
                                inScannedBeacons = true;
                            }

                            if (!inScannedBeacons) {
                                ibeacon.setDistance(100.0);
                            }
                        }
                    }
                    distanceUpdates.clear();
                }
                this.updateCounter += 1;
            }
        }
    }

    // Find log files pending upload
    private ArrayList<String> findPendingLogFiles() {
        // Collects, for upload, dated log files that are one to logExpiryDays days old, and
        // deletes log files whose names do not follow the date_token pattern.
        ArrayList<String> pendingFiles = new ArrayList<String>();
        ArrayList<String> logFiles = AppUtils.listFiles("/price");

        for (String logFileName : logFiles) {
            // Any name containing ".txt" is considered, and only the text before the first dot is
            // checked, so "a.b.txt" is tested as "a", fails the pattern and is deleted.
            if (logFileName.contains(".txt")) {
                String[] tempArr = logFileName.split("\\.");
                if (tempArr.length >= 2) {
                    String baseName = tempArr[0];
                    // The base name must be a yyyy-MM-dd date, an underscore and letters or
                    // digits, for example the shape YYYY-MM-DD_abc12.
                    if (AppUtils.matchesRegex(baseName, "^([0-9]{4}-[0-9]{2}-[0-9]{2})_([0-9A-Za-z]+)$")) {
                        tempArr = baseName.split("_");
                        String dateString = tempArr[0];

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = format.parse(dateString);
                            int dateDiff = AppUtils.diffIn(date, "day");
                            // A difference of 0 days, the current day's file, is skipped, and
                            // files older than logExpiryDays are neither uploaded nor deleted; a
                            // parse failure also leaves the file alone.
                            if (dateDiff > 0) {
                                if (dateDiff <= logExpiryDays) {
                                    String path = Environment.getExternalStorageDirectory().toString() + "/price/";
                                    pendingFiles.add(path + logFileName);
                                }
                            }
                        }
                        catch (Exception e) {

                        }
                    }
                    else {
                        // The full path is rebuilt from external storage plus "/price/", the same
                        // folder that was listed.
                        String path = Environment.getExternalStorageDirectory().toString() + "/price/";
                        File temFile = new File(path + logFileName);
                        temFile.delete();
                    }
                }
            }
        }
        return pendingFiles;
    }

    /**
     * Returns "major|minor|merchantid|branchid" from the assigned entry equal to the beacon, or an
     * empty string when there are no assignments or no match; periodicCheck appends "|distance"
     * for event "2".
     */
    public static String buildBeaconInfo(IPriceRegion region, Tibeacons beacon) {
        String info = "";
        if (region.getassignibeacons().isEmpty()) {
            return info;
        }

        for (Tibeacons b : region.getassignibeacons()) {
            if (b.equals(beacon)) {
                return b.getMajor() + "|" + b.getMinor() + "|" + b.getMerchantid() + "|" + b.getBranchid();
            }
        }
        return info;
    }

    /**
     * Uses the region list cached in settings, then the one stored in preferences, and only
     * requests it from the server when both are missing.
     */
    private void loadRegionList() {
        PriceSettings settings = PriceSettings.getInstance(this);
        if (settings.regionList == null) {
            settings.regionList = (TRegionlistWrapper) PreferenceHelper.get(PriceSettings.appContext, "IBEACON", "iPrice_Region", TRegionlistWrapper.class);
        }
        if (settings.regionList == null) {
            settings.requestRegionList(new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    TRegionlistWrapper wrapper = (TRegionlistWrapper) response;
                    if (wrapper != null) {
                        applyRegionList(wrapper);
                    }
                }
            }, errorListener);
        }
        else {
            applyRegionList(settings.regionList);
        }
    }

    /**
     * Applies the cached beacon settings right away, or requests them and applies the response
     * when none are cached.
     */
    private void loadBeaconSettings() {
        PriceSettings settings = PriceSettings.getInstance(this);
        TIBeaconSettingsWrapper settingsWrapper = settings.getSettingsWrapper();
        if (settingsWrapper == null) {
            settings.requestBeaconSettings(new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    TIBeaconSettingsWrapper wrapper = (TIBeaconSettingsWrapper) response;
                    if (wrapper != null) {
                        applyBeaconSettings(wrapper);
                    }
                }
            }, errorListener);
        }
        else {
            applyBeaconSettings(settingsWrapper);
        }
    }

    /**
     * Records the UUID-to-region mapping, gives each site a Location from its coordinates, saves
     * the sites under SITEKEY for the scanning methods, and then starts monitoring them.
     */
    private void applyRegionList(TRegionlistWrapper wrapper) {
        if (wrapper != null) {

            TSiteholder siteHolder;

            if (wrapper.getData() == null) {
                return;
            }
            sites = wrapper.getData();

            siteHolder = new TSiteholder();

            if (wrapper.getData() != null) {
                if (knownUuids != null) {
                    for (TSite site : wrapper.getData()) {
                        // knownUuids is appended to on every call, so a repeated region list adds
                        // duplicates.
                        uuidToRegionId.put(site.getuuid(), site.getRegionid());
                        knownUuids.add(site.getuuid());
                    }
                }

            }
            for (TSite site : sites) {
                Location location = new Location(site.getRegionnamezh());
                // The coordinates are parsed as doubles; a non-numeric value throws before the
                // sites are saved, so monitoring keeps the previous SITEKEY.
                double lat = Double.parseDouble(site.getRegionlat());
                double lng = Double.parseDouble(site.getRegionlng());
                location.setLatitude(lat);
                location.setLongitude(lng);
                site.setLocation(location);
                siteHolder.addSite(site);
            }

            // This save has to come before startMonitoring, which reads SITEKEY to decide which
            // regions to monitor.
            AppHelper.putPref(this, "IBEACON", "SITEKEY", siteHolder);
            PreferenceHelper.putBoolean(this, "IBEACON", "SHOWOVERLAY", false);

            // Monitoring restarts with the new site list; with Bluetooth unavailable this call
            // does nothing.
            startMonitoring();
        }
    }

    /**
     * Copies the server timing settings into the fields, in order; the first value that fails to
     * parse stops the rest. For example, a bad popup interval leaves the new notification interval
     * in place and the other fields at their previous values.
     */
    private void applyBeaconSettings(TIBeaconSettingsWrapper settings) {
        if (settings != null) {
            try {
                notificationIntervalSec = Integer.valueOf(settings.getIBeaconSettings().getNotificationInterval());
                popupIntervalSec = Integer.valueOf(settings.getIBeaconSettings().getPopupInterval());
                nearestBeaconTimeMs = Integer.valueOf(settings.getIBeaconSettings().getNearstBeaconTime());
                logExpiryDays = Integer.valueOf(settings.getIBeaconSettings().getlogfileExpirydays());
                scanIntervalSec = settings.getIBeaconSettings().getScanIntervalSec();
                beaconExpirySec = Integer.valueOf(settings.getIBeaconSettings().getInvisibleInterval());
            }
            catch (Exception e) {
                AppUtils.logError(e);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    private final Handler expiryHandler = new Handler();
    /**
     * Posted by handleRangedBeacons 1000 ms after a qualifying scan. When an OfferUpdater is
     * attached it dismisses it, resets the notification state and turns autoPopupEnabled off, so
     * no more runs are scheduled until that flag is set again.
     */
    private final Runnable popupRunnable = new Runnable() {
        @Override
        public void run() {
            // 使用OfferUpdater控制弹窗
            if (offerUpdater != null) {
                offerUpdater.dismiss();
                PriceSettings.resetNotificationState();
                autoPopupEnabled = false; // 阻断主动唤醒
            }
        }
    };

    /**
     * Registered in onCreate and removed in onDestroy. A Bluetooth on event restarts monitoring,
     * and an off event tears down the current region, ranging and monitoring.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // The BluetoothAdapter.EXTRA_STATE extra indicates the new state.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        if (PriceSettings.isTrackingEnabled()) {
                            TrackingUtils.trackEvent(IPriceService.this, "ibeacon", "/ibeacon/bt/on");
                        }
                        // Monitoring resumes for the saved sites; ranging waits for the next
                        // region entry.
                        startMonitoring();

                        break;
                    case BluetoothAdapter.STATE_OFF:
                        if (PriceSettings.isTrackingEnabled()) {
                            TrackingUtils.trackEvent(IPriceService.this, "ibeacon", "/ibeacon/bt/off");
                        }

                        // Clearing the region before stopping ranging logs the remaining beacons
                        // with event "3"; switchToBackgroundScanning then also stops monitoring.
                        clearRegion(currentRegion);
                        stopRanging();
                        switchToBackgroundScanning();
                        break;
                }
            }

            if (action.equals(Intent.ACTION_SCREEN_OFF)) {

            }

            else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            }
        }
    };
}
