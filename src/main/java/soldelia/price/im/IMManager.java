/*
 * Runs one chat session over a WebSocket and an HTTP service, and fans every event out to
 * registered BaseMessageHandler listeners. start() logs a guest in first if needed, then opens the
 * socket. On open, a socket token is fetched and an init frame is sent, and the server's
 * successful init ack marks the session initialised. Entering a room sends an enter frame and
 * fetches room info, then chat history. Incoming frames are parsed by their "action" field and
 * update the shared room and presence flags before handlers are notified. Closes that disconnect()
 * did not request schedule reconnects paced by a retry policy. Static helpers cache per-room
 * history and the last sequence id under a "Chat"+memberId store.
 */
package soldelia.price.im;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.text.TextUtils;

import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;
import soldelia.price.im.ServiceStatusEvent;
import soldelia.price.util.TrackingPlacement;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.AppHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import soldelia.im.impl.WebSocketConnectionImpl;
import soldelia.im.socket_interface.IWebSocketHandler;
import soldelia.price.app.trade.dto.TTradeRoomListWrapper;
import soldelia.price.dto.MemberFactory;
import soldelia.price.dto.TChatHistoryItem;
import soldelia.price.dto.TChatHistoryWrapper;
import soldelia.price.dto.TCreateRoomWrapper;
import soldelia.price.dto.TGuest;
import soldelia.price.dto.TGuestLoginWrapper;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TRoomInfo;
import soldelia.price.dto.TRoomInfoWrapper;
import soldelia.price.dto.TRoomListWrappter;
import soldelia.price.dto.TSocketTokenWrapper;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TUploadImImageWrapper;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;

import de.greenrobot.event.EventBus;

public class IMManager {
    private static final int ROOM_TYPE_REFERRAL = 0;
    private static final int ROOM_TYPE_TRADE = 1;
    /**
     * Values of the "action" field that handleSocketTextResponse compares against incoming frames.
     * The enter and leave names also arrive when other users enter or leave a room.
     */
    private static final String ACT_TYPE_INIT = "init";
    private static final String ACT_TYPE_ENTER_ROOM = "room_sub_enter";
    private static final String ACT_TYPE_LEAVE_ROOM = "chat_leave";
    private static final String ACT_TYPE_MESSAGE = "message";
    private static final String ACT_TYPE_START_TYPING = "start_typing";
    private static final String ACT_TYPE_END_TYPING = "end_typing";
    private static final String ACT_TYPE_IDLE = "member_idle";
    private static final String ACT_TYPE_ONLINE = "member_online";
    private static final String ACT_TYPE_OFFLINE = "member_offline";
    private static final String ACT_TYPE_ENTER_ROOM_ACK = "room_sub_enter_ack";
    private static final String ACT_TYPE_LEAVE_ROOM_ACK = "chat_leave_ack";
    private static final String ACT_TYPE_MESSAGE_ACK = "message_ack";

    private static final String LOGTAG = "IMManager";
    private final String url = TrackingPlacement.imSocketUrl;
    private WebSocketConnectionImpl mConnection;
    private Gson mGson = new Gson();
    /**
     * mIsInit turns true only on a successful init ack, and room-creation callbacks enter the new
     * room only while it is set. mInRoom follows the enter and leave acks. mBothInRoom records
     * whether the other party is present, and it decides the state given to incoming messages.
     */
    private boolean mIsInit = false;
    private boolean mInRoom = false;
    /**
     * mConnecting stops startConnection from opening a second socket while one attempt is pending.
     * The open, close and connection-error callbacks clear it.
     */
    private boolean mConnecting = false;
    private boolean mBothInRoom = false;
    private boolean mIsStarting = false;

    private String mProductId;
    private String mItemId;
    private String mMerchantId;
    private String mSellerId;
    private String mReferralId;

    private Context mContext;
    private String mGuestImSessionToken = null;
    public TMember mMember;
    private TRoomInfo mRoomInfo;
    private String mRoomId;
    private String mSocketToken;
    private Handler mHandler;
    /**
     * Seeded from the clock at construction and incremented for each created message, so client
     * message ids from this manager do not repeat.
     */
    private long mSeqId;
    /**
     * Set by disconnect() and cleared by startSocketConnection(). While it is set, neither onClose
     * nor reconnect() opens a new socket.
     */
    private boolean mForceDisconnect = false;
    /**
     * True from the start of a connection attempt until the socket opens or closes. reconnect()
     * does nothing while it is set.
     */
    private boolean mSocketConnectionLock = false;
    private long mLastReconnectTs = 0;
    /**
     * reconnect() ignores calls that arrive within this many milliseconds of the last accepted
     * attempt.
     */
    private final long MIN_RECONNECT_TIME_GAP = 1000; // reconnect per sec, at least

