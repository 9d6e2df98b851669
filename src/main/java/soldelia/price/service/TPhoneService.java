/*
 * Builds the app's calls to its API server and queues them on one Volley RequestQueue that all
 * instances share. Most request methods take the common device and referral fields from
 * buildParams, add a "class", an "action" and their own fields, and wrap the map in a GET, POST or
 * multipart request tagged with the instance's requestTag. Replies are parsed into the given
 * wrapper class and pass through ResponseDelegate, which calls the caller's listener only for a
 * "success" status and sends everything else to the error listener. Each instance copies its
 * endpoint from TrackingPlacement when it is built, and the UrlType factories repoint it at
 * another script under hostUrl.
 */
package soldelia.price.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.app.house.dto.HouseMyListWrapper;
import soldelia.price.app.trade.dto.TTradeLastOfferWrapper;
import soldelia.price.app.trade.dto.TTradeRoomListWrapper;
import soldelia.price.dto.MerchantStatusWrapper;
import soldelia.price.dto.MyTradeAcceptItemWrapper;
import soldelia.price.dto.TFxResponseWrapper;
import soldelia.price.dto.MyTradeBookMarkItemWrapper;
import soldelia.price.dto.MyTradeSellingItemWrapper;
import soldelia.price.dto.TAdConfigWrapper;
import soldelia.price.dto.TAppConfigWrapper;
import soldelia.price.dto.TChatHistoryWrapper;
import soldelia.price.dto.TCheckConfigWrapper;
import soldelia.price.dto.TListABTestWrapper;
import soldelia.price.dto.TListCategoryStructureWrapper;
import soldelia.price.dto.TListFeatureHomePageWrapper;
import soldelia.price.dto.TListTradeZoneWrapper;
import soldelia.price.dto.TOptionGroupWrapper;
import soldelia.price.dto.TCreateRoomWrapper;
import soldelia.price.dto.TGuestLoginWrapper;
import soldelia.price.dto.TEcProductRow;
import soldelia.price.dto.TEcomOrderWrapper;
import soldelia.price.dto.EcomCartWrapper;
import soldelia.price.dto.EcomOrderWrapper;
import soldelia.price.dto.EcomBranchAddressWrapper;
import soldelia.price.dto.EcomAreaListWrapper;
import soldelia.price.dto.EcomFeeWrapper;
import soldelia.price.dto.TBrainTreeTokenWrapper;
import soldelia.price.dto.EcomConfirmOrderWrapper;
import soldelia.price.dto.TEcomProductListWrapper;
import soldelia.price.dto.TFeatureBannerRow;
import soldelia.price.dto.TFeatureHistoryRow;
import soldelia.price.dto.TFeatureNewsRow;
import soldelia.price.dto.TFeatureProductRow;
import soldelia.price.dto.TFeatureRow;
import soldelia.price.dto.TListEcProductByIdsWrapper;
import soldelia.price.dto.TListEcProductWrapper;
import soldelia.price.dto.TListFavouriteMerchantWrapper;
import soldelia.price.dto.TListFavouriteProductWrapper;
import soldelia.price.dto.TListHistoryProductWrapper;
import soldelia.price.dto.TListHotSearchWrapper;
import soldelia.price.dto.TListMerchantProductFilterWrapper;
import soldelia.price.dto.TListProductRatingWrapper;
import soldelia.price.dto.TListProductWrapper;
import soldelia.price.dto.TListSearchSuggestionWrapper;
import soldelia.price.dto.TListSearchWrapper;
import soldelia.price.dto.TListProductReviewWrapper;
import soldelia.price.dto.TQuotationFilterWrapper;
import soldelia.price.dto.TProductContentsWrapper;
import soldelia.price.dto.TListGroupedProductWrapper;
import soldelia.price.dto.TListQuotationWrapper;
import soldelia.price.dto.TRelatedNewsWrapper;
import soldelia.price.dto.TListTradeProductByIdsWrapper;
import soldelia.price.dto.TMemberAppleEmailVeriWrapper;
import soldelia.price.dto.TMemberAvatarEditWrapper;
import soldelia.price.dto.TMemberFbEmailVeriWrapper;
import soldelia.price.dto.TMemberGoogleEmailVeriWrapper;
import soldelia.price.dto.TMemberRegisterWrapper;
import soldelia.price.dto.TMemberWrapper;
import soldelia.price.dto.TNewsDetailWrapper;
import soldelia.price.dto.TNewsSectionWrapper;
import soldelia.price.dto.TOrderDetailWrapper;
import soldelia.price.dto.TProductDetailWrapper;
import soldelia.price.dto.TReferralHistoryWrapper;
import soldelia.price.dto.TReferralBuyWrapper;
import soldelia.price.dto.TVerifyTelWrapper;
import soldelia.price.dto.TRoomInfoWrapper;
import soldelia.price.dto.TRoomListWrappter;
import soldelia.price.dto.TSocketTokenWrapper;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.dto.TTradeRateItemWrapper;
import soldelia.price.dto.TUploadImImageWrapper;
import soldelia.price.dto.TradeProductListWrapper;
import soldelia.price.dto.UploadPendingImageWrapper;
import soldelia.price.exception.NWServiceStatusError;

import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.service.MegaSaleService;
import soldelia.price.util.TrackingPlacement;
import soldelia.price.util.UuidStore;
import soldelia.price.service.AppHurlStack;
import soldelia.price.service.NbxService;
import soldelia.price.service.NewsService;
import soldelia.price.util.BitmapSaver;
import soldelia.price.service.GsonRequest;
import soldelia.price.service.MultipartRequest;
import soldelia.price.service.MultipartEntity;

/**
 * The request classes below are non-static inner classes, so they can only be built through an
 * instance and they read that instance's requestTag. createByType returns NewsService, NbxService
 * and MegaSaleService through this type, so those subclasses inherit every request method here and
 * differ only in what their constructors set.
 */
public class TPhoneService
{
    /**
     * Both are copied from TrackingPlacement once, in the constructor, so a later change there
     * reaches only instances made afterwards. create() rebuilds endpointUrl as hostUrl plus a
     * script path with no separator in between, so hostUrl has to end where a relative path can be
     * appended.
     */
    public String hostUrl, endpointUrl;
    // Names the callers use for the endpoint a request goes to; each holds endpointUrl.
    public String apiUrl, baseUrl, endpoint, serviceUrl;

    /**
     * Every request that this instance builds is tagged with it, so Volley's
     * RequestQueue.cancelAll(tag) can drop all of this instance's pending calls in one step. It
     * falls back to TAG when the constructor gets no tag.
     */
    public Object requestTag;
    public static final String TAG = "TPhoneService";

    /**
     * Created lazily by getRequestQueue and then reused for the life of the process. It is static,
     * so requests from every instance and every subclass run through one dispatcher and share one
     * cache.
     */
    public static RequestQueue requestQueue;
    /**
     * The monitor taken while requestQueue is first created.
     */
    public static final Object lock = new Object();

    /**
     * buildParams sends it as phonescreensize only while it is non-empty. buildCommonParams never
     * sends it.
     */
    public static String screenSize;
    /**
     * These are sent as ref, iref and sref. buildCommonParams sends any of them that is non-null,
     * even after its expiry has passed. buildParams also requires the matching expiry below to lie
     * in the future.
     */
    public static String refCode, sRef, iRef;
    /**
     * Epoch milliseconds, compared with System.currentTimeMillis() at each buildParams call. A
     * null expiry keeps its code out of buildParams entirely. Example: refExpiry = now + 60000
     * keeps ref in every request built during the next minute and drops it after that.
     */
    public static Long refExpiry, sRefExpiry, iRefExpiry;
    // Where the last search was started from ("search_A", "search_T", ...), set by the search screen.
    public static String searchFrom;

    /**
     * Each new instance refreshes TrackingPlacement and takes its current host and endpoint. Two
     * services built at different times can therefore point at different URLs if the placement
     * changed in between.
     */
    public TPhoneService(Object aTag)
    {
        requestTag = TAG;
        // This runs before the reads below, so the copied URLs come from the refreshed placement
        // and not from stale values.
        TrackingPlacement.refresh();
        hostUrl = TrackingPlacement.hostUrl;
        endpointUrl = TrackingPlacement.endpointUrl;
        apiUrl = baseUrl = endpoint = serviceUrl = endpointUrl;

        // This comes after the URLs are copied. A null aTag keeps TAG, so all such instances share
        // one tag, and cancelling by TAG drops the requests of every one of them.
        if (aTag != null) requestTag = aTag;
    }

