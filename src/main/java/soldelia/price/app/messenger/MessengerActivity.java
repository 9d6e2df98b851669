/*
 * Hosts the messenger screens. It picks the first fragment (trade chat, guest or chat list),
 * connects the chat socket, and acts as the data source that its fragments call for rooms,
 * messages, products, images and metadata. Each data-source method builds an RxJava stream over
 * ChatRepository's services, mostly passed through RxOutline.withRetry with the repository, and
 * leaves subscribing to the caller. Connecting goes through connectChat, which chains login and
 * profile steps before fetching a socket token that SocketTokenConsumer hands to Messenger.
 * chatListener holds the reactions to connect, event, error and disconnect callbacks. mDisposables
 * only exists from onStart to onStop, so subscriptions that are added to it must be made inside
 * that window.
 */
package soldelia.price.app.messenger;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import soldelia.price.app.messenger.Messenger;
import soldelia.price.app.messenger.ChatListener;
import soldelia.price.app.messenger.ChatBoxDataSource;
import soldelia.price.app.messenger.ChatDataSource;
import soldelia.price.app.messenger.ChatListDataSource;
import soldelia.price.util.PhotoSelection;
import soldelia.price.util.PermissionUtils;
import soldelia.price.app.messenger.AppConfigMapper;
import soldelia.price.app.messenger.CarProductListMapper;
import soldelia.price.app.messenger.CarProductMapper;
import soldelia.price.app.messenger.ChatListCallback;
import soldelia.price.app.messenger.ChatListFragment;
import soldelia.price.app.messenger.ChatMetaListMapper;
import soldelia.price.app.messenger.ChatMetaMapper;
import soldelia.price.app.ChatNavigator;
import soldelia.price.app.messenger.ChatRepository;
import soldelia.price.app.messenger.ChatRoomCallback;
import soldelia.price.app.messenger.ConfigItemFlattener;
import soldelia.price.app.messenger.ConnectionErrorTask;
import soldelia.price.util.FcmTokenSource;
import soldelia.price.app.messenger.FcmTokenUpdater;
import soldelia.price.app.messenger.FunctionConsumer;
import soldelia.price.app.messenger.GuestCallback;
import soldelia.price.app.messenger.GuestFragment;
import soldelia.price.app.messenger.IdentityFilter;
import soldelia.price.app.messenger.ImageFileCallable;
import soldelia.price.app.messenger.ImageUploadFunction;
import soldelia.price.app.messenger.ReplyListMapper;
import soldelia.price.app.messenger.ReportMerchantMapper;
import soldelia.price.app.messenger.SocketTokenMapper;
import soldelia.price.app.messenger.TradeChatCallback;
import soldelia.price.app.messenger.TradeChatFragment;
import soldelia.price.app.messenger.TradeProductListLoader;
import soldelia.price.app.messenger.TradeProductLoader;
import soldelia.price.app.messenger.TradeProductMapper;
import soldelia.price.app.messenger.TradeSoldMapper;
import soldelia.price.app.messenger.UnreadCountMapper;
import soldelia.price.app.messenger.UserProfileMapper;
import soldelia.price.service.ChatService;
import soldelia.price.util.ChatStore;
import soldelia.price.util.ImageFileUtils;
import soldelia.price.app.messenger.IoTransformer;

import dagger.android.support.DaggerAppCompatActivity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.completable.CompletableToSingle;
import io.reactivex.internal.operators.observable.ObservableElementAtSingle;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleError;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import soldelia.price.messenger.core.dto.CarChatProduct;
import soldelia.price.messenger.core.dto.ChatChildUserList;
import soldelia.price.messenger.core.dto.ChatEvent;
import soldelia.price.messenger.core.dto.ChatMeta;
import soldelia.price.messenger.core.dto.ChatRoom;
import soldelia.price.messenger.core.dto.ChatRoomList;
import soldelia.price.messenger.core.dto.ChatState;
import soldelia.price.messenger.core.dto.ChatUser;
import soldelia.price.messenger.core.dto.ImageContent;
import soldelia.price.messenger.core.dto.Message;
import soldelia.price.messenger.core.dto.MessageDeliverEvent;
import soldelia.price.messenger.core.dto.MessageList;
import soldelia.price.messenger.core.dto.RbOrderList;
import soldelia.price.messenger.core.dto.RbProductList;
import soldelia.price.messenger.core.dto.RoomListFilterList;
import soldelia.price.messenger.core.dto.TradeChatProduct;
import soldelia.price.photochooser.PhotoChooserActivity;

import soldelia.price.util.RxOutline;

/**
 * Implements all three data-source interfaces itself, so each fragment it creates is handed this
 * activity as its data source rather than a separate object.
 */
public final class MessengerActivity extends DaggerAppCompatActivity implements ChatDataSource, ChatBoxDataSource, ChatListDataSource {
    public static final int DEFAULT_FLAG;

