/*
 * Opens trade items on their own TradeProductActivity and checks what the details show to a guest,
 * a buyer and the seller. It also covers the view history limit, bookmarking, the enquiry chat and
 * the seller's buyers list, the report form, the main screen's details page and an unknown item's
 * error. It relies on TradeBrowseTest's static helpers: openItem stores its controller in
 * TradeBrowseTest.controller, logIn sets the member, and tearDownTrade closes the screen, logs out
 * and stops the stub server. Tests that need the chat also start ChatServer, which the teardown
 * stops after the trade part.
 */
package soldelia.price.app.trade;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;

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
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.app.StartPathSupport;
import soldelia.price.app.messenger.ChatRoomFragment;
import soldelia.price.app.messenger.MessengerActivity;
import soldelia.price.app.messenger.TradeChatFragment;
import soldelia.price.dto.TradeItem;
import soldelia.price.util.TradeManager;
import soldelia.price.util.TrackingPlacement;
import stubserver.ChatServer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A trade item's details: on a screen of its own, in the main screen's pager, and its actions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TradeDetailTest {

    @Before
    public void setUp() throws Exception {
        StartPathSupport.useApi(StubServer.start());
    }

    @After
    public void tearDown() throws Exception {
        TradeBrowseTest.tearDownTrade();
        // Every test stops the chat server, whether or not it started one.
        ChatServer.stop();
    }

    static TradeProductDetailsFragment openItem(String itemId) throws Exception {
        // The item id travels in the ITEM_ID_KEY extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeProductActivity.class).putExtra("ITEM_ID_KEY", itemId);
        // Kept in TradeBrowseTest.controller so the shared teardown closes this screen too; a
        // second openItem replaces it.
        TradeProductActivity activity = (TradeProductActivity) (TradeBrowseTest.controller =
                Robolectric.buildActivity(TradeProductActivity.class, intent).setup().visible()).get();
        TradeProductDetailsFragment details = (TradeProductDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Returns only once the item has loaded and the bottom buttons have been built, so tests
        // can look them up at once.
        assertTrue(StartPathSupport.waitFor(() -> details.tradeItem != null && details.mLoBottomBtns.getChildCount() > 0));
        return details;
    }

    @Test
    public void anItemShowsItsDetailsAndTheBuyersButtons() throws Exception {
        TradeProductDetailsFragment details = openItem("5001");
        assertEquals("Phone X 128GB", details.mTvProduct.getText().toString());
        assertEquals("HK$", details.mTvCurrency.getText().toString());
        // The price is shown grouped by thousands.
        assertEquals("3,200", details.mTvPrice.getText().toString());
        assertEquals("gadgetfan", details.mTvSeller.getText().toString());
        assertEquals("Mobile phones", details.mTvCategory.getText().toString());
        // Two pages in the item's image pager.
        assertEquals(2, details.viewPager.getIndicatorCount());
        // A guest is a buyer: enquiry and offer, and the report link; no view count.
        assertNotNull(details.mLoBottomBtns.findViewById(R.id.btnEnquiry));
        assertEquals(View.VISIBLE, details.mViewReport.getVisibility());
        assertEquals(View.GONE, details.mLoBrowse.getVisibility());
    }

    /** With 50 items viewed already, the item opened comes first and the oldest goes: its id and its item together. */
    @Test
    public void aFullHistoryDropsTheOldestIdAndItemTogether() throws Exception {
        TradeManager manager = TradeManager.getInstance(RuntimeEnvironment.getApplication());
        // The history is emptied and then filled with 50 made-up items, 9000 to 9049 from first to
        // last, so it is full before the item opens.
        manager.itemIds.clear();
        manager.items.clear();
        for (int i = 0; i < 50; i++) {
            TradeItem item = new TradeItem();
            item.setItemId(String.valueOf(9000 + i));
            manager.itemIds.add(item.getItemId());
            manager.items.add(item);
        }
        // Cleared again in finally, so the filled history does not outlast this test even when an
        // assert fails.
        try {
            openItem("5001");
            // Worked through: 5001 goes in at index 0 and the last entry, 9049, is dropped, so
            // both lists keep 50 entries and end at 9048.
            assertEquals(50, manager.items.size());
            assertEquals("5001", manager.items.get(0).getItemId());
            assertEquals("9048", manager.itemIds.get(49));
            // Ids and items are dropped together, so the two lists still line up by index.
            assertEquals("9048", manager.items.get(49).getItemId());
        } finally {
            manager.itemIds.clear();
            manager.items.clear();
        }
    }

    @Test
    public void aMemberBookmarksAndEnquiresAndTheSellerManages() throws Exception {
        TradeBrowseTest.logIn("3001");
        TradeProductDetailsFragment details = openItem("5001");
        details.mImgBookMark.performClick();
        // Waits for both flags so the server check runs after the reply, not just after the tap.
        assertTrue(StartPathSupport.waitFor(() -> details.bookmarked && !details.bookmarkInProgress));
        // The server keeps bookmarks per member id.
        JsonArray bookmarks = StubServer.data("trade").getAsJsonObject("bookmarks").getAsJsonArray("3001");
        assertTrue(bookmarks.toString().contains("5001"));
        // The enquiry opens the chat with the seller about this item.
        details.mLoBottomBtns.findViewById(R.id.btnEnquiry).performClick();
        // The started intent is read from the item screen's shadow; the messenger itself is not
        // launched here.
        Intent chat = shadowOf(details.getActivity()).getNextStartedActivity();
        assertEquals("soldelia.price.app.messenger.MessengerActivity", chat.getComponent().getClassName());
        assertEquals("5001", chat.getStringExtra("extra_item_id"));
        // The server is stopped and started again so the seller's part begins from fresh data, and
        // the member logs in again because the teardown logged out.
        TradeBrowseTest.tearDownTrade();

        // The seller's own item: manage and view-buyers buttons, the view count, no report link.
        StartPathSupport.useApi(StubServer.start());
        TradeBrowseTest.logIn("3001");
        // 5003 belongs to member 3001, so the same member now sees the seller's buttons.
        TradeProductDetailsFragment own = openItem("5003");
        assertNotNull(own.mLoBottomBtns.findViewById(R.id.btnManage));
        assertEquals(View.VISIBLE, own.mLoBrowse.getVisibility());
        assertEquals(View.GONE, own.mViewReport.getVisibility());
    }

    @Test
    public void afterABuyersEnquiryTheSellersViewBuyersOpensTheItemsChats() throws Exception {
        // The chat server's address is stored under TrackingPlacement's key, and the refresh
        // follows the commit so the new value is picked up.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(TrackingPlacement.PREF_IM_SOCKET_URL, ChatServer.start()).commit();
        TrackingPlacement.refresh();
        TradeBrowseTest.logIn("3001");
        // Member 3001 is the buyer here; 5006 is 3003's item, as the seller's part shows.
        TradeProductDetailsFragment details = openItem("5006");
        details.mLoBottomBtns.findViewById(R.id.btnEnquiry).performClick();
        // The messenger is built from the intent the enquiry started, and setup() runs its
        // lifecycle through to resume.
        ActivityController<MessengerActivity> buyer = Robolectric.buildActivity(MessengerActivity.class,
                shadowOf(details.getActivity()).getNextStartedActivity()).setup();
        // The enquiry lands in the chat room for this item.
        assertTrue("the enquiry did not open", StartPathSupport.waitFor(() -> buyer.get().getSupportFragmentManager()
                .findFragmentById(R.id.loContent) instanceof ChatRoomFragment));
        ChatRoomFragment room = (ChatRoomFragment) buyer.get().getSupportFragmentManager().findFragmentById(R.id.loContent);
        assertTrue(StartPathSupport.waitFor(() -> room.getChildFragmentManager().findFragmentById(R.id.loChatBox) != null
                && room.getChildFragmentManager().findFragmentById(R.id.loChatBox).getView() != null));
        View box = room.getChildFragmentManager().findFragmentById(R.id.loChatBox).requireView();
        ((EditText) box.findViewById(R.id.etMessage)).setText("Is it still for sale?");
        box.findViewById(R.id.btnSend).performClick();
        // The message counts as sent once the server's messenger data holds its text.
        assertTrue("not sent", StartPathSupport.waitFor(() -> StubServer.data("messenger").get("rooms").toString().contains("still for sale")));
        buyer.pause().stop().destroy();
        // Only the screens are closed; the server keeps running, so the room with the enquiry is
        // still there for the seller.
        TradeBrowseTest.controller.pause().stop().destroy();

        // A second logIn replaces the sessions, so the device is now the seller, 3003.
        TradeBrowseTest.logIn("3003");
        TradeProductDetailsFragment own = openItem("5006");
        TextView viewBuyers = own.mLoBottomBtns.findViewById(R.id.tvViewOffer);
        // The button is enabled and counts one buyer, the one who enquired.
        assertTrue(viewBuyers.isEnabled() && viewBuyers.getText().toString().endsWith("(1)"));
        viewBuyers.performClick();
        ActivityController<MessengerActivity> seller = Robolectric.buildActivity(MessengerActivity.class,
                shadowOf(own.getActivity()).getNextStartedActivity()).setup();
        TradeChatFragment chats = (TradeChatFragment) seller.get().getSupportFragmentManager().findFragmentById(R.id.loContent);
        assertEquals("5006", chats.productId);
        // The seller's chat list for this item holds the buyer's one room.
        assertTrue("no buyer's chat", StartPathSupport.waitFor(() -> chats.rooms.size() == 1));
        seller.pause().stop().destroy();
    }

    @Test
    public void aReportNeedsAReasonAndIsSent() throws Exception {
        TradeProductDetailsFragment details = openItem("5002");
        TradeProductActivity activity = (TradeProductActivity) details.getActivity();
        details.mViewReport.performClick();
        assertTrue(StartPathSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TradeReportPagingFragment));
        TradeReportPagingFragment report = (TradeReportPagingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Submitting with no reason adds no report to the server's data.
        report.getView().findViewById(R.id.btnSubmit).performClick();
        StartPathSupport.waitFor(() -> true);
        assertEquals(0, StubServer.data("trade").getAsJsonArray("reports").size());
        ((EditText) report.getView().findViewById(R.id.etReason)).setText("Counterfeit");
        report.getView().findViewById(R.id.btnSubmit).performClick();
        // With a reason, the report reaches the server, tied to the item.
        assertTrue(StartPathSupport.waitFor(() -> StubServer.data("trade").getAsJsonArray("reports").size() == 1));
        assertEquals("5002", StubServer.data("trade").getAsJsonArray("reports").get(0).getAsJsonObject().get("item_id").getAsString());
    }

    @Test
    public void theMainScreensDetailsPageShowsTheItemUnderItsOwnToolbar() throws Exception {
        MainActivity main = TradeBrowseTest.openTradeSection();
        // productId is set before the page is added to the main screen.
        TradeProductDetailsMainFragment page = new TradeProductDetailsMainFragment();
        page.productId = "5006";
        main.openFragment(null, page, true);
        // The page hosts the details as its only child fragment; the wait holds until that child
        // has its item.
        assertTrue(StartPathSupport.waitFor(() -> page.getChildFragmentManager().getFragments().size() == 1
                && ((TradeProductDetailsFragment) page.getChildFragmentManager().getFragments().get(0)).tradeItem != null));
        TradeProductDetailsFragment details = (TradeProductDetailsFragment) page.getChildFragmentManager().getFragments().get(0);
        assertEquals("Compact camera", details.mTvProduct.getText().toString());
        // The main action bar is hidden while this page shows.
        assertEquals(View.GONE, main.getActionBarView().getVisibility());
    }

    /** An item the server does not have: the error, with the way back. */
    @Test
    public void anUnknownItemShowsTheServersError() throws Exception {
        // 9999 is not in the trade data; the server's error text comes up in a dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeProductActivity.class).putExtra("ITEM_ID_KEY", "9999");
        TradeBrowseTest.controller = Robolectric.buildActivity(TradeProductActivity.class, intent).setup().visible();
        // shownMessage also closes the dialog.
        assertEquals("No such item.", TradeBrowseTest.shownMessage());
    }
}
