/*
 * Turns each trade, beacon and push operation into one Volley request. A form map or multipart
 * body is built from the common parameters, a class and action pair and the call's own fields. The
 * get, post or upload helper then wraps it in a TPhoneService request typed to the expected
 * wrapper class and adds it to the shared queue. Every public call returns the queued request.
 * Calls with files check them first and throw FileNotFoundException before anything is queued.
 */
package soldelia.price.service;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import soldelia.price.dto.TContactSellerWrapper;
import soldelia.price.dto.TGallery;
import soldelia.price.dto.TIBeaconAssignWrapper;
import soldelia.price.dto.TIBeaconSettingsWrapper;
import soldelia.price.dto.TListBuyerWrapper;
import soldelia.price.dto.TOfferListWrapper;
import soldelia.price.dto.TRegionlistWrapper;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.dto.TTradeAddItemImageWrapper;
import soldelia.price.dto.TTradeDeleteItemWrapper;
import soldelia.price.dto.TTradeEditItemWrapper;
import soldelia.price.dto.TTradeItem;
import soldelia.price.dto.TTradeItemDetailWrapper;
import soldelia.price.dto.TTradePromoWrapper;
import soldelia.price.dto.TTradeQnaAnswerWrapper;
import soldelia.price.dto.TTradeQnaQuestionWrapper;
import soldelia.price.dto.TTradeRepostItemWrapper;
import soldelia.price.dto.TTradeReportItemWrapper;
import soldelia.price.dto.TTradeReserveWrapper;
import soldelia.price.dto.TTradeRetractItemWrapper;
import soldelia.price.dto.TTradeRuleWrapper;
import soldelia.price.dto.TTradeUndoReserveWrapper;
import soldelia.price.dto.TTrdaeAddItemWrapper;
import soldelia.price.util.TrackingPlacement;

/**
 * Volley/Gson client of the older second-hand trade screens and the beacon scanner: each call
 * sends the common parameters plus its class and action to the API endpoint (read from
 * TrackingPlacement when the request is built) and hands the parsed reply to the listener, through
 * TPhoneService's status check. Requests carry the tag the client was made with.
 */
public class ApiClient {

    /**
     * Each ApiClient owns its own service, which holds that client's tag.
     */
    private final TPhoneService service;

    private ApiClient(Object tag) {
        service = new TPhoneService(tag);
    }

    /**
     * Both factories build a new client on every call; no instance is shared.
     */
    public static ApiClient getInstance(Object tag) {
        return new ApiClient(tag);
    }

    public static ApiClient withTag(Object tag) {
        return new ApiClient(tag);
    }

