/*
 * Tests the car agency screens against StubServer without logging in. AgencyListActivity loads the
 * agencies, and tapping a row starts AgencyCenterActivity. That activity is then built from the
 * same intent. The test checks the agency's name, contact and WhatsApp view, and that its pager
 * holds a cars list and a parts list. Tapping the phone number dials it. A second test starts the
 * page for an agency id the server doesn't know and checks that the error dialog's button closes
 * the page.
 */
package soldelia.price.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.app.car.agency.center.AgencyCenterActivity;
import soldelia.price.app.car.agency.list.AgencyListActivity;
import soldelia.price.app.car.agency.list.AgencyListFragment;
import soldelia.price.app.car.list.CarListFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car agencies: the list, an agency's page with its contact, cars and parts; an unknown agency closes its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CarAgencyTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void listThenAgencyPage() throws Exception {
        // StubServer.start's result is passed to useApi so the activities' requests go to that
        // server.
        StartPathSupport.useApi(StubServer.start());
        AgencyListActivity list = Robolectric.buildActivity(AgencyListActivity.class).setup().get();
        AgencyListFragment agencies = (AgencyListFragment) list.getSupportFragmentManager().findFragmentById(R.id.content);
        // The list is loaded after the view is created, so the test waits for both agencies in the
        // server's data to arrive.
        assertTrue(StartPathSupport.waitFor(() -> agencies.rows.size() == 2));
        RecyclerView rows = agencies.getView().findViewById(R.id.recyclerView);
        // The RecyclerView has no child rows to click until it is measured and laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        // The intent the list started is reused to build AgencyCenterActivity, so the page
        // receives the same extras as a real tap.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AgencyCenterActivity.class.getName(), open.getComponent().getClassName());

        AgencyCenterActivity page = Robolectric.buildActivity(AgencyCenterActivity.class, open).setup().get();
        ViewPager pager = page.findViewById(R.id.viewPager);
        // The pager's adapter is set only after the agency has loaded.
        assertTrue(StartPathSupport.waitFor(() -> pager.getAdapter() != null));
        assertEquals("Kowloon Motors", ((TextView) page.findViewById(R.id.tvAgencyName)).getText().toString());
        // The contact name is shown wrapped in parentheses.
        assertEquals("(Mr Chan)", ((TextView) page.findViewById(R.id.tvAgencyContact)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.viewWhatsapp).getVisibility());
        // The adapter gives the fragments at positions 0 and 1, the cars list and the parts list,
        // each filling its rows from the server.
        CarListFragment cars = (CarListFragment) pager.getAdapter().instantiateItem(pager, 0);
        CarListFragment parts = (CarListFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(StartPathSupport.waitFor(() -> cars.rows.size() == 1 && parts.rows.size() == 1));
        assertEquals("Toyota Corolla 1.8 2018", cars.rows.get(0).getDisplayName());
        assertEquals("Alloy wheels 17 inch", parts.rows.get(0).getDisplayName());

        page.findViewById(R.id.tvAgencyPhoneNumber).performClick();
        // The dial intent is looked up on the application's shadow, not on the page's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:21234567", dial.getDataString());
    }

    @Test
    public void unknownAgencyCloses() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // "zz" is an id the server's agency data does not hold.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyCenterActivity.class).putExtra("extra_agency_id", "zz");
        AgencyCenterActivity page = Robolectric.buildActivity(AgencyCenterActivity.class, intent).setup().get();
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        ((AlertDialog) StartPathSupport.latestShownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartPathSupport.waitFor(page::isFinishing));
    }
}
