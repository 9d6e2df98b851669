/*
 * Runs the messenger end to end against two stubs: StubServer for the HTTP API and ChatServer for
 * the WebSocket. The socket address is stored in preferences and picked up by
 * TrackingPlacement.refresh before the activity connects. A Partner socket plays the other member,
 * MEM-3002, so a test can push frames in and read the DELIVER, READ and MESSAGE frames the app
 * sends back. The tests open the list and wait for the connection and the stub's two rooms. From
 * there they go into the trade room and send text or a photo, or they start a chat after a login
 * through the form. tearDown closes the socket, the activity and both servers, and resets the
 * login.
 */
package soldelia.price.app;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import soldelia.price.app.messenger.ChatBoxFragment;
import soldelia.price.app.messenger.ChatListFragment;
import soldelia.price.app.messenger.ChatRoomFragment;
import soldelia.price.app.messenger.MessengerActivity;
import soldelia.price.messenger.core.dto.ChatUser;
import soldelia.price.messenger.core.dto.ImageContent;
import soldelia.price.messenger.core.dto.Message;
import soldelia.price.messenger.core.dto.TextContent;
import soldelia.price.messenger.ui.messagelist.MessageListFragment;
import soldelia.price.util.LoginManager;
import soldelia.price.util.PhotoSelection;
import soldelia.price.util.TrackingPlacement;
import stubserver.ChatServer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messenger (MessengerActivity as BaseActivity opens it) for member 3001 over the stub chat
 * server: the chat list with its tabs, filters and unread counts, a message relayed live from the
 * other user, the chat room (history, sending, read states), and the connection error without a
 * session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MessengerTest {

    /** The other user: a plain messenger socket of the chat server. */
    static final class Partner extends WebSocketListener {
        /**
         * Filled on OkHttp's listener thread and read by the test thread, hence a
         * CopyOnWriteArrayList.
         */
        final List<JsonObject> got = new CopyOnWriteArrayList<>();
        final WebSocket socket;
        /**
         * volatile for the same reason: onOpen sets it off the test thread while waitFor polls it.
         */
        volatile boolean open;

        Partner(String url, String chatUserId) {
            // The chat server takes a token it issued for the user id as a query parameter; this
            // object is the socket's listener.
            socket = new OkHttpClient().newWebSocket(new Request.Builder()
                    .url(url + "?chat_token=" + ChatServer.issueToken(chatUserId)).build(), this);
        }

        /**
         * Returns the first received frame of the given type, or null if none has come yet.
         */
        JsonObject got(String type) {
            for (JsonObject o : got) {
                if (type.equals(o.get("type").getAsString())) {
                    return o;
                }
            }
            return null;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            open = true;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            got.add(JsonParser.parseString(text).getAsJsonObject());
        }
    }

    /**
     * Kept so tearDown can take the activity down before the servers stop.
     */
    private ActivityController<MessengerActivity> controller;
    private Partner partner;
    private String chatUrl;

    @After
    public void tearDown() throws Exception {
        if (partner != null) {
            // cancel drops the socket at once, without a close handshake.
            partner.socket.cancel();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ChatServer.stop();
        StubServer.stop();
        // Login state lives in the LoginManager singleton and would otherwise carry over into the
        // next test.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    /**
     * With login false there is no member session, which the last test uses to get the connection
     * error.
     */
    private MessengerActivity open(boolean login) throws Exception {
        StartPathSupport.useApi(StubServer.start());
        chatUrl = ChatServer.start();
        // commit writes the socket address synchronously, so it is stored before refresh runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(TrackingPlacement.PREF_IM_SOCKET_URL, chatUrl).commit();
        TrackingPlacement.refresh();
        if (login) {
            TradePostTest.login("3001");
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "soldelia.price.app.messenger.MessengerActivity");
        controller = Robolectric.buildActivity(MessengerActivity.class, intent).setup();
        return controller.get();
    }

    /** The chat list, once connected and its rooms and unread total are in. */
    private ChatListFragment connectedList(MessengerActivity activity) throws Exception {
        ChatListFragment list = (ChatListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.loContent);
        // Being connected is not enough: the two rooms and the unread total of 2 arrive
        // separately, and every caller relies on both.
        assertTrue("not connected", StartPathSupport.waitFor(() -> activity.mMessenger.connection != null
                && activity.mMessenger.connection.isConnected() && list.rooms.size() == 2 && list.unreadTotal == 2));
        return list;
    }

    private void connectPartner() throws Exception {
        // MEM-3002 is the trade room's other member, so what the member sends in that room reaches
        // this socket.
        partner = new Partner(chatUrl, "MEM-3002");
        assertTrue(StartPathSupport.waitFor(() -> partner.open));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theChatListShowsTheRoomsByTabAndFilterWithTheirUnreadCounts() throws Exception {
        MessengerActivity activity = open(true);
        ChatListFragment list = connectedList(activity);
        View view = list.requireView();
        // The header is the string resource formatted with the total, 2.
        assertEquals(activity.getString(R.string.messenger_unread_total, 2), text(view, R.id.tvUnreadTotal));
        androidx.recyclerview.widget.RecyclerView rooms = view.findViewById(R.id.rvChatList);
        // Not asserted, because the row checks below fail on their own if the rows never appear.
        StartPathSupport.waitFor(() -> rooms.getChildCount() == 2);
        // latest first: the trade chat, then the merchant
        assertEquals("gadgetfan", text(rooms.getChildAt(0), R.id.tvName));
        assertEquals("Can we meet tomorrow?", text(rooms.getChildAt(0), R.id.tvLastMessage));
        assertEquals("1", text(rooms.getChildAt(0), R.id.tvUnread));
        assertEquals("Acme Store", text(rooms.getChildAt(1), R.id.tvName));

        TabLayout tabs = view.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        // Tab 0 keeps only the room whose related product type is RB, the merchant's.
        tabs.getTabAt(0).select();
        assertTrue(StartPathSupport.waitFor(() -> list.rooms.size() == 1 && "RB".equals(list.rooms.get(0).getRelatedProductType())));
        // the merchant's message is read: the "Unread" filter of the tab finds no room
        StubServer.data("messenger").getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonArray("messages")
                .get(0).getAsJsonObject().addProperty("isRead", "true");
        // The stub data was edited in place above, so the filter's reload finds room 0's message
        // read: the list empties, the total drops to 0 and the empty view shows.
        android.widget.LinearLayout filters = view.findViewById(R.id.loFilters);
        assertEquals("Unread", ((TextView) filters.getChildAt(1)).getText().toString());
        filters.getChildAt(1).performClick();
        assertTrue(StartPathSupport.waitFor(() -> list.rooms.isEmpty() && list.unreadTotal == 0
                && view.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aMessageOfTheOtherUserArrivesLiveAndIsAcknowledged() throws Exception {
        MessengerActivity activity = open(true);
        ChatListFragment list = connectedList(activity);
        connectPartner();
        // A text frame from MEM-3002 to MEM-3001 about trade item 5001, so it lands in the
        // existing trade room, which already has one unread message.
        partner.socket.send("{\"type\":\"MESSAGE\",\"chat\":{\"chatFrom\":{\"id\":\"MEM-3002\",\"type\":\"MEM\"},"
                + "\"chatTo\":{\"id\":\"MEM-3001\",\"type\":\"MEM\"},\"relatedProductType\":\"TRA\",\"relatedProductId\":\"5001\"},"
                + "\"content\":{\"type\":\"TXT\",\"text\":\"Still there?\"},\"clientSeqId\":\"c1\"}");
        // The total goes from 2 to 3 and the trade room's count from 1 to 2, and the new text
        // becomes its last message; index 0 stays the trade room because it is the latest.
        assertTrue("not shown", StartPathSupport.waitFor(() -> list.unreadTotal == 3 && "2".equals(list.rooms.get(0).getUnreadCount())
                && "Still there?".equals(((TextContent) list.rooms.get(0).getLastMessage().getContent()).getText())));
        // the member's messenger tells the sender it was delivered
        assertTrue(StartPathSupport.waitFor(() -> partner.got("DELIVER") != null));
        // msgIds carries the sequence id the chat server gave the relayed message, 5 in the stub's
        // data.
        assertEquals("5", partner.got("DELIVER").getAsJsonArray("msgIds").get(0).getAsString());
        assertNotNull(partner.got("MESSAGE"));
    }

    /** The trade chat tapped in the list: the room, once its history is in. */
    private ChatRoomFragment openTradeRoom(MessengerActivity activity) throws Exception {
        ChatListFragment list = connectedList(activity);
        connectPartner();
        androidx.recyclerview.widget.RecyclerView rooms = list.requireView().findViewById(R.id.rvChatList);
        // Not asserted; the click below needs the rows to be laid out.
        StartPathSupport.waitFor(() -> rooms.getChildCount() == 2);
        // Row 0 is the trade chat, the latest room.
        rooms.getChildAt(0).performClick();
        assertTrue(StartPathSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.loContent) instanceof ChatRoomFragment));
        ChatRoomFragment room = (ChatRoomFragment) activity.getSupportFragmentManager().findFragmentById(R.id.loContent);
        // The three history messages and the chat box child fragment must both be in before
        // anything is sent.
        assertTrue(StartPathSupport.waitFor(() -> messages(room) != null && messages(room).messages.size() == 3
                && room.getChildFragmentManager().findFragmentById(R.id.loChatBox) != null));
        return room;
    }

    private static MessageListFragment messages(ChatRoomFragment room) {
        return (MessageListFragment) room.getChildFragmentManager().findFragmentById(R.id.loMessageList);
    }

    @Test
    public void theChatRoomShowsTheHistorySendsAndShowsReadStates() throws Exception {
        MessengerActivity activity = open(true);
        ChatRoomFragment room = openTradeRoom(activity);
        MessageListFragment messages = messages(room);
        // the trade item the chat is about
        assertTrue(StartPathSupport.waitFor(() -> "Phone X 128GB".equals(((TextView) room.requireView().findViewById(R.id.tvItemName)).getText().toString())));
        // Index 2 is the last history message, the one the list counted as unread.
        assertEquals("Can we meet tomorrow?", ((TextContent) messages.messages.get(2).getContent()).getText());
        // the unread message is read now: the sender is told
        assertTrue(StartPathSupport.waitFor(() -> partner.got("READ") != null));
        // Opening the room marks message 4, the unread one, as read and tells the sender.
        assertEquals(4, partner.got("READ").getAsJsonArray("msgIds").get(0).getAsInt());

        ChatBoxFragment box = (ChatBoxFragment) room.getChildFragmentManager().findFragmentById(R.id.loChatBox);
        EditText input = box.requireView().findViewById(R.id.etMessage);
        box.requireView().findViewById(R.id.btnSend).performClick();
        // Pressing send with an empty field sets an error on the input instead of sending.
        assertNotNull("an empty message is sent", input.getError());

        input.setText("Tomorrow at 3pm");
        box.requireView().findViewById(R.id.btnSend).performClick();
        assertTrue("not sent", StartPathSupport.waitFor(() -> messages.messages.size() == 4 && partner.got("MESSAGE") != null));
        Message sent = messages.messages.get(3);
        assertEquals("Tomorrow at 3pm", ((TextContent) sent.getContent()).getText());
        assertEquals("Tomorrow at 3pm", partner.got("MESSAGE").getAsJsonObject("content").get("text").getAsString());
        // status stays null until a READ frame for this message comes back.
        assertEquals(null, sent.getStatus());
        // The partner answers with a READ frame for the sent message's seqId.
        partner.socket.send("{\"type\":\"READ\",\"msgIds\":[" + sent.getSeqId() + "]}");
        assertTrue("not read", StartPathSupport.waitFor(() -> Message.READ.equals(sent.getStatus())));
        // The stub keeps the trade room at index 1 of its rooms; its fourth message is the one
        // just sent, now stored as read.
        JsonElement kept = StubServer.data("messenger").getAsJsonArray("rooms").get(1).getAsJsonObject().getAsJsonArray("messages").get(3);
        assertEquals("true", kept.getAsJsonObject().get("isRead").getAsString());
    }

    @Test
    public void aPhotoChosenInThePhotoChooserIsUploadedAndSent() throws Exception {
        MessengerActivity activity = open(true);
        ChatRoomFragment room = openTradeRoom(activity);
        ChatBoxFragment box = (ChatBoxFragment) room.getChildFragmentManager().findFragmentById(R.id.loChatBox);
        box.requireView().findViewById(R.id.btnPhoto).performClick();
        // Item 0 of the source dialog starts the photo chooser, as the next assertions show.
        androidx.appcompat.app.AlertDialog sources = (androidx.appcompat.app.AlertDialog) StartPathSupport.latestShownDialog();
        sources.getListView().performItemClick(null, 0, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("soldelia.price.photochooser.PhotoChooserActivity", chooser.intent.getComponent().getClassName());
        // The request code has to match the one passed to onActivityResult below.
        assertEquals(10023, chooser.requestCode);

        java.io.File photo = new java.io.File(activity.getCacheDir(), "chosen.png");
        // Four bytes are enough, because only the upload is checked.
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // selectedPaths is a static list, so it is cleared before and after use to keep other
        // tests from seeing this path.
        PhotoSelection.selectedPaths.clear();
        PhotoSelection.selectedPaths.add(photo.getPath());
        // Called directly with the same request code, as if the chooser had returned.
        activity.onActivityResult(10023, android.app.Activity.RESULT_OK, new Intent());
        assertTrue("not sent", StartPathSupport.waitFor(() -> messages(room).messages.size() == 4 && partner.got("MESSAGE") != null));
        ImageContent image = (ImageContent) messages(room).messages.get(3).getContent();
        assertEquals(image.getImageId(), partner.got("MESSAGE").getAsJsonObject("content").get("imageId").getAsString());
        // The stub stores the upload as base64 under the image id the sent message carries, and it
        // must match the four bytes written above.
        assertEquals("iVBORw==", StubServer.data("messenger").getAsJsonObject("images").getAsJsonObject(image.getImageId()).get("base64").getAsString());
        PhotoSelection.selectedPaths.clear();
    }

    @Test
    public void aMemberLoggedInByTheLoginFormChatsWithATradeMember() throws Exception {
        // The login goes through the form rather than TradePostTest.login, so the servers are set
        // up here instead of through open.
        StartPathSupport.useApi(StubServer.start());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(TrackingPlacement.PREF_IM_SOCKET_URL, ChatServer.start()).commit();
        MainActivity main = AccountLoginTest.startMain();
        boolean[] loggedIn = {false};
        AuthMainpageFragment login = AccountLoginTest.openLogin(main, loggedIn);
        AccountLoginTest.type(login, R.id.tilLoginUsername, "alice");
        AccountLoginTest.type(login, R.id.tilLoginPassword, "secret1");
        login.getView().findViewById(R.id.btnLogin).performClick();
        // loggedIn is passed to openLogin and flips once the login completes.
        assertTrue("not logged in", StartPathSupport.waitFor(() -> loggedIn[0]));

        // an enquiry about trade member 3003's item, as the item page opens it
        AppNavigator.startChat(null, main, null, new ChatUser("", "MEM", "3003", null, null, null, null, false, 128, null),
                "TRA", "5006", false, null, null, null, false, false, null, 0);
        // startChat only records an intent under Robolectric; building MessengerActivity from it
        // opens the room for member 3003's item 5006.
        controller = Robolectric.buildActivity(MessengerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MessengerActivity activity = controller.get();
        assertTrue("no chat room", StartPathSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.loContent) instanceof ChatRoomFragment));
        ChatRoomFragment room = (ChatRoomFragment) activity.getSupportFragmentManager().findFragmentById(R.id.loContent);
        // Waits for the chat box's view as well as the fragment, because the input and the send
        // button are read from that view.
        assertTrue(StartPathSupport.waitFor(() -> room.getChildFragmentManager().findFragmentById(R.id.loChatBox) != null
                && room.getChildFragmentManager().findFragmentById(R.id.loChatBox).getView() != null));
        View box = room.getChildFragmentManager().findFragmentById(R.id.loChatBox).requireView();
        ((EditText) box.findViewById(R.id.etMessage)).setText("Is the camera still there?");
        box.findViewById(R.id.btnSend).performClick();
        // A single message, because the room is new and has no history.
        assertTrue("not sent", StartPathSupport.waitFor(() -> messages(room).messages.size() == 1));
        // The new room is the stub's third; sender MEM-1001 is the member who logged in as alice,
        // and the receiver is the trade member.
        JsonObject kept = StubServer.data("messenger").getAsJsonArray("rooms").get(2).getAsJsonObject().getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals("MEM-1001", kept.get("sender").getAsString());
        assertEquals("MEM-3003", kept.get("receiver").getAsString());
    }

    @Test
    public void withoutAMemberSessionTheConnectionErrorIsShown() throws Exception {
        open(false);
        // With no member session the connection cannot be made, so a dialog appears.
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        TextView message = StartPathSupport.latestShownDialog().findViewById(android.R.id.message);
        // The dialog's text is the reconnect message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pr_im_msg_reconnect), message.getText().toString());
    }
}