    private static Map<String, String> params(String clazz, String action) {
        // Class and action are put after the common parameters, so they replace any common entry
        // with the same key.
        Map<String, String> params = TPhoneService.buildParams();
        params.put("class", clazz);
        params.put("action", action);
        return params;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Request<?> get(Map<String, String> params, Class clazz, Response.Listener listener, ErrorListener errorListener) {
        // The endpoint is read at this moment, so each request uses whatever TrackingPlacement
        // holds now. The returned request can be cancelled with Request.cancel.
        Request<?> request = service.new GetRequest(TrackingPlacement.getEndpointUrl(), clazz, params, listener, errorListener);
        TPhoneService.getRequestQueue().add(request);
        return request;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Request<?> post(Map<String, String> params, Class clazz, Response.Listener listener, ErrorListener errorListener) {
        // Same as get, but with a PostRequest for the same map.
        Request<?> request = service.new PostRequest(TrackingPlacement.getEndpointUrl(), clazz, params, listener, errorListener);
        TPhoneService.getRequestQueue().add(request);
        return request;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Request<?> upload(MultipartEntity entity, Class clazz, Response.Listener listener, ErrorListener errorListener) {
        // Multipart requests carry their parameters inside the entity instead of a map.
        Request<?> request = service.new AttachmentRequest(TrackingPlacement.getEndpointUrl(), clazz, entity, listener, errorListener);
        TPhoneService.getRequestQueue().add(request);
        return request;
    }

    /** A multipart body with the common parameters, class and action. */
    private static MultipartEntity entity(String clazz, String action) {
        MultipartEntity entity = new MultipartEntity();
        entity.addParams(params(clazz, action));
        return entity;
    }

    /** Adds the item's fields (under their JSON names) and its local photos ("image[i]"). */
    private static void addItem(MultipartEntity entity, TTradeItem item) throws FileNotFoundException {
        // The part names come from Gson's serialization of TTradeItem, so renaming a field there
        // changes what is sent.
        JsonObject json = new Gson().toJsonTree(item).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : json.entrySet()) {
            // Only primitives are sent. Nested objects, arrays and nulls (which Gson omits by
            // default) are skipped, and numbers and booleans go as their string form.
            if (field.getValue().isJsonPrimitive()) {
                entity.addPart(field.getKey(), field.getValue().getAsString());
            }
        }
        addImages(entity, item.getLocalImage());
    }

    private static void addImages(MultipartEntity entity, List<TGallery> images) throws FileNotFoundException {
        if (images == null) {
            return;
        }
        int index = 0;
        for (TGallery gallery : images) {
            // Skips null entries, null paths and paths starting with http, none of which is read
            // as a local file.
            if (gallery == null || gallery.getImagePath() == null || gallery.getImagePath().startsWith("http")) {
                continue;
            }
            File file = new File(gallery.getImagePath());
            if (!file.exists()) {
                // One missing local file aborts the whole call before anything is queued.
                throw new FileNotFoundException("No upload file found: " + gallery.getImagePath());
            }
            // The index counts only uploaded files. For [http-path, a, b], a goes as image[0] and
            // b as image[1].
            entity.addFile("image[" + index++ + "]", file);
        }
    }

    // ----- Trade items -----

    public Request<?> addTradeItem(Response.Listener listener, ErrorListener errorListener, TTradeItem item)
            throws FileNotFoundException {
        MultipartEntity entity = entity("trade", "trade_add_item");
        // addItem may throw FileNotFoundException, in which case no request is made.
        addItem(entity, item);
        return upload(entity, TTrdaeAddItemWrapper.class, listener, errorListener);
    }

    public Request<?> editTradeItem(Response.Listener listener, ErrorListener errorListener, TTradeItem item)
            throws FileNotFoundException {
        MultipartEntity entity = entity("trade", "trade_edit_item");
        // Same body as addTradeItem, differing only in action and reply type.
        addItem(entity, item);
        return upload(entity, TTradeEditItemWrapper.class, listener, errorListener);
    }

    public Request<?> addTradeItemImage(Response.Listener listener, ErrorListener errorListener, String itemId,
                                        TGallery gallery) throws FileNotFoundException {
        MultipartEntity entity = entity("trade", "trade_add_item_image");
        entity.addPart("item_id", itemId);
        // A null gallery, a null path or a missing file all end in the same FileNotFoundException.
        File file = gallery == null || gallery.getImagePath() == null ? null : new File(gallery.getImagePath());
        if (file == null || !file.exists()) {
            throw new FileNotFoundException("No upload file found");
        }
        // The single photo goes under the plain name "image", without an index.
        entity.addFile("image", file);
        return upload(entity, TTradeAddItemImageWrapper.class, listener, errorListener);
    }

    public Request<?> deleteTradeItemImage(Response.Listener listener, ErrorListener errorListener, String itemId,
                                           String imagePath) {
        Map<String, String> params = params("trade", "trade_delete_item_image");
        params.put("item_id", itemId);
        // The image's path identifies which photo of the item to delete.
        params.put("image_path", imagePath);
        return post(params, TTradeDeleteItemWrapper.class, listener, errorListener);
    }

    /** The item's details; attachmentId narrows the attachments to one ("" for all). */
    public Request<?> getTradeItemDetail(Response.Listener listener, ErrorListener errorListener, String itemId,
                                         String attachmentId) {
        Map<String, String> params = params("trade", "trade_item_detail");
        params.put("item_id", itemId);
        params.put("attachment_id", attachmentId);
        return get(params, TTradeItemDetailWrapper.class, listener, errorListener);
    }

    public Request<?> deleteItem(Response.Listener listener, ErrorListener errorListener, String itemId) {
        Map<String, String> params = params("trade", "trade_delete_item");
        params.put("item_id", itemId);
        // Deletes the whole item; the reply is parsed as a plain status.
        return post(params, TStatusWrapper.class, listener, errorListener);
    }

    public Request<?> promoteItem(Response.Listener listener, ErrorListener errorListener, String itemId) {
        Map<String, String> params = params("trade", "trade_promote_item");
        params.put("item_id", itemId);
        // Only the item id is sent.
        return post(params, TTradePromoWrapper.class, listener, errorListener);
    }

    public Request<?> retractTradeItem(Response.Listener listener, ErrorListener errorListener, String itemId) {
        Map<String, String> params = params("trade", "trade_retract_item");
        params.put("item_id", itemId);
        return post(params, TTradeRetractItemWrapper.class, listener, errorListener);
    }

    public Request<?> reportTradeItem(Response.Listener listener, ErrorListener errorListener, String itemId,
                                      String reason) {
        Map<String, String> params = params("trade", "trade_report_item");
        params.put("item_id", itemId);
        // The reason text is sent as given.
        params.put("reason", reason);
        return post(params, TTradeReportItemWrapper.class, listener, errorListener);
    }

    /** Reposts an item with its edited fields, new photos and the ids of photos to delete. */
    public Request<?> submitRepost(Response.Listener listener, ErrorListener errorListener, String itemId,
                                   String itemPrice, String hongWater, String conditionCode, String warrantyStatus,
                                   String warrantyYear, String warrantyMonth, String sellerName, String sellerEmail,
                                   String sellerMobile, String description, String mainPhotoIndex,
                                   List<TGallery> attachments, String deleteStore, String videoLink)
            throws FileNotFoundException {
        // Every argument becomes a part under its own name in this fixed order, with values sent
        // exactly as passed.
        MultipartEntity entity = entity("trade", "trade_repost_item");
        entity.addPart("item_id", itemId);
        entity.addPart("item_price", itemPrice);
        entity.addPart("hong_water", hongWater);
        entity.addPart("condition_code", conditionCode);
        entity.addPart("warranty_status", warrantyStatus);
        entity.addPart("warranty_year", warrantyYear);
        entity.addPart("warranty_month", warrantyMonth);
        entity.addPart("seller_name", sellerName);
        entity.addPart("seller_email", sellerEmail);
        entity.addPart("seller_mobile", sellerMobile);
        entity.addPart("description", description);
        entity.addPart("main_photo_index", mainPhotoIndex);
        entity.addPart("delete_store", deleteStore);
        entity.addPart("video_link", videoLink);
        // Photos come last, added the same way as in addItem: remote paths are skipped and local
        // ones are numbered from image[0].
        addImages(entity, attachments);
        return upload(entity, TTradeRepostItemWrapper.class, listener, errorListener);
    }

    public Request<?> requestTradeRule(Response.Listener listener, ErrorListener errorListener) {
        // Sends only the common parameters, class and action.
        return get(params("trade", "trade_rule"), TTradeRuleWrapper.class, listener, errorListener);
    }

    // ----- Buyers, questions, reservations -----

    public Request<?> contactSeller(Response.Listener listener, ErrorListener errorListener, String itemId) {
        Map<String, String> params = params("trade", "trade_contact_seller");
        params.put("item_id", itemId);
        // The reply, parsed as TContactSellerWrapper, goes to the listener.
        return post(params, TContactSellerWrapper.class, listener, errorListener);
    }

    public Request<?> postQuestion(Response.Listener listener, ErrorListener errorListener, String itemId,
                                   String question) {
        Map<String, String> params = params("trade", "trade_post_question");
        params.put("item_id", itemId);
        // Posts the question text for the given item.
        params.put("question", question);
        return post(params, TTradeQnaQuestionWrapper.class, listener, errorListener);
    }

    public Request<?> postAnswer(Response.Listener listener, ErrorListener errorListener, String qnaId,
                                 String answer) {
        Map<String, String> params = params("trade", "trade_post_answer");
        // An answer refers to its question by qnaId, not by item id.
        params.put("qna_id", qnaId);
        params.put("answer", answer);
        return post(params, TTradeQnaAnswerWrapper.class, listener, errorListener);
    }

    public Request<?> getListBuyer(Response.Listener listener, ErrorListener errorListener, String itemId) {
        Map<String, String> params = params("trade", "list_trade_item_buyer");
        params.put("item_id", itemId);
        // Lists the buyers of the item, parsed as TListBuyerWrapper.
        return get(params, TListBuyerWrapper.class, listener, errorListener);
    }

    public Request<?> reserveTrade(Response.Listener listener, ErrorListener errorListener, String tradeId,
                                   String buyerId) {
        Map<String, String> params = params("trade", "trade_reserve");
        params.put("trade_id", tradeId);
        // A reservation is keyed by trade id and buyer id; undoReserveTrade sends the same pair.
        params.put("buyer_id", buyerId);
        return post(params, TTradeReserveWrapper.class, listener, errorListener);
    }

    public Request<?> undoReserveTrade(Response.Listener listener, ErrorListener errorListener, String tradeId,
                                       String buyerId) {
        Map<String, String> params = params("trade", "trade_undo_reserve");
        params.put("trade_id", tradeId);
        // Same two parameters as reserveTrade, with the undo action.
        params.put("buyer_id", buyerId);
        return post(params, TTradeUndoReserveWrapper.class, listener, errorListener);
    }

    // ----- Beacons -----

    public Request<?> loadBeaconAssignments(Response.Listener listener, ErrorListener errorListener, String regionId) {
        Map<String, String> params = params("ibeacon", "list_ibeacon_assign");
        // Assignments are asked for per region id.
        params.put("region_id", regionId);
        return get(params, TIBeaconAssignWrapper.class, listener, errorListener);
    }

    public Request<?> loadOfferList(Response.Listener listener, ErrorListener errorListener, String regionId) {
        Map<String, String> params = params("ibeacon", "list_offer");
        // Offers are also scoped by region id.
        params.put("region_id", regionId);
        return get(params, TOfferListWrapper.class, listener, errorListener);
    }

    /** The shopping areas the scanner watches: each one's beacon UUID, place and id. */
    public Request<?> loadRegionList(Response.Listener listener, ErrorListener errorListener) {
        // Takes no parameters besides class and action.
        return get(params("ibeacon", "list_region"), TRegionlistWrapper.class, listener, errorListener);
    }

    /** The scanner's intervals (notifications, pop-ups, scans, log files). */
    public Request<?> loadBeaconSettings(Response.Listener listener, ErrorListener errorListener) {
        // Settings take no parameters besides class and action.
        return get(params("ibeacon", "get_setting"), TIBeaconSettingsWrapper.class, listener, errorListener);
    }

    // ----- Push -----

    /** Registers this device (the common uuid parameter) with its push token (may be empty), model and OS. */
    public Request<?> registerDevice(Response.Listener listener, ErrorListener errorListener, String token,
                                     String model, String osVersion) {
        Map<String, String> params = params("pns", "register_device");
        // The token is put as given, even when empty.
        params.put("token", token);
        params.put("model", model);
        params.put("os_version", osVersion);
        return post(params, TStatusWrapper.class, listener, errorListener);
    }

    /** Sends a new push token of the provider (Google, Huawei) for this device. */
    public Request<?> registerToken(Response.Listener listener, ErrorListener errorListener, String provider, String token) {
        Map<String, String> params = params("pns", "register_token");
        params.put("provider", provider);
        // The provider name is sent as given, alongside the token.
        params.put("token", token);
        return post(params, TStatusWrapper.class, listener, errorListener);
    }

    /** Uploads a scanner log file; a missing file raises FileNotFoundException. */
    public Request<?> uploadLogFile(Response.Listener listener, ErrorListener errorListener, String fileName)
            throws FileNotFoundException {
        File file = new File(fileName);
        // The file is checked before the body is built, so a missing log queues nothing.
        if (!file.exists()) {
            throw new FileNotFoundException("No upload file found");
        }
        MultipartEntity entity = entity("ibeacon", "upload_log");
        // The log goes as a single part named "log".
        entity.addFile("log", file);
        return upload(entity, TStatusWrapper.class, listener, errorListener);
    }
}