    /**
     * The copy-on-write list lets handlers register or unregister while a dispatch loop is
     * running, because each loop iterates a snapshot.
     */
    private CopyOnWriteArrayList<BaseMessageHandler> mMessageHandlers;
    /**
     * Socket callbacks from the connection. They keep the connection flags in step and route text
     * frames to the parser.
     */
    private IWebSocketHandler mWsHandler = new IWebSocketHandler() {
        @Override
        public void onOpen() {
            // Both flags must clear before the token request. If the lock stayed set, a later drop
            // could not trigger reconnect().
            mConnecting = false;
            mSocketConnectionLock = false;
            mMessageHandler.onOpen();
            // Opening the socket is only the first step: the token response sends the init frame,
            // and only the server's init ack makes the session usable.
            getSocketToken();
        }

        @Override
        public void onClose(int code, String reason) {
            mMessageHandler.onClose(code, reason);

            mConnecting = false;
            mSocketConnectionLock = false;

            // A close after disconnect() has set the flag is final. Any other close retries after
            // the policy's current timeout. This relies on mRetryPolicy, which
            // startSocketConnection() creates.
            boolean forceDisconnect = mForceDisconnect;
            if (!forceDisconnect) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect();
                    }
                }, mRetryPolicy.getCurrentTimeout());
            }
        }

        @Override
        public void onTextMessage(String payload) {
            handleSocketTextResponse(payload);
        }

        @Override
        public void onRawTextMessage(byte[] payload) {
        }

        @Override
        public void onBinaryMessage(byte[] payload) {
        }

        @Override
        public void onConnectionError() {
            mConnecting = false;
        }
    };

    private IMRetryPolicy mRetryPolicy;

    /**
     * Composite listener that forwards each callback, unchanged and in registration order, to
     * every registered handler. The manager only ever notifies through this object.
     */
    private BaseMessageHandler mMessageHandler = new BaseMessageHandler() {
        @Override
        public void onOpen() {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onOpen();
            }
        }

        @Override
        public void onClose(int code, String reason) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onClose(code, reason);
            }
        }

        @Override
        public void onSocketInit() {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onSocketInit();
            }
        }

        @Override
        public void onMessageAck(MessageAck ack) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onMessageAck(ack);
            }
        }

        @Override
        public void onTextMessage(TextMessageAction message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onTextMessage(message);
            }
        }

        @Override
        public void onTradeMessage(TradeMessageAction message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onTradeMessage(message);
            }
        }

        @Override
        public void onImageMessage(ImageMessageAction message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onImageMessage(message);
            }
        }

        @Override
        public void onMessageStateChanged(MessageAction message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onMessageStateChanged(message);
            }
        }

        @Override
        public void onStartTyping(StartTypingAction message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onStartTyping(message);
            }
        }

        @Override
        public void onEndTyping(EndTypingAction message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onEndTyping(message);
            }
        }

        @Override
        public void onOnline(OnlineAction message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onOnline(message);
            }
        }

        @Override
        public void onOffline(OfflineAction message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onOffline(message);
            }
        }

        @Override
        public void onMemberIdle(IdleAction message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onMemberIdle(message);
            }
        }

        @Override
        public void onOthersEnterRoom(EnterRoomAction message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onOthersEnterRoom(message);
            }
        }

        @Override
        public void onOthersLeaveRoom(LeaveRoomAction message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onOthersLeaveRoom(message);
            }
        }

        @Override
        public void onEnterRoom(EnterRoomActionResp message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onEnterRoom(message);
            }
        }

        @Override
        public void onLeaveRoom(LeaveRoomActionResp message) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onLeaveRoom(message);
            }
        }

        @Override
        public void onChatHistory(String roomId, List<TChatHistoryItem> histories) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onChatHistory(roomId, histories);
            }
        }

        @Override
        public void onRoomInfo(TRoomInfoWrapper roomInfo) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onRoomInfo(roomInfo);
            }
        }

        @Override
        public void onAskReconnect() {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onAskReconnect();
            }
        }

        @Override
        public void onConnecting() {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onConnecting();
            }

        }

        @Override
        public void onRequestError(VolleyError error) {
            for (BaseMessageHandler handler : mMessageHandlers) {
                handler.onRequestError(error);
            }
        }

    };

    /**
     * A Context is needed for member lookup, storage, ringtones and error handling. The member may
     * be null, in which case start() does nothing. The no-argument Handler binds to the calling
     * thread's Looper, so delayed reconnects run on that thread.
     */
    public IMManager(Context context) {
        mContext = context;
        mMember = MemberFactory.getInstance(context).getMember();
        mSeqId = Calendar.getInstance().getTimeInMillis();
        mHandler = new Handler();
        mMessageHandlers = new CopyOnWriteArrayList<BaseMessageHandler>();
    }

    public RoomListDataSource getRoomListDataSource() {
        return mRoomListDataSource;
    }

    public void setRoomListDataSource(RoomListDataSource roomListDataSource) {
        mRoomListDataSource = roomListDataSource;
    }

    private RoomListDataSource mRoomListDataSource;

    /**
     * mConnection is created by startConnection, so this needs a prior start.
     */
    public boolean isConnected() {
        return mConnection.isConnected();
    }

    /**
     * Membership uses the handler's equals, the same test registerMessageHandler applies to reject
     * duplicates.
     */
    public boolean isRegistered(BaseMessageHandler messageHandler) {
        return mMessageHandlers.contains(messageHandler);
    }

    /**
     * Each attempt builds a new connection object. If connect throws, both flags are reset before
     * the exception is rethrown, so reconnect() can schedule another try instead of being locked
     * out.
     */
    private void startConnection() throws Exception {
        if (mConnecting) return;
        mConnecting = true;
        mMessageHandler.onConnecting();
        mSocketConnectionLock = true;
        mConnection = new WebSocketConnectionImpl();

        try {
            mConnection.connect(url, mWsHandler);
        } catch (Exception e) {
            e.printStackTrace();
            mSocketConnectionLock = false;
            mConnecting = false;
            throw e;
        }
    }

    /**
     * Requests a socket token in the user's language. A non-null response stores the token and
     * immediately sends the init frame. A null response leaves the socket open but never
     * initialised.
     */
    private void getSocketToken() {
        TPhoneService service = TPhoneService.createByType(this, 3);
        Response.Listener<TSocketTokenWrapper> listener = new Response.Listener<TSocketTokenWrapper>() {
            @Override
            public void onResponse(TSocketTokenWrapper response) {
                if (response == null) return;
                mSocketToken = response.getToken();
                initSocket();
            }
        };

        ErrorHandler errorListener = new ErrorHandler(mContext);
        String lang = LoginManager.getInstance(mContext).getLanguage();
        service.getSocketToken(listener, errorListener, lang);
    }

    /**
     * The enter frame and the room-info request go out independently. History is only requested
     * once the room info arrives, so handlers see onRoomInfo before onChatHistory. The enter frame
     * is dropped if the socket is not connected.
     */
    public void sendEnterRoom(String roomId, @RoomType int roomType) {
        mRoomId = roomId;
        EnterRoomAction action = new EnterRoomAction(mRoomId);
        sendAction(action);
        getRoomInfo(mRoomId, roomType);
    }

    /**
     * Image messages are uploaded over HTTP before any socket frame is sent. On success the
     * thumbnail and full URLs are filled in, the state is set to 4, handlers are notified, and
     * then the frame is sent. On failure the state becomes 2 and no frame is sent. Exceptions
     * while building the request are swallowed.
     */
    public void sendImageMessage(final ImageMessageAction action) {
        String filepath = action.getContent().getLocalFilePath();
        try {
            TPhoneService service = TPhoneService.createSafely(this);
            Response.Listener<TUploadImImageWrapper> listener = new Response.Listener<TUploadImImageWrapper>() {
                @Override
                public void onResponse(TUploadImImageWrapper response) {
                    if (response == null) return;
                    action.getContent().setThumbnail(response.getThumbnail());
                    action.getContent().setFull(response.getFull());
                    action.setMsgState(4);
                    mMessageHandler.onMessageStateChanged(action);
                    sendAction(action);
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    action.setMsgState(2);
                    mMessageHandler.onMessageStateChanged(action);
                }
            };
            service.uploadImImage(listener, errorListener, mRoomId, filepath);
        } catch (Exception e) {

        }
    }

    /**
     * History needs a member (guest or regular, as getMember picks). It sends the locally
     * validated last sequence id, which is an empty string when the cache is missing or
     * inconsistent.
     */
    private void getChatHistory(final String roomId) {
        TMember member = getMember();
        if (member == null) {
            return;
        }

        TPhoneService service = TPhoneService.createByType(this, 3);
        Response.Listener<TChatHistoryWrapper> listener = new Response.Listener<TChatHistoryWrapper>() {
            @Override
            public void onResponse(TChatHistoryWrapper response) {
                new Gson().toJson(response);
                if (response == null) return;
                mMessageHandler.onChatHistory(roomId, response.getHistories());
            }
        };

        ErrorHandler errorListener = new ErrorHandler(mContext);
        // The cache key uses the member id from getMember(), so guest and regular sessions keep
        // separate caches.
        String seqId = getLocalLastSeqId(mContext, roomId, member.getMemberId());
        service.getChatHistory(listener, errorListener, roomId, seqId);
    }

    /**
     * Frames are serialised with the shared Gson instance. A frame sent while there is no
     * connected socket is dropped without being queued or reported.
     */
    private void sendAction(IMAction action) {
        String send = mGson.toJson(action);
        if (mConnection != null && mConnection.isConnected()) {
            mConnection.sendTextMessage(send);
        }
    }

    /**
     * Reads mRoomId, so leaveRoom() must call this before clearing the id.
     */
    private void sendExitRoom() {
        LeaveRoomAction leave = new LeaveRoomAction(mRoomId);
        sendAction(leave);
    }

    /**
     * The roomType chosen here sets both the endpoint label and which history call follows the
     * response.
     */
    private void getRoomInfo(String roomId, @RoomType final int roomType) {
        TPhoneService service = TPhoneService.createByType(this, 3);
        Response.Listener<TRoomInfoWrapper> listener = new Response.Listener<TRoomInfoWrapper>() {
            @Override
            public void onResponse(TRoomInfoWrapper response) {
                new Gson().toJson(response);
                if (response == null) return;
                mRoomInfo = response.getRoomInfo();
                // The partner counts as present when their state is "online" and their current
                // room ids include the room this manager is in. For example, state "online" with
                // ids ["r1","r7"] and mRoomId "r1" gives true. This uses mRoomId at response time,
                // not the roomId argument.
                mBothInRoom = "online".equals(mRoomInfo.getOnlineState()) && mRoomInfo.getCurrentRoomIds() != null
                        && mRoomInfo.getCurrentRoomIds().contains(mRoomId);
                mMessageHandler.onRoomInfo(response);
                if (roomType == ROOM_TYPE_TRADE) {
                    getTradeChatHistory(mRoomId);
                } else {
                    getChatHistory(mRoomId);
                }
            }
        };

        ErrorHandler errorListener = new ErrorHandler(mContext) {
            @Override
            public boolean handleErrorResponse(VolleyError error) {
                // Handlers hear about the failure before the default error handling runs, and that
                // handling's result is returned unchanged.
                mMessageHandler.onRequestError(error);
                return super.handleErrorResponse(error);
            }
        };
        service.getRoomInfo(listener, errorListener, roomId, roomType == ROOM_TYPE_TRADE ? "trade" : "referral");
    }

    /**
     * Needs mMember and the token from getSocketToken. The server replies with an "init" frame
     * that handleSocketTextResponse turns into onSocketInit.
     */
    private void initSocket() {
        InitAction init = new InitAction(mMember.getMemberId(), mSocketToken);
        sendAction(init);
    }

    /**
     * Each frame is parsed twice: first as a generic IMAction to read its action name, then as the
     * matching concrete class. Malformed JSON makes Gson throw JsonSyntaxException, which this
     * method does not catch. Frames with an unknown action are ignored.
     */
    private void handleSocketTextResponse(String payload) {
        IMAction imAction = mGson.fromJson(payload, IMAction.class);
        if (imAction == null) {
            return;
        }

        if (ACT_TYPE_INIT.equals(imAction.getAction())) {
            InitActionResp init = mGson.fromJson(payload, InitActionResp.class);
            if (init == null) {
                return;
            }

            TStatus status = init.getStatus();
            if (status == null) {
                return;
            }

            // Acks change state and reach handlers only when their status type is "success".
            // Failure acks are dropped without notice.
            if ("success".equals(status.getType())) {
                mIsInit = true;
                mMessageHandler.onSocketInit();
            }

        } else if (ACT_TYPE_ENTER_ROOM_ACK.equals(imAction.getAction())) {
            EnterRoomActionResp enterRoom = mGson.fromJson(payload, EnterRoomActionResp.class);
            if (enterRoom == null) {
                return;
            }

            TStatus status = enterRoom.getStatus();
            if (status == null) {
                return;
            }
            if ("success".equals(status.getType())) {
                mInRoom = true;
                mMessageHandler.onEnterRoom(enterRoom);
            }

        } else if (ACT_TYPE_LEAVE_ROOM_ACK.equals(imAction.getAction())) {
            LeaveRoomActionResp leaveRoom = mGson.fromJson(payload, LeaveRoomActionResp.class);
            if (leaveRoom == null) {
                return;
            }

            TStatus status = leaveRoom.getStatus();
            if (status == null) {
                return;
            }
            if ("success".equals(status.getType())) {
                mInRoom = false;
                mMessageHandler.onLeaveRoom(leaveRoom);
            }
        } else if (ACT_TYPE_MESSAGE_ACK.equals(imAction.getAction())) {
            MessageAck ack = mGson.fromJson(payload, MessageAck.class);
            if (ack == null) {
                return;
            }

            TStatus status = ack.getStatus();
            if (status == null) {
                return;
            }
            if ("success".equals(status.getType())) {
                mMessageHandler.onMessageAck(ack);
            }
        } else if (ACT_TYPE_MESSAGE.equals(imAction.getAction())) {
            MessageAction message = mGson.fromJson(payload, MessageAction.class);
            if (message == null) {
                return;
            }

            // read (3) when both sides are in the room, otherwise sent (1)
            if ("text".equals(message.getMsgType())) {
                TextMessageAction msg = mGson.fromJson(payload, TextMessageAction.class);
                msg.setMsgState(mBothInRoom ? 3 : 1);
                mMessageHandler.onTextMessage(msg);
            } else if ("image".equals(message.getMsgType())) {
                ImageMessageAction msg = mGson.fromJson(payload, ImageMessageAction.class);
                msg.setMsgState(mBothInRoom ? 3 : 1);
                mMessageHandler.onImageMessage(msg);
            }else if ("trade_item_offer".equals(message.getMsgType())) {
                TradeMessageAction msg = mGson.fromJson(payload, TradeMessageAction.class);
                msg.setMsgState(mBothInRoom ? 3 : 1);
                mMessageHandler.onTradeMessage(msg);
            }

            // Plays the default notification sound for messages from someone else while no room is
            // entered. For example, with member id "m1" and no room, a message with mid "m2" rings
            // and one with mid "m1" does not. Playback errors are printed and otherwise ignored.
            if (!mInRoom &&
                    AppUtils.isNotEmpty(mMember.getMemberId()) &&
                    !mMember.getMemberId().equals(message.getMid())) {
                try {
                    Ringtone r = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    r.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (ACT_TYPE_START_TYPING.equals(imAction.getAction())) {
            StartTypingAction startTyping = mGson.fromJson(payload, StartTypingAction.class);
            if (startTyping == null) {
                return;
            }

            mMessageHandler.onStartTyping(startTyping);
        } else if (ACT_TYPE_END_TYPING.equals(imAction.getAction())) {
            EndTypingAction endTyping = mGson.fromJson(payload, EndTypingAction.class);
            if (endTyping == null) {
                return;
            }

            mMessageHandler.onEndTyping(endTyping);

        } else if (ACT_TYPE_ONLINE.equals(imAction.getAction())) {
            OnlineAction online = mGson.fromJson(payload, OnlineAction.class);
            if (online == null) {
                return;
            }

            mMessageHandler.onOnline(online);
        } else if (ACT_TYPE_IDLE.equals(imAction.getAction())) {
            IdleAction idle = mGson.fromJson(payload, IdleAction.class);
            if (idle == null) {
                return;
            }

            mMessageHandler.onMemberIdle(idle);
        } else if (ACT_TYPE_OFFLINE.equals(imAction.getAction())) {
            OfflineAction offline = mGson.fromJson(payload, OfflineAction.class);
            if (offline == null) {
                return;
            }

            mMessageHandler.onOffline(offline);
        } else if (ACT_TYPE_ENTER_ROOM.equals(imAction.getAction())) {
            EnterRoomAction enterRoom = mGson.fromJson(payload, EnterRoomAction.class);
            if (enterRoom == null) {
                return;
            }

            // The partner counts as present only when the entering user is the room's merchant, or
            // the trade partner for "member" users, and the frame names the current room. Entries
            // into other rooms are still passed on to handlers but leave mBothInRoom unchanged.
            if ("merchant".equals(enterRoom.getUserType()) && mRoomInfo != null &&
                    AppUtils.isNotEmpty(enterRoom.getMid()) && enterRoom.getMid().equals(mRoomInfo.getMerchantId()) &&
                    AppUtils.isNotEmpty(enterRoom.getRoomId()) && enterRoom.getRoomId().equals(mRoomId)) {
                mBothInRoom = true;
            } else if ("member".equals(enterRoom.getUserType()) && mRoomInfo != null &&
                    isTradePartner(enterRoom) &&
                    AppUtils.isNotEmpty(enterRoom.getRoomId()) && enterRoom.getRoomId().equals(mRoomId)) {
                mBothInRoom = true;
            }

            mMessageHandler.onOthersEnterRoom(enterRoom);
        } else if (ACT_TYPE_LEAVE_ROOM.equals(imAction.getAction())) {
            LeaveRoomAction leaveRoom = mGson.fromJson(payload, LeaveRoomAction.class);
            if (leaveRoom == null) {
                return;
            }

            // Mirrors the enter rules: only the merchant or trade partner leaving the current room
            // clears mBothInRoom.
            if ("merchant".equals(leaveRoom.getUserType()) && mRoomInfo != null &&
                    AppUtils.isNotEmpty(leaveRoom.getMid()) && leaveRoom.getMid().equals(mRoomInfo.getMerchantId()) &&
                    AppUtils.isNotEmpty(leaveRoom.getRoomId()) && leaveRoom.getRoomId().equals(mRoomId)) {
                mBothInRoom = false;
            } else if ("member".equals(leaveRoom.getUserType()) && mRoomInfo != null &&
                    isTradePartner(leaveRoom) &&
                    AppUtils.isNotEmpty(leaveRoom.getRoomId()) && leaveRoom.getRoomId().equals(mRoomId)) {
                mBothInRoom = false;
            }
            mMessageHandler.onOthersLeaveRoom(leaveRoom);
        }

    }

    /**
     * When room info marks this user as the seller ("1"), the partner is the room's member id.
     * Otherwise the partner is the seller's member id. Callers check mRoomInfo first, and the
     * action's mid must be non-null.
     */
    private boolean isTradePartner(EnterRoomAction action) {
        if ("1".equals(mRoomInfo.getIsSeller())) {
            return action.getMid().equals(mRoomInfo.getMemberId());
        } else {
            return action.getMid().equals(mRoomInfo.getMemberSellerId());
        }
    }

    /**
     * A guest session token switches lookups to the stored guest. Without one, the regular member
     * is used.
     */
    private TMember getMember() {
        if (mGuestImSessionToken == null) {

            return MemberFactory.getInstance(mContext).getMember();
        } else {
            return MemberFactory.getInstance(mContext).getGuest();
        }
    }

    /**
     * Same flow as getChatHistory but calls the trade history endpoint. It shares the same
     * per-room sequence-id cache.
     */
    private void getTradeChatHistory(final String roomId) {
        TMember member = getMember();
        if (member == null) {
            return;
        }

        TPhoneService service = TPhoneService.createSafely(this);
        Response.Listener<TChatHistoryWrapper> listener = new Response.Listener<TChatHistoryWrapper>() {
            @Override
            public void onResponse(TChatHistoryWrapper response) {
                new Gson().toJson(response);
                if (response == null) return;
                mMessageHandler.onChatHistory(roomId, response.getHistories());
            }
        };

        ErrorHandler errorListener = new ErrorHandler(mContext);
        String seqId = getLocalLastSeqId(mContext, roomId, member.getMemberId());
        service.getTradeChatHistory(listener, errorListener, roomId, seqId);
    }

    /**
     * A marker annotation with no members and no retention setting. It documents room-type
     * parameters but does not restrict which ints are passed.
     */
    public @interface RoomType {
    }

    /**
     * Error listener that, after the default handling, publishes service-status errors on the
     * default EventBus as a ServiceStatusEvent. It posts only when the base handler did not abort,
     * and it returns the base result unchanged.
     */
    public static class GeneralErrorListener extends ErrorHandler {
        public GeneralErrorListener(Context context) {
            super(context);
        }

        @Override
        public boolean handleErrorResponse(VolleyError error) {
            boolean toAbort = super.handleErrorResponse(error);
            if (!toAbort && error instanceof NWServiceStatusError) {
                EventBus.getDefault().post(new ServiceStatusEvent(((NWServiceStatusError) error).getTstatus()));
            }

            return toAbort;
        }
    }

    /**
     * Convenience overloads that fix the room type. createRoom's callback uses the referral form
     * for every room it creates.
     */
    public void sendEnterRoom(String roomId) {
        sendEnterRoom(roomId, ROOM_TYPE_REFERRAL);
    }

    public void sendEnterTradeRoom(String roomId) {
        sendEnterRoom(roomId, ROOM_TYPE_TRADE);
    }

    public void sendTextMessage(TextMessageAction message) {
        sendAction(message);
    }

    /**
     * Typing frames carry the current mRoomId, so they should follow sendEnterRoom.
     */
    public void sendStartTyping() {
        StartTypingAction startTyping = new StartTypingAction(mMember.getMemberId(), mRoomId);
        sendAction(startTyping);
    }

    public void sendEndTyping() {
        EndTypingAction endTyping = new EndTypingAction(mMember.getMemberId(), mRoomId);
        sendAction(endTyping);
    }

    /**
     * Enquiry rooms are created for the logged-in member, with an empty referral id.
     */
    public void createRoomForEnquiry(String merchantId, String productId) {
        mMerchantId = merchantId;
        mProductId = productId;
        String type = "enquiry";
        String memberId = mMember.getMemberId();
        createRoom(type, memberId, merchantId, productId, "");
    }

    /**
     * Unlike createRoom, the buyer id is supplied by the caller and errors use the plain
     * ErrorHandler. If the socket has not finished init, the room id is stored but no enter frame
     * is sent, and the caller must enter later.
     */
    public void createRoomForTrade(String buyer, String merchantId, String productId) {
        mSellerId = merchantId;
        mItemId = productId;
        String type = "2ndHand";
        String memberId = buyer;

        TPhoneService service = TPhoneService.createByType(this, 3);
        Response.Listener<TCreateRoomWrapper> listener = new Response.Listener<TCreateRoomWrapper>() {
            @Override
            public void onResponse(TCreateRoomWrapper response) {
                new Gson().toJson(response);
                if (response == null) return;
                mRoomId = response.getRoomId();
                if (mIsInit) {
                    sendEnterRoom(mRoomId, ROOM_TYPE_TRADE);
                }
            }
        };

        ErrorHandler errorListener = new ErrorHandler(mContext);
        service.createRoomForTrade(listener, errorListener, type, memberId, mSellerId, mItemId);
    }

    /**
     * Referral rooms send an empty member id, merchant and product, and identify the room by the
     * referral id alone.
     */
    public void createRoomForRefrralBuy(String referralId) {
        mReferralId = referralId;
        String type = "referral";
        String memberId = "";

        createRoom(type, memberId, "", "", referralId);
    }

    /**
     * Guest members send their name with the request; regular members send null. On success the
     * new id becomes mRoomId, and the room is entered as a referral room only when the socket is
     * already initialised.
     */
    private void createRoom(String type, String memberId, String merchantId, String productId, String referralId) {
        String guestName = null;

        if (mMember instanceof TGuest) {
            guestName = mMember.getName();
        }
        TPhoneService service = TPhoneService.createByType(this, 3);
        Response.Listener<TCreateRoomWrapper> listener = new Response.Listener<TCreateRoomWrapper>() {
            @Override
            public void onResponse(TCreateRoomWrapper response) {
                new Gson().toJson(response);
                if (response == null) return;
                mRoomId = response.getRoomId();
                if (mIsInit) {
                    sendEnterRoom(mRoomId);
                }
            }
        };

        GeneralErrorListener errorListener = new GeneralErrorListener(mContext);

        service.createRoom(listener, errorListener, type, memberId, merchantId, productId, referralId, guestName);
    }

    /**
     * The exit frame is sent before the ids are cleared because it reads mRoomId. Clearing
     * mRoomInfo stops presence updates for the old room. mInRoom is reset only when the leave ack
     * arrives.
     */
    public void leaveRoom() {
        sendExitRoom();
        mRoomId = null;
        mRoomInfo = null;
    }

    /**
     * The flag is set before disconnecting so the resulting onClose callback does not schedule a
     * reconnect.
     */
    public void disconnect() {
        mForceDisconnect = true;
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    /**
     * Synchronized so that the delayed retries and external callers cannot start two attempts at
     * once. It does nothing if the socket is connected, a disconnect was requested, or an attempt
     * is already in flight.
     */
    public synchronized void reconnect() {
        if (mConnection.isConnected()) return;
        if (mForceDisconnect) return;
        if (mSocketConnectionLock) return;

        // check if we are inside the cool down period, if not, we start the job
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // For example, with the last accepted attempt at 10000 ms, a call at 10400 ms is ignored
        // (400 < 1000) and a call at 11000 ms proceeds.
        if (currentTime - mLastReconnectTs < MIN_RECONNECT_TIME_GAP) {
            return;
        }

        mLastReconnectTs = currentTime;

        mRetryPolicy.getCurrentRetryCount();

        try {
            startConnection();
        } catch (Exception error) {
            // When the policy refuses another retry by throwing IMError, a fresh policy is
            // installed and handlers get onAskReconnect instead of an automatic retry. Otherwise
            // another attempt is posted after the policy's current timeout.
            try {
                mRetryPolicy.retry(new IMError());
            } catch (IMError imError) {
                mRetryPolicy = new DefaultIMRetryPolicy();
                mMessageHandler.onAskReconnect();
                return;
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reconnect();
                }
            }, mRetryPolicy.getCurrentTimeout());
        }

    }

    /**
     * Loads the cached history JSON for a member and room, using MessageActionDeserializer so each
     * entry becomes its concrete message subclass. Returns null when nothing is stored or the
     * cache fails validation; a stored empty array yields an empty list.
     */
    public static List<? extends IMAction> getLocalChatHistory(
            Context context, String roomId, String memberId) {
        List<MessageAction> chats = null;

        String userId = memberId;
        String key = "History_";
        String kData = "";
        String str = AppHelper.getString(context, "Chat" + userId, key + roomId);
        if (AppUtils.isNotEmpty(str)) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(MessageAction.class, new MessageActionDeserializer());
            chats = gsonBuilder.create().fromJson(str, new TypeToken<List<MessageAction>>() {
            }.getType());
        }

        // the stored history is dropped when its last sequence id doesn't match its size
        if (chats != null && chats.size() > 0) {
            // For example, 5 entries whose last chat seq id is "5" are kept. If the last id is
            // "7", or cannot be parsed (so it becomes 0), the stored entry is blanked and null is
            // returned.
            int targetChatSeqId = MathUtils.parseInt(chats.get(chats.size() - 1).getChatSeqId(), 0);
            if (targetChatSeqId != chats.size()) {
                AppHelper.putString(context, "Chat" + userId, key + roomId, kData);
                chats = null;
            }
        }


        return chats;
    }

    /**
     * Empty input leaves the cache untouched. Only MessageAction entries are stored and other
     * actions are dropped. Reading back relies on each entry's "msg_type" field to restore its
     * subclass.
     */
    public static void saveLocalChatHistory(
            Context context, String roomId, String memberId, List<? extends IMAction> chatHistories) {

        if (!AppUtils.hasItems(chatHistories))
            return;

        List<MessageAction> messageActions = new ArrayList<MessageAction>();
        for (IMAction imAction : chatHistories) {
            if (imAction instanceof MessageAction)
                messageActions.add((MessageAction) imAction);
        }
        new Gson().toJson(messageActions);
        AppHelper.putString(context, "Chat" + memberId,
                "History_" + roomId, new Gson().toJson(messageActions));
    }

    /**
     * The stored id is returned only when the cached history exists and its size equals that id.
     * For example, stored "12" with 12 cached messages returns "12", but with 10 messages the
     * stored id is cleared and "" is returned. A non-numeric value parses to -1 and is always
     * cleared.
     */
    public static String getLocalLastSeqId(Context context, String roomId, String memberId) {
        String userId = memberId;
        String prefix = "LastSeqId_";

        String storedSeqId = AppHelper.getString(context, "Chat" + userId, prefix + roomId);

        String kLastSeqId = null;

        if (TextUtils.isEmpty(storedSeqId)) {
            kLastSeqId = "";
        } else {
            List<? extends IMAction> chats = getLocalChatHistory(context, roomId, memberId);
            int num = MathUtils.parseInt(storedSeqId, -1);
            if (chats == null || chats.size() != num) {
                AppHelper.putString(context, "Chat" + userId, prefix + roomId, "");
                kLastSeqId = "";
            } else {
                kLastSeqId = storedSeqId;
            }
        }
        return kLastSeqId;
    }

    /**
     * Note the argument order: lastSeqId comes before memberId, unlike the other cache helpers.
     * Empty ids are not stored.
     */
    public static void saveLocalLastSeqId(
            Context context, String roomId, String lastSeqId, String memberId) {
        if (!AppUtils.isNotEmpty(lastSeqId)) {
            return;
        }

        AppHelper.putString(context, "Chat" + memberId,
                "LastSeqId_" + roomId, lastSeqId);
        AppHelper.getString(context, "Chat" + memberId,
                "LastSeqId_" + roomId);
    }

    /**
     * Static form of the message dispatch, for payloads received outside the socket. Message
     * subtypes are always marked state 1. Other actions, and unknown message subtypes, are
     * returned as the generic IMAction.
     */
    public static IMAction parseAction(String action) {
        Gson gson = new Gson();
        IMAction imAction = gson.fromJson(action, IMAction.class);
        if (imAction == null) return null;
        if (ACT_TYPE_MESSAGE.equals(imAction.getAction())) {
            MessageAction message = gson.fromJson(action, MessageAction.class);
            if (message == null) return null;
            if ("text".equals(message.getMsgType())) {
                TextMessageAction msg = gson.fromJson(action, TextMessageAction.class);
                msg.setMsgState(1);
                imAction = msg;
            } else if ("image".equals(message.getMsgType())) {
                ImageMessageAction msg = gson.fromJson(action, ImageMessageAction.class);
                msg.setMsgState(1);
                imAction = msg;
            } else if ("trade_item_offer".equals(message.getMsgType())) {
                TradeMessageAction msg = gson.fromJson(action, TradeMessageAction.class);
                msg.setMsgState(1);
                imAction = msg;
            }
        }

        return imAction;

    }

    /**
     * mIsStarting blocks overlapping start calls until startSocketConnection clears it. Regular
     * members connect at once. Guests first fetch a Firebase messaging token and log in, and the
     * socket is opened only from the login response. A failed token task ends the start without
     * any callback.
     */
    public synchronized void start() {
        if (mIsStarting) {
            return;
        } else {
            mIsStarting = true;
        }

        if (mMember == null) {
            return;
        }

        if (mMember instanceof TGuest) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (!task.isSuccessful()) {
                        Exception e = task.getException();
                        return;
                    } else {
                        // tell server your token
                        String token = task.getResult();

                        TPhoneService service = TPhoneService.createSafely(this);
                        Response.Listener<TGuestLoginWrapper> listener = response -> startSocketConnection();
                        ErrorHandler errorListener = new ErrorHandler(mContext);

                        String gsi = mGuestImSessionToken;
                        service.guestLogin(listener, errorListener, token, gsi);
                    }
                }
            });
        } else {
            startSocketConnection();
        }
    }

    /**
     * Each explicit start installs a fresh retry policy and clears a previous disconnect request.
     * A failure here is swallowed, so no retry is scheduled from this path.
     */
    public final synchronized void startSocketConnection() {
        mRetryPolicy = new DefaultIMRetryPolicy();
        mForceDisconnect = false;
        try {
            startConnection();
        } catch (Exception e) {
        }
        mIsStarting = false;
    }

    /**
     * Registering the same handler twice throws a RuntimeException rather than delivering each
     * event twice. Unregistering a handler that is not registered does nothing.
     */
    public void registerMessageHandler(BaseMessageHandler messageHandler) {
        if (mMessageHandlers.contains(messageHandler)) {
            throw new RuntimeException("Subscriber: " + messageHandler.getClass() + " has already registered.");
        }
        mMessageHandlers.add(messageHandler);
    }

    public void unregisterMessageHandler(BaseMessageHandler messageHandler) {
        mMessageHandlers.remove(messageHandler);
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    /**
     * Thin pass-throughs to the HTTP service: results go straight to the caller's listeners, and
     * manager state is not touched.
     */
    public void getTradeRoomList(Response.Listener<TTradeRoomListWrapper> listener, Response.ErrorListener errorListener, String filterStatus, String pageNo, String pageSize, String itemId) {

        TPhoneService service = TPhoneService.createSafely(this);
        service.getTradeRoomList(listener, errorListener, filterStatus, pageNo, pageSize, itemId);

    }

    public void getRoomList(Response.Listener<TRoomListWrappter> listener, Response.ErrorListener errorListener, String enquiryId) {

        TPhoneService service = TPhoneService.createByType(this, 3);
        service.getRoomList(listener, errorListener, enquiryId);

    }

    /**
     * The client id is "android_" plus the counter, which is incremented after use. For example, a
     * counter of 1000 gives "android_1000" and leaves 1001. The timestamp is in whole seconds:
     * 1234567 ms becomes "1234". The room is whatever mRoomId holds at creation.
     */
    public ImageMessageAction createImageMessage(String filePath) {
        ImageMessageAction textMessage = new ImageMessageAction(filePath, "android_" + mSeqId++, mMember.getMemberId(),
                mMember.getName(), "" + Calendar.getInstance().getTimeInMillis() / 1000, mRoomId);
        return textMessage;
    }

    public TextMessageAction createTextMessage(String message) {
        TextMessageAction textMessage = new TextMessageAction(message, "android_" + mSeqId++, mMember.getMemberId(),
                mMember.getName(), "" + Calendar.getInstance().getTimeInMillis() / 1000, mRoomId);
        return textMessage;
    }

    /**
     * A non-null token switches mMember to the stored guest. Passing null switches back to the
     * regular member. Later history and cache lookups follow the same choice.
     */
    public void setGuestImSessionToken(String guestImSessionToken) {
        this.mGuestImSessionToken = guestImSessionToken;
        mMember = getMember();
    }

    /**
     * Gson adapter that picks the message subclass from the "msg_type" field, case-insensitively.
     * Unknown types fall back to MessageAction. Entries without a primitive "msg_type" become null
     * list elements, and non-object elements make getAsJsonObject throw. A fresh default Gson maps
     * the fields, so this adapter is not applied recursively.
     */
    public static class MessageActionDeserializer implements JsonDeserializer<MessageAction> {

        @Override
        public MessageAction deserialize(
                JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {

            JsonObject jsonObject = json.getAsJsonObject();
            Gson gson = new Gson();

            if (jsonObject.has("msg_type") &&
                    jsonObject.get("msg_type") instanceof JsonPrimitive) {
                String msg_type = jsonObject.getAsJsonPrimitive("msg_type").getAsString();
                if ("text".equalsIgnoreCase(msg_type)) {
                    return gson.fromJson(json, TextMessageAction.class);
                } else if ("image".equalsIgnoreCase(msg_type)) {
                    return gson.fromJson(json, ImageMessageAction.class);
                } else if ("trade_item_offer".equalsIgnoreCase(msg_type)) {
                    return gson.fromJson(json, TradeMessageAction.class);
                } else {
                    return gson.fromJson(json, MessageAction.class);
                }
            }
            return null;
        }
    }
}
