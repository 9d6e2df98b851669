/*
 * Drives HouseCenterActivity under Robolectric against the stub server, one test per way the
 * screen can be reached or refused. Each test starts the server, points the app's API at it and
 * logs a member in, or leaves no member. It then waits for the ViewPager's adapter, which appears
 * only after an asynchronous load. Page 0 is a HouseListFragment of the member's own houses and
 * page 1 a HouseFavoriteListFragment of bookmarked ones, and each is read through the pager's
 * adapter. The member lives in the LoginManager singleton and the stub data in StubServer, both
 * shared beyond one test, so tearDown resets both.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.app.house.manage.HouseCenterActivity;
import soldelia.price.app.house.manage.HouseFavoriteListFragment;
import soldelia.price.dto.HouseListFragment;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The property centre: the member's own houses and bookmarked ones; without a login it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HouseCenterTest {

    /**
     * Runs after every test, failed ones included; without it the next test would find the
     * previous member still logged in and the old server still running.
     */
    @After
    public void tearDown() {
        StubServer.stop();
        // A null member is what the screens treat as logged out; withoutLoginTheErrorClosesIt
        // depends on this reset, since it never logs in.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;
    }

    @Test
    public void myHousesAndBookmarks() throws Exception {
        // start returns the server's base URL, which is used both for the API and, below, to build
        // an avatar URL the same stub serves.
        String server = StubServer.start();
        StartPathSupport.useApi(server);
        TradePostTest.login("m1");
        // The avatar is set only here; opensForAMemberWithoutAvatar covers the same screen with
        // none set.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member.setAvatar(server + "img/m1.png");
        // The bookmark store is an object keyed by member id whose value is an array of house ids;
        // m1 gets only h2, so page 1 is expected to hold exactly one row.
        JsonObject bookmarks = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add("h2");
        bookmarks.add("m1", ids);
        StubServer.data("house").add("bookmarks", bookmarks);

        // setup() runs create, start and resume, but the pages load asynchronously, so nothing is
        // read before the waits below.
        HouseCenterActivity center = Robolectric.buildActivity(HouseCenterActivity.class).setup().get();
        ViewPager pager = center.findViewById(R.id.viewPager);
        // The adapter is set only once loading finishes; reading pages before this would hit a
        // null adapter.
        assertTrue(StartPathSupport.waitFor(() -> pager.getAdapter() != null));
        assertEquals("業主", ((TextView) center.findViewById(R.id.tvPublisherType)).getText().toString());
        // instantiateItem on an adapter that already holds the page returns that fragment, so the
        // test reads the rows the pager itself shows.
        HouseListFragment mine = (HouseListFragment) pager.getAdapter().instantiateItem(pager, 0);
        // Rows arrive asynchronously; waitFor polls until both of the stub's houses for m1 are
        // listed.
        assertTrue(StartPathSupport.waitFor(() -> mine.rows.size() == 2));
        assertEquals("Hillside Studio", mine.rows.get(0).getDisplayName());
        // Position 1 is a different fragment type from position 0, hence the separate cast.
        HouseFavoriteListFragment favourites = (HouseFavoriteListFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(StartPathSupport.waitFor(() -> favourites.rows.size() == 1));
        assertEquals("Garden Court Unit", favourites.rows.get(0).getDisplayName());
    }

    @Test
    public void opensForAMemberWithoutAvatar() throws Exception {
        // Same path as the first test, but with no avatar set, checking that the screen still
        // opens and loads.
        StartPathSupport.useApi(StubServer.start());
        TradePostTest.login("m1");
        HouseCenterActivity center = Robolectric.buildActivity(HouseCenterActivity.class).setup().get();
        ViewPager pager = center.findViewById(R.id.viewPager);
        assertTrue(StartPathSupport.waitFor(() -> pager.getAdapter() != null));
        HouseListFragment mine = (HouseListFragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(StartPathSupport.waitFor(() -> mine.rows.size() == 2));
    }

    @Test
    public void aMemberLoggedInByTheDialogOpensItFromTheSideMenu() throws Exception {
        // Logs in through the main screen's login dialog rather than TradePostTest.login, so the
        // member comes from the login response.
        MainActivity main = AccountLoginTest.startMain();
        AccountLoginTest.logIn(main, "alice", "secret1");
        // Rewrites the owner of the stub's first house after the login; the test then expects
        // exactly one row on page 0, that house.
        StubServer.data("house").getAsJsonArray("houses").get(0).getAsJsonObject().addProperty("owner", "1001");
        main.findViewById(R.id.drawer_item_house_center).performClick();
        // Robolectric only records the intent the side menu started; it is replayed here to build
        // the activity that intent would open.
        HouseCenterActivity center = Robolectric.buildActivity(HouseCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = center.findViewById(R.id.viewPager);
        assertTrue(StartPathSupport.waitFor(() -> pager.getAdapter() != null));
        HouseListFragment mine = (HouseListFragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(StartPathSupport.waitFor(() -> mine.rows.size() == 1));
    }

    @Test
    public void withoutLoginTheErrorClosesIt() throws Exception {
        // No login: the member is null after the previous tearDown, so the screen's load fails
        // with an error dialog.
        StartPathSupport.useApi(StubServer.start());
        HouseCenterActivity center = Robolectric.buildActivity(HouseCenterActivity.class).setup().get();
        // The dialog appears only after the failed asynchronous call, so it is polled for.
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        Dialog dialog = StartPathSupport.latestShownDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The result of this wait is ignored; the next line asserts the same condition.
        StartPathSupport.waitFor(center::isFinishing);
        assertTrue(center.isFinishing());
    }
}