    @Inject
    public ChatRepository mRepository;

    @Inject
    public Messenger mMessenger;

    @Inject
    public ChatStore mChatStore;

    @Inject
    public ChatNavigator mNavigator;

    /**
     * An injected room to open on the first connection. When it is null, no room is opened this
     * way.
     */
    @Inject
    public ChatRoom room;

    /**
     * The other party to chat with, if any. convertToUserId overwrites its id with the converted
     * chat id, and both openChatRoom and the first onConnected read it.
     */
    @Inject
    public ChatUser mChatUser;

    /**
     * Handed to the first ChatRoomFragment that openChatRoom builds, then set to null there so
     * later rooms get null.
     */
    @Inject
    public ChatState mState;

    @Inject
    @Named("PROD_TYPE")
    public String mInitChatProductType;

    @Inject
    @Named("PROD_ID")
    public String mInitChatProductId;

    @Inject
    @Named("DIRECT_OFFER")
    public boolean mInitDirectOffer;

    /**
     * A non-empty guest name makes updateGuestName send it. When Play services is available, it
     * also enables the FCM token update in connectChat.
     */
    @Inject
    @Named("GUEST_NAME")
    public String mInitChatGuestName;

    @Inject
    @Named("IG_GUEST")
    public boolean mInitIgGuest;

    @Inject
    @Named("IS_SUBMIT_RB")
    public boolean mInitIsSubmitRb;

    /**
     * onCreate calls length() on this and on the trade product name, so both must be non-null.
     * When both are non-empty, the trade chat screen is shown.
     */
    @Inject
    @Named("TRADE_PRODUCT_ID")
    public String mInitTradeProductId;

    @Inject
    @Named("TRADE_PRODUCT_NAME")
    public String mInitTradeProductName;

    /** The room id (the room's reference id) of an IM push that opens its room. */
    public String mInitPushRoomId;

    /**
     * Created in onStart and disposed in onStop. It is null until the first onStart, and a
     * disposed CompositeDisposable disposes anything added to it at once, so add to it only while
     * the activity is started.
     */
    public CompositeDisposable mDisposables;
    /**
     * onConnected dismisses this dialog when it is non-null and showing.
     */
    public AlertDialog dialog;
    /**
     * Created and registered as a lifecycle observer in onCreate. openCamera and the photo-chooser
     * branch of choosePhotos call suppressNextStart on it just before starting another activity.
     */
    public MessengerObserver mMessengerObserver;
    public HashMap _$_findViewCache;
    /**
     * Set to true on the first onConnected and never reset here. Because of that, the initial
     * rooms open once per activity instance, even if the socket connects again later.
     */
    public AtomicBoolean mCreated = new AtomicBoolean(false);
    /**
     * Stream of local image paths from the camera or the photo chooser, and choosePhotos returns
     * it. A PublishSubject replays nothing, so a path emitted while no one is subscribed is lost.
     */
    public final PublishSubject<String> mSubject;
    /**
     * Socket callbacks for this activity. They use the activity's fields directly, so they see
     * values that were injected and set after construction.
     */
    public final ChatListener chatListener;

    static {
        DEFAULT_FLAG = 0;
    }

