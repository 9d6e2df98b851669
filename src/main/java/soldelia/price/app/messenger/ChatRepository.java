/*
 * Provides the messenger's remote data as Rx types: chat server calls go through the Retrofit
 * client that createService builds, the chat part of the app config comes from legacyService, and
 * login stores the session user in chatStore. The shared GSON reads the chat DTOs into their
 * concrete classes, and the socket layer also uses it to write and read events. The config-derived
 * values (room list filters, canned messages) are lazy and cached: each one runs its config
 * request on its first subscription and replays the outcome after that. Code that reads
 * chatStore.currentUser needs login to have succeeded first.
 */
package soldelia.price.app.messenger;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import soldelia.price.app.messenger.imageviewer.MessengerRepository;
import soldelia.price.app.messenger.service.legacy.ChatConfig;
import soldelia.price.app.messenger.service.legacy.LegacyService;
import soldelia.price.app.messenger.service.legacy.QuickReply;
import soldelia.price.app.messenger.service.legacy.QuickReplyList;
import soldelia.price.app.messenger.service.legacy.TAppConfigWrapper;
import soldelia.price.messenger.core.common.ChatEventDeserializer;
import soldelia.price.messenger.core.common.ChatMetaDeserializer;
import soldelia.price.messenger.core.common.MessageContentDeserializer;
import soldelia.price.messenger.core.dto.ChatAuth;
import soldelia.price.messenger.core.dto.ChatEvent;
import soldelia.price.messenger.core.dto.ChatMeta;
import soldelia.price.messenger.core.dto.ChatUser;
import soldelia.price.messenger.core.dto.MessageContent;
import soldelia.price.messenger.core.dto.RoomListFilterList;
import soldelia.price.service.ChatService;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.ChatStore;

/**
 * The messenger's data: the chat server's calls (service), the app config's chat part
 * (legacyService), chat images (imageRepository) and the logged-in chat user (kept in the ChatStore
 * by login).
 */
public class ChatRepository {