    /**
     * Builds the same base fields as buildParams with two differences: referral codes are sent
     * whenever they are non-null, with no expiry check, and the screen size is left out. Each call
     * returns a new HashMap, so callers can add to it without touching other requests.
     */
    public static Map<String, String> buildCommonParams()
    {
        Map<String, String> params = new HashMap<>();

        params.put("apiuser", "price");
        params.put("apikey", "API_KEY_PLACEHOLDER");
        params.put("uuid", UuidStore.get(App.appContext));
        params.put("version", TrackingPlacement.appVersion);
        // Both keys always go, with empty values. The real dimensions are not filled in here.
        params.put("deviceheight", "");
        params.put("devicewidth", "");

        params.put("device", "android");

        params.put("apiversion", "1");
        params.put("osversion", String.valueOf(Build.VERSION.SDK_INT));

        params.put("appbundleversion", TrackingPlacement.appVersion);

        // These start empty, so if encoding fails the three phone keys are still sent, with empty
        // values.
        String brand = "", phoneModel = "", device = "";
        try
        {
            // URLEncoder turns spaces into '+' and escapes symbols, so a model string "X 1" goes
            // as "X+1". The value is encoded before it goes into the map.
            brand = URLEncoder.encode(Build.BRAND, "UTF-8");
            phoneModel = URLEncoder.encode(Build.MODEL, "UTF-8");
            device = URLEncoder.encode(Build.DEVICE, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        params.put("phonebrand", brand);
        params.put("phonemodel", phoneModel);
        params.put("phonedevice", device);


        // A plain null check. Unlike buildParams, this sends an expired ref too.
        if (refCode!= null )
        {
            params.put("ref", refCode);
        }

        if (iRef!= null)
        {
            params.put("iref", iRef);
        }

        if (sRef!= null)
        {
            params.put("sref", sRef);
        }
        return params;
    }
    /**
     * Builds the base map that the request methods start from: API identity, the device uuid, app
     * and OS versions, the URL-encoded brand, model and device, and then the optional referral
     * codes and screen size. Each call returns a fresh mutable HashMap, so putting class and
     * action into one request's map never changes another's.
     */
    public static Map<String, String> buildParams()
    {
        Map<String, String> params = new HashMap<>();

        params.put("apiuser", "price");
        params.put("apikey", "API_KEY_PLACEHOLDER");
        // The uuid comes from UuidStore through App.appContext, the same context the queue and the
        // maintenance intent use.
        params.put("uuid", UuidStore.get(App.appContext));
        params.put("version", TrackingPlacement.appVersion);
        params.put("deviceheight", "");
        params.put("devicewidth", "");

        params.put("device", "android");

        params.put("apiversion", "1");
        params.put("osversion", String.valueOf(Build.VERSION.SDK_INT));

        params.put("appbundleversion", TrackingPlacement.appVersion);

        String brand = "", phoneModel = "", device = "";
        try
        {
            brand = URLEncoder.encode(Build.BRAND, "UTF-8");
            phoneModel = URLEncoder.encode(Build.MODEL, "UTF-8");
            device = URLEncoder.encode(Build.DEVICE, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        params.put("phonebrand", brand);
        params.put("phonemodel", phoneModel);
        params.put("phonedevice", device);

        // referral codes are only sent while they have not expired
        if (refCode != null && refExpiry != null && refExpiry > System.currentTimeMillis())
        {
            params.put("ref", refCode);
        }

        if (iRef != null && iRefExpiry != null && iRefExpiry > System.currentTimeMillis())
        {
            params.put("iref", iRef);
        }

        if (sRef != null && sRefExpiry != null && sRefExpiry > System.currentTimeMillis())
        {
            params.put("sref", sRef);
        }

        // TextUtils.isEmpty treats null and "" alike, so the key stays out until screenSize has
        // been set to something.
        if (!TextUtils.isEmpty(screenSize))
        {
            params.put("phonescreensize", screenSize);
        }

        return params;
    }

    /**
     * Builds the shared queue on first use and returns the same queue on every later call. The
     * queue runs over an AppHurlStack that is given the socket factory of the platform's default
     * SSLContext, and App.appContext is passed to Volley.newRequestQueue.
     */
    public static RequestQueue getRequestQueue()
    {
        // The null check comes before the lock, so once the queue exists, later calls never
        // synchronise.
        if (requestQueue == null)
        {
            synchronized (lock)
            {
                SSLContext ssl = null;
                try
                {
                    // SSLContext.getDefault() returns the platform's default TLS context. Its
                    // socket factory is what the HTTP stack uses for HTTPS connections.
                    ssl = SSLContext.getDefault();
                }
                catch (NoSuchAlgorithmException ignored)
                {
                }
                AppHurlStack stack = new AppHurlStack(null, ssl.getSocketFactory());
                // Volley.newRequestQueue also starts the queue's dispatchers, so requests added
                // afterwards are sent without a separate start() call.
                requestQueue =
                        Volley.newRequestQueue(App.appContext, stack);
            }
        }

        requestQueue.hashCode();
        return requestQueue;
    }

    /**
     * Returns null instead of throwing when construction fails, for example when
     * TrackingPlacement.refresh() throws. Callers have to check the result for null before making
     * requests.
     */
    public static TPhoneService createSafely(Object aTag)
    {
        try
        {
            return new TPhoneService(aTag);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Chooses the service class by the constant's position in APISupplier. Position 0 gives a
     * plain service, 1 NewsService, 2 NbxService, 3 MegaSaleService, and any later position a
     * plain service. A null aType throws at ordinal(), and the catch turns that into a null
     * result.
     */
    public static TPhoneService createByType(Object aTag, APISupplier aType)
    {
        try
        {
            // Switching on ordinal() ties the choice to the declaration order of APISupplier and
            // not to its constant names, so reordering the constants changes which service each
            // one yields.
            switch (aType.ordinal())
            {
                case 0:
                    return new TPhoneService(aTag);
                case 1:
                    return new NewsService(aTag);
                case 2:
                    return new NbxService(aTag);
                case 3:
                    return new MegaSaleService(aTag);
                default:
                    break;
            }
            // Reached for ordinal 4 and above, through the default branch.
            return new TPhoneService(aTag);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GET request for the API. It hands the params, a User-Agent header and the parsed target
     * class to GsonRequest, and routes the parsed reply through ResponseDelegate, so the caller's
     * listener sees only success statuses.
     */
    public class GetRequest<T extends TStatusWrapper> extends GsonRequest<T>
    {
        public GetRequest(
                String url,
                Class<T> clazz,
                Map<String, String> params,
                Listener<T> listener,
                ErrorListener errorListener)
        {
            // The caller's listener reaches GsonRequest only wrapped in a ResponseDelegate. The
            // error listener goes both to the delegate and to GsonRequest itself, so network
            // failures and server-side status failures end up at the same handler. The headers are
            // rebuilt for each request.
            super(Method.GET, url, clazz, TPhoneService.getHeaders(), params, new ResponseDelegate<>(listener, errorListener), errorListener);

            setTag(requestTag);
            String logUrl = String.format("URL:> %s?%s", url, encodeParams(params));
        }
    }

    /**
     * Joins the entries as key=value pairs separated by '&', in the map's iteration order, without
     * URL-encoding keys or values. A null map gives "". Example: a map holding a=1 and b=2 gives
     * "a=1&b=2" or "b=2&a=1", depending on HashMap order.
     */
    public static String encodeParams(Map<String, String> params)
    {
        String encodedParams = "";
        if(params!=null)
        {
            StringBuffer encodedParamsBuffer = new StringBuffer();
            for (Map.Entry<String, String> pair : params.entrySet())
            {
                encodedParamsBuffer.append(pair.getKey() + "=" + pair.getValue() + "&");
            }
            // Each pair is appended with a trailing '&', so the last character is cut off here.
            encodedParams = encodedParamsBuffer.toString().substring(0, encodedParamsBuffer.toString().length()-1);
        }
        return encodedParams;
    }



    /**
     * POST counterpart of GetRequest. It uses the same header, the same ResponseDelegate routing
     * and the same tagging, and passes the params to GsonRequest's POST constructor.
     */
    public class PostRequest<T extends TStatusWrapper> extends GsonRequest<T>
    {
        public PostRequest(
                String url,
                Class<T> clazz,
                Map<String, String> params,
                Listener<T> listener,
                ErrorListener errorListener)
        {
            // Apart from the HTTP method, the only difference from GetRequest is the "UTF-8"
            // charset argument handed to GsonRequest with the params.
            super(Method.POST, url, clazz, "UTF-8", TPhoneService.getHeaders(), params, new ResponseDelegate<>(listener, errorListener), errorListener);

            setTag(requestTag);
            String logUrl = String.format("URL:> %s?%s", url, encodeParams(params));
        }
    }

    /**
     * Multipart upload. The MultipartEntity carries both the text fields and the file, and the
     * reply goes through ResponseDelegate like the other request types.
     */
    public class AttachmentRequest<T extends TStatusWrapper> extends MultipartRequest<T>
    {
        public AttachmentRequest(String url, Class<T> clazz, MultipartEntity entity, Listener<T> listener, ErrorListener errorListener)
        {
            // The URL is endpointUrl with no query. All parameters, class and action included,
            // must already be in the entity.
            super(url, clazz, TPhoneService.getHeaders(), entity, new ResponseDelegate<>(listener, errorListener), errorListener);

            setTag(requestTag);
            String logUrl = String.format("Attachment URL:> %s", url);
        }
    }

    /**
     * Returns a new map on each call, holding only the User-Agent that AppStrings builds from
     * App.appContext. All three request classes above take their headers from here.
     */
    public static Map<String, String> getHeaders()
    {
        Map<String, String> headers = new HashMap<>();

        headers.put("User-Agent", AppStrings.getUserAgent(App.appContext));

        return headers;
    }

    /**
     * Sits between Volley's success callback and the caller. Volley calls it with any reply that
     * parsed, and it decides success or failure from the status object in the body, not from the
     * HTTP result.
     */
    public class ResponseDelegate<T extends TStatusWrapper> implements Listener<T>
    {
        public Listener<T> listener;
        public ErrorListener errorListener;

        /**
         * Either listener may be null. With a null listener, every reply goes down the error path.
         * With a null errorListener, failures are dropped without a callback.
         */
        public ResponseDelegate(Listener<T> aListener, ErrorListener aErrorListener)
        {
            this.listener = aListener;
            this.errorListener = aErrorListener;
        }

        @Override
        public void onResponse(T response)
        {
            // Success needs all of these: a non-null reply, a non-null status, a status type equal
            // to "success" ignoring case (so "SUCCESS" also counts), and a listener to deliver to.
            if (response != null && response.getStatus() != null
                    && "success".equalsIgnoreCase(response.getStatus().getType()) && listener != null)
            {
                listener.onResponse(response);
            }
            else
            {
                if (response != null)
                {
                    // The status is checked for the maintenance code before any error listener
                    // runs, so the maintenance screen opens first.
                    TStatus status = response.getStatus();
                    // status code -100 means the server is under maintenance
                    if (status != null && status.getCode() != null && "-100".equalsIgnoreCase(status.getCode()))
                    {
                        // Opens MainActivity with the maintenance action and the status as an
                        // extra. FLAG_ACTIVITY_NEW_TASK is required when starting an activity from
                        // the application context. SINGLE_TOP together with CLEAR_TOP reuses a
                        // running MainActivity instead of stacking another one.
                        Intent intent = new Intent();
                        intent.setClass(App.appContext, MainActivity.class);
                        intent.setAction("INTENT_KEY_SERVER_MAINTENANCE");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("tstatus", status);
                        App.appContext.startActivity(intent);
                    }
                }
                // The error listener still runs after the maintenance screen is opened, so the
                // calling screen also learns that its request failed.
                if (errorListener != null)
                {
                    if (response != null)
                    {
                        // Carries the server status and the whole parsed reply, so an error
                        // handler can inspect both the status and the body of a failed call.
                        NWServiceStatusError error = new NWServiceStatusError(response.getStatus());
                        error.setStatusWrapper(response);
                        error.setObject(response);
                        errorListener.onErrorResponse(error);
                    }
                    else
                    {
                        // A null reply has no status to report, so it is passed on as a
                        // ParseError.
                        errorListener.onErrorResponse(new ParseError());
                    }
                }
            }
        }
    }

    /**
     * GET request whose reply is parsed here with a Gson that knows the typed feed rows, in place
     * of the parsing GsonRequest does. The result still reaches the caller through
     * ResponseDelegate, because the constructor chain is GetRequest's.
     */
    public class HomeGsonRequest<T extends TStatusWrapper> extends GetRequest<T>
    {
        /**
         * Kept because parseNetworkResponse needs the target class and GsonRequest's own copy is
         * not used here.
         */
        public final Class<T> responseClass;

        public HomeGsonRequest(String url, Class<T> clazz, Map<String, String> params, Listener<T> listener, ErrorListener errorListener)
        {
            super(url, clazz, params, listener, errorListener);
            this.responseClass = clazz;
        }

        /**
         * Decodes the body and parses it with getGson(). The cache entry is built from the HTTP
         * headers, and a JSON syntax error comes back as a ParseError, which Volley passes to the
         * error listener.
         */
        @Override
        public Response<T> parseNetworkResponse(NetworkResponse response)
        {
            String json;
            try
            {
                // The body is decoded as UTF-8 whatever charset the response headers name.
                json = new String(response.data, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                return Response.error(new ParseError(e));
            }
            try
            {
                // parseCacheHeaders builds Volley's cache entry from the response's HTTP cache
                // headers, so caching here follows the server's headers.
                return Response.success(
                        getGson().fromJson(json, responseClass),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
            catch (JsonSyntaxException e)
            {
                return Response.error(new ParseError(e));
            }
        }

        /**
         * Builds a new Gson on each call, with the row deserializer registered for TFeatureRow
         * only. Subclasses override this method to change how rows are mapped.
         */
        public Gson getGson()
        {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(TFeatureRow.class, new FeatureRowDeserializer());
            return builder.create();
        }

        /**
         * Gson calls this for each value declared as TFeatureRow, for example each element of a
         * row list in the feed wrapper.
         */
        public class FeatureRowDeserializer implements JsonDeserializer<TFeatureRow>
        {
            @Override
            public TFeatureRow deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
            {
                return parseRow(json, context);
            }

            // picks the row subclass from the "type" field
            public TFeatureRow parseRow(JsonElement json, JsonDeserializationContext context)
            {
                // getAsJsonObject throws IllegalStateException when the row is not a JSON object,
                // such as an array or a bare string.
                JsonObject obj = json.getAsJsonObject();
                if (obj.has("type"))
                {
                    JsonElement typeElement = obj.get("type");
                    // A "type" given as an object or an array is not read, and the row becomes
                    // null.
                    if (typeElement instanceof JsonPrimitive)
                    {
                        // getAsString also accepts numbers and booleans, so a numeric type such as
                        // 5 becomes "5" and falls through to the default case.
                        String type = obj.getAsJsonPrimitive("type").getAsString();
                        switch (type)
                        {
                            case "banner":
                                // Deserializing through the context with a subclass does not call
                                // this deserializer again, because the adapter is registered for
                                // the exact type TFeatureRow and not for its subclasses.
                                return context.deserialize(json, TFeatureBannerRow.class);
                            // These four feed kinds share one product-row shape,
                            // TFeatureProductRow.
                            case "product":
                            case "fortress":
                            case "campaign_home":
                            case "the_club":
                                return context.deserialize(json, TFeatureProductRow.class);
                            case "news":
                                return context.deserialize(json, TFeatureNewsRow.class);
                            case "recent_product":
                                return context.deserialize(json, TFeatureHistoryRow.class);
                            case "ec_product":
                                return context.deserialize(json, TEcProductRow.class);
                            default:
                                // An unknown type is read as the base row by a fresh Gson that has
                                // no adapter registered. Going through the context with
                                // TFeatureRow here would call this same deserializer again for the
                                // same element.
                                return new Gson().fromJson(json, TFeatureRow.class);
                        }
                    }
                }
                // A row with no "type", or with a non-primitive one, comes out as null in the
                // parsed list, so readers of the feed have to skip null rows.
                return null;
            }
        }
    }

    /**
     * Shop home feed variant. It follows the same parse path as HomeGsonRequest, but its own
     * getGson registers a different row deserializer, so the same type strings can map to other
     * row classes.
     */
    public class EcHomeGsonRequest<T extends TStatusWrapper> extends HomeGsonRequest<T>
    {
        public EcHomeGsonRequest(String url, Class<T> clazz, Map<String, String> params, Listener<T> listener, ErrorListener errorListener)
        {
            super(url, clazz, params, listener, errorListener);
        }

        @Override
        public Gson getGson()
        {
            GsonBuilder builder = new GsonBuilder();
            // Inside this class the name FeatureRowDeserializer means the nested class below, not
            // the parent's. That is why this override is needed at all.
            builder.registerTypeAdapter(TFeatureRow.class, new FeatureRowDeserializer());
            return builder.create();
        }

        /**
         * Hides HomeGsonRequest.FeatureRowDeserializer. Without the getGson override above, the
         * parent's mapping would still be used.
         */
        public class FeatureRowDeserializer implements JsonDeserializer<TFeatureRow>
        {
            @Override
            public TFeatureRow deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
            {
                return parseRow(json, context);
            }

            // picks the row subclass from the "type" field
            public TFeatureRow parseRow(JsonElement json, JsonDeserializationContext context)
            {
                JsonObject obj = json.getAsJsonObject();
                if (obj.has("type"))
                {
                    JsonElement typeElement = obj.get("type");
                    if (typeElement instanceof JsonPrimitive)
                    {
                        // Types are compared here ignoring case, unlike the exact switch in
                        // HomeGsonRequest, so "Banner" also matches.
                        String type = obj.getAsJsonPrimitive("type").getAsString();
                        if ("banner".equalsIgnoreCase(type))
                        {
                            return context.deserialize(json, TFeatureBannerRow.class);
                        }
                        else if ("product".equalsIgnoreCase(type))
                        {
                            // In this feed, "product" maps to the shop product row, where the main
                            // feed uses TFeatureProductRow.
                            return context.deserialize(json, TEcProductRow.class);
                        }
                        else if ("news".equalsIgnoreCase(type))
                        {
                            return context.deserialize(json, TFeatureNewsRow.class);
                        }
                        else if ("recent_product".equalsIgnoreCase(type))
                        {
                            return context.deserialize(json, TFeatureHistoryRow.class);
                        }
                        else if ("hot_product".equalsIgnoreCase(type))
                        {
                            // This type and the three product list types after it all read as
                            // TEcProductRow.
                            return context.deserialize(json, TEcProductRow.class);
                        }
                        else if ("new_product".equalsIgnoreCase(type))
                        {
                            return context.deserialize(json, TEcProductRow.class);
                        }
                        else if ("editors_choice_product".equalsIgnoreCase(type))
                        {
                            return context.deserialize(json, TEcProductRow.class);
                        }
                        else if ("today_only_product".equalsIgnoreCase(type))
                        {
                            return context.deserialize(json, TEcProductRow.class);
                        }
                        else
                        {
                            // Unknown types, including the main feed's "fortress" and
                            // "campaign_home", are read here as the base row.
                            return new Gson().fromJson(json, TFeatureRow.class);
                        }
                    }
                }
                return null;
            }
        }
    }

    /**
     * A short-timeout policy with no resend, set by the lookups that use it. Requests that do not
     * set it keep the policy GsonRequest or Volley gives them.
     */
    public class TimeoutRetryPolicy extends DefaultRetryPolicy
    {

        public TimeoutRetryPolicy()
        {
            // TimeUnit converts 10 seconds to 10000 ms. With maxNumRetries 0, the first timeout
            // goes straight to the error listener, and the backoff multiplier never comes into
            // play.
            super((int) TimeUnit.SECONDS.toMillis(10), 0, DEFAULT_BACKOFF_MULT);
        }
    }

    // Appends the params to the url as a query string
    public final String buildUrl(String hostUrl, Map<String, String> params)
    {
        // A null or empty host is returned unchanged. Otherwise entries with null values are
        // dropped, and the rest are joined unencoded and appended after '?', or after '&' if the
        // host already has a query. Example: host "H/api.php" with class=review and action=x gives
        // "H/api.php?class=review&action=x", in HashMap order.
        return TextUtils.isEmpty(hostUrl) ? hostUrl :
                Stream.of(params.entrySet())
                        .filter(entry -> entry.getValue() != null)
                        .map(entry -> entry.getKey() + "=" + entry.getValue())
                        .reduce((left, right) -> left + "&" + right)
                        .map(query -> hostUrl + (hostUrl.contains("?") ? "&" : "?") + query)
                        .get();
    }

    /**
     * One page of a category's products, filtered by brands, filter ids and the product range, and
     * sorted by aSortBy. The brands go as indexed keys, and extraParams are merged last.
     */
    public Request<?> listProducts(
            Listener<TListProductWrapper> listener,
            ErrorListener errorListener,
            String aCategoryId,
            List<String> aBrandNameArray,
            List<String> aFilterArray,
            String aProductRanges,
            String aSortBy,
            String aPageNo,
            String aPageSize,
            Map<String, String> extraParams)
    {
        Map<String, String> params = buildParams();
        params.put("class", "product");
        params.put("action", "list_product");
        params.put("category_id", aCategoryId);
        // Each non-empty brand goes under its list index. Example: ["A", "", "C"] gives
        // brand_name[0]=A and brand_name[2]=C, with no brand_name[1].
        if (AppUtils.isNotEmpty(aBrandNameArray))
        {
            for (int i = 0; i < aBrandNameArray.size(); i++)
            {
                if (!TextUtils.isEmpty(aBrandNameArray.get(i)))
                {
                    params.put(String.format("brand_name[%d]", i), aBrandNameArray.get(i));
                }
            }
        }
        else
        {
            // Put when AppUtils.isNotEmpty rejects the brand list, so a brand_name key is still
            // present, with an empty value.
            params.put("brand_name", "");
        }
        params.put("filter_ids", AppStrings.join(aFilterArray));
        params.put("sort_by", aSortBy);
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);
        params.put("p_r", aProductRanges);

        // These are merged after every fixed key, so an extra key such as sort_by, or even action,
        // replaces the value set above.
        if (extraParams != null)
        {
            for (Map.Entry<String, String> entry :
                    extraParams.entrySet())
            {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        GetRequest<TListProductWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TListProductWrapper.class,
                        params,
                        listener,
                        errorListener);
        // This page lookup fails after 10 seconds with no resend.
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * One page of a shop product list, chosen by list id, with a longer timeout than the other
     * lookups.
     */
    public Request<?> listEcProducts(
            Listener<TEcomProductListWrapper> listener,
            ErrorListener errorListener,
            String aListId,
            String aPageNo,
            String aPageSize)
    {
        Map<String, String> params = buildParams();
        params.put("class", "ec");
        params.put("action", "ec_list_products");
        params.put("list_id", aListId);
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);

        GetRequest<TEcomProductListWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TEcomProductListWrapper.class,
                        params,
                        listener,
                        errorListener);
        // 30000 ms, three times TimeoutRetryPolicy's 10 seconds, still with maxNumRetries 0.
        getRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * The member's bookmarked shop products, one page. It uses class "member" and sets no retry
     * policy of its own.
     */
    public Request<?> listBookmarkedEcProducts(
            Listener<TListEcProductWrapper> listener,
            ErrorListener errorListener,
            String aPageNo,
            String aPageSize)
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "ec_list_bookmark_product");
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);

        GetRequest<TListEcProductWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TListEcProductWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * The ids are joined into one pid value, so a single request covers the whole list.
     */
    public Request<?> listEcProductsByIds(
            Listener<TListEcProductByIdsWrapper> listener,
            ErrorListener errorListener,
            List<String> aProdIdArray)
    {
        Map<String, String> params = buildParams();
        params.put("class", "ec");
        params.put("action", "ec_list_products_by_ids");
        params.put("pid", AppStrings.join(aProdIdArray));

        GetRequest<TListEcProductByIdsWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TListEcProductByIdsWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    // ----- Online shop (ec/api.php): orders -----

    /** One shop order by id; a guest's order also needs the session hash it was placed under. */
    public Request<?> getEcomOrderDetail(Listener<TEcomOrderWrapper> listener, ErrorListener errorListener,
                                         String aOrderId, String aSessionHash)
    {
        Map<String, String> params = buildParams();
        params.put("class", "ec");
        params.put("action", "ec_order_detail");
        params.put("order_id", aOrderId);
        params.put("session_hash", aSessionHash);
        GetRequest<TEcomOrderWrapper> getRequest =
                new GetRequest<>(endpointUrl, TEcomOrderWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    // ----- Online shop (ec/api.php): cart, order form, checkout -----

    /** A POST of class "ec" and the action, with the given name/value pairs added. */
    private <T extends TStatusWrapper> Request<?> ecPost(String action, Class<T> clazz, Listener<T> listener,
                                                         ErrorListener errorListener, String... nameValues)
    {
        // Each call starts from its own fresh base map, so one shop call's pairs never leak into
        // another.
        Map<String, String> params = buildParams();
        params.put("class", "ec");
        params.put("action", action);
        // Reads names and values two at a time. A trailing name with no value is ignored. Example:
        // ("order_id", "12", "quantity") puts only order_id=12.
        for (int i = 0; i + 1 < nameValues.length; i += 2)
        {
            // A null value is stored as "", so every named field is present in the POST body.
            params.put(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
        }
        PostRequest<T> request = new PostRequest<>(endpointUrl, clazz, params, listener, errorListener);
        getRequestQueue().add(request);
        return request;
    }

    /**
     * Sends no fields beyond the base map and the action. The reply is read as the current cart.
     */
    public Request<?> getEcomCart(Listener<EcomCartWrapper> listener, ErrorListener errorListener)
    {
        return ecPost("ec_get_cart", EcomCartWrapper.class, listener, errorListener);
    }

    /**
     * The quantity goes as whatever string the caller passes. A null option id or quantity is sent
     * as "".
     */
    public Request<?> addToCart(Listener<EcomCartWrapper> listener, ErrorListener errorListener, String aOptionId, String aQuantity)
    {
        return ecPost("ec_add_to_cart", EcomCartWrapper.class, listener, errorListener, "option_id", aOptionId, "quantity", aQuantity);
    }

    /** Sets the quantity of a cart item; 0 takes it out of the cart. */
    public Request<?> updateCartItem(Listener<EcomCartWrapper> listener, ErrorListener errorListener, String aOptionId, String aQuantity)
    {
        return ecPost("ec_update_cart_item", EcomCartWrapper.class, listener, errorListener, "option_id", aOptionId, "quantity", aQuantity);
    }

    /** Starts the checkout of the cart: an order of its items, with the session hash it goes under. */
    public Request<?> checkoutCart(Listener<EcomOrderWrapper> listener, ErrorListener errorListener, String aParentSession)
    {
        return ecPost("ec_checkout_cart", EcomOrderWrapper.class, listener, errorListener, "parent_session", aParentSession);
    }

    /** Drops an order that was started but not paid (a checkout left). */
    public Request<?> deleteOrder(Listener<TStatusWrapper> listener, ErrorListener errorListener, String aOrderId)
    {
        return ecPost("ec_delete_order", TStatusWrapper.class, listener, errorListener, "order_id", aOrderId);
    }

    public Request<?> getBranchAddresses(Listener<EcomBranchAddressWrapper> listener, ErrorListener errorListener,
                                         String aProductId, String aMerchantId)
    {
        return ecPost("ec_list_branch_address", EcomBranchAddressWrapper.class, listener, errorListener,
                "product_id", aProductId, "merchant_id", aMerchantId);
    }

    /**
     * Unlike every other call sent through ecPost, this action name has no "ec_" prefix. It has to
     * match the server's action name exactly.
     */
    public Request<?> getEcomAreas(Listener<EcomAreaListWrapper> listener, ErrorListener errorListener)
    {
        return ecPost("list_ec_area", EcomAreaListWrapper.class, listener, errorListener);
    }

    /**
     * The coupon code travels with the option change, as it does in updateQuantity,
     * updateDeliveryInfo and applyCoupon. All four are read as EcomFeeWrapper, and a null code is
     * sent as "".
     */
    public Request<?> updateOrderOption(Listener<EcomFeeWrapper> listener, ErrorListener errorListener, String aOrderId,
                                        String aOptionId, String aCouponCode)
    {
        return ecPost("ec_update_order_option", EcomFeeWrapper.class, listener, errorListener,
                "order_id", aOrderId, "option_id", aOptionId, "coupon_code", aCouponCode);
    }

    /**
     * Changes one order line by its order item id rather than by option id. The coupon code is
     * sent alongside.
     */
    public Request<?> updateQuantity(Listener<EcomFeeWrapper> listener, ErrorListener errorListener, String aOrderItemId,
                                     String aQuantity, String aCouponCode)
    {
        return ecPost("ec_update_order_quantity", EcomFeeWrapper.class, listener, errorListener,
                "order_item_id", aOrderItemId, "quantity", aQuantity, "coupon_code", aCouponCode);
    }

    /** The delivery details of the order being filled in; the server prices them (fees, coupon). */
    public Request<?> updateDeliveryInfo(Listener<EcomFeeWrapper> listener, ErrorListener errorListener, String aMethod,
                                         String aName, String aPhone, String aEmail, String aArea, String aDistrict,
                                         String aAddress, String aBranchId, String aBranchAddress, String aCouponCode)
    {
        // Ten name/value pairs in a fixed order. ecPost depends on names and values alternating,
        // so dropping one argument here would shift every later value under the wrong name.
        return ecPost("ec_update_delivery_info", EcomFeeWrapper.class, listener, errorListener, "delivery_method", aMethod,
                "name", aName, "phone", aPhone, "email", aEmail, "area", aArea, "district", aDistrict, "address", aAddress,
                "branch_id", aBranchId, "branch_address", aBranchAddress, "coupon_code", aCouponCode);
    }

    public Request<?> applyCoupon(Listener<EcomFeeWrapper> listener, ErrorListener errorListener, String aCouponCode)
    {
        return ecPost("ec_apply_coupon", EcomFeeWrapper.class, listener, errorListener, "coupon_code", aCouponCode);
    }

    public Request<?> getBraintreeToken(Listener<TBrainTreeTokenWrapper> listener, ErrorListener errorListener, boolean aSaveCard)
    {
        // The boolean is sent as "1" for true and "0" for false.
        return ecPost("ec_braintree_token", TBrainTreeTokenWrapper.class, listener, errorListener, "save_card", aSaveCard ? "1" : "0");
    }

    /** Confirms a card or Google Pay order with the payment nonce. */
    public Request<?> confirmBraintreeOrder(Listener<EcomConfirmOrderWrapper> listener, ErrorListener errorListener,
                                            String aNonce, String aOrderId, boolean aResubmit, String aPaymentToken, boolean aTncAccepted)
    {
        // Booleans become "1" or "0", and a null nonce or payment token is sent as "".
        return ecPost("ec_confirm_braintree_order", EcomConfirmOrderWrapper.class, listener, errorListener, "nonce", aNonce,
                "order_id", aOrderId, "is_resubmit", aResubmit ? "1" : "0", "payment_token", aPaymentToken,
                "tnc", aTncAccepted ? "1" : "0");
    }

    /** Confirms a PayPal order; the reply carries the PayPal page to pay on. */
    public Request<?> confirmOrder(Listener<EcomConfirmOrderWrapper> listener, ErrorListener errorListener, String aOrderId,
                                   boolean aResubmit, boolean aTncAccepted)
    {
        // Sends no nonce or payment token, only the order id and the two flags as "1" or "0".
        return ecPost("ec_confirm_order", EcomConfirmOrderWrapper.class, listener, errorListener, "order_id", aOrderId,
                "is_resubmit", aResubmit ? "1" : "0", "tnc", aTncAccepted ? "1" : "0");
    }

    /**
     * The hot search keywords, sent with only the base map, class and action.
     */
    public Request<?> listHotSearches(Listener<TListHotSearchWrapper> listener, ErrorListener errorListener)
    {
        Map<String, String> params = buildParams();
        params.put("class", "search");
        params.put("action", "list_hot_search");

        GetRequest<TListHotSearchWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TListHotSearchWrapper.class,
                        params,
                        listener,
                        errorListener
                );
        getRequestQueue().add(getRequest);

        return getRequest;
    }

    /**
     * Uses TimeoutRetryPolicy, so a slow product detail call fails after 10 seconds and is not
     * sent again.
     */
    public Request<?> getProductDetail(
            Listener<TProductDetailWrapper> listener,
            ErrorListener errorListener,
            String aProductId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "product");
        params.put("action", "product_detail");
        params.put("product_id", aProductId);

        GetRequest<TProductDetailWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TProductDetailWrapper.class,
                        params,
                        listener,
                        errorListener
                );
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> getProductRatings(
            Listener<TListProductRatingWrapper> listener,
            ErrorListener errorListener,
            String aProductId,
            boolean isRateEntry)
    {
        Map<String, String> params = buildParams();
        params.put("class", "review");
        params.put("action", "list_product_rating");
        params.put("product_id", aProductId);
        // "rate" when isRateEntry is true, "review" otherwise. The same action serves both modes.
        params.put("mode", isRateEntry ? "rate" : "review");

        GetRequest<TListProductRatingWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TListProductRatingWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> getNewsDetail(
            Listener<TNewsDetailWrapper> listener,
            ErrorListener errorListener,
            String aNewsId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "news");
        params.put("action", "news_detail");
        params.put("news_id", aNewsId);

        GetRequest<TNewsDetailWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TNewsDetailWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> getNewsSections(
            Listener<TNewsSectionWrapper> listener,
            ErrorListener errorListener)
    {
        Map<String, String> params = buildParams();
        params.put("class", "news");
        params.put("action", "news_section");
        // Fixed to "1" for every call of this method.
        params.put("with_all", "1");

        GetRequest<TNewsSectionWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TNewsSectionWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * Sends news_view_update. reportNewsRead below sends the separate action news_read for the
     * same id.
     */
    public Request<?> updateNewsView(
            Listener<TStatusWrapper> listener,
            ErrorListener errorListener,
            String aNewsId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "news");
        params.put("action", "news_view_update");
        params.put("news_id", aNewsId);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * Same request shape as updateNewsView, but with the action news_read.
     */
    public Request<?> reportNewsRead(
            Listener<TStatusWrapper> listener,
            ErrorListener errorListener,
            String aNewsId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "news");
        params.put("action", "news_read");
        params.put("news_id", aNewsId);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * Looked up by product id and merchant id together. No order id is part of this call.
     */
    public Request<?> getOrderDetail(
            Listener<TOrderDetailWrapper> listener,
            ErrorListener errorListener,
            String aProductId,
            String aMerchantId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "order");
        params.put("action", "order_detail");
        params.put("product_id", aProductId);
        params.put("merchant_id", aMerchantId);

        GetRequest<TOrderDetailWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TOrderDetailWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> getReferralHistory(
            Listener<TReferralHistoryWrapper> listener,
            ErrorListener errorListener,
            String aPageNo,
            String aPageSize, boolean useMegaRefClass, String transactionId)
    {
        Map<String, String> params = buildParams();
		// useMegaRefClass switches class and action together: true gives class mega_sale with
		// member_my_mega_sale_referral, and false gives class order with member_my_referral.
		String refClass = useMegaRefClass ? "mega_sale" : "order";
        params.put("class", refClass);
        params.put("action", useMegaRefClass ? "member_my_mega_sale_referral" : "member_my_referral");
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);
		// Put even when transactionId is null, in which case the map holds a null value.
		params.put("transaction_id", transactionId); 
        GetRequest<TReferralHistoryWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TReferralHistoryWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> listTradeProducts(
            Listener<TradeProductListWrapper> listener,
            ErrorListener errorListener,
            String aZid,
            String aSortBy,
            String aType,
            String aPageNo,
            String aPageSize
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "trade");
        params.put("action", "list_trade_all_item");
        // zid, sort and type go as the caller passes them.
        params.put("zid", aZid);
        params.put("sort_by", aSortBy);
        params.put("type", aType);
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);

        GetRequest<TradeProductListWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TradeProductListWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> listMerchantProductFilters(
            Listener<TListMerchantProductFilterWrapper> listener,
            ErrorListener errorListener,
            String aMerchantId
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "merchant");
        params.put("action", "list_merchant_product_filter");
        params.put("merchant_id", aMerchantId);

        GetRequest<TListMerchantProductFilterWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TListMerchantProductFilterWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);

        return getRequest;
    }

    public Request<?> listTradeItemsByIds(
            Listener<TListTradeProductByIdsWrapper> listener,
            ErrorListener errorListener,
            List<String> aIdArray
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "trade");
        params.put("action", "list_trade_item_by_ids");
        // All ids go in one tids value, so one request covers the whole list.
        params.put("tids", AppStrings.join(aIdArray));

        GetRequest<TListTradeProductByIdsWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TListTradeProductByIdsWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);

        return getRequest;
    }

    public Request<?> getMemberProfile(
            Listener<TMemberWrapper> listener,
            ErrorListener errorListener,
            String aExtraData
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "member_my_profile");
        // extra_data is passed through unchanged.
        params.put("extra_data", aExtraData);

        GetRequest<TMemberWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TMemberWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> logToken(
            Listener<TStatusWrapper> listener,
            ErrorListener errorListener,
            String aToken,
            boolean isLogin
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "log_token");
        params.put("token", aToken);
        // isLogin true sends "login" and false sends "logout". With TimeoutRetryPolicy, a failed
        // token log is not sent again.
        params.put("user_action", isLogin ? "login" : "logout");

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * One page of search results for {@code aKeyword}: of one type ("P" products, "E" shop
     * products, "T" trade items, "M" merchants, "N" news) or of all ("A", each section's first page
     * and total).
     */
    public Request<?> listSearch(
            Listener<TListSearchWrapper> listener,
            ErrorListener errorListener,
            String aKeyword,
            String aType,
            String aSortBy,
            String aPageNo,
            String aPageSize,
            boolean isHotKeyword)
    {
        Map<String, String> params = buildParams();
        params.put("class", "search");
        params.put("action", "list_search");
        // The keyword goes into the map unencoded. Any encoding of the query is left to
        // GsonRequest.
        params.put("keyword", aKeyword);
        params.put("type", aType);
        params.put("sort_by", aSortBy);
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);
        params.put("hot_keyword", isHotKeyword ? "1" : "0");

        GetRequest<TListSearchWrapper> getRequest =
                new GetRequest<>(endpointUrl, TListSearchWrapper.class, params, listener, errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The news related to a product or merchant ({@code aType} "product" or "merchant") of id {@code aId}. */
    public Request<?> listRelatedNews(Listener<TRelatedNewsWrapper> listener, ErrorListener errorListener, String aType, String aId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "news");
        params.put("action", "list_related_news");
        params.put("type", aType);
        params.put("id", aId);

        GetRequest<TRelatedNewsWrapper> getRequest =
                new GetRequest<>(endpointUrl, TRelatedNewsWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * One page of a product's quotations, filtered by source type, price type ("H"/"W"),
     * district and area (empty for any).
     */
    public Request<?> getProductQuotationListV2(Listener<TListQuotationWrapper> listener, ErrorListener errorListener,
                                                String aProductId, String aSourceType, String aPriceType,
                                                String aDistrictId, String aAreaId, String aPageNo, String aPageSize)
    {
        Map<String, String> params = buildParams();
        params.put("class", "product");
        params.put("action", "list_quotation");
        params.put("product_id", aProductId);
        params.put("source_type", aSourceType);
        params.put("price_type", aPriceType);
        params.put("district_id", aDistrictId);
        params.put("area_id", aAreaId);
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);

        GetRequest<TListQuotationWrapper> getRequest =
                new GetRequest<>(endpointUrl, TListQuotationWrapper.class, params, listener, errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The products grouped with a product (same category and brand), one page. */
    public Request<?> listGroupedProduct(Listener<TListGroupedProductWrapper> listener, ErrorListener errorListener,
                                         String aProductId, String aCategoryId, String aBrand, String aPageNo, String aPageSize)
    {
        Map<String, String> params = buildParams();
        params.put("class", "product");
        params.put("action", "list_grouped_product");
        params.put("product_id", aProductId);
        params.put("category_id", aCategoryId);
        params.put("brand", aBrand);
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);

        GetRequest<TListGroupedProductWrapper> getRequest =
                new GetRequest<>(endpointUrl, TListGroupedProductWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** A product's contents of {@code aType} ("spec", "intro") as HTML. */
    public Request<?> getProductContents(Listener<TProductContentsWrapper> listener, ErrorListener errorListener,
                                         String aProductId, String aType)
    {
        Map<String, String> params = buildParams();
        params.put("class", "product");
        params.put("action", "product_contents");
        params.put("product_id", aProductId);
        params.put("type", aType);

        GetRequest<TProductContentsWrapper> getRequest =
                new GetRequest<>(endpointUrl, TProductContentsWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The filter groups (price source, price type, districts) of a product's quotations. */
    public Request<?> listQuotationFilter(Listener<TQuotationFilterWrapper> listener, ErrorListener errorListener, String aProductId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "product");
        params.put("action", "list_quotation_filter");
        params.put("product_id", aProductId);

        GetRequest<TQuotationFilterWrapper> getRequest =
                new GetRequest<>(endpointUrl, TQuotationFilterWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** One page of a product's reviews, sorted by the review sort option {@code aSortId}. */
    public Request<?> getProductReviews(Listener<TListProductReviewWrapper> listener, ErrorListener errorListener,
                                        String aProductId, String aSortId, String aPageNo, String aPageSize)
    {
        Map<String, String> params = buildParams();
        params.put("class", "review");
        params.put("action", "list_product_review");
        params.put("product_id", aProductId);
        params.put("sort_by", aSortId);
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);

        GetRequest<TListProductReviewWrapper> getRequest =
                new GetRequest<>(endpointUrl, TListProductReviewWrapper.class, params, listener, errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** A vote on a review: useful ({@code aLike} "1") or not ("0"). */
    public Request<?> voteReview(Listener<TStatusWrapper> listener, ErrorListener errorListener, String aReviewId, String aLike)
    {
        Map<String, String> params = buildParams();
        params.put("class", "review");
        params.put("action", "vote_review");
        params.put("review_id", aReviewId);
        params.put("vote", aLike);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(endpointUrl, TStatusWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * Posts the member's (or a guest's) rating and review of a product: {@code aRating} 2-10,
     * the comment, the name to show (a guest's) and whether to post without a name.
     */
    public Request<?> rateAndReviewProduct(Listener<TStatusWrapper> listener, ErrorListener errorListener,
                                           String aProductId, String aRating, String aComment,
                                           String aDisplayName, boolean isAnonymous)
    {
        // This first map only carries class and action into the URL query through buildUrl, for
        // example endpointUrl?class=review&action=rate_review_product, in HashMap order.
        Map<String, String> params = new HashMap<>();
        params.put("class", "review");
        params.put("action", "rate_review_product");
        // The URL is built before the map is replaced, so class and action end up only in the
        // query and not in the POST body.
        String url = buildUrl(endpointUrl, params);

        // A fresh base map for the body holds the review fields. The comment and display name go
        // in the body, not in the URL.
        params = buildParams();
        params.put("product_id", aProductId);
        params.put("rating", aRating);
        params.put("comment", aComment);
        params.put("display_name", aDisplayName);
        // This flag uses "Y" and "N", unlike the "1"/"0" flags elsewhere.
        params.put("is_anonymous", isAnonymous ? "Y" : "N");

        PostRequest<TStatusWrapper> postRequest = new PostRequest<>(url, TStatusWrapper.class, params, listener, errorListener);
        getRequestQueue().add(postRequest);
        return postRequest;
    }

    /** The seller rates the buyer of a sold item (old second-hand screens): positive or not, with a comment. */
    public Request<?> submitComment(Listener<TTradeRateItemWrapper> listener, ErrorListener errorListener,
                                    String itemId, boolean positive, String comment)
    {
        // Uses the same split as rateAndReviewProduct: class and action go in the URL query, and
        // the rating fields go in the POST body.
        Map<String, String> params = new HashMap<>();
        params.put("class", "trade");
        params.put("action", "trade_rate_buyer");
        String url = buildUrl(endpointUrl, params);

        params = buildParams();
        params.put("item_id", itemId);
        // "1" for a positive rating, "0" otherwise.
        params.put("rate_score", positive ? "1" : "0");
        params.put("rate_comment", comment);

        PostRequest<TTradeRateItemWrapper> postRequest = new PostRequest<>(url, TTradeRateItemWrapper.class, params, listener, errorListener);
        getRequestQueue().add(postRequest);
        return postRequest;
    }

    public Request<?> listSearchSuggestions(
            Listener<TListSearchSuggestionWrapper> listener,
            ErrorListener errorListener,
            String aQuery,
            String aType,
            String aZoneId,
            String aLimit
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "search");
        params.put("action", "list_search_suggestion");
        params.put("query", aQuery);
        params.put("type", aType);
        params.put("zone_id", aZoneId);
        params.put("limit", aLimit);

        GetRequest<TListSearchSuggestionWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TListSearchSuggestionWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> isAppleEmailVerified(
            Listener<TMemberAppleEmailVeriWrapper> listener,
            ErrorListener errorListener,
            String memberId
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "member_is_apple_email_verified");
        params.put("member_id", memberId);

        GetRequest<TMemberAppleEmailVeriWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TMemberAppleEmailVeriWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> isGoogleEmailVerified(
            Listener<TMemberGoogleEmailVeriWrapper> listener,
            ErrorListener errorListener,
            String memberId
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "member_is_google_email_verified");
        params.put("member_id", memberId);

        GetRequest<TMemberGoogleEmailVeriWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TMemberGoogleEmailVeriWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * The file goes as is, with no rescaling, unlike uploadPendingImage. The base params, class
     * and action become text parts of the multipart body, and the image goes under "avatar".
     */
    public Request<?> editAvatar(
            Listener<TMemberAvatarEditWrapper> listener,
            ErrorListener errorListener,
            String filePath
    ) throws FileNotFoundException
    {
        MultipartEntity multipartEntityBuilder = new MultipartEntity();
        multipartEntityBuilder.addParams(buildParams());
        multipartEntityBuilder.addPart("class", "member");
        multipartEntityBuilder.addPart("action", "member_avatar_edit");

        File file = new File(filePath);
        // Checked before anything is queued, so a missing file throws FileNotFoundException to the
        // caller and no request is sent.
        if (file.exists())
        {
            multipartEntityBuilder.addFile("avatar", file);
        }
        else
        {
            throw new FileNotFoundException("No upload file found");
        }

        AttachmentRequest<TMemberAvatarEditWrapper> getRequest =
                new AttachmentRequest<>(
                        endpointUrl,
                        TMemberAvatarEditWrapper.class,
                        multipartEntityBuilder,
                        listener,
                        errorListener
                );
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> isFbEmailVerified(
            Listener<TMemberFbEmailVeriWrapper> listener,
            ErrorListener errorListener,
            String username
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "member_is_fb_email_verified");
        params.put("username", username);

        GetRequest<TMemberFbEmailVeriWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TMemberFbEmailVeriWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> markTradeSold(
            Listener<TStatusWrapper> listener,
            ErrorListener errorListener,
            String aItemId
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "trade");
        params.put("action", "trade_sold_item");
        params.put("item_id", aItemId);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);

        return getRequest;
    }

    public Request<?> listMyTradeSellingItems(
            Listener listener,
            ErrorListener errorListener,
            String aStatus,
            String aPageNo,
            String aPageSize
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "trade");
        params.put("action", "list_my_trade_selling_items");
        params.put("status", aStatus);
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);

        GetRequest<MyTradeSellingItemWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        MyTradeSellingItemWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> listMyTradeAcceptedItems(
            Listener listener,
            ErrorListener errorListener,
            String aPageNo,
            String aPageSize
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "trade");
        params.put("action", "list_my_trade_accepted_items");
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);

        GetRequest<MyTradeAcceptItemWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        MyTradeAcceptItemWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request listMyTradeBookmarkItems(
            Listener listener,
            ErrorListener errorListener,
            String aPageNo,
            String aPageSize
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "trade");
        params.put("action", "list_my_trade_bookmark_items");
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);

        GetRequest<MyTradeBookMarkItemWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        MyTradeBookMarkItemWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * Rescales the picked image, writes it as a JPEG to BitmapSaver's output file, and uploads
     * that copy under "uploadfile" with a 90-second timeout and no resend. It throws
     * FileNotFoundException before queuing if the image cannot be decoded or the copy is missing.
     */
    public Request<?> uploadPendingImage(
            Listener<UploadPendingImageWrapper> listener,
            ErrorListener errorListener,
            String filePath)
            throws FileNotFoundException
    {
        // The text parts go in first: the base params, then class and action.
        MultipartEntity multipartEntityBuilder = new MultipartEntity();
        multipartEntityBuilder.addParams(buildParams());
        multipartEntityBuilder.addPart("class", "trade");
        multipartEntityBuilder.addPart("action", "trade_upload_pending_image");

        // scale the image down to roughly the screen size and store it as a JPEG before uploading
        Context context = App.appContext;
        Bitmap bitmap = null;
        File file = null;
        // A null path or a null app context skips the rescale and leaves file null, which ends in
        // the FileNotFoundException below.
        if (filePath != null && context != null)
        {
            // The JPEG copy goes to BitmapSaver's output file. The source file is only read.
            String outputPath = BitmapSaver.getOutputFile(context).getAbsolutePath();
            // The display's width and height in pixels. The shorter of the two is the target size
            // for the image.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenMin = Math.min(display.getWidth(), display.getHeight());
            // A missing source only prints a message. bitmap stays null, and the throw after this
            // block handles it.
            if (!new File(filePath).exists())
            {
                System.out.println("not exists");
            }
            else
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image's width and height and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                float outHeight = options.outHeight;
                float screenMinF = screenMin;
                // The ratio of each side to the screen's shorter side, plus 0.2, rounded up.
                // Example: a 3000×4000 image on a screen whose shorter side is 1080 gives
                // heightRatio ceil(3.70+0.2)=4 and widthRatio ceil(2.78+0.2)=3.
                int heightRatio = (int) Math.ceil(outHeight / screenMinF + 0.2F);
                int widthRatio = (int) Math.ceil(options.outWidth / screenMinF + 0.2F);
                // Only the height is compared: an image taller than the screen's shorter side is
                // sampled down, and a wide but short one is decoded at full size. Both sides are
                // non-negative, so comparing squares is the same as comparing heights.
                if (options.outHeight * options.outHeight > screenMin * screenMin)
                {
                    // The smaller ratio is used. In the 3000×4000 example that is 3, and since
                    // BitmapFactory rounds a sample size down to a power of two, it decodes at 2,
                    // giving 1500×2000.
                    options.inSampleSize = Math.min(widthRatio, heightRatio);
                }
                else
                {
                    options.inSampleSize = 1;
                }
                options.inJustDecodeBounds = false;
                // The second pass decodes the pixels at that sample size. It returns null when the
                // file is not an image the decoder can read.
                bitmap = BitmapFactory.decodeFile(filePath, options);
            }
            // Checked before the output file is opened, so an undecodable source never creates an
            // output file.
            if (bitmap == null) throw new FileNotFoundException("No upload file found");
            // Quality 80 of 100. A write error is swallowed here, and the existence check below is
            // the only check on the result.
            try (FileOutputStream out = new FileOutputStream(outputPath))
            {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            catch (Exception ignored)
            {
            }
            file = new File(outputPath);
            file.getAbsolutePath();
        }

        // Checked after the write, because a swallowed write error may leave no file behind.
        if (file != null && file.exists())
        {
            multipartEntityBuilder.addFile("uploadfile", file);
        }
        else
        {
            throw new FileNotFoundException("No upload file found");
        }

        AttachmentRequest<UploadPendingImageWrapper> getRequest =
                new AttachmentRequest<>(
                        endpointUrl,
                        UploadPendingImageWrapper.class,
                        multipartEntityBuilder,
                        listener,
                        errorListener);
        // 90000 ms and maxNumRetries 0: the upload gets one long attempt and is not sent again.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /**
     * Uploads a chat image for a room, unchanged and without rescaling, under "image". room_id
     * goes as a text part after class and action.
     */
    public Request<?> uploadImImage(
            Listener<TUploadImImageWrapper> listener,
            ErrorListener errorListener,
            String roomId,
            String filePath)
            throws FileNotFoundException
    {
        MultipartEntity multipartEntityBuilder = new MultipartEntity();
        multipartEntityBuilder.addParams(buildParams());
        multipartEntityBuilder.addPart("class", "im");
        multipartEntityBuilder.addPart("action", "upload_im_image");
        multipartEntityBuilder.addPart("room_id", roomId);

        File file = new File(filePath);
        // As in editAvatar, the existence check comes before queuing, so the caller gets
        // FileNotFoundException and no request is sent.
        if (file.exists())
        {
            multipartEntityBuilder.addFile("image", file);
        }
        else
        {
            throw new FileNotFoundException("No upload file found");
        }

        AttachmentRequest<TUploadImImageWrapper> getRequest =
                new AttachmentRequest<>(
                        endpointUrl,
                        TUploadImImageWrapper.class,
                        multipartEntityBuilder,
                        listener,
                        errorListener);
        // The same 90-second, no-resend policy as uploadPendingImage.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> confirmAppleBind(
            Listener<TStatusWrapper> listener,
            ErrorListener errorListener,
            String appId,
            String memberId
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "member_apple_confirm_bind");
        // The appId argument goes as apple_id, together with member_id.
        params.put("apple_id", appId);
        params.put("member_id", memberId);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> verifyAppleBind(
            Listener<TStatusWrapper> listener,
            ErrorListener errorListener,
            String email,
            String code
    )
    {
        // Sent as a GET request, like the other bind calls here.
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "member_apple_bind_verification");
        params.put("email", email);
        params.put("code", code);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> confirmFbBind(
            Listener<TStatusWrapper> listener,
            ErrorListener errorListener,
            String fbId,
            String memberId
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "member_fb_confirm_bind");
        params.put("fb_id", fbId);
        params.put("member_id", memberId);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> confirmGoogleBind(
            Listener<TStatusWrapper> listener,
            ErrorListener errorListener,
            String email
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "member_google_confirm_bind");
        params.put("email", email);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> verifyFbBind(
            Listener<TStatusWrapper> listener,
            ErrorListener errorListener,
            String username,
            String code
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "member_fb_bind_verification");
        params.put("username", username);
        params.put("code", code);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);

        return getRequest;
    }

    public Request<?> verifyGoogleBind(
            Listener<TStatusWrapper> listener,
            ErrorListener errorListener,
            String email,
            String code
    )
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "member_google_bind_verification");
        params.put("email", email);
        params.put("code", code);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** Links the e-shop order a guest placed ({@code orderId} with its {@code hash}) with the member {@code memberId}. */
    public Request<?> linkEcRecord(
            Listener<TStatusWrapper> listener,
            ErrorListener errorListener,
            String memberId,
            String orderId,
            String hash
    )
    {
        // All fields, class and action included, go in the POST body to endpointUrl, so the order
        // id and hash stay out of the URL.
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "member_link_ec_record");
        params.put("member_id", memberId);
        params.put("order_id", orderId);
        params.put("hash", hash);

        PostRequest<TStatusWrapper> postRequest =
                new PostRequest<>(endpointUrl, TStatusWrapper.class, params, listener, errorListener);
        getRequestQueue().add(postRequest);
        return postRequest;
    }

    public Request<?> registerMember(
            Listener<TMemberRegisterWrapper> listener,
            ErrorListener errorListener,
            String mobile,
            String password1,
            String password2,
            String newsletter,
            String verificationSms
    )
    {
        // Only class and action go in this map, and they end up in the URL query through buildUrl.
        Map<String, String> params = new HashMap<>();
        params.put("class", "member");
        params.put("action", "member_mobile_registration");

        // The URL is built from the two-entry map before the map is replaced, so the credentials
        // below never go into the query string.
        String url = buildUrl(endpointUrl, params);

        // A fresh base map holds the mobile number, both passwords and the SMS code, all sent in
        // the POST body.
        params = buildParams();
        params.put("mobile", mobile);
        params.put("password1", password1);
        params.put("password2", password2);
        params.put("newsletter", newsletter);
        params.put("verification_sms", verificationSms);

        PostRequest<TMemberRegisterWrapper> postRequest =
                new PostRequest<>(
                        url,
                        TMemberRegisterWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(postRequest);
        return postRequest;
    }

    public Request<?> getMerchantStatus(Listener<MerchantStatusWrapper> listener, ErrorListener errorListener, List<String> aZidArray)
    {
        return null;
    }

    public Request<?> checkStatus(Listener<TStatusWrapper> responseListener, ErrorListener errorListener, String aClazz,
                                  String aAction)
    {
        return null;
    }

    /** The trade chat room of a buyer about an item; the caller passes the room type, buyer, seller and item ids in this order. */
    public Request<?> createRoomForTrade(Listener<TCreateRoomWrapper> listener, ErrorListener errorListener,
                                         String aBuyerId, String aSellerId, String aMessage, String aTStatus)
    {
        // Sent as a GET request, so all four values go into the query along with the base map.
        Map<String, String> params = buildParams();
        params.put("class", "im");
        params.put("action", "create_room");
        params.put("type", aBuyerId);
        params.put("member_id", aSellerId);
        // A null aMessage or aTStatus is sent as "". The first two arguments are put as given.
        params.put("seller_id", aMessage == null ? "" : aMessage);
        params.put("item_id", aTStatus == null ? "" : aTStatus);
        GetRequest<TCreateRoomWrapper> getRequest =
                new GetRequest<>(endpointUrl, TCreateRoomWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> getChatHistory(Listener<TChatHistoryWrapper> listener, ErrorListener errorListener, String aPageNo,
                                     String aNestedList
    )
    {
        return null;
    }
    public Request<?> createRoom(Listener<TCreateRoomWrapper> listener, ErrorListener errorListener, String aZid,
                                 String aImId, String aMerchantStatus, String aPushStatus, String aPriceStatus,
                                 String aItemIdStatus
    )
    {
        return null;
    }

    public Request<?> listHistoryProducts(Listener<TListHistoryProductWrapper> listener, ErrorListener errorListener,
                                          List<String> aProductIdArray, String aPageNo, String aPageSize)
    {
        // Class and action go in the URL, and the id list goes in the POST body below.
        Map<String, String> params = new HashMap<>();
        params.put("class", "product");
        params.put("action", "list_history_product");

        String url = buildUrl(endpointUrl, params);

        params = buildParams();
        // The product ids are joined into one value, so the whole history list goes in a single
        // field.
        params.put("product_ids", AppStrings.join(aProductIdArray));
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);

        PostRequest<TListHistoryProductWrapper> postRequest =
                new PostRequest<>(
                        url,
                        TListHistoryProductWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(postRequest);

        return postRequest;
    }

    public Request<?> addFavouriteMerchant(Listener<TStatusWrapper> listener, ErrorListener errorListener, String aSellerId)
    {
        // Adding a favourite merchant is a GET, while removeFavouriteMerchant posts the same
        // favourite_merchant action with mode "remove".
        Map<String, String> params = buildParams();

        params.put("class", "merchant");
        params.put("action", "favourite_merchant");
        params.put("mode", "add");
        params.put("merchant_ids", aSellerId);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);

        return getRequest;
    }

    public Request<?> removeFavouriteMerchant(Listener<TStatusWrapper> listener, ErrorListener errorListener, String aSellerId)
    {
        // The URL carries class and action, and the POST body carries merchant_ids and mode.
        // deleteFavouriteMerchants passes a joined id list here, so several merchants can go in
        // one call.
        Map<String, String> params = new HashMap<>();
        params.put("class", "merchant");
        params.put("action", "favourite_merchant");

        String url = buildUrl(endpointUrl, params);

        params = buildParams();
        params.put("merchant_ids", aSellerId);
        params.put("mode", "remove");

        PostRequest<TStatusWrapper> postRequest =
                new PostRequest<>(
                        url,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(postRequest);

        return postRequest;
    }

    /**
     * Sent as a GET with mode "add". Removal goes through removeFavouriteProducts as a POST.
     */
    public Request<?> addFavouriteProduct(Listener<TStatusWrapper> listener, ErrorListener errorListener, String aProductId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "favourite_product");
        params.put("product_ids", aProductId);
        params.put("mode", "add");

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(getRequest);

        return getRequest;
    }

    public Request<?> removeFavouriteProduct(Listener<TStatusWrapper> listener, ErrorListener errorListener, String aProductId)
    {
        // A null id is stored as "", so the joined list still has one entry.
        List<String> array = new ArrayList<>();
        array.add(aProductId != null ? aProductId : "");

        // Delegates to the list version, so removing one product and removing many send the same
        // request shape.
        return this.removeFavouriteProducts(listener, errorListener, array);
    }

    public Request<?> removeFavouriteProducts(Listener<TStatusWrapper> listener, ErrorListener errorListener,
                                              List<String> aProductIdArray)
    {
        // The URL carries class and action, and the POST body carries the joined product_ids and
        // mode "remove".
        Map<String, String> params = new HashMap<>();
        params.put("class", "member");
        params.put("action", "favourite_product");

        String url = buildUrl(endpointUrl, params);

        params = buildParams();
        String ids = AppStrings.join(aProductIdArray);
        params.put("product_ids", ids);
        params.put("mode", "remove");

        PostRequest<TStatusWrapper> postRequest =
                new PostRequest<>(
                        url,
                        TStatusWrapper.class,
                        params,
                        listener,
                        errorListener);
        getRequestQueue().add(postRequest);

        return postRequest;
    }

    public Request<?> listFavouriteMerchants(Listener<TListFavouriteMerchantWrapper> listener,
                                             ErrorListener errorListener,
                                             String aPageNo,
                                             String aPageSize,
                                             String aMode)
    {
        Map<String, String> params = buildParams();
        params.put("class", "merchant");
        params.put("action", "list_favourite_merchant");
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);
        params.put("mode", aMode);

        GetRequest<TListFavouriteMerchantWrapper> getRequest =
                new GetRequest<>(
                        endpointUrl,
                        TListFavouriteMerchantWrapper.class,
                        params,
                        listener,
                        errorListener);
        // Uses TimeoutRetryPolicy, so the page fails after 10 seconds without a resend.
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> listFavouriteProducts(Listener<TListFavouriteProductWrapper> listener,
                                            ErrorListener errorListener,
                                            String aPageNo,
                                            String aPageSize,
                                            String aMode)
    {
        Map<String, String> params = buildParams();
        params.put("class", "member");
        params.put("action", "list_favourite_product");
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);
        params.put("mode", aMode);

        GetRequest<TListFavouriteProductWrapper> getRequest
                = new GetRequest<>(
                endpointUrl,
                TListFavouriteProductWrapper.class,
                params,
                listener,
                errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The last offer made in a trade chat room (aItemIds: the room id). */
    public Request<?> getTradeLastOffer(Listener<TTradeLastOfferWrapper> listener, ErrorListener errorListener, String aItemIds)
    {
        Map<String, String> params = buildParams();
        params.put("class", "trade");
        params.put("action", "trade_last_offer");
        params.put("room_id", aItemIds);
        GetRequest<TTradeLastOfferWrapper> getRequest =
                new GetRequest<>(endpointUrl, TTradeLastOfferWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The token that opens the chat socket for the logged-in member (its caller passes the language). */
    public Request<?> getSocketToken(Listener<TSocketTokenWrapper> listener , ErrorListener errorListener, String aLang)
    {
        Map<String, String> params = buildParams();
        params.put("class", "im");
        params.put("action", "get_socket_token");
        params.put("lang", aLang);
        GetRequest<TSocketTokenWrapper> getRequest =
                new GetRequest<>(endpointUrl, TSocketTokenWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> getRoomList(Listener<TRoomListWrappter> listener , ErrorListener errorListener, String offerStatus)
    {
        return null;
    }

    /** A chat room's info and, for a trade room, its item (oldRoomId: the room type, "trade" or "referral"). */
    public Request<?> getRoomInfo(Listener<TRoomInfoWrapper> listener, ErrorListener errorListener,
                                  String roomId, String oldRoomId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "im");
        params.put("action", "room_info");
        params.put("room_id", roomId);
        params.put("type", oldRoomId);
        GetRequest<TRoomInfoWrapper> getRequest =
                new GetRequest<>(endpointUrl, TRoomInfoWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** Makes an offer in a trade chat room (aUrl: the room id, aPrice: the offered price). */
    public Request<?> sendStatusRequestAlt(Listener<TStatusWrapper> listener, ErrorListener errorListener, String aUrl, String aPrice)
    {
        // Class and action go in the URL query, and the room id and offered price go in the POST
        // body.
        Map<String, String> params = new HashMap<>();
        params.put("class", "trade");
        params.put("action", "trade_make_offer");
        String url = buildUrl(endpointUrl, params);

        params = buildParams();
        params.put("room_id", aUrl);
        params.put("offered_price", aPrice);
        PostRequest<TStatusWrapper> postRequest =
                new PostRequest<>(url, TStatusWrapper.class, params, listener, errorListener);
        getRequestQueue().add(postRequest);
        return postRequest;
    }

    /** The seller accepts ("Y") or rejects ("N") the offer of a trade chat room (aUrl: the room id). */
    public Request<?> sendStatusRequest(Listener<TStatusWrapper> listener, ErrorListener errorListener, String aUrl,
                                        String aTag)
    {
        // The URL carries class and action, and the body carries room_id and accept, which is
        // passed through as given.
        Map<String, String> params = new HashMap<>();
        params.put("class", "trade");
        params.put("action", "trade_respond_offer");
        String url = buildUrl(endpointUrl, params);

        params = buildParams();
        params.put("room_id", aUrl);
        params.put("accept", aTag);
        PostRequest<TStatusWrapper> postRequest =
                new PostRequest<>(url, TStatusWrapper.class, params, listener, errorListener);
        getRequestQueue().add(postRequest);
        return postRequest;
    }

    /** Sets this member's status of chat rooms (aUrlArray: the room ids; aTag: "V" archives them). */
    public Request<?> sendListStatusRequestAlt(Listener<TStatusWrapper> listener, ErrorListener errorListener, List<String> aUrlArray, String aTag)
    {
        // Class and action go in the URL query, and the room ids and status go in the POST body.
        Map<String, String> params = new HashMap<>();
        params.put("class", "im");
        params.put("action", "update_room_status");
        String url = buildUrl(endpointUrl, params);

        params = buildParams();
        // All room ids are joined into one room_ids value, so a single request updates them all.
        params.put("room_ids", AppStrings.join(aUrlArray));
        params.put("status", aTag);
        PostRequest<TStatusWrapper> postRequest =
                new PostRequest<>(url, TStatusWrapper.class, params, listener, errorListener);
        getRequestQueue().add(postRequest);
        return postRequest;
    }

    public Request<?> sendListStatusRequest(Listener<TStatusWrapper> responseListener, ErrorListener errorListener, List<String> aUrlArray, String aTag)
    {
        return null;
    }

    /** The buyer withdraws the offer of a trade chat room. */
    public Request<?> retractOffer(Listener<TStatusWrapper> listener, ErrorListener errorListener, String aRoomId)
    {
        // Class and action go in the URL, and only room_id goes in the POST body.
        Map<String, String> params = new HashMap<>();
        params.put("class", "trade");
        params.put("action", "trade_retract_offer");
        String url = buildUrl(endpointUrl, params);

        params = buildParams();
        params.put("room_id", aRoomId);
        PostRequest<TStatusWrapper> postRequest =
                new PostRequest<>(url, TStatusWrapper.class, params, listener, errorListener);
        getRequestQueue().add(postRequest);
        return postRequest;
    }

    /** Messages of a trade chat room after the given chat sequence id ("" for all). */
    public Request<?> getTradeChatHistory(Listener<TChatHistoryWrapper> listener, ErrorListener errorListener,
                                          String aRoomId, String aChatSeqId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "im");
        params.put("action", "trade_chat_history");
        params.put("room_id", aRoomId);
        // aChatSeqId is put as given. Nothing here turns a null value into "".
        params.put("chat_seq_id", aChatSeqId);
        GetRequest<TChatHistoryWrapper> getRequest =
                new GetRequest<>(endpointUrl, TChatHistoryWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** This member's trade chat rooms, by offer status, for one item when aItemId is set. */
    public Request<?> getTradeRoomList(Listener<TTradeRoomListWrapper> listener, ErrorListener errorListener,
                                       String aFilterStatus, String aPageNo, String aPageSize, String aItemId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "im");
        params.put("action", "trade_room_list");
        params.put("filter_status", aFilterStatus);
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);
        // Put as given, so a null aItemId is stored as a null map value.
        params.put("item_id", aItemId);
        GetRequest<TTradeRoomListWrapper> getRequest =
                new GetRequest<>(endpointUrl, TTradeRoomListWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** Registers a guest's push token (and guest session) so the guest can chat. */
    public Request<?> guestLogin(Listener<TGuestLoginWrapper> listener, ErrorListener errorListener,
                                 String aPushToken, String aGuestSession)
    {
        // Class and action go in the URL, and the push token and the gsi value go in the POST
        // body.
        Map<String, String> params = new HashMap<>();
        params.put("class", "im");
        params.put("action", "guest_login");
        String url = buildUrl(endpointUrl, params);

        params = buildParams();
        params.put("push_token", aPushToken);
        params.put("gsi", aGuestSession);
        PostRequest<TGuestLoginWrapper> postRequest =
                new PostRequest<>(url, TGuestLoginWrapper.class, params, listener, errorListener);
        getRequestQueue().add(postRequest);
        return postRequest;
    }


    // ----- Factories and parameter maps under the names the callers use -----

    /** The API a service instance talks to; each type has its own script below hostUrl. */
    public enum UrlType
    {
        /**
         * For this type, create() keeps the endpoint read from TrackingPlacement and does not
         * rebuild it.
         */
        ORIGINAL("api.php"),
        MEGA_SALE("mega_sale/api.php"),
        ECOM("ec/api.php"),
        PROPERTY("property/api.php");

        /**
         * create() appends this directly to hostUrl, without adding a separator.
         */
        public final String path;

        UrlType(String path)
        {
            this.path = path;
        }
    }

    /**
     * Same as new TPhoneService(aTag). with(Object) and forRepository do the same thing, while
     * forFragment and createSafelyFromFragment return null when construction fails instead of
     * throwing.
     */
    public static TPhoneService getInstance(Object aTag)
    {
        return new TPhoneService(aTag);
    }

    /**
     * The three UrlType overloads (getInstance, with and getService) all go through create.
     */
    public static TPhoneService getInstance(Object aTag, UrlType aType)
    {
        return create(aTag, aType);
    }

    public static TPhoneService with(Object aTag)
    {
        return new TPhoneService(aTag);
    }

    public static TPhoneService with(Object aTag, UrlType aType)
    {
        return create(aTag, aType);
    }

    public static TPhoneService getService(Object aTag, UrlType aType)
    {
        return create(aTag, aType);
    }

    /** A service whose requests go to the script of the given type. */
    public static TPhoneService create(Object aTag, UrlType aType)
    {
        TPhoneService service = new TPhoneService(aTag);
        // A null type or ORIGINAL keeps the TrackingPlacement endpoint. Any other type replaces
        // it.
        if (aType != null && aType != UrlType.ORIGINAL)
        {
            // Example: hostUrl "H/" with ECOM gives "H/ec/api.php", and with PROPERTY gives
            // "H/property/api.php".
            service.endpointUrl = service.hostUrl + aType.path;
            // The alias fields are updated together with endpointUrl, so every name gives the new
            // endpoint.
            service.apiUrl = service.baseUrl = service.endpoint = service.serviceUrl = service.endpointUrl;
        }
        return service;
    }

    public static TPhoneService forRepository(Object aRepository)
    {
        return new TPhoneService(aRepository);
    }

    /**
     * Returns null on failure, through createSafely.
     */
    public static TPhoneService forFragment(Object aFragment)
    {
        return createSafely(aFragment);
    }

    public static TPhoneService createSafelyFromFragment(Object aFragment)
    {
        return createSafely(aFragment);
    }

    /** createByType by the supplier's position in APISupplier; other numbers give a plain service. */
    public static TPhoneService createByType(Object aTag, int aType)
    {
        APISupplier[] types = APISupplier.values();
        // Example: aType 2, when in range, becomes APISupplier.values()[2], which the enum
        // overload maps to NbxService. A value of -1, or one past the last constant, goes to
        // createSafely and gives a plain service.
        if (aType >= 0 && aType < types.length)
        {
            return createByType(aTag, types[aType]);
        }
        return createSafely(aTag);
    }

    /**
     * These five names all return a fresh buildParams map, with the expiry-checked referral codes
     * and the screen size. None of them uses buildCommonParams.
     */
    public static Map<String, String> getDefaultParams()
    {
        return buildParams();
    }

    public static Map<String, String> getBaseParams()
    {
        return buildParams();
    }

    public static Map<String, String> createParams()
    {
        return buildParams();
    }

    public static Map<String, String> defaultParams()
    {
        return buildParams();
    }

    public static Map<String, String> createBaseParams()
    {
        return buildParams();
    }

    /**
     * Another name for getRequestQueue. It returns the same shared queue.
     */
    public static RequestQueue getRequestManager()
    {
        return getRequestQueue();
    }

    /** GET request to one of the API endpoints; the params, class and action included, go in the query. */
    public class ApiRequest<T extends TStatusWrapper> extends GetRequest<T>
    {
        public ApiRequest(String url, Class<T> clazz, Map<String, String> params, Listener<T> listener, ErrorListener errorListener)
        {
            super(url, clazz, params, listener, errorListener);
        }
    }

    /** POST request to one of the API endpoints; the params, class and action included, go in the form body. */
    public class ServiceRequest<T extends TStatusWrapper> extends PostRequest<T>
    {
        public ServiceRequest(String url, Class<T> clazz, Map<String, String> params, Listener<T> listener, ErrorListener errorListener)
        {
            super(url, clazz, params, listener, errorListener);
        }
    }

    // ----- Start-up config and home feed -----

    /**
     * Which configs changed since the app last loaded them, the app update on offer and the
     * server time. wxInstalled is sent as wwx ("1"/"0"); shouldCache lets Volley cache the reply.
     */
    public Request<?> requestCheckConfig(Listener<TCheckConfigWrapper> listener, ErrorListener errorListener,
                                         boolean wxInstalled, boolean shouldCache)
    {
        Map<String, String> params = buildParams();
        params.put("class", "config");
        params.put("action", "check_config");
        // The boolean becomes "1" or "0".
        params.put("wwx", wxInstalled ? "1" : "0");

        GetRequest<TCheckConfigWrapper> getRequest =
                new GetRequest<>(endpointUrl, TCheckConfigWrapper.class, params, listener, errorListener);
        // With shouldCache false, Volley neither reads this request from its cache nor stores the
        // reply, so the call always goes to the network.
        getRequest.setShouldCache(shouldCache);
        // A slow config check fails after 10 seconds and is not sent again.
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    public Request<?> requestAdConfig(Listener<TAdConfigWrapper> listener, ErrorListener errorListener)
    {
        Map<String, String> params = buildParams();
        params.put("class", "config");
        params.put("action", "ad_config");

        GetRequest<TAdConfigWrapper> getRequest =
                new GetRequest<>(endpointUrl, TAdConfigWrapper.class, params, listener, errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The app config for the given language ("lang"). */
    public Request<?> requestAppConfig(Listener<TAppConfigWrapper> listener, ErrorListener errorListener, String aLang)
    {
        Map<String, String> params = buildParams();
        params.put("class", "config");
        params.put("action", "app_config");
        // The language string is passed through as given.
        params.put("lang", aLang);

        GetRequest<TAppConfigWrapper> getRequest =
                new GetRequest<>(endpointUrl, TAppConfigWrapper.class, params, listener, errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The category tree (zones, groups, categories) in the given language; an empty zone id asks for all zones. */
    public Request<?> requestCategoryStructure(Listener<TListCategoryStructureWrapper> listener, ErrorListener errorListener,
                                               String aLang, String aZoneId)
    {
        Map<String, String> params = buildParams();
        params.put("class", "category");
        params.put("action", "list_category_structure");
        params.put("lang", aLang);
        // A null zone id is turned into "", so it makes the same request as an empty one.
        params.put("zone_id", aZoneId == null ? "" : aZoneId);

        GetRequest<TListCategoryStructureWrapper> getRequest =
                new GetRequest<>(endpointUrl, TListCategoryStructureWrapper.class, params, listener, errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The server's A/B tests of the app's features. */
    public Request<?> requestABTests(Listener<TListABTestWrapper> listener, ErrorListener errorListener)
    {
        Map<String, String> params = buildParams();
        params.put("class", "config");
        params.put("action", "feature_ab_test");

        GetRequest<TListABTestWrapper> getRequest =
                new GetRequest<>(endpointUrl, TListABTestWrapper.class, params, listener, errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The sort option groups of the list screens. */
    public Request<?> requestSortOptions(Listener<TOptionGroupWrapper> listener, ErrorListener errorListener)
    {
        Map<String, String> params = buildParams();
        params.put("class", "config");
        params.put("action", "list_sort_option");

        GetRequest<TOptionGroupWrapper> getRequest =
                new GetRequest<>(endpointUrl, TOptionGroupWrapper.class, params, listener, errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The FX rate list (rates and currencies' meta) of the provider {@code providerCode}. */
    public Request<?> getFxRates(String providerCode, Listener<TFxResponseWrapper> listener, ErrorListener errorListener)
    {
        // Here the listener comes after the provider code, unlike in the other methods. The
        // request sets no retry policy of its own.
        Map<String, String> params = buildParams();
        params.put("class", "fx");
        params.put("action", "list_fx_rate");
        params.put("provider_code", providerCode);

        GetRequest<TFxResponseWrapper> getRequest = new GetRequest<>(endpointUrl, TFxResponseWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The trade zones (second-hand market categories). */
    public Request<?> requestTradeZones(Listener<TListTradeZoneWrapper> listener, ErrorListener errorListener)
    {
        Map<String, String> params = buildParams();
        params.put("class", "trade");
        params.put("action", "list_trade_zone_structure");

        // Sent with only the base map, class and action. It keeps the default retry policy.
        GetRequest<TListTradeZoneWrapper> getRequest =
                new GetRequest<>(endpointUrl, TListTradeZoneWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** The home page feed; its rows are read by HomeGsonRequest's row deserializer. */
    public Request<?> getFeatureHomePage(Listener<TListFeatureHomePageWrapper> listener, ErrorListener errorListener)
    {
        Map<String, String> params = buildParams();
        params.put("class", "home");
        params.put("action", "list_feature_home_page");

        // HomeGsonRequest is used instead of GetRequest, so that feed rows become their typed
        // subclasses.
        HomeGsonRequest<TListFeatureHomePageWrapper> getRequest =
                new HomeGsonRequest<>(endpointUrl, TListFeatureHomePageWrapper.class, params, listener, errorListener);
        getRequest.setRetryPolicy(new TimeoutRetryPolicy());
        getRequestQueue().add(getRequest);
        return getRequest;
    }


    // ----- Merchants -----

    /** Removes the merchants from the member's favourites (one request, the ids comma separated). */
    public Request<?> deleteFavouriteMerchants(Listener<TStatusWrapper> listener, ErrorListener errorListener,
                                               List<String> aMerchantIdArray)
    {
        return removeFavouriteMerchant(listener, errorListener, AppStrings.join(aMerchantIdArray));
    }

    /** One page of a merchant's reviews, sorted by the sort option key, with its rating chart. */
    public Request<?> getMerchantReviews(Listener<soldelia.price.dto.TListMerchantReviewWrapper> listener,
                                         ErrorListener errorListener, String aMerchantId, String aSortBy,
                                         String aPageNo, String aPageSize)
    {
        Map<String, String> params = buildParams();
        params.put("class", "merchant");
        params.put("action", "list_merchant_review");
        params.put("merchant_id", aMerchantId);
        params.put("sort_by", aSortBy);
        params.put("page_no", aPageNo);
        params.put("page_size", aPageSize);

        GetRequest<soldelia.price.dto.TListMerchantReviewWrapper> getRequest =
                new GetRequest<>(endpointUrl, soldelia.price.dto.TListMerchantReviewWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    /** Likes ("1") or dislikes ("0") a merchant review. */
    public Request<?> voteMerchantReview(Listener<TStatusWrapper> listener, ErrorListener errorListener,
                                         String aReviewId, String aVote)
    {
        Map<String, String> params = buildParams();
        params.put("class", "merchant");
        params.put("action", "vote_merchant_review");
        params.put("review_id", aReviewId);
        params.put("vote", aVote);

        GetRequest<TStatusWrapper> getRequest =
                new GetRequest<>(endpointUrl, TStatusWrapper.class, params, listener, errorListener);
        getRequestQueue().add(getRequest);
        return getRequest;
    }

    // ----- Cars (the car screens) -----

    /**
     * One action of the car API ("class" car) with its own parameters, read as {@code type}; the
     * reply (or the request's error as the cause of the thrown exception) comes when subscribed.
     */
    public <T extends TStatusWrapper> io.reactivex.Single<T> requestCar(String aAction, Map<String, String> aParams, Class<T> type)
    {
        // Single.fromCallable runs the callable when the Single is subscribed, and future.get()
        // blocks that thread until Volley answers. Volley delivers replies on the main thread, so
        // subscribing on the main thread would block with no end. It has to be subscribed on a
        // background scheduler.
        return io.reactivex.Single.fromCallable(() -> {
            // RequestFuture is both the listener and the error listener, so either outcome
            // releases get().
            com.android.volley.toolbox.RequestFuture<T> future = com.android.volley.toolbox.RequestFuture.newFuture();
            Map<String, String> params = buildParams();
            params.put("class", "car");
            params.put("action", aAction);
            if (aParams != null)
            {
                // The caller's params are merged after class and action, so an aParams key named
                // "action" would replace aAction.
                params.putAll(aParams);
            }
            // Because this is a PostRequest, a status other than success reaches the future
            // through ResponseDelegate as an error.
            getRequestQueue().add(new PostRequest<>(endpointUrl, type, params, future, future));
            // On failure, get() throws ExecutionException whose cause is the Volley error, often
            // an NWServiceStatusError, and the Single emits it as its error.
            return future.get();
        });
    }

    // ----- Property (the house screens; a service made with UrlType.PROPERTY) -----

    /** One action of the property API ("class" property) with its own parameters, read as {@code type}. */
    public <T extends TStatusWrapper> Request<?> requestProperty(String aAction, Map<String, String> aParams, Class<T> type,
                                                                 Listener<T> listener, ErrorListener errorListener)
    {
        // Builds the same base map plus class and action. The caller's map is only read, so an
        // immutable map such as Collections.singletonMap is fine to pass.
        Map<String, String> params = buildParams();
        params.put("class", "property");
        params.put("action", aAction);
        if (aParams != null)
        {
            // Merged last, so a key in aParams can override class or action.
            params.putAll(aParams);
        }
        PostRequest<T> request = new PostRequest<>(endpointUrl, type, params, listener, errorListener);
        getRequestQueue().add(request);
        return request;
    }

    /** Adds the house to the member's bookmarks; the listener gets the reply's status. */
    public Request<?> addBookmark(Listener<TStatus> listener, ErrorListener errorListener, String aHouseId)
    {
        // Unwraps the reply: the caller's listener gets only the TStatus, and only for success
        // replies, since ResponseDelegate sends the others to errorListener.
        return requestProperty("add_bookmark", java.util.Collections.singletonMap("house_id", aHouseId), TStatusWrapper.class,
                wrapper -> listener.onResponse(wrapper.getStatus()), errorListener);
    }

    /** Removes the house from the member's bookmarks; the listener gets the reply's status. */
    public Request<?> removeBookmark(Listener<TStatus> listener, ErrorListener errorListener, String aHouseId)
    {
        // Same unwrapping as addBookmark, with the remove_bookmark action.
        return requestProperty("remove_bookmark", java.util.Collections.singletonMap("house_id", aHouseId), TStatusWrapper.class,
                wrapper -> listener.onResponse(wrapper.getStatus()), errorListener);
    }

    /** A page of the member's own houses, with the member's publisher details. */
    public Request<?> findMyHouses(Listener<HouseMyListWrapper> listener, ErrorListener errorListener, String aPage, String aPageSize)
    {
        // Uses the same action as getMyPropertiesByIds, but sends paging fields instead of ids.
        Map<String, String> params = new HashMap<>();
        params.put("page_no", aPage);
        params.put("page_size", aPageSize);
        return requestProperty("list_my_houses", params, HouseMyListWrapper.class, listener, errorListener);
    }

    /** Search suggestions for the property keyword typed (aoc: apartment or commercial, ros: rent or sell; either may be empty). */
    public Request<?> requestAutoComplete(Listener<soldelia.price.app.house.dto.ListHouseAutoCompleteWrapper> listener, ErrorListener errorListener,
                                          String aKeyword, String aAoc, String aRos)
    {
        // Null aoc or ros values are put as null map values, unlike getMyPropertiesByIds, which
        // turns nulls into "".
        Map<String, String> params = new HashMap<>();
        params.put("keyword", aKeyword);
        params.put("aoc", aAoc);
        params.put("ros", aRos);
        return requestProperty("property_search_suggestion", params, soldelia.price.app.house.dto.ListHouseAutoCompleteWrapper.class, listener, errorListener);
    }

    /** The member's listed house and draft of these ids (either may be empty). */
    public Request<?> getMyPropertiesByIds(Listener<HouseMyListWrapper> listener, ErrorListener errorListener, String aPid, String aDraftId)
    {
        Map<String, String> params = new HashMap<>();
        // Each id field defaults to "", so both keys are always present in the body.
        params.put("house_ids", aPid != null ? aPid : "");
        params.put("draft_ids", aDraftId != null ? aDraftId : "");
        return requestProperty("list_my_houses", params, HouseMyListWrapper.class, listener, errorListener);
    }

    // ----- Referral buy (class "order"; the mega-sale script for its own records) -----

    /** Checks the buyer's telephone number before a referral buy; [count] is the try in this session. */
    public Request<?> verifyTel(Listener<TVerifyTelWrapper> listener, ErrorListener errorListener, String aTel, String aCount)
    {
        // The tel and count values go through referralPost, so a null one is sent as "".
        return referralPost("verify_tel", TVerifyTelWrapper.class, listener, errorListener, "tel", aTel, "count", aCount);
    }

    /** Sends a referral buy: the merchant's quotation of the product at the chosen price type. */
    public Request<?> submitReferralBuy(Listener<TReferralBuyWrapper> listener, ErrorListener errorListener, String aProductId,
                                       String aMerchantId, String aPriceType, String aName, String aTel, String aPriceChangeCheck,
                                       String aForceSms, String aGender)
    {
        // Eight name/value pairs in a fixed order. referralPost pairs them by position, so the
        // order of the arguments here matters.
        return referralPost("referral_buy", TReferralBuyWrapper.class, listener, errorListener, "product_id", aProductId,
                "merchant_id", aMerchantId, "price_type", aPriceType, "contact_name", aName, "tel", aTel,
                "price_change_check", aPriceChangeCheck, "force_sms_verify", aForceSms, "gender", aGender);
    }

    /** A page of the member's referral buy records (the mega-sale ones with [useMegaRefClass]). */
    public Request<?> request(Listener<TReferralHistoryWrapper> listener, ErrorListener errorListener, String aPageNo,
                              String aPageSize, boolean useMegaRefClass, String transactionId)
    {
        // Another name for getReferralHistory, with the same arguments and the same result.
        return getReferralHistory(listener, errorListener, aPageNo, aPageSize, useMegaRefClass, transactionId);
    }

    /** Archives the member's referral buy records of these ids. */
    public Request<?> archiveReferralBuyHistories(Listener<TStatusWrapper> listener, ErrorListener errorListener,
                                                  List<String> ids, boolean useMegaRefClass)
    {
        Map<String, String> params = buildParams();
        params.put("class", useMegaRefClass ? "mega_sale" : "order");
        params.put("action", useMegaRefClass ? "member_archive_mega_sale_referral" : "member_archive_referral");
        // TextUtils.join puts commas between the ids, for example ["4", "9"] gives "4,9". class
        // and action switch together on useMegaRefClass, as in getReferralHistory.
        params.put("ids", android.text.TextUtils.join(",", ids));
        PostRequest<TStatusWrapper> request = new PostRequest<>(endpointUrl, TStatusWrapper.class, params, listener, errorListener);
        getRequestQueue().add(request);
        return request;
    }

    /**
     * Works like ecPost, but with class "order": every call starts from a fresh base map, and the
     * pairs are added after the action.
     */
    private <T extends TStatusWrapper> Request<?> referralPost(String action, Class<T> clazz, Listener<T> listener,
                                                               ErrorListener errorListener, String... nameValues)
    {
        Map<String, String> params = buildParams();
        params.put("class", "order");
        params.put("action", action);
        // Names and values alternate. A trailing name with no value is dropped, and a null value
        // becomes "".
        for (int i = 0; i + 1 < nameValues.length; i += 2)
        {
            params.put(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
        }
        PostRequest<T> request = new PostRequest<>(endpointUrl, clazz, params, listener, errorListener);
        getRequestQueue().add(request);
        return request;
    }
}