    public MessengerActivity() {
        PublishSubject<String> subject = PublishSubject.create();
        mSubject = subject;
        // onConnected opens the initial rooms once, onEvent acknowledges incoming messages, and
        // both onError and onDisconnected route to onConnectionError.
        chatListener = new ChatListener() {
            @Override
            public void onConnected() {
                // A dialog that is still showing when the connection succeeds is dismissed before
                // any room is opened.
                Dialog shownDialog = MessengerActivity.this.dialog;
                if (shownDialog != null && shownDialog.isShowing()) {
                    AppCompatDialog appCompatDialog = MessengerActivity.this.dialog;
                    if (appCompatDialog != null) {
                        appCompatDialog.dismiss();
                    }
                }
                // Only the first successful connection opens rooms. Later connects only dismiss
                // the dialog.
                if (!MessengerActivity.this.mCreated.get()) {
                    MessengerActivity.this.mCreated.set(true);
                    MessengerActivity activity = MessengerActivity.this;
                    ChatRoom initRoom = activity.room;
                    if (initRoom != null) {
                        MessengerActivity.openChatRoom(activity, initRoom);
                    }
                    String pushRoomId = activity.mInitPushRoomId;
                    // For a push, the room is looked up by reference id in page 1 of the chat list
                    // (ChatListFragment.PAGE_SIZE rooms, with empty product id, type and filter).
                    // A room beyond that page is not opened, and every listed room whose id
                    // matches is opened. The request runs on the io scheduler and its result is
                    // handled on the main thread.
                    if (!TextUtils.isEmpty(pushRoomId)) {
                        activity.mDisposables.add(activity.listChats(1, ChatListFragment.PAGE_SIZE, "", "", "")
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(list -> {
                                    for (ChatRoom listed : list.getRooms()) {
                                        if (pushRoomId.equals(listed.getChatRefId())) {
                                            MessengerActivity.openChatRoom(activity, listed);
                                        }
                                    }
                                }, error -> MessengerActivity.onConnectionError(activity, error)));
                    }
                    MessengerActivity activity1 = MessengerActivity.this;
                    ChatUser toUser = activity1.mChatUser;
                    // A room with the target user needs both users. Nothing opens this way while
                    // ChatStore has no current user, and the initial product type and id are
                    // attached to the new room.
                    if (toUser != null) {
                        ChatStore chatStore = activity1.mChatStore;
                        ChatUser fromUser = chatStore.currentUser;
                        if (fromUser != null) {
                            String productType = activity1.mInitChatProductType;
                            String productId = activity1.mInitChatProductId;
                            MessengerActivity.openChatRoom(activity1, new ChatRoom(fromUser, toUser, productType, productId));
                        }
                    }
                }
            }

            @Override
            public void onEvent(ChatEvent event) {
                if (event instanceof Message) {
                    ChatRoom eventRoom = event.getRoom();
                    ChatUser fromUser;
                    String senderId;
                    // A missing room or sender gives a null senderId. If the current user is also
                    // missing, the two nulls compare equal and no acknowledgement is sent.
                    if (eventRoom != null && (fromUser = eventRoom.getFromUser()) != null) {
                        senderId = fromUser.getId();
                    } else {
                        senderId = null;
                    }
                    ChatStore chatStore = MessengerActivity.this.mChatStore;
                    ChatUser currentUser = chatStore.currentUser;
                    // Acknowledge delivery only for messages sent by the other side
                    if (!Objects.equals(senderId, currentUser != null ? currentUser.getId() : null)) {
                        MessengerActivity activity = MessengerActivity.this;
                        Message message = (Message) event;
                        Messenger messenger = activity.mMessenger;
                        // The acknowledgement carries the message's seqId as a one-element list of
                        // strings. For example, seqId 42 is sent as ["42"].
                        List ids = CollectionsKt.listOf(String.valueOf(message.getSeqId()));
                        messenger.send(new MessageDeliverEvent(ids, null, null, ChatEvent.DELIVER));
                    }
                }
            }

            @Override
            public void onError(Object obj) {
                // The payload from the socket is ignored, and a fixed "Connection Error" throwable
                // is reported.
                MessengerActivity.onConnectionError(MessengerActivity.this, new Throwable("Connection Error"));
            }

            @Override
            public void onDisconnected() {
                Lifecycle lifecycle = MessengerActivity.this.getLifecycle();
                // The drop is reported only while the state is STARTED or RESUMED, so a disconnect
                // while the activity is stopped shows nothing.
                if (((LifecycleRegistry) lifecycle).getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                    MessengerActivity.onConnectionError(MessengerActivity.this, new Throwable("Connection Dropped."));
                }
            }
        };
    }

    /**
     * Builds a ChatRoomFragment for the room and wires in the activity as its message and chat-box
     * data source, plus the Messenger and the pending chat state. It then adds the fragment over
     * loContent on the back stack, so Back returns to the screen beneath it.
     */
    public static final void openChatRoom(MessengerActivity activity, ChatRoom room) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        activity.convertToUserId();
        ChatUser chatUser = activity.mChatUser;
        if (chatUser != null) {
            chatUser.getId();
        }
        ChatUser chatUser2 = activity.mChatUser;
        String emptyValue = "";
        // A missing chat id or type is passed to getUserProfile as an empty string.
        if (chatUser2 != null) {
            ChatRepository repository = activity.mRepository;
            String id = chatUser2.getId();
            if (id == null) {
                id = "";
            }
            ChatUser chatUser3 = activity.mChatUser;
            String type;
            if (chatUser3 != null) {
                type = chatUser3.getType();
            } else {
                type = null;
            }
            repository.getUserProfile(id, type == null ? "" : type).map(new UserProfileMapper<>(activity));
        }
        ChatUser chatUser3 = activity.mChatUser;
        if (chatUser3 != null) {
            chatUser3.getPriceUserId();
        }
        Messenger messenger = activity.mMessenger;
        boolean directOffer = activity.mInitDirectOffer;
        boolean submitRb = activity.mInitIsSubmitRb;
        ChatState state = activity.mState;
        ChatUser chatUser4 = activity.mChatUser;
        String priceUserId;
        if (chatUser4 != null) {
            priceUserId = chatUser4.getPriceUserId();
        } else {
            priceUserId = null;
        }
        String toPriceUserId = priceUserId != null ? priceUserId : emptyValue;
        fragment.mRoom = room;
        fragment.mMessenger = messenger;
        fragment.mMessageListDataSource = activity;
        fragment.mChatBoxDataSource = activity;
        fragment.mChatState = state;
        // Both launch values are cleared after the fragment takes the state, so only the first
        // room opened receives the initial chat state.
        activity.mInitDirectOffer = false;
        activity.mState = null;
        // ChatRoomCallback gets both the activity and the room, so callbacks from the fragment can
        // act on this specific room.
        fragment.listener = new ChatRoomCallback(activity, room);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(soldelia.price.app.R.id.loContent, fragment);
        // Putting the room on the back stack keeps the list, guest or trade screen underneath it.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Posts ConnectionErrorTask through runOnUiThread, so io-scheduler callbacks can call this
     * method. Only the activity reaches the task; the throwable itself is not passed on.
     */
    public static final void onConnectionError(MessengerActivity activity, Throwable error) {
        activity.runOnUiThread(new ConnectionErrorTask(activity));
    }

