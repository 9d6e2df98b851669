/*
 * Drives the launch screen against a local stub server. Each test points the app at a server URL
 * with StartPathSupport.useApi, builds OpeningActivity, and polls with StartPathSupport.waitFor
 * until background work shows up on the main thread, such as a started activity or a shown dialog.
 * The intent the launch screen starts is then used to build MainActivity, so the tests follow the
 * real hand-off from one screen to the next. tearDown resets the login and stops the stub server,
 * so no session or server outlives a test.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch screen: on to the main screen with the server's config, or the retry dialog without a server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OpeningActivityTest {

    @After
    public void tearDown() {
        // Resets the login so a user signed in by sideMenuOpensTheTopLevelPages does not carry
        // over into the next test.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).reset();
        StubServer.stop();
    }

    @Test
    public void launchReachesMainActivityWithTheServersConfig() throws Exception {
        // StubServer.start returns the base URL that the app is pointed at.
        StartPathSupport.useApi(StubServer.start());
        ActivityController<OpeningActivity> controller = Robolectric.buildActivity(OpeningActivity.class).setup();
        OpeningActivity opening = controller.get();

        // A one-element array lets the lambda store the intent it finds, because a lambda may only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // waitFor returns whether the condition came true, and assertTrue turns a false result
        // into a failure with this message.
        assertTrue("the launch screen did not go on", StartPathSupport.waitFor(() ->
                (next[0] = shadowOf(opening).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Launch moves forward and also finishes itself, so back does not return to it.
        assertTrue(opening.isFinishing());
        assertNotNull("no app config from the server", AppConfigHolder.getConfig(RuntimeEnvironment.getApplication()));

        // Building MainActivity from the captured intent gives it the same extras the launch
        // screen passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.container));
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.drawer));
    }

    @Test
    public void aConfigTurningTheMerchantPageOffOpensTheOldMerchantDetails() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // The stub's data is changed before the activity is built, so the first A/B test in
        // feature_ab_test is served with variation 0 from the start.
        StubServer.data().getAsJsonArray("feature_ab_test").get(0).getAsJsonObject().addProperty("current_variation", "0");
        ExperimentManager experiments = ExperimentManager.getInstance(RuntimeEnvironment.getApplication());
        try {
            OpeningActivity opening = Robolectric.buildActivity(OpeningActivity.class).setup().get();
            final Intent[] next = new Intent[1];
            assertTrue(StartPathSupport.waitFor(() -> (next[0] = shadowOf(opening).getNextStartedActivity()) != null));
            // Waits until the experiment manager reports merchant_page off, which it does only
            // after the tests from the server have been loaded.
            assertTrue("no A/B tests", StartPathSupport.waitFor(() -> !experiments.isEnabled("merchant_page", true, null)));

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            // Navigating to the new merchant fragment should be diverted to the old details
            // activity while the experiment is off.
            main.navigateTo(MerchantDetailFragment.newInstance("1001", "", false), true);
            // Runs posted main-thread work so the diversion happens before the started activity is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent old = shadowOf(main).getNextStartedActivity();
            assertEquals(TMerchantDetailsActivity.class.getName(), old.getComponent().getClassName());
            TMerchantDetailsActivity details = Robolectric.buildActivity(TMerchantDetailsActivity.class, old).setup().get();
            ListView branches = details.findViewById(R.id.merchantDetailsBranchShopListView);
            // More than one branch means the merchant was fetched from the stub, not just the
            // empty list.
            assertTrue("no merchant", StartPathSupport.waitFor(() -> branches.getAdapter() != null && branches.getAdapter().getCount() > 1));
            assertEquals("Golden Digital", ((TextView) details.findViewById(R.id.merchantDetailsShopNameTextView)).getText().toString());
        } finally {
            // Clearing the tests in finally keeps the variation from leaking into later tests even
            // when an assertion fails.
            experiments.setTests(null);
        }
    }

    @Test
    public void serverDownShowsTheRetryDialog() throws Exception {
        // Starting and at once stopping the stub gives a URL where nothing is listening, so every
        // request fails.
        String url = StubServer.start();
        StubServer.stop();
        StartPathSupport.useApi(url);
        OpeningActivity opening = Robolectric.buildActivity(OpeningActivity.class).setup().get();

        assertTrue("no error dialog", StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        Dialog dialog = StartPathSupport.latestShownDialog();
        Button retry = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(opening.getString(R.string.pr_general_retry), retry.getText().toString());
        // null means the launch screen started nothing and stays on the retry dialog.
        assertEquals(null, shadowOf(opening).getNextStartedActivity());
    }

    @Test
    public void sideMenuOpensTheTopLevelPages() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        // my account, logged out: the profile asks for the login, and one login ends on the profile
        main.findViewById(R.id.drawer_item_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Advancing the main looper's clock by 200 ms lets delayed posts from the drawer click
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(StartPathSupport.waitFor(() -> AccountLoginTest.authPage(main) != null));
        AuthMainpageFragment login = AccountLoginTest.authPage(main);
        AccountLoginTest.type(login, R.id.tilLoginUsername, "alice");
        AccountLoginTest.type(login, R.id.tilLoginPassword, "secret1");
        login.getView().findViewById(R.id.btnLogin).performClick();
        assertTrue(StartPathSupport.waitFor(() -> AccountLoginTest.container(main) == null));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Both the fragment type and the logged-in name must match, so the profile is showing the
        // new user, not a stale view.
        assertTrue("not on the profile after the login", StartPathSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyProfileMainFragment
                && "alice".contentEquals(((TextView) main.findViewById(R.id.tvMyLoggedInUsername)).getText())));

        // items and pages are parallel arrays: index i pairs a drawer entry with the fragment it
        // should put in the container; the first entry is my account again, now logged in.
        int[] items = {R.id.drawer_item_my, R.id.drawer_item_shop, R.id.drawer_item_my_orders, R.id.drawer_item_history};
        Class<?>[] pages = {MyProfileMainFragment.class, EcomProductListMainFragment.class, EcomMyOrdersFragment.class,
                BrowsingHistoryFragment.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Class<?> page = pages[i];
            // The view check is needed too, since a fragment can be found in the container before
            // its view is created.
            assertTrue(page.getSimpleName(), StartPathSupport.waitFor(() -> page.isInstance(
                    main.getSupportFragmentManager().findFragmentById(R.id.container))
                    && main.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null));
        }
        // These entries start separate activities instead of swapping the container fragment.
        items = new int[]{R.id.drawer_item_house, R.id.drawer_item_house_center, R.id.drawer_item_car,
                R.id.drawer_item_merchant_dir, R.id.drawer_item_fx};
        pages = new Class<?>[]{soldelia.price.app.house.list.HouseMainActivity.class, soldelia.price.app.house.manage.HouseCenterActivity.class,
                soldelia.price.app.car.home.CarMainActivity.class, soldelia.price.app.merchantdir.home.MerchantDirMainActivity.class,
                soldelia.price.app.fx.FxSettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // Read right after the click without waiting, so these activities must be started
            // synchronously by the click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
            // asSubclass gives buildActivity the Activity type its bound requires; building it
            // proves the target activity can start from that intent.
            assertNotNull(Robolectric.buildActivity(pages[i].asSubclass(android.app.Activity.class), started).setup().get());
        }
    }
}
