/*
 * Runs IPriceService under Robolectric as the app's start would, with Bluetooth on and the app's
 * process marked cached so that it counts as in the background. Scan results are fed straight into
 * the AltBeacon BeaconManager with onScanCycle instead of a real scan. setUp waits until the
 * server's single region is monitored. enter then simulates a sighting and waits for the service's
 * regions map to hold that region's assigned beacons and offer list. The tests check the
 * notification posted for the nearest offer, the nearest-beacon tracking, what leaving the region
 * clears, the day's log file, and that OpeningActivity starts the service with the startapp flag.
 */
package soldelia.price.app;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import soldelia.price.dto.IPriceRegion;
import soldelia.price.service.IPriceService;
import soldelia.price.util.PriceSettings;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The iBeacon service, started as the app starts it, with the app in the background and Bluetooth
 * on: the server's regions monitored, a region's beacons and offers loaded on entering it, the
 * nearest offer's notification (once per interval) and the day's beacon log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class IPriceServiceTest {

    /**
     * The region's UUID: the sighted beacons' first id and the key of service.regions.
     */
    private static final String MONG_KOK = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6";

    /**
     * The fields are rebuilt in setUp for every test, after the singletons are cleared.
     */
    private Context context;
    private BeaconManager beacons;
    private IPriceService service;

    @Before
    public void setUp() throws Exception {
        // The scanner's singletons keep the context and state of the test that made them.
        ReflectionHelpers.setStaticField(PriceSettings.class, "instance", null);
        // Cleared as well so that getInstanceForApplication below creates a manager bound to this
        // test's context.
        ReflectionHelpers.setStaticField(BeaconManager.class, "instance", null);
        context = RuntimeEnvironment.getApplication();
        StartPathSupport.useApi(StubServer.start());
        // The shadow adapter reports Bluetooth as on, which the class comment sets as the
        // condition for the service to work.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), android.os.Process.myPid(), null);
        // A cached importance puts the app in the background, the state these tests run the
        // service in.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        // startCommand(0, 1) delivers the start with no flags and start id 1, with the same
        // "startapp" extra that theAppsStartStartsTheService expects the app to send.
        service = Robolectric.buildService(IPriceService.class, new Intent().putExtra("startapp", true)).create().startCommand(0, 1).get();
        // Being a singleton, this is the same manager the service registered its regions with.
        beacons = BeaconManager.getInstanceForApplication(context);
        // The service fetches the regions from the server first, so monitoring begins only once
        // that call returns.
        assertTrue("regions not monitored", StartPathSupport.waitFor(() -> beacons.getMonitoredRegions().size() == 1));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static List<Beacon> seen(String minor) {
        // One beacon in the region with major 1 and the given minor; its signal equals its
        // transmit power, and the nearest-beacon check expects a distance of 1.0 for it.
        return Collections.singletonList(new Beacon.Builder().setId1(MONG_KOK).setId2("1").setId3(minor).setRssi(-59).setTxPower(-59).build());
    }

    private static ShadowNotificationManager notifications() {
        // The shadow records every notification the service posts, so the tests count them.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Enters the region with the beacon and waits for the region's assignments and offers. */
    private void enter(String minor) throws InterruptedException {
        // Hands the list to the manager as one scan cycle, which makes the service enter the
        // region.
        beacons.onScanCycle(seen(minor));
        assertTrue("region data not loaded", StartPathSupport.waitFor(() -> {
            IPriceRegion region = service.regions.get(MONG_KOK);
            // Both the offer list and the assigned beacons are loaded by separate calls, so the
            // wait covers both.
            return region != null && region.getOfferlist() != null && !region.getassignibeacons().isEmpty();
        }));
    }

    @Test
    public void nearTheOffersBeaconTheFeatureIsNotifiedOncePerIntervalAndOpensMainActivity() throws Exception {
        // The first cycle only enters the region and loads its data; the second, with the data in
        // place, is the one that notifies.
        enter("1");
        beacons.onScanCycle(seen("1"));

        assertEquals(1, notifications().size());
        Notification notification = notifications().getNotification(0);
        assertEquals("Price!", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Shop A: 10% off notebooks today", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // getSavedIntent exposes the intent inside the notification's pending intent, which is
        // what a tap would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notification", tap.getAction());
        // the feature shown is picked at random among the region's feature messages; the tap opens that one
        assertEquals(service.regions.get(MONG_KOK).getFeatureindex(), tap.getIntExtra("FeatureIndex", -1));
        // The nearest beacon is the one just sighted, at the distance its signal gives.
        assertEquals("1", service.getNearestBeacon().getMinor());
        assertEquals(1.0, service.getNearestBeacon().getDistance(), 0.001);

        // within the region's notification interval: no second one
        beacons.onScanCycle(seen("1"));
        // A second sighting inside the interval does not post another notification.
        assertEquals(1, notifications().size());

        // leaving: the offers' beacons are out of range again, and the visit is in today's log
        beacons.onScanCycle(Collections.<Beacon>emptyList());
        // An empty cycle means leaving the region, and the service then drops it from the map.
        assertNull(service.regions.get(MONG_KOK));
        // 100 is what the service reports as the distance when no offer beacon is near, as the
        // unassigned-beacon test also expects.
        assertEquals(100, service.getNearestBeacon().getDistance(), 0.001);
        // One log file per day is written to a "price" folder in external storage.
        File[] logs = new File(Environment.getExternalStorageDirectory(), "price").listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        // The log must hold the region's entry line, the sighted beacon's line and the region's
        // exit line; the assertion message prints the whole log when it fails.
        assertTrue(log, log.contains("|4|" + MONG_KOK + "\n") && log.contains("|1|1|1|1001|11\n") && log.contains("|5|" + MONG_KOK + "\n"));
    }

    @Test
    public void theAppsStartStartsTheService() {
        // Building the opening screen is enough for it to ask for the service, which the shadow
        // application records.
        Robolectric.buildActivity(OpeningActivity.class).setup();
        // Like activities, started services are only recorded, and they are read back here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IPriceService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("startapp", false));
    }

    @Test
    public void aBeaconNotAssignedToTheRegionNotifiesNothing() throws Exception {
        // Minor 9 is in the region, so entering still loads the region's data, but it is not one
        // of the beacons assigned to an offer.
        enter("9");
        beacons.onScanCycle(seen("9"));
        // No offer beacon is near, so nothing is posted and the distance stays at 100.
        assertEquals(0, notifications().size());
        assertEquals(100, service.getNearestBeacon().getDistance(), 0.001);
    }
}
