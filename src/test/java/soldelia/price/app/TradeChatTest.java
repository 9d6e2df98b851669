/*
 * Runs the trade chat room inside MainActivity against two local servers: the stub HTTP API, which
 * holds rooms, items and ratings, and the chat socket server. The static setUp starts both, stores
 * the socket URL, logs a member in and seeds room R1; openRoom then shows TradeMessageFragment and
 * waits until the room is fully ready. A Partner socket plays the other member of the room. The
 * tests check both the fragment's state and the data the stub server stored. tearDown closes the
 * partner, destroys the activity, stops both servers and clears the logged-in member so the next
 * test starts fresh.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import soldelia.price.app.trade.TradeMakeOfferFragment;
import soldelia.price.app.trade.TradeMessageFragment;
import soldelia.price.app.trade.TradeRateFragment;
import soldelia.price.dto.PickPhotoItem;
import soldelia.price.im.IMAction;
import soldelia.price.im.ImageMessageAction;
import soldelia.price.im.MessageAction;
import soldelia.price.im.TextMessageAction;
import soldelia.price.im.TradeMessageAction;
import soldelia.price.util.LoginManager;
import soldelia.price.util.TrackingPlacement;
import stubserver.ChatServer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trade chat room (TradeMessageFragment in MainActivity) over the chat socket: the enquiry chat,
 * and the offers and the deal with its rating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeChatTest {

    /** The other side of the room: a plain socket client of the chat server. */
    static final class Partner extends WebSocketListener {
        /**
         * OkHttp calls onMessage on its own thread while the test thread loops over this list, so
         * a copy-on-write list keeps both sides safe to iterate.
         */
        final List<JsonObject> got = new CopyOnWriteArrayList<>();
        final WebSocket socket;

        /**
         * OkHttp queues sends made before the socket opens, so init can go out at once with a
         * token the chat server issued for this member.
         */
        Partner(String url, String memberId) {
            socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), this);
            send("{\"action\":\"init\",\"mid\":\"" + memberId + "\",\"t\":\"" + ChatServer.issueToken(memberId) + "\"}");
        }

        void send(String json) {
            socket.send(json);
        }

        /**
         * Scans every message received so far, in order; a message without an "action" field
         * throws a NullPointerException.
         */
        boolean got(String action) {
            for (JsonObject o : got) {
                if (action.equals(o.get("action").getAsString())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            got.add(JsonParser.parseString(text).getAsJsonObject());
        }
    }

    private ActivityController<MainActivity> controller;
    private Partner partner;

    @After
    public void tearDown() throws Exception {
        if (partner != null) {
            // cancel drops the socket at once instead of waiting for a close handshake.
            partner.socket.cancel();
        }
        if (controller != null) {
            // The test that destroys the activity itself sets controller to null, so it is not
            // destroyed twice.
            controller.pause().stop().destroy();
        }
        ChatServer.stop();
        StubServer.stop();
        // The logged-in member lives in a shared singleton, so it must be cleared between tests.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;
    }

    /** Stub API and chat server, the member logged in, room R1 about item 5001 (buyer 3001, seller 3002). */
    static String setUp(String memberId, String offerStatus) throws Exception {
        StartPathSupport.useApi(StubServer.start());
        String chat = ChatServer.start();
        // commit writes synchronously, so the socket URL is stored before
        // TrackingPlacement.refresh reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(TrackingPlacement.PREF_IM_SOCKET_URL, chat).commit();
        TrackingPlacement.refresh();
        TradePostTest.login(memberId);
        // Buyer 3001 and seller 3002; the empty message list lets roomMessages count the room's
        // messages from zero.
        JsonObject room = JsonParser.parseString("{\"room_id\":\"R1\",\"item_id\":\"5001\",\"buyer_id\":\"3001\","
                + "\"seller_id\":\"3002\",\"creation_date\":\"1700000500\",\"buyer_status\":\"A\",\"seller_status\":\"A\","
                + "\"messages\":[]}").getAsJsonObject();
        // A null offerStatus seeds a room with no offer; "open" gives the seller an offer to
        // accept.
        if (offerStatus != null) {
            room.add("offer", JsonParser.parseString("{\"id\":\"1\",\"room_id\":\"R1\",\"item_id\":\"5001\",\"buyer_id\":\"3001\","
                    + "\"seller_id\":\"3002\",\"buyer_offered_price\":\"1000\",\"offer_status\":\"" + offerStatus + "\"}"));
        }
        // The rooms array is created on first use, and R1 is appended to it.
        if (!StubServer.data("trade").has("rooms")) {
            StubServer.data("trade").add("rooms", new JsonArray());
        }
        StubServer.data("trade").getAsJsonArray("rooms").add(room);
        return chat;
    }

    /** MainActivity with the chat room on screen, once the room, its state and its history are in. */
    TradeMessageFragment openRoom() throws Exception {
        // Holding the controller lets tearDown, or a test, drive the rest of the activity's life.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TradeMessageFragment fragment = new TradeMessageFragment();
        controller.get().showFragment(fragment, true);
        // Ready means the room info has loaded, the progress view is hidden and the action bar has
        // a state above zero.
        assertTrue("the room did not open", StartPathSupport.waitFor(() -> fragment.roomInfo != null
                && fragment.mProgressView.getVisibility() == View.GONE && fragment.actionView != null
                && fragment.actionView.getActionState() > 0));
        return fragment;
    }

    static JsonArray roomMessages() {
        // Reads the first room in the stub's data, which is R1 only while R1 is the first room
        // there.
        return StubServer.data("trade").getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonArray("messages");
    }

    /**
     * Returns the most recent message of the given type, or null; it loops over a copy because the
     * socket can add messages while it runs.
     */
    static <T extends IMAction> T last(TradeMessageFragment fragment, Class<T> type) {
        T found = null;
        for (IMAction action : new ArrayList<>(fragment.messages)) {
            if (type.isInstance(action)) {
                found = type.cast(action);
            }
        }
        return found;
    }

    @Test
    public void enquiryChatSendsReceivesAndLeaves() throws Exception {
        String chat = setUp("3001", null);
        TradeMessageFragment room = openRoom();
        MainActivity activity = controller.get();
        // The fragment must share the activity's connected chat manager, not open one of its own.
        assertTrue(activity.imManager == room.imManager && room.imManager.isConnected());
        assertEquals("gadgetfan", room.partnerNameView.getText().toString());
        assertEquals("Phone X 128GB", room.mTvItemName.getText().toString());

        // A text goes out and comes back from the server numbered and sent.
        room.mEtInput.setText("Is it still available?");
        room.mBtnSend.performClick();
        // The server stores the text and echoes it back, which turns it from sending to sent.
        assertTrue("no echo", StartPathSupport.waitFor(() -> roomMessages().size() == 1
                && last(room, TextMessageAction.class).getMsgState() == MessageAction.MSG_STATE_SENT));
        // The first message of the room gets sequence id "1" from the server.
        assertEquals("1", last(room, TextMessageAction.class).getChatSeqId());

        // The seller comes in, types and answers.
        partner = new Partner(chat, "3002");
        partner.send("{\"action\":\"room_sub_enter\",\"room_id\":\"R1\"}");
        // The partner only gets the room's traffic after its room_sub_enter is acknowledged.
        assertTrue(StartPathSupport.waitFor(() -> partner.got("room_sub_enter_ack")));
        partner.send("{\"action\":\"start_typing\",\"mid\":\"3002\",\"room_id\":\"R1\"}");
        // The partner's typing shows up as the typing text in the status line.
        assertTrue("no typing", StartPathSupport.waitFor(() -> activity.getString(R.string.pr_im_msg_typing)
                .equals(room.partnerStatusView.getText().toString())));
        partner.send("{\"action\":\"message\",\"msg_type\":\"text\",\"mid\":\"3002\",\"room_id\":\"R1\","
                + "\"client_seq_id\":\"web_1\",\"from_name\":\"gadgetfan\",\"content\":{\"text\":\"Yes, it is\"}}");
        assertTrue("the answer did not arrive", StartPathSupport.waitFor(() -> last(room, TextMessageAction.class) != null
                && "Yes, it is".equals(last(room, TextMessageAction.class).getContent().getText())));

        // A photo from the album is uploaded and sent as an image message.
        PickPhotoItem photo = new PickPhotoItem();
        photo.setSdcardPath(TradePostTest.photoFile(activity).getAbsolutePath());
        ArrayList<PickPhotoItem> picked = new ArrayList<>();
        picked.add(photo);
        room.onActivityResult(16050, Activity.RESULT_OK, new Intent().putExtra("RESULT_PICKED_PHOTOS", picked));
        // Request code 16050 with RESULT_PICKED_PHOTOS is the album result; the image must be
        // uploaded, get a thumbnail and leave the sending state.
        assertTrue("the image was not sent", StartPathSupport.waitFor(() -> last(room, ImageMessageAction.class) != null
                && last(room, ImageMessageAction.class).getContent().getThumbnail() != null
                && last(room, ImageMessageAction.class).getMsgState() != MessageAction.MSG_STATE_SENDING));
        // Three stored messages: the buyer's text, the seller's answer and the image.
        assertTrue(StartPathSupport.waitFor(() -> partner.got("message") && roomMessages().size() == 3));

        // Leaving the screen closes the connection: the seller hears the buyer went offline.
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(activity.imManager == null);
        // Destroying the activity drops the manager and the connection, and the server tells the
        // partner member_offline.
        assertTrue("no offline", StartPathSupport.waitFor(() -> partner.got("member_offline")));
    }

    @Test
    public void buyerOffersAndWithdraws() throws Exception {
        setUp("3001", null);
        TradeMessageFragment room = openRoom();
        // State 1 is a buyer without an offer.
        assertEquals(1, room.mBuyerActionView.getActionState());

        // The offer sheet refuses a zero price and sends a real one; the room turns to "offered".
        room.mBuyerActionView.findViewById(R.id.btnCreateOffer).performClick();
        assertTrue(StartPathSupport.waitFor(() -> room.getChildFragmentManager().findFragmentByTag("TradeMakeOfferFragment") != null));
        TradeMakeOfferFragment sheet = (TradeMakeOfferFragment) room.getChildFragmentManager().findFragmentByTag("TradeMakeOfferFragment");
        sheet.etInput.setText("0");
        sheet.onPlaceOffer();
        // A zero price gets a dialog, and no trade_make_offer request is made.
        assertTrue(StartPathSupport.latestShownDialog() instanceof AlertDialog);
        assertTrue(!StubServer.requests().contains("trade/trade_make_offer"));
        sheet.etInput.setText("1000");
        sheet.onPlaceOffer();
        assertTrue("no offer", StartPathSupport.waitFor(() -> last(room, TradeMessageAction.class) != null
                && room.mBuyerActionView.getActionState() == 2));
        assertEquals("1000", last(room, TradeMessageAction.class).getContent().getOfferedPrice());

        // Withdrawn, the room is back at its first actions.
        room.mBuyerActionView.findViewById(R.id.btnRemoveOffer).performClick();
        // Withdrawing posts a "retract" trade message and returns the buyer to state 1.
        assertTrue("not withdrawn", StartPathSupport.waitFor(() -> room.mBuyerActionView.getActionState() == 1
                && "retract".equals(last(room, TradeMessageAction.class).getContent().getType())));
    }

    @Test
    public void sellerAcceptsMarksSoldAndRates() throws Exception {
        setUp("3002", "open");
        TradeMessageFragment room = openRoom();
        // A seller holding an open offer starts at state 2.
        assertEquals(2, room.mSellerActionView.getActionState());

        room.mSellerActionView.findViewById(R.id.btnAcceptOffer).performClick();
        ((AlertDialog) StartPathSupport.latestShownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("not accepted", StartPathSupport.waitFor(() -> room.mSellerActionView.getActionState() == 3));

        room.mSellerActionView.findViewById(R.id.btnMarkSold).performClick();
        ((AlertDialog) StartPathSupport.latestShownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("not sold", StartPathSupport.waitFor(() -> room.mSellerActionView.getActionState() == 4));
        // Marking sold (state 4) also sets the item's state to "SO" in the stub data.
        assertEquals("SO", TradePostTest.item("Phone X 128GB").get("state").getAsString());

        // The rating form refuses an empty comment, then sends the rating of the buyer.
        JsonArray ratings = StubServer.data("trade").getAsJsonArray("ratings");
        // The count before the rating is kept so the new entry can be found at that index.
        int before = ratings.size();
        room.mSellerActionView.findViewById(R.id.btnWriteReview).performClick();
        assertTrue(StartPathSupport.waitFor(() -> room.getChildFragmentManager().findFragmentByTag("TradeRateFragment") != null));
        TradeRateFragment rate = (TradeRateFragment) room.getChildFragmentManager().findFragmentByTag("TradeRateFragment");
        // The main looper is idled so the rate sheet's pending work has run before submit is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        rate.mBtnSubmit.performClick();
        // With an empty comment the submit shows an error on the comment field and sends nothing.
        assertNotNull(rate.mTilComment.getError());
        rate.mEtComment.setText("Smooth deal");
        shadowOf(Looper.getMainLooper()).idle();
        rate.mBtnSubmit.performClick();
        ((AlertDialog) StartPathSupport.latestShownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("not rated", StartPathSupport.waitFor(() -> ratings.size() == before + 1));
        JsonElement rating = ratings.get(before);
        // The seller's rating is addressed to the buyer, 3001.
        assertEquals("3001", rating.getAsJsonObject().get("to").getAsString());
        assertEquals("Smooth deal", rating.getAsJsonObject().get("comment").getAsString());
    }
}