    @Override
    public Maybe<List<RoomListFilterList>> getRoomListFilters() {
        ChatRepository repository = this.mRepository;
        return (Maybe) repository.roomListFilters.getValue();
    }

    @Override
    public Single<MessageList> listMessages(ChatRoom room, int count, String mode, int seqId) {
        ChatRepository repository = this.mRepository;
        ChatService service = repository.service;
        String fromUserId = room.getFromUser().getId();
        String toUserId = room.getToUser().getId();
        String relatedProductType = room.getRelatedProductType();
        String productType = relatedProductType != null ? relatedProductType : "";
        String relatedProductId = room.getRelatedProductId();
        return RxOutline.withRetry(repository, service.listMessages(fromUserId, toUserId, productType, relatedProductId != null ? relatedProductId : "", seqId, count, mode),
                "service.listMessages(\n  \u2026mpose(RetryTransformer())");
    }

    @Override
    public Maybe<List<String>> getSuggestedReplies(ChatRoom room, String productType, String productId, String configKey, String identity) {
        ChatRepository repository = this.mRepository;
        Observable replies = repository.getAppConfig().map(AppConfigMapper.INSTANCE).flatMapIterable(ConfigItemFlattener.INSTANCE).filter(new IdentityFilter<>(configKey, identity));
        Maybe maybe = new ObservableElementAtSingle<>(replies, 0L, null).map(ReplyListMapper.INSTANCE).toMaybe();
        return maybe;
    }

    @Override
    public Single<ImageContent> postImage(String imageUri, ChatRoom room) {
        ChatRepository repository = this.mRepository;
        ImageFileCallable callable = new ImageFileCallable<>(repository, imageUri);
        Single upload = RxOutline.withRetry(repository, new SingleFromCallable<>(callable).flatMap(new ImageUploadFunction<>(repository, room)),
                "Single.fromCallable {\n  \u2026mpose(RetryTransformer())").map(ImageContentMapper.INSTANCE);
        return upload;
    }

    @Override
    public Single<List<CarChatProduct>> getCarProducts(String productIds) {
        ChatRepository repository = this.mRepository;
        return RxOutline.withRetry(repository, repository.service.getCarProductInfo(productIds).map(CarProductListMapper.INSTANCE),
                "service.getCarProductInf\u2026mpose(RetryTransformer())");
    }

    @Override
    public Single<ChatRoomList> listChats(int page, int size, String relatedProductId, String relatedProductType, String filter) {
        ChatRepository repository = this.mRepository;
        return RxOutline.withRetry(repository, repository.service.listChats(relatedProductId, relatedProductType, filter, page, size), "service.listChats(relate\u2026mpose(RetryTransformer())");
    }

    @Override
    public Maybe<List<String>> getCannedMessages(ChatRoom room, String keyword) {
        ChatRepository repository = this.mRepository;
        return (Maybe) repository.cannedMessages.getValue();
    }

