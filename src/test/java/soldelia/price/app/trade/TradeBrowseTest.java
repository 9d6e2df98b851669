/*
 * Drives the main screen's trade section in Robolectric against a stub server that is started
 * before each test. It covers the home's lists and item cells, the zone drawer, the lists and
 * details they open, the recently viewed row, the toolbar search and the post button's member
 * checks. Each test opens the screen through openTradeSection, which keeps its ActivityController
 * in the static controller field so tearDownTrade can close it. TradeDetailTest and
 * TradeDialogsTest reuse these static helpers and that field. logIn writes the member into both
 * the server's data and the device's login singletons, so it must run after the server has
 * started; tearDownTrade undoes it.
 */
package soldelia.price.app.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.time.Duration;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import soldelia.price.app.App;
import soldelia.price.app.AppNavigator;
import soldelia.price.app.DlgShareFragment;
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.app.StartPathSupport;
import soldelia.price.app.TradeCategoryFragment;
import soldelia.price.app.searchresult.SearchPagerFragment;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeProductHomeList;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppConfigStore;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MemberManager;
import soldelia.price.util.UuidStore;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade home, its lists and the recently viewed items, in the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TradeBrowseTest {

    MainActivity main;
    /**
     * Static so the other trade tests, which open their own screens, store their controller here
     * and share one teardown; it is null while no screen is open.
     */
    static ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server for each test, handed to the app before any screen opens, so every
        // request in the test goes to it.
        StartPathSupport.useApi(StubServer.start());
    }

    @After
    public void tearDown() {
        tearDownTrade();
    }

    /** Closes the screen a test opened, logs out and stops the server (its data is read again at the next start). */
    static void tearDownTrade() {
        // Runs the lifecycle down in order (pause, stop, destroy) before the screen is dropped; a
        // test that opened nothing leaves it null and skips this.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
        // All three member fields are cleared, the same ones logIn sets, so the next test starts
        // as a guest.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).currentMember = null;
        MemberManager.getInstance(RuntimeEnvironment.getApplication()).currentMember = null;
        StubServer.stop();
        // Clears the settings the search test saves and then updates the holder, in the same order
        // the search test uses to set them, so those settings do not carry into later tests.
        AppConfigStore.save(RuntimeEnvironment.getApplication(), null);
        AppConfigHolder.update(RuntimeEnvironment.getApplication());
    }

    /** The trade member memberId as the trade data has it. */
    static JsonObject trade(String memberId) {
        // Scans the trade data's members array for a matching member_id; an id that is not there
        // throws instead of returning null.
        for (com.google.gson.JsonElement member : StubServer.data("trade").getAsJsonArray("members")) {
            // A deep copy, so adding the result to the member data's array does not share the
            // trade data's own object.
            if (memberId.equals(member.getAsJsonObject().get("member_id").getAsString())) return member.getAsJsonObject().deepCopy();
        }
        throw new IllegalArgumentException(memberId);
    }

    /** The main screen opened on section "TRA", as AppNavigator.openSection sends it. */
    static MainActivity openTradeSection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(AppNavigator.EXTRA_SECTION, "TRA");
        // setup() runs create, start and resume and visible() attaches the window, so the
        // fragments are laid out when this returns; the controller is kept for tearDownTrade.
        return (MainActivity) (controller = Robolectric.buildActivity(MainActivity.class, intent).setup().visible()).get();
    }

    /** Logs the app in as the trade member memberId: the device's session on the server and the member on the device. */
    static void logIn(String memberId) {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject sessions = new JsonObject();
        // The session is keyed by this device's id from UuidStore, so the server takes this
        // device's requests as memberId's.
        sessions.addProperty(UuidStore.get(context), memberId);
        StubServer.data().add("sessions", sessions);
        // The member part (MemberApi) keeps its own members and sessions: it knows the trade member too.
        JsonObject members = StubServer.data("member");
        members.getAsJsonArray("members").add(trade(memberId));
        // The same sessions object goes into both places, and add replaces any earlier sessions,
        // so a second logIn in one test switches the member.
        members.add("sessions", sessions);
        // Only member_id and email_verified are set; tests that need another status, such as
        // trade_status or mobile_verified, replace LoginManager's member afterwards.
        TMember member = new Gson().fromJson("{\"member_id\": \"" + memberId + "\", \"email_verified\": \"1\"}", TMember.class);
        LoginManager.getInstance(context).member = member;
        LoginManager.getInstance(context).currentMember = member;
        MemberManager.getInstance(context).currentMember = member;
    }

    static Fragment page(MainActivity main) {
        // The fragment in the main container at this moment, which changes as the tests navigate.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void tradeHomeShowsItsListsThenTheItems() throws Exception {
        main = openTradeSection();
        TradeProductHomeFragment home = (TradeProductHomeFragment) page(main);
        // Waits until the adapter holds more rows than there are lists, that is, until item cells
        // have been added after the list rows.
        assertTrue(StartPathSupport.waitFor(() -> home.homeAdapter != null && home.homeAdapter.getItemCount() > home.homeLists.size()));
        assertEquals(3, home.homeLists.size());
        assertEquals("Newest", home.homeLists.get(0).getTitle());
        // The newest list starts with the latest item; the cells below are every item on show (six:
        // the expired one is left out).
        assertEquals("Notebook 14 inch", home.homeLists.get(0).getItems().get(0).getItemName());
        // Rows 0 to 2 are the three lists and rows 3 to 8 the six items: 3 + 6 = 9, and row 3 is
        // the first item.
        assertEquals(3 + 6, home.homeAdapter.getItemCount());
        assertTrue(home.homeAdapter.differ.getCurrentList().get(3) instanceof TradeItem);
        // The category drawer lists the trade zones.
        TradeCategoryFragment drawer = (TradeCategoryFragment) home.getChildFragmentManager().findFragmentByTag("TradeCategoryFragment");
        assertTrue(StartPathSupport.waitFor(() -> drawer.adapter.getCount() == 3));
        assertEquals("Computers", drawer.adapter.getItem(1).getName());
    }

    @Test
    public void listsOpenFromAHomeListTitleAndFromTheZoneDrawer() throws Exception {
        main = openTradeSection();
        TradeProductHomeFragment home = (TradeProductHomeFragment) page(main);
        // Once row 0 is bound, the recycler has laid out its first rows, so row 1's holder can be
        // fetched.
        assertTrue(StartPathSupport.waitFor(() -> home.mRecyclerView.findViewHolderForAdapterPosition(0) != null));
        // "Hot" (row 1) opens the list of every item on show, most viewed first.
        ((TradeProductListViewHolder) home.mRecyclerView.findViewHolderForAdapterPosition(1)).layoutTitle.performClick();
        assertTrue(StartPathSupport.waitFor(() -> page(main) instanceof TradeProductListFragment
                && ((TradeProductListFragment) page(main)).tradeItems.size() == 6));
        TradeProductListFragment hot = (TradeProductListFragment) page(main);
        assertEquals("Hot", hot.title);
        assertEquals("Mirrorless camera body", hot.tradeItems.get(0).getItemName());
        // A zone picked in the drawer opens that zone's items: the two cameras.
        TradeCategoryFragment drawer = (TradeCategoryFragment) main.getSupportFragmentManager().findFragmentByTag("TradeCategoryFragment");
        assertTrue(StartPathSupport.waitFor(() -> drawer.adapter.getCount() == 3));
        ((ListView) drawer.getView()).performItemClick(null, 2, 2);
        // page(main) != hot makes sure a new list has replaced the Hot list, since the old page
        // would also match the type check.
        assertTrue(StartPathSupport.waitFor(() -> page(main) != hot && page(main) instanceof TradeProductListFragment
                && ((TradeProductListFragment) page(main)).tradeItems.size() == 2));
        TradeProductListFragment zone = (TradeProductListFragment) page(main);
        assertTrue(zone.isZoneMode);
        assertEquals("Cameras", zone.getToolbarTitle());
    }

    @Test
    public void aViewedItemComesBackInTheRecentlyViewedRowAndHistory() throws Exception {
        main = openTradeSection();
        TradeProductHomeFragment home = (TradeProductHomeFragment) page(main);
        assertTrue(StartPathSupport.waitFor(() -> home.homeAdapter != null && home.homeAdapter.getItemCount() > 3));
        // Scrolling first makes the recycler bind row 3, so a holder exists to click.
        home.mRecyclerView.scrollToPosition(3);
        assertTrue(StartPathSupport.waitFor(() -> home.mRecyclerView.findViewHolderForAdapterPosition(3) != null));
        // The first item cell opens the item (the latest: the notebook).
        home.mRecyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(StartPathSupport.waitFor(() -> page(main) instanceof TradeProductDetailsFragment
                && ((TradeProductDetailsFragment) page(main)).tradeItem != null));
        // The viewed item's id goes first in TradeManager's history; the notebook's id is 5003.
        assertEquals("5003", soldelia.price.util.TradeManager.getInstance(main).itemIds.get(0));
        // The share button in the main toolbar offers the item's share sheet.
        main.getToolbar().getMenu().performIdentifierAction(R.id.trade_share, 0);
        assertTrue(StartPathSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(DlgShareFragment.class.getName()) != null));
        ((DlgShareFragment) main.getSupportFragmentManager().findFragmentByTag(DlgShareFragment.class.getName())).dismiss();
        main.onBackPressed();
        assertTrue(StartPathSupport.waitFor(() -> page(main) == home && home.mRecyclerView != null));
        home.mRecyclerView.scrollToPosition(2);
        // Row 2, the third list, is the recently viewed row; the wait holds until the holder bound
        // there has that type.
        assertTrue(StartPathSupport.waitFor(() -> home.mRecyclerView.findViewHolderForAdapterPosition(2) instanceof TradeRecentProductListViewHolder));
        TradeRecentProductListViewHolder recent = (TradeRecentProductListViewHolder) home.mRecyclerView.findViewHolderForAdapterPosition(2);
        // One item was viewed, so the row has one cell.
        assertEquals(1, recent.recyclerView.getAdapter().getItemCount());
        recent.layoutTitle.performClick();
        assertTrue(StartPathSupport.waitFor(() -> page(main) instanceof TradeViewHistoryFragment));
        TradeViewHistoryFragment history = (TradeViewHistoryFragment) page(main);
        assertEquals("Notebook 14 inch", history.tradeItems.get(0).getItemName());
    }

    /** The search in the trade home's toolbar suggests as the query is typed and opens the results page. */
    @Test
    public void searchSuggestsThenOpensTheResults() throws Exception {
        // The app's settings as the start fetched them: they turn the trade search tab on.
        AppConfigStore.save(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                StubServer.data().getAsJsonObject("app_config").get("default"), TAppConfig.class));
        // The update follows the save, so the holder has the saved settings before the screen
        // opens.
        AppConfigHolder.update(RuntimeEnvironment.getApplication());
        main = openTradeSection();
        TradeProductHomeFragment home = (TradeProductHomeFragment) page(main);
        // The search menu item exists only once the toolbar menu has been built, so the test waits
        // for it.
        assertTrue(StartPathSupport.waitFor(() -> home.getSearchMenuItem() != null));
        home.getSearchMenuItem().expandActionView();
        SearchView search = (SearchView) home.getSearchMenuItem().getActionView();
        // With submit false the query is only typed: suggestions are fetched, but no results page
        // opens.
        search.setQuery("acme phone", false);
        // The popup shows 400 ms after the suggestions arrive.
        assertTrue(StartPathSupport.waitFor(() -> {
            // Each poll advances the main looper's clock by 400 ms, so the delayed popup shows
            // without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                    && suggestionsShow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Acme Phone X Pro");
        }));
        // Submitting the same query opens the results page, with the keyword as its argument.
        search.setQuery("acme phone", true);
        assertTrue(StartPathSupport.waitFor(() -> page(main) instanceof SearchPagerFragment));
        assertEquals("acme phone", page(main).requireArguments().getString(SearchPagerFragment.ARG_KEYWORD));
    }

    /** Whether the suggestion popup's list holds a row reading text. */
    static boolean suggestionsShow(View list, String text) {
        ListView rows = (ListView) list;
        // A popup whose list has no adapter yet gives false; each row is built straight from the
        // adapter with getView and no recycled view.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            TextView row = rows.getAdapter().getView(i, null, rows).findViewById(R.id.textView);
            // contentEquals compares the row's text, which may be any CharSequence, by its
            // characters; rows without a textView are skipped.
            if (row != null && text.contentEquals(row.getText())) return true;
        }
        return false;
    }

    /** The post button opens the post screen only for a member who may trade; a guest's tap does nothing. */
    @Test
    public void postButtonChecksTheMemberFirst() throws Exception {
        main = openTradeSection();
        TradeProductHomeFragment home = (TradeProductHomeFragment) page(main);
        home.mFloatingActionBtn.performClick();
        // A guest's tap starts no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        logIn("3003");
        // trade_status 2 on a member with no verification flags still brings the banned message,
        // so that check comes before the verification checks.
        LoginManager.getInstance(main).member = new Gson().fromJson("{\"member_id\": \"3003\", \"trade_status\": \"2\"}", TMember.class);
        home.mFloatingActionBtn.performClick();
        assertEquals(main.getString(R.string.pr_trade2_my_account_banned), shownMessage());
        // Email verified but not mobile: the mobile-verification message, and still no post
        // screen.
        LoginManager.getInstance(main).member = new Gson().fromJson("{\"member_id\": \"3003\", \"email_verified\": \"1\"}", TMember.class);
        home.mFloatingActionBtn.performClick();
        assertEquals(main.getString(R.string.pr_trade2_need_mobile_verify), shownMessage());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // With both verified the tap starts TradePostActivity, tagged with the TRADE section.
        LoginManager.getInstance(main).member = new Gson().fromJson("{\"member_id\": \"3003\", \"email_verified\": \"1\", \"mobile_verified\": \"1\"}", TMember.class);
        home.mFloatingActionBtn.performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(TradePostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("TRADE", post.getStringExtra("EXTRA_GA_SECTION"));
    }

    /** The message of the dialog shown last, which the test then closes. */
    static String shownMessage() throws Exception {
        // Polls until some dialog has been shown, then reads the last one shown.
        StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null);
        android.app.Dialog dialog = StartPathSupport.latestShownDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissed here so it does not stay over the screen for the test's next tap.
        dialog.dismiss();
        return message;
    }
}
