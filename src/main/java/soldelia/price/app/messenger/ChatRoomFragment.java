/*
 * Shows a single member-side chat room and keeps it current. onViewCreated fills in the related
 * product panel, adds message list and chat box child fragments, and fetches room details that
 * supply the merchant name, reply statistics, service hours and enquiry number. Between onStart
 * and onStop the fragment receives messenger chat events and local broadcasts about list position,
 * unread totals and loading. Typing, new messages, online status and unread changes become tasks
 * run on the UI thread. Rx subscriptions go into one CompositeDisposable, which is cleared with
 * the view and disposed with the fragment.
 */
package soldelia.price.app.messenger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.text.StringsKt;

import soldelia.price.app.messenger.CarProductConsumer;
import soldelia.price.app.messenger.CarProductErrorHandler;
import soldelia.price.app.messenger.ChatRepository;
import soldelia.price.app.messenger.RefreshMessageListTask;
import soldelia.price.app.messenger.RefreshUiTask;
import soldelia.price.app.messenger.RefreshUnreadTask;
import soldelia.price.app.messenger.ScrollToBottomTask;
import soldelia.price.app.messenger.ToolbarMenuListener;
import soldelia.price.app.messenger.TradeProductConsumer;
import soldelia.price.app.messenger.TradeProductErrorHandler;
import soldelia.price.app.messenger.UserIdMapper;
import soldelia.price.app.messenger.ResultTransformer;
import soldelia.price.app.messenger.Messenger;
import soldelia.price.app.messenger.ChatEventListener;
import soldelia.price.app.messenger.ChatBoxDataSource;
import soldelia.price.app.messenger.ChatBoxListener;
import soldelia.price.app.messenger.ChatRoomListener;
import soldelia.price.dto.MessageListDataSource;
import soldelia.price.app.messenger.ChatBoxFragment;

import soldelia.price.app.R;
import soldelia.price.messenger.core.dto.CarChatProduct;
import soldelia.price.messenger.core.dto.ChatEvent;
import soldelia.price.messenger.core.dto.ChatProduct;
import soldelia.price.messenger.core.dto.ChatRoom;
import soldelia.price.messenger.core.dto.ChatRoomDetail;
import soldelia.price.messenger.core.dto.ChatState;
import soldelia.price.messenger.core.dto.ChatUser;
import soldelia.price.messenger.core.dto.Message;
import soldelia.price.messenger.core.dto.OnlineStatusEvent;
import soldelia.price.messenger.core.dto.TradeChatProduct;
import soldelia.price.messenger.ui.common.PriceView;
import soldelia.price.messenger.ui.common.RecyclerViewObserver;
import soldelia.price.messenger.ui.messagelist.MessageListFragment;


import soldelia.price.app.messenger.ChatRoomClickListener;

/**
 * mRoom, mMessenger and mMessageListDataSource are dereferenced without null checks in onStart and
 * onViewCreated, and trade rooms also use mChatBoxDataSource. The creator must therefore assign
 * them before the fragment starts; listener alone may stay null.
 */
public final class ChatRoomFragment extends Fragment {
    public static final ChatRoomFragment Companion = null;
    public static final String TAG = ChatRoomFragment.class.getSimpleName();
    /**
     * May be null. Every call made through it here is guarded, while showMessageList passes it on
     * to the message list unchanged.
     */
    public ChatRoomListener listener;
    /**
     * The same object is handed to both child fragments. The room lookup later updates it in place
     * (chat reference id, status, to-user name), so the children hold the object that receives
     * those updates.
     */
    public ChatRoom mRoom;
    public Messenger mMessenger;
    public MessageListDataSource mMessageListDataSource;
    public ChatBoxDataSource mChatBoxDataSource;
    /**
     * mChatBoxReady, mIsFirstLoad and mChatState are copied into child fragments when they are
     * built (mIsFirstLoad into both). Later changes to these fields do not reach children already
     * added.
     */
    public boolean mChatBoxReady;
    public boolean mIsFirstLoad;
    public ChatState mChatState;
    /**
     * Set from chat events: 1 for ONLINE, 2 for OFFLINE, 3 for IDLE. It stays 0 until the first
     * such event arrives.
     */
    public int mOnlineStatus;
    /**
     * Holds the last OFFLINE event when it is an OnlineStatusEvent, or null otherwise; ONLINE and
     * IDLE events leave it unchanged.
     */
    public OnlineStatusEvent mOnlineStatusEvent;
    /**
     * Grows by one for each message event from another room and is overwritten by the total in the
     * unread-count broadcast. The scroll-to-bottom button resets it to 0, and every change is
     * followed by refreshUnreadCount.
     */
    public int mUnreadCount;
    /**
     * Holds view lookups by resource id. _$_findCachedViewById creates it on first use, and
     * onDestroyView empties it so views of a destroyed hierarchy are never returned for the next
     * one.
     */
    public HashMap<Integer, View> _$_findViewCache;
    /**
     * Starts empty. While it is null or empty, every chat event starts another id conversion; the
     * first successful result ends that.
     */
    public String mToUserId = "";
    public final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Last bottom state reported by the message_list_is_list_reach_bottom broadcast. A new MESSAGE
     * event posts ScrollToBottomTask when it is true and RefreshMessageListTask when it is false.
     * It starts true, so a message arriving before any broadcast scrolls.
     */
    public boolean mIsListAtBottom = true;

