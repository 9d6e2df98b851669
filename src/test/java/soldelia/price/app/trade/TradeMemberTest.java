/*
 * Robolectric tests that drive the trade section of MainActivity against a local stub server: my
 * trade page after logging in, a seller's page reached from a listed item, and a seller's page or
 * seller report that survives the activity being rebuilt. Each test points the app's API at a
 * freshly started stub server and ends with the trade clean-up shared with TradeBrowseTest.
 * TradeBrowseTest also supplies the activity, its controller and the page now shown. Replies reach
 * the pages in their own order, so each check is a condition polled through
 * StartPathSupport.waitFor and asserted on its result, not read once.
 */
package soldelia.price.app.trade;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.app.StartPathSupport;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My trade (my items by tab, my ratings) and a seller's page, in the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TradeMemberTest {

    @Before
    public void setUp() throws Exception {
        // The stub server's base address becomes the API the app calls, so every name, count and
        // list checked below comes from the stub's data.
        StartPathSupport.useApi(StubServer.start());
    }

    @After
    public void tearDown() {
        TradeBrowseTest.tearDownTrade();
    }

    @Test
    public void myTradeShowsMyProfileItemsByTabAndRatings() throws Exception {
        // Logging in as member 3001 gives the session the bare member that my trade page starts
        // from before the server's profile replaces it.
        TradeBrowseTest.logIn("3001");
        MainActivity main = TradeBrowseTest.openTradeSection();
        main.findViewById(R.id.loMyTrade).performClick();
        // Both parts are needed: the page can already be MyTradeMainFragment while its member is
        // still null, and the cast and the name check below rely on the member being loaded.
        assertTrue(StartPathSupport.waitFor(() -> TradeBrowseTest.page(main) instanceof MyTradeMainFragment
                && ((MyTradeMainFragment) TradeBrowseTest.page(main)).member != null));
        MyTradeMainFragment myTrade = (MyTradeMainFragment) TradeBrowseTest.page(main);
        // the server's profile (not the session's bare member) has arrived once the name shows
        assertTrue(StartPathSupport.waitFor(() -> "tester".equals(myTrade.mTvUser.getText().toString())));
        // The selling tab lists every item of mine (on sale, sold, expired). Its title's count is the
        // list's total or the profile's, whichever reply comes last, so it is not checked here.
        MyTradeProductFragment selling = (MyTradeProductFragment) myTrade.getChildFragmentManager().getFragments().get(0);
        // Three items: the selling tab lists on-sale, sold and expired items alike.
        assertTrue(StartPathSupport.waitFor(() -> selling.items.size() == 3));
        // Tab 1 is the bought tab, and its title carries the count of bought items.
        assertTrue(StartPathSupport.waitFor(() -> "Bought (1)".equals(myTrade.mTabLayout.getTabAt(1).getText().toString())));
        // The filter keeps the sold ones.
        selling.mLoFilter.performClick();
        // The filter opens as an AlertDialog, which is picked up once it has been shown.
        StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null);
        ListView choices = ((AlertDialog) StartPathSupport.latestShownDialog()).getListView();
        // Position and id 2 pick the third choice in the filter's list.
        choices.performItemClick(null, 2, 2);
        // Of the three items, only one is left after the filter.
        assertTrue(StartPathSupport.waitFor(() -> selling.items.size() == 1));
        // That remaining item is the tablet.
        assertEquals("Tablet 10 inch", selling.items.get(0).getItemName());
        // The ratings tab: the two ratings I got.
        myTrade.mViewPager.setCurrentItem(3);
        // Tab 3 is the ratings tab; the count in its title is the number of ratings received.
        assertTrue(StartPathSupport.waitFor(() -> myTrade.mTabLayout.getTabAt(3).getText().toString().equals("Ratings (2)")));
    }

    @Test
    public void aSellersNameOpensTheSellersItemsAndRatings() throws Exception {
        MainActivity main = TradeBrowseTest.openTradeSection();
        TradeProductHomeFragment home = (TradeProductHomeFragment) TradeBrowseTest.page(main);
        // More than four rows must exist before position 4 can be scrolled to.
        assertTrue(StartPathSupport.waitFor(() -> home.homeAdapter != null && home.homeAdapter.getItemCount() > 4));
        home.mRecyclerView.scrollToPosition(4);
        // A RecyclerView has a view holder only for rows that are laid out, so the scroll must
        // finish before the row can be clicked.
        assertTrue(StartPathSupport.waitFor(() -> home.mRecyclerView.findViewHolderForAdapterPosition(4) != null));
        home.mRecyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Waiting for tradeItem makes sure the seller name on the details page has a seller behind
        // it before it is clicked.
        assertTrue(StartPathSupport.waitFor(() -> TradeBrowseTest.page(main) instanceof TradeProductDetailsFragment
                && ((TradeProductDetailsFragment) TradeBrowseTest.page(main)).tradeItem != null));
        ((TradeProductDetailsFragment) TradeBrowseTest.page(main)).mTvSeller.performClick();
        assertTrue(StartPathSupport.waitFor(() -> TradeBrowseTest.page(main) instanceof TradeSellerMainFragment
                && ((TradeSellerMainFragment) TradeBrowseTest.page(main)).member != null));
        TradeSellerMainFragment seller = (TradeSellerMainFragment) TradeBrowseTest.page(main);
        // The item at row 4 belongs to the seller gadgetfan.
        assertEquals("gadgetfan", seller.mTvUser.getText().toString());
        // Tab 1 of a seller's page is the ratings tab.
        assertEquals("Ratings (1)", seller.mTabLayout.getTabAt(1).getText().toString());
        // Child fragment 0 is the seller's item list; child fragment 1 is the ratings list.
        TradeSellerProductFragment items = (TradeSellerProductFragment) seller.getChildFragmentManager().getFragments().get(0);
        assertTrue(StartPathSupport.waitFor(() -> items.items.size() == 3));
        TradeSellerRateListFragment ratings = (TradeSellerRateListFragment) seller.getChildFragmentManager().getFragments().get(1);
        assertTrue(StartPathSupport.waitFor(() -> ratings.ratings.size() == 1));
        // The seller's one rating was given by tester.
        assertEquals("tester", ratings.ratings.get(0).getFromUsername());
    }
    /** A seller's page that the screen's turn rebuilds stays on that seller: the name, the items and the ratings. */
    @Test
    public void aSellersPageKeepsTheSellerWhenTheScreenTurns() throws Exception {
        MainActivity main = TradeBrowseTest.openTradeSection();
        // The seller's page is opened directly for member 3002, the seller gadgetfan.
        main.showFragment(TradeSellerMainFragment.newInstance("3002"), true);
        assertTrue(StartPathSupport.waitFor(() -> TradeBrowseTest.page(main) instanceof TradeSellerMainFragment
                && ((TradeSellerMainFragment) TradeBrowseTest.page(main)).member != null));
        // recreate() rebuilds the activity as a screen turn does, and get() returns the new
        // instance; from here on, every check must use turned, not main.
        MainActivity turned = (MainActivity) TradeBrowseTest.controller.recreate().get();
        // The rebuilt page reloads its member, so the check waits for it as before.
        assertTrue(StartPathSupport.waitFor(() -> TradeBrowseTest.page(turned) instanceof TradeSellerMainFragment
                && ((TradeSellerMainFragment) TradeBrowseTest.page(turned)).member != null));
        TradeSellerMainFragment seller = (TradeSellerMainFragment) TradeBrowseTest.page(turned);
        assertEquals("gadgetfan", seller.mTvUser.getText().toString());
        TradeSellerProductFragment items = (TradeSellerProductFragment) seller.getChildFragmentManager().getFragments().get(0);
        assertTrue(StartPathSupport.waitFor(() -> items.items.size() == 3));
        TradeSellerRateListFragment ratings = (TradeSellerRateListFragment) seller.getChildFragmentManager().getFragments().get(1);
        assertTrue(StartPathSupport.waitFor(() -> ratings.ratings.size() == 1));
    }

    /** A report on a seller that the screen's turn rebuilds still names and reports that seller. */
    @Test
    public void aSellerReportKeepsItsSellerWhenTheScreenTurns() throws Exception {
        MainActivity main = TradeBrowseTest.openTradeSection();
        main.showFragment(TradeSellerMainFragment.newInstance("3002"), true);
        assertTrue(StartPathSupport.waitFor(() -> TradeBrowseTest.page(main) instanceof TradeSellerMainFragment
                && ((TradeSellerMainFragment) TradeBrowseTest.page(main)).member != null));
        ((TradeSellerMainFragment) TradeBrowseTest.page(main)).mToolbar.getMenu().performIdentifierAction(R.id.trade_report, 0);
        // The report page is reached through the trade_report item in the seller page's toolbar
        // menu.
        assertTrue(StartPathSupport.waitFor(() -> TradeBrowseTest.page(main) instanceof TradeReportPagingFragment));
        MainActivity turned = (MainActivity) TradeBrowseTest.controller.recreate().get();
        assertTrue(StartPathSupport.waitFor(() -> TradeBrowseTest.page(turned) instanceof TradeReportPagingFragment));
        TradeReportPagingFragment report = (TradeReportPagingFragment) TradeBrowseTest.page(turned);
        // After the rebuild, the report still names the seller it was opened for.
        assertEquals("gadgetfan", ((TextView) report.getView().findViewById(R.id.tvReportTarget)).getText().toString());
        ((EditText) report.getView().findViewById(R.id.etReason)).setText("Never sent the item");
        report.getView().findViewById(R.id.btnSubmit).performClick();
        // Submitting adds the report to the stub's trade data; the check waits until that list
        // holds exactly one entry.
        assertTrue(StartPathSupport.waitFor(() -> StubServer.data("trade").getAsJsonArray("reports").size() == 1));
        // The stored report points at member 3002, the seller whose page opened it.
        assertEquals("3002", StubServer.data("trade").getAsJsonArray("reports").get(0).getAsJsonObject().get("member_id").getAsString());
    }
}