    /** Reads the chat server's events, contents and metas into their concrete classes. */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(ChatEvent.class, new ChatEventDeserializer())
            .registerTypeAdapter(MessageContent.class, new MessageContentDeserializer())
            .registerTypeAdapter(ChatMeta.class, new ChatMetaDeserializer())
            .setExclusionStrategies(new ExclusionStrategy() {
                // The Kotlin events' constructor copies (_room, _createdAt, _type) of ChatEvent's fields.
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    // Any field whose name starts with an underscore is left out of both writing
                    // and parsing, so those copies never go onto the wire and are never filled
                    // from JSON. A new DTO field named with a leading underscore is dropped the
                    // same way.
                    return field.getName().startsWith("_");
                }

                @Override
                public boolean shouldSkipClass(Class<?> type) {
                    // No whole class is excluded; only the per-field rule above applies.
                    return false;
                }
            })
            .create();

    /**
     * Chat server calls. FcmTokenUpdater and ImageUploadFunction also use this field directly.
     */
    public final ChatService service;
    /**
     * Source of the app config that getAppConfig and chatConfig read.
     */
    public final LegacyService legacyService;
    public final MessengerRepository imageRepository;
    /**
     * Holds currentUser, which each successful login overwrites.
     */
    public final ChatStore chatStore;
    /** The token the socket was last opened with. */
    public String socketToken;

    /** The room list's filters of the app config, fetched once. */
    public final Lazy<Maybe<List<RoomListFilterList>>> roomListFilters = LazyKt.lazy(() -> chatConfig()
            .flatMap(config -> config.getFilter() == null ? Maybe.empty() : Maybe.just(config.getFilter())).cache());

    /** Every quick reply of the app config, fetched once. */
    public final Lazy<Maybe<List<String>>> cannedMessages = LazyKt.lazy(() -> chatConfig().flatMap(config -> {
        // Flattens every list's replies in config order and skips a null quick-reply list, a null
        // inner list or null replies instead of failing. For example, lists holding [a, b] and [c]
        // give [a, b, c].
        List<String> replies = new ArrayList<>();
        if (config.getQuickReply() != null) {
            for (QuickReplyList list : config.getQuickReply()) {
                for (QuickReply reply : list.getList() != null ? list.getList() : new ArrayList<QuickReply>()) {
                    if (reply.getReplies() != null) {
                        replies.addAll(reply.getReplies());
                    }
                }
            }
        }
        // An empty result completes empty rather than emitting []. cache() replays the first
        // outcome, including an error, to later subscribers without fetching again.
        return replies.isEmpty() ? Maybe.<List<String>>empty() : Maybe.just(replies);
    }).cache());

    public ChatRepository(ChatService service, LegacyService legacyService, MessengerRepository imageRepository, ChatStore chatStore) {
        this.service = service;
        this.legacyService = legacyService;
        this.imageRepository = imageRepository;
        this.chatStore = chatStore;
    }

    /** The chat session of the logged-in member; its user becomes the store's current user. */
    public Single<ChatAuth> login() {
        // The store changes only on success; a failed login leaves the previous currentUser in
        // place.
        return service.login().doOnSuccess(auth -> chatStore.currentUser = auth.getUser());
    }

    public Single<ChatUser> getUserProfile(String id, String type) {
        // A failure is retried once by subscribing again, so the request can reach the server
        // twice.
        return service.getUserProfile(id, type).compose(new RetryTransformer<>());
    }

    /** The chat user id of a price site user of the given type (ChatUserType). */
    public Single<String> convertUserId(String priceUserId, String type) {
        // The map comes before the retry, so a failure in either the call or the mapping uses up
        // the single retry. Only the reply's id is passed on.
        return service.convertUserId(priceUserId, type).map(userId -> userId.id).compose(new RetryTransformer<>());
    }

    public Observable<TAppConfigWrapper> getAppConfig() {
        // The Single becomes an Observable that emits one wrapper and then completes.
        return legacyService.getAppConfig().toObservable();
    }

    private Maybe<ChatConfig> chatConfig() {
        // Completes empty when the wrapper has no app config or the config has no chat part, so
        // callers see absence rather than null.
        return legacyService.getAppConfig().flatMapMaybe(wrapper -> wrapper.getAppConfig() == null || wrapper.getAppConfig().getChatConfig() == null
                ? Maybe.<ChatConfig>empty() : Maybe.just(wrapper.getAppConfig().getChatConfig()));
    }

    /** Tries a failed call once more before passing its error on. */
    public class RetryTransformer<T> implements SingleTransformer<T, T> {
        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            // retry(1) subscribes once more after the first error and passes a second error
            // downstream. For example, a failure followed by a success delivers the success.
            return upstream.retry(1);
        }
    }

    /**
     * The chat server's client under the JSON API's root: each call carries the app's common
     * parameters (the device's uuid names the logged-in member), and a reply whose status is an
     * error fails the call.
     */
    public static ChatService createService(String hostUrl) {
        // Every request goes through this interceptor, which rewrites both the outgoing URL and
        // the incoming response.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl.Builder url = chain.request().url().newBuilder();
            // The common parameters are appended to every call. OkHttp's addQueryParameter adds a
            // parameter again rather than replacing one already present.
            for (Map.Entry<String, String> param : TPhoneService.buildParams().entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            Request request = chain.request().newBuilder().url(url.build()).build();
            Response response = chain.proceed(request);
            ResponseBody body = response.body();
            // Reading the body to a string consumes it, which is why a new body is built from the
            // same text below.
            String text = body == null ? "" : body.string();
            MediaType type = body == null ? null : body.contentType();
            // An empty body is parsed as an empty object, so the checks below simply find no
            // status.
            JsonElement reply = JsonParser.parseString(text.isEmpty() ? "{}" : text);
            JsonElement statusElement = reply.isJsonObject() ? reply.getAsJsonObject().get("status") : null;
            JsonObject status = statusElement != null && statusElement.isJsonObject() ? statusElement.getAsJsonObject() : null;
            // A reply fails only when status is an object whose type is "error". For example,
            // {"status":{"type":"error","message":"x"}} turns into a 400 response with the message
            // x.
            boolean failed = status != null && "error".equals(status.get("type").getAsString());
            // A 400 code makes Retrofit report an HTTP error instead of a parsed body, even when
            // the server answered 200.
            return response.newBuilder().code(failed ? 400 : response.code())
                    .message(failed ? status.get("message").getAsString() : response.message())
                    .body(ResponseBody.create(type, text)).build();
        }).build();
        // Bodies are converted with GSON so the registered chat deserializers apply to server
        // replies, and calls are exposed as RxJava 2 types.
        return new Retrofit.Builder().baseUrl(hostUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ChatService.class);
    }
}
