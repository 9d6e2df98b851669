/*
 * Tests the member's shop order list in the main screen against StubServer. The first test waits
 * for two orders, checks that archiving with nothing marked shows a dialog and sends no request,
 * archives the first row and expects the reload to leave order 9001. It then follows the tap's
 * intent into EcOrderDetailActivity. The second test stops the server before the list loads and
 * checks that the progress view ends up hidden. tearDown clears the member so later tests do not
 * run with one set.
 */
package soldelia.price.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import soldelia.price.app.ecommerce.manage.EcOrderDetailActivity;
import soldelia.price.dto.TMember;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My shop orders inside the main screen: the list, archiving, and an order's detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EcomMyOrdersFragmentTest {

    @After
    public void tearDown() {
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;
        StubServer.stop();
    }

    @Test
    public void ordersListArchiveAndDetail() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // A member with no fields set is placed before the screen is built, so the orders page
        // starts with a member present.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = new TMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EcomMyOrdersFragment orders = new EcomMyOrdersFragment();
        main.showFragment(orders, true);
        // Idling the main looper runs the fragment transaction and posted work, so the fragment's
        // view exists and its load has started before polling.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("no orders", StartPathSupport.waitFor(() -> orders.adapter != null && orders.adapter.getItemCount() == 2));
        // The list is measured and laid out by hand at 480 by 1600 so that its rows exist as child
        // views for getChildAt.
        orders.recyclerView.measure(0, 0);
        orders.recyclerView.layout(0, 0, 480, 1600);
        TextView name = orders.recyclerView.getChildAt(0).findViewById(R.id.tvProductName);
        assertEquals("Wireless Earbuds", name.getText().toString());

        // Nothing marked: archiving asks for a choice and sends nothing.
        int served = StubServer.requests().size();
        orders.adapter.archiveSelected();
        assertNotNull(StartPathSupport.latestShownDialog());
        assertEquals(served, StubServer.requests().size());

        // The newest order archived: the list is loaded again without it.
        orders.adapter.setSelectionMode(true);
        orders.adapter.toggleSelection(0);
        orders.adapter.archiveSelected();
        // The wait covers the archive request and the reload: one order must be left, with id
        // 9001.
        assertTrue("not archived", StartPathSupport.waitFor(() -> orders.adapter != null
                && orders.adapter.getItemCount() == 1 && "9001".equals(orders.adapter.orders.get(0).getOrderId())));

        // A tap on the remaining row opens its detail.
        orders.recyclerView.layout(0, 0, 480, 1600);
        orders.recyclerView.getChildAt(0).performClick();
        // The tap starts an activity, so its intent is read from the activity's shadow and then
        // used to build the detail page.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(EcOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        EcOrderDetailActivity page = Robolectric.buildActivity(EcOrderDetailActivity.class, detail).setup().get();
        TextView orderNo = page.findViewById(R.id.tvOrderNo);
        // The order number is matched with contains, since the shown text may hold more than the
        // number. It is polled because the detail arrives after setup.
        assertTrue("no detail", StartPathSupport.waitFor(() -> orderNo.getText().toString().contains("EC0009001")));
        assertEquals("HK$88", ((TextView) page.findViewById(R.id.tvTotal)).getText().toString());
        assertEquals("Self pick-up", ((TextView) page.findViewById(R.id.tvDeliveryMethod)).getText().toString());
    }

    @Test
    public void aFailedLoadTakesTheProgressAway() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // Starting and then stopping the server leaves the API pointed at an address that no
        // longer answers, so the load fails.
        StubServer.stop(); // no connection
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = new TMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EcomMyOrdersFragment orders = new EcomMyOrdersFragment();
        main.showFragment(orders, true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View progress = orders.getView().findViewById(R.id.progressView);
        // The test waits for the loading flag to drop, then advances the clock by a second so that
        // any work posted with a delay runs before the progress view is checked.
        assertTrue("no failure", StartPathSupport.waitFor(() -> !orders.loading));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, progress.getVisibility());
    }
}
