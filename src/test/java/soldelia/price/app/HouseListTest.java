package soldelia.price.app;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelia.price.app.house.list.HouseMainActivity;
import soldelia.price.dto.HouseListFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The property channel: a tab per category from the server, each listing its own houses. */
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
    }
}