    /**
     * Registered with the messenger in onStart and removed in onStop, so it is attached only while
     * the fragment is started. View changes it triggers are posted through runOnUiThread rather
     * than made directly.
     */
    public final ChatEventListener mChatEventListener = new ChatEventListener() {
        // Announces entry into the current room with an ENTER_CHAT event. The event is stamped
        // with the device's current time in yyyy-MM-dd'T'HH:mm:ssZ form, where Z is a numeric
        // offset such as +0000.
        @Override
        public void onAutoEnterChat() {
            ChatRoomFragment fragment = ChatRoomFragment.this;
            Messenger messenger = fragment.mMessenger;
            ChatRoom room = ChatRoomFragment.getRoom(fragment);
            messenger.enterChat(new ChatEvent("ENTER_CHAT", room,
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Calendar.getInstance().getTime())));
        }

        // Handles one event in four independent steps. It converts the partner id if still
        // missing, runs the mirror-room check for typing and message events, and counts messages
        // from other rooms as unread. Finally it takes online status from any event typed ONLINE,
        // OFFLINE or IDLE, whatever its room.
        @Override
        public void onChatEvent(ChatEvent event) {
            String logMessage = this + "::onChatEvent(), " + event.getType();
            // re-get toUserId if member
            String toUserId = ChatRoomFragment.this.mToUserId;
            // Fills mToUserId only while it is still empty. The result is stored whenever it
            // arrives; the rest of this method neither waits for it nor reads it.
            if (toUserId == null || toUserId.length() == 0) {
                FragmentActivity activity = ChatRoomFragment.this.getActivity();
                if (activity != null) {
                    // The host activity must be a MessengerActivity; its repository performs the
                    // conversion.
                    MessengerActivity messengerActivity = (MessengerActivity) activity;
                    ChatRoom room = event.getRoom();
                    ChatUser toUser;
                    if (room != null) {
                        toUser = room.getToUser();
                    } else {
                        toUser = null;
                    }
                    ChatRepository repository = messengerActivity.mRepository;
                    String id;
                    if (toUser != null) {
                        id = toUser.getId();
                    } else {
                        id = null;
                    }
                    // A missing room, user, id or type is sent to convertUserId as an empty string
                    // rather than null.
                    if (id == null) {
                        id = "";
                    }
                    String type;
                    if (toUser != null) {
                        type = toUser.getType();
                    } else {
                        type = null;
                    }
                    // The converted id passes through UserIdMapper before it is stored. Errors go
                    // to ChatEventErrorHandler, which prints them and leaves mToUserId empty, so
                    // the next event tries again.
                    io.reactivex.Single<String> convertedId = repository.convertUserId(id, type != null ? type : "").map(UserIdMapper.INSTANCE);
                    convertedId.subscribe(new Consumer() {
                        @Override
                        public void accept(Object value) {
                            ChatRoomFragment.this.mToUserId = (String) value;
                        }
                    }, ChatEventErrorHandler.INSTANCE);
                    ChatRoomFragment.this.getId();
                }
            }

            // typing and message events only count for the room between the same two users
            String fromUserId = ChatRoomFragment.getRoom(ChatRoomFragment.this).getFromUser().getId();
            ChatRoom eventRoom = event.getRoom();
            ChatUser eventToUser;
            String eventToUserId;
            if (eventRoom != null && (eventToUser = eventRoom.getToUser()) != null) {
                eventToUserId = eventToUser.getId();
            } else {
                eventToUserId = null;
            }
            // Together with the next check, this accepts only the mirror of our room. If our room
            // runs from user A to user B, the event's room must run from B to A. A missing event
            // room gives a null id, which fails unless our own id is also null.
            if (TextUtils.equals(fromUserId, eventToUserId)) {
                String roomToUserId = ChatRoomFragment.getRoom(ChatRoomFragment.this).getToUser().getId();
                ChatRoom eventRoom1 = event.getRoom();
                ChatUser eventFromUser;
                String eventFromUserId;
                if (eventRoom1 != null && (eventFromUser = eventRoom1.getFromUser()) != null) {
                    eventFromUserId = eventFromUser.getId();
                } else {
                    eventFromUserId = null;
                }
                if (TextUtils.equals(roomToUserId, eventFromUserId)) {
                    switch (event.getType()) {
                        // Shows the typing text through RefreshUiTask. STOP_TYPING redraws through
                        // refreshUi, which posts a null status instead.
                        case "START_TYPING": {
                            ChatRoomFragment fragment = ChatRoomFragment.this;
                            String typing = fragment.getString(R.string.pr_im_msg_typing);
                            Activity activity = fragment.getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new RefreshUiTask(fragment, typing));
                            }
                            break;
                        }
                        case "STOP_TYPING":
                            ChatRoomFragment.refreshUi(ChatRoomFragment.this, null, 1);
                            break;
                        // Picks the task from mIsListAtBottom, the last position reported by
                        // broadcast: ScrollToBottomTask at the bottom, RefreshMessageListTask
                        // otherwise.
                        case "MESSAGE": {
                            ChatRoomFragment companion = ChatRoomFragment.Companion;
                            String tag = ChatRoomFragment.TAG;
                            String tag1 = ChatRoomFragment.TAG;
                            ChatRoomFragment fragment = ChatRoomFragment.this;
                            if (!fragment.mIsListAtBottom) {
                                Activity activity = fragment.getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new RefreshMessageListTask(fragment));
                                }
                            } else {
                                Activity activity = fragment.getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new ScrollToBottomTask(fragment));
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            // Counts a Message event toward the unread badge only when its room is not sameWith
            // ours. This runs for every event, whether or not it passed the mirror check above.
            if (!ChatRoomFragment.getRoom(ChatRoomFragment.this).sameWith(event.getRoom()) && event instanceof Message) {
                ChatRoomFragment fragment = ChatRoomFragment.this;
                fragment.mUnreadCount++;
                ChatRoomFragment.refreshUnreadCount(fragment);
            }

            // Status types are handled for any room, so an ONLINE, OFFLINE or IDLE event changes
            // mOnlineStatus whoever sent it.
            switch (event.getType()) {
                case "ONLINE": {
                    ChatRoomFragment fragment = ChatRoomFragment.this;
                    fragment.mOnlineStatus = 1;
                    ChatRoomFragment.refreshUi(fragment, null, 1);
                    break;
                }
                case "OFFLINE": {
                    ChatRoomFragment fragment = ChatRoomFragment.this;
                    fragment.mOnlineStatus = 2;
                    // Keeps the event only if it is an OnlineStatusEvent; a plain ChatEvent typed
                    // OFFLINE stores null.
                    fragment.mOnlineStatusEvent = (OnlineStatusEvent) (!(event instanceof OnlineStatusEvent) ? null : event);
                    ChatRoomFragment.refreshUi(fragment, null, 1);
                    break;
                }
                case "IDLE": {
                    ChatRoomFragment fragment = ChatRoomFragment.this;
                    fragment.mOnlineStatus = 3;
                    ChatRoomFragment.refreshUi(fragment, null, 1);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registered in onStart for exactly the four actions handled below, and unregistered in
     * onStop.
     */
    public final BroadcastReceiver mChatRoomBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            if (intent != null) {
                action = intent.getAction();
            } else {
                action = null;
            }
            if (action != null) {
                switch (action) {
                    case "message_list_is_list_reach_bottom":
                        // A missing extra counts as not at the bottom, so the next message posts a
                        // list refresh instead of a scroll.
                        ChatRoomFragment.this.mIsListAtBottom = intent.getBooleanExtra("EXTRA_IS_LIST_REACH_BOTTOM", false);
                        break;
                    case "broadcast_action_total_unread_count":
                        // Replaces the count with the broadcast total, or 0 if the extra is
                        // missing, instead of adding to it.
                        ChatRoomFragment.this.mUnreadCount = intent.getIntExtra("extra_unread_count", 0);
                        ChatRoomFragment.refreshUnreadCount(ChatRoomFragment.this);
                        break;
                    case "hide_room_progress": {
                        RelativeLayout progressRoom = (RelativeLayout) ChatRoomFragment.this._$_findCachedViewById(R.id.progressRoom);
                        progressRoom.setVisibility(View.GONE);
                        break;
                    }
                    // Collapses the app bar without animation once messages have loaded, whereas
                    // the scroll button collapses it with animation.
                    case "message_list_message_loaded":
                        ((AppBarLayout) ChatRoomFragment.this._$_findCachedViewById(R.id.appbar)).setExpanded(false, false);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Posts a RefreshUiTask with a null status to the UI thread; the status and defaultMask
     * arguments do not change what is posted. Nothing happens once the fragment has no activity.
     */
    public static void refreshUi(ChatRoomFragment fragment, String status, int defaultMask) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new RefreshUiTask(fragment, null));
        }
    }

    public static final ChatRoom getRoom(ChatRoomFragment fragment) {
        return fragment.mRoom;
    }

    /**
     * Skips the redraw when the fragment is detached or its state is saved. mUnreadCount keeps its
     * value, so the next refresh shows it.
     */
    public static final void refreshUnreadCount(ChatRoomFragment fragment) {
        if (fragment.isAdded() && !fragment.isStateSaved()) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new RefreshUnreadTask(fragment));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_chat_room, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing is final: a disposed CompositeDisposable also disposes anything added to it
        // later. That is why onDestroyView only clears it.
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lookups started for this view are cancelled; onViewCreated starts them again.
        mCompositeDisposable.clear();
        // Cached views belong to the destroyed hierarchy; clearing them makes the next view's
        // lookups search afresh.
        HashMap<Integer, View> viewCache = _$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mMessenger must already be set. The matching removal in onStop keeps registrations
        // balanced across repeated start and stop cycles.
        mMessenger.addChatEventListener(mChatEventListener);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("message_list_message_loaded");
            intentFilter.addAction("broadcast_action_total_unread_count");
            intentFilter.addAction("hide_room_progress");
            intentFilter.addAction("message_list_is_list_reach_bottom");
            localBroadcastManager.registerReceiver(mChatRoomBroadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mMessenger.removeChatEventListener(mChatEventListener);
        // QUIT_CHAT carries no room. The same event object is passed first to enterChat and then
        // to quitChat.
        ChatEvent event = new ChatEvent("QUIT_CHAT", null,
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Calendar.getInstance().getTime()));
        mMessenger.enterChat(event);
        // release current chat room
        mMessenger.quitChat(event);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(mChatRoomBroadcastReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE hides the button but keeps its layout space.
        RelativeLayout btnScrollBottom = (RelativeLayout) _$_findCachedViewById(R.id.btnScrollBottom);
        if (btnScrollBottom != null) {
            btnScrollBottom.setVisibility(View.INVISIBLE);
        }
        // The product panel follows the room's related product type. RB hides it, TRA shows the
        // embedded trade product or fetches it, and CAR fetches a car product. Any other type
        // leaves the panel as the layout defines it.
        if (TextUtils.equals(mRoom.getRelatedProductType(), "RB")) {
            LinearLayout loItemInfo = (LinearLayout) _$_findCachedViewById(R.id.loItemInfo);
            loItemInfo.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(mRoom.getRelatedProductType(), "TRA")) {
                TradeChatProduct tradeChatProduct = mRoom.getTradeChatProduct();
                if (tradeChatProduct != null) {
                    showProductInfo(tradeChatProduct);
                } else {
                    String relatedProductId = mRoom.getRelatedProductId();
                    // A null product id is requested as an empty string. The request runs on the
                    // io scheduler and delivers its result on the main thread.
                    Disposable disposable = mChatBoxDataSource.getTradeProduct(relatedProductId != null ? relatedProductId : "")
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new TradeProductConsumer<>(this), TradeProductErrorHandler.INSTANCE);
                    // Kept in the composite so that destroying the view cancels a lookup still in
                    // flight.
                    mCompositeDisposable.add(disposable);
                }
            } else if (TextUtils.equals(mRoom.getRelatedProductType(), "CAR")) {
                String relatedProductId = mRoom.getRelatedProductId();
                // The car lookup goes through ResultTransformer rather than explicit schedulers,
                // as does the room lookup below.
                Disposable disposable = mMessageListDataSource.getCarProduct(relatedProductId != null ? relatedProductId : "")
                        .compose(new ResultTransformer<>())
                        .subscribe(new CarProductConsumer<>(this), CarProductErrorHandler.INSTANCE);
                mCompositeDisposable.add(disposable);
            }
        }

        // The message list is added here only when the partner's name is already known and the
        // container holds no child, for example one restored by the child fragment manager.
        // Otherwise the room lookup below adds it once the name arrives.
        if (mRoom.getToUser().getName() != null
                && getChildFragmentManager().findFragmentById(R.id.loMessageList) == null) {
            showMessageList();
        }

        RelativeLayout btnScrollBottom1 = (RelativeLayout) _$_findCachedViewById(R.id.btnScrollBottom);
        if (btnScrollBottom1 != null) {
            btnScrollBottom1.setOnClickListener(new View.OnClickListener() {
                // Asks the message list to scroll via the message_list_scroll_to_bottom broadcast.
                // It then clears the unread count and collapses the app bar with animation.
                @Override
                public final void onClick(View v) {
                    FragmentActivity activity = ChatRoomFragment.this.getActivity();
                    if (activity != null) {
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("message_list_scroll_to_bottom"));
                    }
                    ChatRoomFragment fragment = ChatRoomFragment.this;
                    fragment.mUnreadCount = 0;
                    ChatRoomFragment.refreshUnreadCount(fragment);
                    ((AppBarLayout) ChatRoomFragment.this._$_findCachedViewById(R.id.appbar)).setExpanded(false);
                }
            });
        }

