/*
 * Drives CarCenterActivity under Robolectric against StubServer. Each test starts StubServer and
 * points the app's API at it before building the activity. One test logs member m1 in and seeds a
 * bookmark, then checks the role label, the three pager pages and that tapping a car starts the
 * detail screen. The other opens the screen with nobody logged in and expects an error dialog
 * whose positive button finishes the activity. tearDown stops the server and clears the login, so
 * a login made in one test never carries into the next.
 */
package soldelia.price.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.app.car.detail.CarDetailActivity;
import soldelia.price.app.car.list.CarListFragment;
import soldelia.price.app.car.manage.CarCenterActivity;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My cars (opened from my profile's row): the member's role, own cars and parts, bookmarked cars; without a login it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CarCenterTest {

    @After
    public void tearDown() {
        StubServer.stop();
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;
    }

    static Intent centerIntent() {
        // The intent is built from the class name and carries no extras, so which member's cars
        // appear depends on who is logged in when the activity starts.
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "soldelia.price.app.car.manage.CarCenterActivity");
    }

    @Test
    public void myCarsPartsAndBookmarks() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        TradePostTest.login("m1");
        JsonArray bookmarks = new JsonArray();
        bookmarks.add("5002");
        // The bookmark list is keyed by member id, so it is seeded under m1, the id just logged
        // in, and before the activity is built so that its first load sees it.
        StubServer.data("car").getAsJsonObject("bookmarks").add("m1", bookmarks);

        CarCenterActivity center = Robolectric.buildActivity(CarCenterActivity.class, centerIntent()).setup().get();
        ViewPager pager = center.findViewById(R.id.viewPager);
        // The adapter is set asynchronously, and the pages below are read through it, so waitFor
        // polls until it exists rather than reading it at once.
        assertTrue(StartPathSupport.waitFor(() -> pager.getAdapter() != null));
        assertEquals("Private seller", ((TextView) center.findViewById(R.id.tvPublisherType)).getText().toString());
        // Positions 0, 1 and 2 are taken as the own cars, parts and bookmarks pages, which is how
        // the rows below are matched to each list.
        CarListFragment cars = (CarListFragment) pager.getAdapter().instantiateItem(pager, 0);
        CarListFragment parts = (CarListFragment) pager.getAdapter().instantiateItem(pager, 1);
        CarListFragment favourites = (CarListFragment) pager.getAdapter().instantiateItem(pager, 2);
        // Each list must hold exactly one row: one own car, one part, and the single car 5002
        // seeded as a bookmark above.
        assertTrue(StartPathSupport.waitFor(() -> cars.rows.size() == 1 && parts.rows.size() == 1 && favourites.rows.size() == 1));
        assertEquals("Mazda 3 2.0 2019", cars.rows.get(0).getDisplayName());
        assertEquals("Alloy wheels 17 inch", parts.rows.get(0).getDisplayName());
        assertEquals("Honda Jazz 1.5 2020", favourites.rows.get(0).getDisplayName());

        // a tap on a car opens its detail
        RecyclerView list = cars.getView().findViewById(R.id.recyclerView);
        // A RecyclerView adds no child views until it is measured and laid out; without these two
        // calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(center).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id passed is 5003, the member's own car in row 0, not the bookmarked 5002.
        assertEquals("5003", detail.getStringExtra("extra_item_id"));
    }

    @Test
    public void withoutLoginTheErrorCloses() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        CarCenterActivity center = Robolectric.buildActivity(CarCenterActivity.class, centerIntent()).setup().get();
        // With no member set, the load ends in a dialog; its positive button is then expected to
        // finish the activity, which may happen after the click, hence the second wait.
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        ((AlertDialog) StartPathSupport.latestShownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartPathSupport.waitFor(center::isFinishing));
    }
}
