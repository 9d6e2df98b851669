package soldelia.price.app.trade;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.app.App;
import soldelia.price.app.AppNavigator;
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.app.StartPathSupport;
import soldelia.price.app.TradeCategoryFragment;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeProductHomeList;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The trade home, its lists and the recently viewed items, in the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TradeBrowseTest {

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        StartPathSupport.useApi(StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The main screen opened on section "TRA", as AppNavigator.openSection sends it. */
    static MainActivity openTradeSection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(AppNavigator.EXTRA_SECTION, "TRA");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
    }

    static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void tradeHomeShowsItsListsThenTheItems() throws Exception {
        main = openTradeSection();
        TradeProductHomeFragment home = (TradeProductHomeFragment) page(main);
        assertTrue(StartPathSupport.waitFor(() -> home.homeAdapter != null && home.homeAdapter.getItemCount() > home.homeLists.size()));
        assertEquals(3, home.homeLists.size());
        assertEquals("Newest", home.homeLists.get(0).getTitle());
        // The newest list starts with the latest item; the cells below are every item on show (six:
        // the expired one is left out).
        assertEquals("Notebook 14 inch", home.homeLists.get(0).getItems().get(0).getItemName());
        assertEquals(3 + 6, home.homeAdapter.getItemCount());
        assertTrue(home.homeAdapter.differ.getCurrentList().get(3) instanceof TradeItem);
        // The category drawer lists the trade zones.
        TradeCategoryFragment drawer = (TradeCategoryFragment) home.getChildFragmentManager().findFragmentByTag("TradeCategoryFragment");
        assertTrue(StartPathSupport.waitFor(() -> drawer.adapter.getCount() == 3));
        assertEquals("Computers", drawer.adapter.getItem(1).getName());
    }
}