        // Same pattern as the message list: the chat box is added now only if the room status is
        // known and loChatBox is empty. Otherwise the room lookup adds it after filling in the
        // status.
        if (mRoom.getStatus() != null
                && getChildFragmentManager().findFragmentById(R.id.loChatBox) == null) {
            updateChatBox();
        }

        // Fetches fresh room data. The chat reference id is always copied into mRoom, but status
        // and to-user name are copied only when missing. Each such copy adds the child fragment
        // that was waiting for it, and the callback then fills the header and merchant info.
        Disposable disposable = mMessageListDataSource.getChatRoom(mRoom).compose(new ResultTransformer<ChatRoom>()).subscribe(new Consumer() {
            @Override
            public void accept(Object value) {
                ChatRoom room = (ChatRoom) value;
                ChatRoomFragment.getRoom(ChatRoomFragment.this).setChatRefId(room.getChatRefId());
                if (ChatRoomFragment.getRoom(ChatRoomFragment.this).getStatus() == null) {
                    ChatRoomFragment.getRoom(ChatRoomFragment.this).setStatus(room.getStatus());
                    ChatRoomFragment.this.updateChatBox();
                }
                if (ChatRoomFragment.getRoom(ChatRoomFragment.this).getToUser().getName() == null) {
                    ChatRoomFragment.getRoom(ChatRoomFragment.this).getToUser().setName(room.getToUser().getName());
                    ChatRoomFragment.this.showMessageList();
                }
                ChatRoomFragment fragment = ChatRoomFragment.this;
                TextView tvMerchantName = (TextView) fragment._$_findCachedViewById(R.id.tvMerchantName);
                tvMerchantName.setText(room.getToUser().getName());
                ChatRoomFragment.refreshUi(fragment, null, 1);
                ((RelativeLayout) fragment._$_findCachedViewById(R.id.btnNavigation))
                        .setOnClickListener(new ChatRoomClickListener(0, fragment));
                ((LinearLayout) fragment._$_findCachedViewById(R.id.layoutMerchant))
                        .setOnClickListener(new ChatRoomClickListener(1, fragment));
                Toolbar toolbar = (Toolbar) fragment._$_findCachedViewById(R.id.toolbar);
                // Clearing first keeps repeated callbacks from stacking duplicate menu items.
                toolbar.getMenu().clear();
                ((Toolbar) fragment._$_findCachedViewById(R.id.toolbar)).inflateMenu(R.menu.menu_chat_room);
                ((Toolbar) fragment._$_findCachedViewById(R.id.toolbar))
                        .setOnMenuItemClickListener(new ToolbarMenuListener(fragment));

                LinearLayout loMerchantInfo = (LinearLayout) fragment._$_findCachedViewById(R.id.loMerchantInfo);
                loMerchantInfo.setVisibility(View.VISIBLE);
                ChatRoomDetail detail = room.getDetail();
                // A missing detail or field, whether null or empty, counts as empty. The three
                // flags decide which info rows are shown and whether the dividers stay.
                String averageReplyTime = detail != null ? detail.getAverageReplyTime() : null;
                boolean isEmptyReplyTime = TextUtils.isEmpty(averageReplyTime == null ? "" : averageReplyTime);
                String serviceTime = detail != null ? room.getDetail().getServiceTime() : null;
                boolean isEmptyMsg = TextUtils.isEmpty(serviceTime == null ? "" : serviceTime);
                ChatRoomDetail detail2 = room.getDetail();
                String replyRate = detail2 != null ? detail2.getReplyRate() : null;
                boolean isEmptyReplyRate = TextUtils.isEmpty(replyRate == null ? "" : replyRate);

                // The first-reply row is shown whenever a reply time exists, even if it does not
                // parse as a number; in that case only the unit label appears.
                if (!isEmptyReplyTime) {
                    LinearLayout layoutFirstReplyTime = (LinearLayout) fragment._$_findCachedViewById(R.id.layoutFirstReplyTime);
                    layoutFirstReplyTime.setVisibility(View.VISIBLE);
                    TextView tvFirstReplyTime = (TextView) fragment._$_findCachedViewById(R.id.tvFirstReplyTime);
                    Context context = fragment.getContext();
                    ChatRoomDetail detail3 = room.getDetail();
                    String firstReplyTimeText = detail3 != null ? detail3.getAverageReplyTime() : null;
                    Number firstReplyTime = null;
                    if (firstReplyTimeText != null) {
                        firstReplyTime = StringsKt.toDoubleOrNull(firstReplyTimeText);
                    }
                    String formatString = "";
                    if (firstReplyTime != null) {
                        // The value is treated as seconds and shown in the largest whole unit.
                        // 90000 gives 1 day (90000/86400 = 1.04), 5400 gives 1 hour (0 days, 1.5
                        // hours), and 150 gives 2 minutes (0 hours, 2.5 minutes). Anything under
                        // 60 shows 0 minutes.
                        double seconds = firstReplyTime.doubleValue();
                        double days = seconds / 86400;
                        if (Math.floor(days) > 0) {
                            formatString = (int) Math.floor(days)
                                    + (context != null ? context.getString(R.string.pr_megasale_day) : null);
                        } else {
                            double hours = seconds / 3600;
                            formatString = Math.floor(hours) > 0
                                    ? (int) Math.floor(hours)
                                    + (context != null ? context.getString(R.string.pr_megasale_hour) : null)
                                    : (int) Math.floor(seconds / 60)
                                    + (context != null ? context.getString(R.string.pr_megasale_minutes) : null);
                        }
                    }
                    tvFirstReplyTime.setText((context != null ? context.getString(R.string.pr_im_first_reply_time_unit) : null)
                            + formatString);
                }

                // Appends the service-hour label, a newline and the service time to whatever tvMsg
                // already shows.
                if (!isEmptyMsg) {
                    TextView tvMsg = (TextView) fragment._$_findCachedViewById(R.id.tvMsg);
                    tvMsg.setVisibility(View.VISIBLE);
                    TextView tvMsg1 = (TextView) fragment._$_findCachedViewById(R.id.tvMsg);
                    StringBuilder contents = new StringBuilder().append(tvMsg1.getText())
                            .append(fragment.getString(R.string.pr_im_service_hour)).append('\n');
                    ChatRoomDetail detail3 = room.getDetail();
                    contents.append(detail3 != null ? detail3.getServiceTime() : null);
                    tvMsg1.setText(contents.toString());
                }

                if (!isEmptyReplyRate) {
                    ChatRoomDetail detail3 = room.getDetail();
                    if (detail3 != null) {
                        String replyRateText = detail3.getReplyRate();
                        if (replyRateText != null) {
                            Number rate = StringsKt.toDoubleOrNull(replyRateText);
                            if (rate != null) {
                                // The rate is a fraction scaled to a rounded percentage: 0.874
                                // becomes 87%, 0.495 rounds to 50%, and 0.42 becomes 42, shown as
                                // <50%. Text that does not parse leaves the row at its layout
                                // visibility.
                                long intRate = Math.round(rate.doubleValue() * 100);
                                LinearLayout layoutReplyRate = (LinearLayout) fragment._$_findCachedViewById(R.id.layoutReplyRate);
                                layoutReplyRate.setVisibility(View.VISIBLE);
                                TextView tvReplyRate = (TextView) fragment._$_findCachedViewById(R.id.tvReplyRate);
                                if (intRate < 50) {
                                    tvReplyRate.setText("<50%");
                                } else {
                                    tvReplyRate.setText(intRate + "%");
                                }
                            }
                        }
                    }
                }

                // Both dividers are hidden only when none of the three info rows has data.
                if (isEmptyMsg && isEmptyReplyTime && isEmptyReplyRate) {
                    View lineBelowRef = fragment._$_findCachedViewById(R.id.lineBelowRef);
                    lineBelowRef.setVisibility(View.GONE);
                    View lineBelowReply = fragment._$_findCachedViewById(R.id.lineBelowReply);
                    lineBelowReply.setVisibility(View.GONE);
                }

                // Appends the enquiry-number label, a full-width colon and the chat reference id
                // to the view's existing text.
                TextView tvDefaultMsg = (TextView) fragment._$_findCachedViewById(R.id.tvDefaultMsg);
                tvDefaultMsg.setText(new StringBuilder().append(tvDefaultMsg.getText())
                        .append(fragment.getString(R.string.pr_im_enquiry_no)).append('：')
                        .append(room.getChatRefId()).toString());
            }
        }, ChatRoomErrorHandler.INSTANCE);
        mCompositeDisposable.add(disposable);
    }

    /**
     * Builds a new ChatBoxFragment from the current field values and adds it to loChatBox. add
     * does not remove an existing child, so callers decide whether one is already there.
     */
    public final void updateChatBox() {
        ChatBoxFragment chatBoxFragment = new ChatBoxFragment();
        chatBoxFragment.mRoom = mRoom;
        chatBoxFragment.mMessenger = mMessenger;
        chatBoxFragment.mDataSource = mChatBoxDataSource;
        chatBoxFragment.mChatBoxReady = mChatBoxReady;
        chatBoxFragment.mChatClientType = "member";
        chatBoxFragment.mIsFirstLoad = mIsFirstLoad;
        chatBoxFragment.mChatState = mChatState;
        // Forwards chat box requests to listener when one is set; with no listener they are
        // dropped.
        chatBoxFragment.mListener = new ChatBoxListener() {
            @Override
            public void onQuitChatRoom() {
                ChatRoomListener roomListener = ChatRoomFragment.this.listener;
                if (roomListener != null) {
                    roomListener.leaveChatRoom();
                }
            }

            @Override
            public void onAddNewPurchase(String action, String actionAct, String pid, String mid) {
                ChatRoomListener roomListener = ChatRoomFragment.this.listener;
                if (roomListener != null) {
                    roomListener.addNewPurchase(action, actionAct, pid, mid);
                }
            }
        };
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.loChatBox, chatBoxFragment);
        // commit is asynchronous, so the child appears only after the fragment manager runs the
        // transaction.
        transaction.commit();
    }

    /**
     * Builds a MessageListFragment that shares mRoom, mMessenger and the message list data source,
     * and adds it to loMessageList. Like updateChatBox, it adds without replacing.
     */
    public final void showMessageList() {
        MessageListFragment messageListFragment = new MessageListFragment();
        messageListFragment.mRoom = mRoom;
        messageListFragment.mMessenger = mMessenger;
        messageListFragment.mDataSource = mMessageListDataSource;
        messageListFragment.mChatClientType = "member";
        messageListFragment.mIsFirstLoad = mIsFirstLoad;
        messageListFragment.mListener = listener;
        // Only scrollToBottom acts, by posting ScrollToBottomTask; the other three callbacks
        // change nothing here.
        messageListFragment.mObserver = new RecyclerViewObserver.Observer() {
            @Override
            public void scrollToBottom() {
                ChatRoomFragment fragment = ChatRoomFragment.this;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ScrollToBottomTask(fragment));
                }
            }

            @Override
            public void showScrollButton() {
                ChatRoomFragment companion = ChatRoomFragment.Companion;
                String tag = ChatRoomFragment.TAG;
                String tag1 = ChatRoomFragment.TAG;
            }

            @Override
            public void hideScrollButton() {}

            @Override
            public void loadProductDetail() {}
        };
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.loMessageList, messageListFragment);
        transaction.commit();
    }

    /**
     * Shows the related product panel and makes a tap open the product through listener, chosen by
     * its runtime type. When an image path exists, it also fills image, name, price and status.
     * Does nothing without an activity.
     */
    public final void showProductInfo(final ChatProduct chatProduct) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LinearLayout loItemInfo = (LinearLayout) _$_findCachedViewById(R.id.loItemInfo);
            loItemInfo.setVisibility(View.VISIBLE);
            ((LinearLayout) _$_findCachedViewById(R.id.loItemInfo)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (chatProduct instanceof TradeChatProduct) {
                        ChatRoomListener roomListener = ChatRoomFragment.this.listener;
                        if (roomListener != null) {
                            roomListener.openTradeProduct(chatProduct.getId());
                        }
                    } else if (chatProduct instanceof CarChatProduct) {
                        ChatRoomListener roomListener = ChatRoomFragment.this.listener;
                        if (roomListener != null) {
                            roomListener.openCarProduct(chatProduct.getId());
                        }
                    }
                }
            });
            String imagePath = chatProduct.getImagePath();
            // Without an image path, only the panel's visibility and tap handler are set; name,
            // price and status are left unfilled.
            if (imagePath != null && imagePath.length() != 0) {
                Glide.with(activity).load(chatProduct.getImagePath()).into((ImageView) _$_findCachedViewById(R.id.imgItem));
                TextView tvItemName = (TextView) _$_findCachedViewById(R.id.tvItemName);
                String productName = chatProduct.getProductName();
                tvItemName.setText(productName == null ? "" : productName);
                PriceView pvItem = (PriceView) _$_findCachedViewById(R.id.pvItem);
                String pricePrefix = chatProduct.getPricePrefix();
                pvItem.setCurrency(pricePrefix == null ? "" : pricePrefix);
                PriceView pvItem1 = (PriceView) _$_findCachedViewById(R.id.pvItem);
                String price = chatProduct.getPrice();
                pvItem1.setPrice(price == null ? "" : price);
                String status = chatProduct.getStatus();
                if (status == null) {
                    status = "";
                }
                String tradeStatus = chatProduct.getTradeStatus();
                if (tradeStatus == null) {
                    tradeStatus = "";
                }
                // Status labels apply only to trade products that have some status text. Status D
                // or DU shows deleted whatever the trade status is. Otherwise trade status SO
                // shows sold, E shows expired, and any other value shows no label; for example,
                // status D with trade status SO shows deleted.
                if (chatProduct instanceof TradeChatProduct
                        && (status.length() > 0 || tradeStatus.length() > 0)) {
                    if (!TextUtils.equals(status, "D") && !TextUtils.equals(status, "DU")) {
                        if (tradeStatus.length() > 0) {
                            switch (tradeStatus) {
                                case "SO": {
                                    TextView tvItemStatus = (TextView) _$_findCachedViewById(R.id.tvItemStatus);
                                    tvItemStatus.setText(getString(R.string.pr_trade2_im_status_sold));
                                    TextView tvItemStatus1 = (TextView) _$_findCachedViewById(R.id.tvItemStatus);
                                    tvItemStatus1.setVisibility(View.VISIBLE);
                                    break;
                                }
                                case "E": {
                                    TextView tvItemStatus = (TextView) _$_findCachedViewById(R.id.tvItemStatus);
                                    tvItemStatus.setText(getString(R.string.pr_trade2_im_status_expired));
                                    TextView tvItemStatus1 = (TextView) _$_findCachedViewById(R.id.tvItemStatus);
                                    tvItemStatus1.setVisibility(View.VISIBLE);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else {
                        TextView tvItemStatus = (TextView) _$_findCachedViewById(R.id.tvItemStatus);
                        tvItemStatus.setText(getString(R.string.pr_trade2_im_status_deleted));
                        TextView tvItemStatus1 = (TextView) _$_findCachedViewById(R.id.tvItemStatus);
                        tvItemStatus1.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Returns the view for id from the cache, searching the current root on a miss. Before the
     * view exists, or after it is destroyed, it returns null without caching. A search that finds
     * nothing stores null, which the next call treats as a miss and searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
