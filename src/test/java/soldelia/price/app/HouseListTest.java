package soldelia.price.app;

import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.app.house.detail.HouseDetailActivity;
import soldelia.price.app.house.list.HouseMainActivity;
import soldelia.price.dto.HouseListFragment;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The property channel: a tab per category from the server, each listing its own houses; a tap opens a house. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HouseListTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void tabsListTheirHouses() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertTrue(StartPathSupport.waitFor(() -> tabs.getTabCount() == 2));
        assertEquals("For sale", tabs.getTabAt(0).getText().toString());

        ViewPager pager = main.findViewById(R.id.viewPager);
        HouseListFragment sale = (HouseListFragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(StartPathSupport.waitFor(() -> sale.rows.size() == 2));
        assertEquals("Garden Court Unit", sale.rows.get(0).getDisplayName());

        pager.setCurrentItem(1);
        HouseListFragment rent = (HouseListFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(StartPathSupport.waitFor(() -> rent.rows.size() == 1));
        assertEquals("Hillside Studio", rent.rows.get(0).getDisplayName());

        // a tap on a house opens its detail
        RecyclerView list = rent.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("h3", detail.getStringExtra("extra_item_id"));
    }

    @Test
    public void createWhenLoggedInAndTabErrorCloses() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        TradePostTest.login("m1");
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        main.findViewById(R.id.btnCreate).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals("soldelia.price.app.house.creation.HouseCreationActivity", create.getComponent().getClassName());
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;

        // without a server the tabs can't load: the error dialog's button closes the channel
        StubServer.stop();
        HouseMainActivity failed = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        ((AlertDialog) StartPathSupport.latestShownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartPathSupport.waitFor(failed::isFinishing));
    }
}
