package soldelia.price.app;

import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import soldelia.price.app.house.list.HouseListActivity;
import soldelia.price.app.house.list.HouseMainActivity;
import soldelia.price.dto.HouseListFragment;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;
import soldelia.price.util.SortOptionLoader;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /** The search (the channel's search action): the filter counts what its choice finds, the search lists it, a sort orders it. */
    @Test
    public void searchFiltersCountsAndSorts() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        SortOptionLoader.load(RuntimeEnvironment.getApplication(), null, null);
        assertTrue(StartPathSupport.waitFor(() -> SortOptionLoader.load("search_properties_single") != null));
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        HouseListActivity search = Robolectric.buildActivity(HouseListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // the filter: "Sell" chosen, then two districts: the button counts two houses
        ViewGroup groups = search.findViewById(R.id.filterGroups);
        assertTrue(StartPathSupport.waitFor(() -> row(groups, "Sha Tin") != null));
        assertTrue(((android.widget.CheckBox) row(groups, "Sell")).isChecked());
        row(groups, "Central").performClick();
        row(groups, "Sha Tin").performClick();
        TextView button = search.findViewById(R.id.btnSearch);
        assertTrue(StartPathSupport.waitFor(() -> "2 properties found".equals(button.getText().toString())));
        button.performClick();

        // the results, newest first, and their total
        assertTrue(StartPathSupport.waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.content) != null));
        HouseListFragment results = (HouseListFragment) search.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(StartPathSupport.waitFor(() -> results.rows.size() == 2));
        assertEquals("Garden Court Unit", results.rows.get(0).getDisplayName());
        assertEquals("共有 2 個結果", ((TextView) search.findViewById(R.id.tvTotalResults)).getText().toString());

        // the sale's sort options: the highest price first
        search.findViewById(R.id.btnSorting).performClick();
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        androidx.appcompat.app.AlertDialog sorting = (androidx.appcompat.app.AlertDialog) StartPathSupport.latestShownDialog();
        assertEquals(3, sorting.getListView().getAdapter().getCount());
        sorting.getListView().performItemClick(null, 2, 2);
        assertTrue(StartPathSupport.waitFor(() -> "Harbour View Flat".equals(results.rows.get(0).getDisplayName())));
        assertEquals(AppUtils.formatSortLabel("Price (high to low)"), ((TextView) search.findViewById(R.id.btnSorting)).getText().toString());
    }

    /** Typing shows suggestions; one picked is searched and kept among the recent searches; Back while typing only leaves the box. */
    @Test
    public void suggestionIsSearchedAndKept() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        HouseListActivity search = Robolectric.buildActivity(HouseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseListActivity.class)).setup().get();
        EditText box = search.findViewById(R.id.etSearch);
        box.requestFocus();
        box.setText("gar");
        assertTrue(StartPathSupport.waitFor(() -> search.findViewById(R.id.suggestionList) != null
                && row(search.findViewById(R.id.suggestionList), "Garden Court") != null));
        row(search.findViewById(R.id.suggestionList), "Garden Court").performClick();

        assertTrue(StartPathSupport.waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.content) != null));
        HouseListFragment results = (HouseListFragment) search.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(StartPathSupport.waitFor(() -> results.rows.size() == 1));
        assertEquals("Garden Court Unit", results.rows.get(0).getDisplayName());
        assertEquals("Garden Court", box.getText().toString());

        // back in the box, the filter lists the keyword among the recent searches; Back leaves the box, not the screen
        box.requestFocus();
        assertTrue(StartPathSupport.waitFor(() -> search.findViewById(R.id.recentSearches) != null
                && row(search.findViewById(R.id.recentSearches), "Garden Court") != null));
        search.onBackPressed();
        assertFalse(box.hasFocus());
        assertFalse(search.isFinishing());
    }

    /** The row of {@code list} that shows {@code text}, or null. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }
}