    /**
     * Login must succeed before anything else runs. The FCM token, guest name and user id steps
     * that follow each swallow their own errors with onErrorComplete. SingleDelayWithCompletable
     * subscribes to the socket token request only after that chain completes, so the chat user's
     * converted id is already set when the socket connects. A login or token failure reaches
     * onConnectionError, and the subscription is added to mDisposables, so this must run between
     * onStart and onStop.
     */
    public final void connectChat() {
        // Without Google Play services the push token update step is skipped
        if (com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this) != 0) {
            ChatRepository repository = mRepository;
            Single session = repository.login();
            CompletableFromSingle sessionCompletable = new CompletableFromSingle<>(session);
            Completable guestNameCompletable = updateGuestName().onErrorComplete();
            CompletableAndThenCompletable withGuestName = new CompletableAndThenCompletable(sessionCompletable, guestNameCompletable);
            Completable userIdCompletable = convertToUserId().onErrorComplete();
            CompletableAndThenCompletable withUserId = new CompletableAndThenCompletable(withGuestName, userIdCompletable);
            ChatRepository socketRepository = mRepository;
            Single socketToken = socketRepository.service.getSocketToken();
            SocketTokenMapper tokenMapper = new SocketTokenMapper<>(socketRepository);
            SingleMap tokenSingle = new SingleMap<>(socketToken, tokenMapper);
            // Delaying the token request behind the chain keeps the steps strictly ordered. The
            // token is never fetched while login or the profile updates are still pending.
            Single connect = new SingleDelayWithCompletable<>(tokenSingle, withUserId).compose(new IoTransformer<>());
            SocketTokenConsumer onToken = new SocketTokenConsumer<>(0, this);
            FunctionConsumer onError = new FunctionConsumer(error -> {
                MessengerActivity.onConnectionError(this, (Throwable) error);
                return Unit.INSTANCE;
            });
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onToken, onError);
            connect.subscribe(observer);
            CompositeDisposable disposables = this.mDisposables;
            // Once registered here, a connection attempt that is still pending is cancelled by
            // onStop.
            disposables.add(observer);
        } else {
            ChatRepository repository = mRepository;
            Single session = repository.login();
            CompletableFromSingle sessionCompletable = new CompletableFromSingle<>(session);
            String guestName = mInitChatGuestName;
            Completable fcmTokenUpdate;
            // With Play services available, the FCM token is fetched and sent only for a guest,
            // meaning a non-empty guest name. Otherwise this step completes at once.
            if (!TextUtils.isEmpty(guestName)) {
                ChatRepository tokenRepository = mRepository;
                FcmTokenSource tokenSource = FcmTokenSource.INSTANCE;
                SingleCreate tokenSingle = new SingleCreate<>(tokenSource);
                FcmTokenUpdater tokenUpdater = new FcmTokenUpdater<>(tokenRepository, this);
                Completable updateCompletable = new SingleFlatMapCompletable<>(tokenSingle, tokenUpdater);
                fcmTokenUpdate = updateCompletable.onErrorComplete();
            } else {
                fcmTokenUpdate = CompletableEmpty.INSTANCE;
            }
            Completable tokenCompletable = fcmTokenUpdate.onErrorComplete();
            CompletableAndThenCompletable withToken = new CompletableAndThenCompletable(sessionCompletable, tokenCompletable);
            Completable guestNameCompletable = updateGuestName().onErrorComplete();
            CompletableAndThenCompletable withGuestName = new CompletableAndThenCompletable(withToken, guestNameCompletable);
            Completable userIdCompletable = convertToUserId().onErrorComplete();
            // The order here is login, then FCM token, then guest name, then user id conversion.
            // The other branch is the same except that it has no FCM step.
            CompletableAndThenCompletable withUserId = new CompletableAndThenCompletable(withGuestName, userIdCompletable);
            ChatRepository socketRepository = mRepository;
            Single socketToken = socketRepository.service.getSocketToken();
            SocketTokenMapper tokenMapper = new SocketTokenMapper<>(socketRepository);
            SingleMap tokenSingle = new SingleMap<>(socketToken, tokenMapper);
            Single connect = new SingleDelayWithCompletable<>(tokenSingle, withUserId).compose(new IoTransformer<>());
            SocketTokenConsumer onToken = new SocketTokenConsumer<>(1, this);
            FunctionConsumer onError = new FunctionConsumer(error -> {
                MessengerActivity.onConnectionError(this, (Throwable) error);
                return Unit.INSTANCE;
            });
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onToken, onError);
            connect.subscribe(observer);
            CompositeDisposable disposables = this.mDisposables;
            disposables.add(observer);
        }
    }

    /**
     * Converts the chat user's price user id and type into a chat id and writes it back into
     * mChatUser. A null id or type is sent as an empty string. The write happens only when the
     * returned Completable is subscribed, and with no chat user the Completable completes at once.
     */
    public final Completable convertToUserId() {
        ChatUser chatUser = mChatUser;
        Completable completable;
        if (chatUser != null) {
            ChatRepository repository = this.mRepository;
            String type = null;
            String priceUserId;
            if (chatUser != null) {
                priceUserId = chatUser.getPriceUserId();
            } else {
                priceUserId = null;
            }
            String emptyValue = "";
            if (priceUserId == null) {
                priceUserId = "";
            }
            ChatUser chatUser2 = mChatUser;
            if (chatUser2 != null) {
                type = chatUser2.getType();
            }
            Single userIdSingle = repository.convertUserId(priceUserId, type != null ? type : emptyValue).map(new Function() {
                @Override
                public Object apply(Object value) {
                    String toUserId = (String) value;
                    ChatUser user = MessengerActivity.this.mChatUser;
                    if (user != null) {
                        user.setId(toUserId);
                    }
                    return toUserId;
                }
            });
            completable = new CompletableFromSingle<>(userIdSingle);
        } else {
            completable = CompletableEmpty.INSTANCE;
        }
        return completable;
    }

    public final ChatNavigator getNavigator() {
        return this.mNavigator;
    }

    /**
     * Sends the initial guest name when it is non-empty, and otherwise completes at once. Nothing
     * is sent until the result is subscribed.
     */
    public final Completable updateGuestName() {
        String guestName = mInitChatGuestName;
        Completable completable;
        if (!TextUtils.isEmpty(guestName)) {
            ChatRepository repository = this.mRepository;
            String name = mInitChatGuestName;
            completable = repository.service.updateGuestName(name);
        } else {
            completable = CompletableEmpty.INSTANCE;
        }
        return completable;
    }

    /**
     * Starts a capture with request code 10005, which onActivityResult handles. resolveActivity
     * avoids ActivityNotFoundException when no camera app exists; in that case nothing starts and
     * no path is emitted.
     */
    public final void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(getPackageManager()) != null) {
            MessengerObserver messengerObserver = this.mMessengerObserver;
            messengerObserver.suppressNextStart();
            startActivityForResult(intent, 10005);
        }
    }

    @Override
    public Single<TradeChatProduct> getTradeChatProduct(String productId) {
        ChatRepository repository = this.mRepository;
        return RxOutline.withRetry(repository, repository.service.getTradeChatProducts(productId).map(TradeProductMapper.INSTANCE).flatMap(new TradeProductLoader<>(repository)),
                "service.getTradeChatProd\u2026mpose(RetryTransformer())");
    }

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences sharedPreferences = newBase.getSharedPreferences("TRANSLATIONUTIL", 0);
        String localeCode = null;
        if (sharedPreferences != null) {
            localeCode = sharedPreferences.getString("TRANSLATIONLANGUAGE", null);
        }
        if (localeCode == null) {
            localeCode = "";
        }
        Locale locale;
        if (Objects.equals(localeCode, Locale.SIMPLIFIED_CHINESE.toString())) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.ENGLISH;
            String englishCode = locale.toString();
            // Any code starting with "en" counts as English. Everything else that is not
            // simplified Chinese falls through to traditional Chinese.
            if (!localeCode.startsWith(englishCode)) {
                locale = Locale.TRADITIONAL_CHINESE;
            }
        }
        Resources resources = newBase.getResources();
        Configuration configuration = resources.getConfiguration();
        // Changes the JVM default locale as well, which affects locale-sensitive formatting across
        // the whole process and not only this activity.
        Locale.setDefault(locale);
        // API 24 and above use setLocale, and older versions assign the locale field directly.
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // The activity is attached to a context built from the changed configuration, so its
        // resources resolve in the chosen locale.
        Context context = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(new ContextWrapper(context));
    }

    @Override
    public Single<Integer> getUnreadCount(String senderId, String relatedProductType) {
        ChatRepository repository = this.mRepository;
        return RxOutline.withRetry(repository, repository.service.getUnreadCount(senderId, relatedProductType).map(UnreadCountMapper.INSTANCE),
                "service.getUnreadCount(s\u2026mpose(RetryTransformer())");
    }

    @Override
    public Single<String> getImage(String imageId) {
        ChatRepository repository = this.mRepository;
        return RxOutline.withRetry(repository, repository.imageRepository.getImage(imageId), "imageRepository.getImage\u2026mpose(RetryTransformer())");
    }

    @Override
    public Single<RbOrderList> getRbOrderInfo(String orderId) {
        ChatRepository repository = this.mRepository;
        return RxOutline.withRetry(repository, repository.service.getRbOrderInfo(orderId), "service.getRbOrderInfo(o\u2026mpose(RetryTransformer())");
    }

    @Override
    public Completable deleteRoom(ChatRoom room) {
        ChatRepository repository = this.mRepository;
        ChatService service = repository.service;
        String fromUserId = room.getFromUser().getId();
        String toUserId = room.getToUser().getId();
        String relatedProductType = room.getRelatedProductType();
        String productType = relatedProductType != null ? relatedProductType : "";
        String relatedProductId = room.getRelatedProductId();
        Completable completable = service.deleteRoom(fromUserId, toUserId, "ARCHIVE", productType, relatedProductId != null ? relatedProductId : "");
        Boolean completionValue = Boolean.TRUE;
        Objects.requireNonNull(completionValue, "completionValue is null");
        return RxOutline.toCompletable(new CompletableToSingle<>(completable, null, completionValue).compose(repository.new RetryTransformer<>()),
                "service.deleteRoom(room.\u2026         .ignoreElement()");
    }

    @Override
    public Single<ChatRoom> getChatDetails(ChatRoom room) {
        ChatRepository repository = this.mRepository;
        ChatService service = repository.service;
        String fromUserId = room.getFromUser().getId();
        String toUserId = room.getToUser().getId();
        String relatedProductType = room.getRelatedProductType();
        String productType = relatedProductType == null ? "" : relatedProductType;
        String relatedProductId = room.getRelatedProductId();
        return RxOutline.withRetry(repository, service.getChatDetails(fromUserId, toUserId, productType, relatedProductId != null ? relatedProductId : ""),
                "service.getChatDetails(\n\u2026mpose(RetryTransformer())");
    }

    @Override
    public Single<RbProductList> getRbProductInfo(String productId, String merchantId) {
        ChatRepository repository = this.mRepository;
        return RxOutline.withRetry(repository, repository.service.getRbProductInfo(productId, merchantId),
                "service.getRbProductInfo\u2026mpose(RetryTransformer())");
    }

    @Override
    public Single<CarChatProduct> getCarProductInfo(String productId) {
        ChatRepository repository = this.mRepository;
        return RxOutline.withRetry(repository, repository.service.getCarProductInfo(productId).map(CarProductMapper.INSTANCE),
                "service.getCarProductInf\u2026mpose(RetryTransformer())");
    }

    @Override
    public Single<ChatMeta> getChatMeta(ChatRoom room) {
        ChatRepository repository = this.mRepository;
        ChatService service = repository.service;
        String toUserId = room.getToUser().getId();
        String relatedProductId = room.getRelatedProductId();
        String productId = relatedProductId == null ? "" : relatedProductId;
        String relatedProductType = room.getRelatedProductType();
        return RxOutline.withRetry(repository, service.getChatMeta(toUserId, productId, relatedProductType != null ? relatedProductType : "").map(ChatMetaMapper.INSTANCE),
                "service.getChatMeta(room\u2026mpose(RetryTransformer())");
    }

    @Override
    public Single<List<TradeChatProduct>> getTradeChatProducts(String productIds) {
        ChatRepository repository = this.mRepository;
        return RxOutline.withRetry(repository, repository.service.getTradeChatProducts(productIds).flatMap(new TradeProductListLoader<>(repository)),
                "service.getTradeChatProd\u2026mpose(RetryTransformer())");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled. Cancelled picks and captures emit nothing.
        if (resultCode == RESULT_OK) {
            // 10023 is the request code that choosePhotos gives the photo chooser. Each path in
            // PhotoSelection.selectedPaths is emitted in order.
            if (requestCode == 10023) {
                PhotoSelection selection = PhotoSelection.INSTANCE;
                for (String path : PhotoSelection.selectedPaths) {
                    mSubject.onNext(path);
                }
            } else if (requestCode == 10005 && intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Object data = extras.get("data");
                    if (data != null) {
                        String path = ImageFileUtils.saveBitmap(this, (Bitmap) data, null, null, null, null, 60);
                        ImageFileUtils.addToGallery(this, path);
                        mSubject.onNext(path);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mMessengerObserver is only set here, so openCamera and choosePhotos depend on onCreate
        // having run first.
        this.mMessengerObserver = new MessengerObserver(this);
        Lifecycle lifecycle = getLifecycle();
        MessengerObserver messengerObserver = this.mMessengerObserver;
        lifecycle.addObserver(messengerObserver);
        setContentView(soldelia.price.app.R.layout.activity_messenger);
        String tradeProductId = this.mInitTradeProductId;
        // When both the trade product id and name are non-empty, the trade chat screen is shown.
        // This branch returns early, so no other fragment is added.
        if (tradeProductId.length() > 0) {
            String tradeProductName = mInitTradeProductName;
            if (tradeProductName.length() > 0) {
                TradeChatFragment tradeChatFragment = new TradeChatFragment();
                Messenger messenger = mMessenger;
                String productId = this.mInitTradeProductId;
                String productName = mInitTradeProductName;
                tradeChatFragment.messenger = messenger;
                tradeChatFragment.dataSource = this;
                tradeChatFragment.productId = productId;
                tradeChatFragment.productName = productName;
                tradeChatFragment.callback = new TradeChatCallback(this);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // None of the first fragments go on the back stack, so each one is the root screen
                // and Back leaves the activity.
                transaction.add(soldelia.price.app.R.id.loContent, tradeChatFragment);
                transaction.commit();
                return;
            }
        }
        // Otherwise the guest screen is shown, or the chat list for the initial product type.
        if (mInitIgGuest) {
            GuestFragment guestFragment = new GuestFragment();
            Messenger messenger = mMessenger;
            guestFragment.messenger = messenger;
            guestFragment.dataSource = this;
            guestFragment.callback = new GuestCallback(this);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(soldelia.price.app.R.id.loContent, guestFragment);
            transaction.commit();
        } else {
            ChatListFragment chatListFragment = new ChatListFragment();
            Messenger messenger = mMessenger;
            String productType = mInitChatProductType;
            chatListFragment.messenger = messenger;
            chatListFragment.dataSource = this;
            chatListFragment.productType = productType;
            chatListFragment.callback = new ChatListCallback(this);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(soldelia.price.app.R.id.loContent, chatListFragment);
            transaction.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4000 && PermissionUtils.isAllGranted(grantResults)) {
            openCamera();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Clears everything super just saved, including fragment state. A recreated activity
        // therefore rebuilds its first fragment in onCreate instead of restoring the old screens.
        savedInstanceState.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh set each start replaces the one disposed in the last onStop, because a disposed
        // CompositeDisposable cannot be reused.
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void onStop() {
        super.onStop();
        CompositeDisposable disposables = this.mDisposables;
        // Disposing cancels every request added since onStart.
        if (!disposables.isDisposed()) {
            CompositeDisposable disposables1 = this.mDisposables;
            disposables1.dispose();
        }
    }

    @Override
    public Completable reportIMMerchant(String reason, String chatRefId) {
        ChatRepository repository = this.mRepository;
        return RxOutline.toCompletable(repository.legacyService.reportIMMerchant(reason, chatRefId).map(ReportMerchantMapper.INSTANCE),
                "legacyService.reportIMMe\u2026         .ignoreElement()");
    }

    @Override
    public Single<ChatChildUserList> getChildUsers() {
        Throwable error = new Throwable("Unsupported operation");
        Callable errorSupplier = Functions.justCallable(error);
        return new SingleError<>(errorSupplier);
    }

    @Override
    public Completable tradeSold(String productId) {
        ChatRepository repository = this.mRepository;
        return RxOutline.toCompletable(repository.legacyService.tradeSold(productId).map(TradeSoldMapper.INSTANCE),
                "legacyService.tradeSold(\u2026         .ignoreElement()");
    }

    @Override
    public Single<List<ChatMeta>> getChatMetas(List<ChatRoom> rooms) {
        ChatRepository repository = this.mRepository;
        String relatedProductType = null;
        ArrayList receiverIdList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rooms, 10));
        Iterator<ChatRoom> iterator = rooms.iterator();
        while (iterator.hasNext()) {
            receiverIdList.add(iterator.next().getToUser().getId());
        }
        String receiverIds = TextUtils.join(",", receiverIdList);
        ArrayList productIdList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rooms, 10));
        Iterator<ChatRoom> iterator1 = rooms.iterator();
        while (iterator1.hasNext()) {
            String relatedProductId = iterator1.next().getRelatedProductId();
            productIdList.add(relatedProductId != null ? relatedProductId : "");
        }
        String pids = TextUtils.join(",", productIdList);
        // The product type comes from the first room only. An empty list sends empty strings for
        // all three arguments.
        ChatRoom firstRoom = CollectionsKt.getOrNull(rooms, 0);
        if (firstRoom != null) {
            relatedProductType = firstRoom.getRelatedProductType();
        }
        String productType = relatedProductType == null ? "" : relatedProductType;
        ChatService service = repository.service;
        return RxOutline.withRetry(repository, service.getChatMeta(receiverIds, pids, productType).map(ChatMetaListMapper.INSTANCE), "service.getChatMeta(rece\u2026mpose(RetryTransformer())");
    }

    @Override
    public Observable<String> choosePhotos() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ArrayAdapter adapter = new ArrayAdapter<>(this, soldelia.price.app.R.layout.simple_list_item,
                getResources().getStringArray(soldelia.price.app.R.array.photoSource));
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                if (which != 0) {
                    MessengerActivity activity = MessengerActivity.this;
                    int flag = MessengerActivity.DEFAULT_FLAG;
                    // If the permissions are already held, the camera opens now. Otherwise a
                    // request with code 4000 is shown and onRequestPermissionsResult opens the
                    // camera later.
                    if (PermissionUtils.checkOrRequest(activity,
                            new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 4000)) {
                        activity.openCamera();
                    }
                } else {
                    MessengerActivity activity = MessengerActivity.this;
                    MessengerObserver messengerObserver = activity.mMessengerObserver;
                    messengerObserver.suppressNextStart();
                    Intent intent = new Intent(activity, PhotoChooserActivity.class);
                    // The chooser receives extra_max 9 and extra_disable_remove_plate true, and is
                    // started with request code 10023.
                    intent.putExtra("extra_max", 9);
                    intent.putExtra("extra_disable_remove_plate", true);
                    activity.startActivityForResult(intent, 10023);
                }
            }
        };
        builder.setAdapter(adapter, listener);
        builder.show();
        return mSubject;
    }

    /**
     * Caches findViewById results by id in a map created on first use. A null result is stored,
     * but a null read counts as a miss, so a missing view is looked up again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }
}
