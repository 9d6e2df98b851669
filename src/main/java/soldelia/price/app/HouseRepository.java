/*
 * Wraps TPhoneService calls as RxJava sources and keeps one house screen's state between them.
 * Each source blocks on a Volley RequestFuture inside fromCallable, so the request runs on
 * whichever thread subscribes. The form flow runs loadForm, then refresh as values change, then
 * submitForm, which stores draftId. loadPreview and convertDraftToPublish then address that draft,
 * and PublishMapper clears hasDraft and reports the new id. getHouseDetail must run before
 * BookmarkMapper, and fetchHouses pages through the member's houses using page and houses.
 */
package soldelia.price.app;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import kotlin.Pair;
import soldelia.price.app.house.dto.Form;
import soldelia.price.app.house.dto.FormField;
import soldelia.price.app.house.dto.FormMedia;
import soldelia.price.app.house.dto.FormPage;
import soldelia.price.app.house.dto.HouseCreationFormWrapper;
import soldelia.price.app.house.dto.HouseDraftWrapper;
import soldelia.price.app.house.dto.HousePublishWrapper;
import soldelia.price.app.house.dto.HouseStatus;
import soldelia.price.dto.UploadPendingImage;
import soldelia.price.dto.UploadPendingImageWrapper;
import soldelia.price.app.house.dto.House;
import soldelia.price.app.house.dto.HouseMyListWrapper;
import soldelia.price.app.house.dto.ListHouse;
import soldelia.price.app.house.dto.HouseTab;
import soldelia.price.app.house.dto.ListHouseTabWrapper;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.HouseDetailWrapper;
import soldelia.price.service.TPhoneService;

import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The property API as the house screens call it: the channel's tabs, a house's detail and bookmark, the
 * member's houses; and a listing's creation form (of formType: "identity" for the owner's identity, else
 * the property form) with its values, its draft, its preview and its publishing.
 */
public class HouseRepository {

    /** Sends one request; the reply goes to the listener, a failure to the error listener. */
    public interface Request<T> {
        void request(Response.Listener<T> listener, Response.ErrorListener errorListener);
    }

    /** A tab list reply's tabs (none when the reply holds none). */
    public static final Function<ListHouseTabWrapper, List<HouseTab>> TabListMapper =
            wrapper -> wrapper.getTabs() != null ? wrapper.getTabs() : new ArrayList<>();

    public final TPhoneService phoneService;

    /** The property channel's tabs, one per house category. */
    public final Request<ListHouseTabWrapper> tabsRequest;

    /** The house a detail screen shows, and its detail once loaded. */
    public String houseId;

    /**
     * Null until getHouseDetail has received a reply; BookmarkMapper flips its flag in place.
     */
    public House internalHouseDetail;

    /** The member's own houses loaded so far and the next page to ask for. */
    public final ArrayList<House> houses = new ArrayList<>();

    /**
     * Starts at 1 and rises by one after each fetchHouses that got a reply. Nothing in this class
     * resets it or houses.
     */
    public int page = 1;

    /** The creation form of formType for the house houseId (null for a new one), its values and its draft. */
    public String formType = "";

    public Form form;

    /**
     * Field id to value. It is sent with every form request, and loadForm rebuilds it from the
     * returned fields.
     */
    public final HashMap<String, Object> values = new HashMap<>();

    public boolean modified;

    public boolean hasDraft;

    /**
     * Empty until submitForm stores the server's draft id; it then goes out as dpid with form,
     * preview and publish requests.
     */
    public String draftId = "";

    /**
     * As the last loadForm reply gave it, possibly null.
     */
    public HouseStatus houseStatus;

    /** The id of each house published. */
    public final PublishSubject<String> statusTextUpdates = PublishSubject.create();

    /** After publishing: the draft is gone and the published house's id is reported. */
    public static final class PublishMapper implements Function<HousePublishWrapper, HousePublishWrapper> {
        private final HouseRepository repository;

        public PublishMapper(HouseRepository repository) {
            this.repository = repository;
        }

        @Override
        public HousePublishWrapper apply(HousePublishWrapper wrapper) {
            // Set before the id is emitted, so a subscriber reacting to it already sees hasDraft
            // as false.
            repository.hasDraft = false;
            // PublishSubject hands the id only to observers subscribed at this moment; later
            // subscribers never see it.
            repository.statusTextUpdates.onNext(wrapper.getPublish().getPid());
            return wrapper;
        }
    }

    public HouseRepository(TPhoneService phoneService, String houseId) {
        this(phoneService);
        this.houseId = houseId;
    }

    public HouseRepository(TPhoneService phoneService) {
        this.phoneService = phoneService;
        this.tabsRequest = (listener, errorListener) ->
                phoneService.requestProperty("list_index_custom_house", null, ListHouseTabWrapper.class, listener, errorListener);
    }

    /** Loads the house's detail (to be subscribed on a background thread) and keeps it. */
    public Single<HouseDetailWrapper> getHouseDetail() {
        // The request starts only on subscription. future.get() blocks until Volley delivers, and
        // an error thrown by get becomes the Single's error.
        return Single.fromCallable(() -> {
            RequestFuture<HouseDetailWrapper> future = RequestFuture.newFuture();
            phoneService.requestProperty("house_detail", Collections.singletonMap("house_id", houseId), HouseDetailWrapper.class, future, future);
            HouseDetailWrapper wrapper = future.get();
            // Kept only after a reply, so a failed request leaves the previous detail in place.
            internalHouseDetail = wrapper.getHouse();
            return wrapper;
        });
    }

    /** After a bookmark was added or removed, the kept detail holds the new state. */
    public Function<TStatus, TStatus> BookmarkMapper() {
        // Toggles the kept flag after a successful bookmark call: a house that read as bookmarked
        // gets "0", any other gets "1". internalHouseDetail is dereferenced, so getHouseDetail
        // must have completed first.
        return status -> {
            internalHouseDetail.setBookMarked(HouseBookmark.bookmarked(internalHouseDetail) ? "0" : "1");
            return status;
        };
    }

    /**
     * Loads the next page of the member's own houses (to be subscribed on a background thread):
     * the list given holds all pages loaded so far.
     */
    public Single<ListHouse> fetchHouses() {
        return Single.fromCallable(() -> {
            RequestFuture<HouseMyListWrapper> future = RequestFuture.newFuture();
            // The page size is fixed at 10: the first call asks for page "1", the next for "2".
            phoneService.findMyHouses(future, future, String.valueOf(page), "10");
            ListHouse list = future.get().getListHouse();
            if (list.getHouses() != null) {
                houses.addAll(list.getHouses());
            }
            // Reached only after a reply, even one with no house list, so a failed request retries
            // the same page next time.
            page++;
            // The caller gets a copy of all houses so far (10 after the first full page, 20 after
            // the second), with the latest page's number, total and more-items flag.
            return new ListHouse(list.getPageNo(), new ArrayList<>(houses), list.getTotal(), list.getHasMoreItem());
        });
    }

    /** The form and the house's status (to be subscribed on a background thread); the values start as the fields' own. */
    public Observable<Pair<Form, HouseStatus>> loadForm() {
        return Observable.fromCallable(() -> {
            HouseCreationFormWrapper wrapper = requestForm();
            // Cleared first so values the new form no longer has don't linger; fields without a
            // value are left out.
            values.clear();
            for (FormPage formPage : form.getPages()) {
                for (FormField field : formPage.getFields()) {
                    if (field.getValue() != null) {
                        values.put(field.getId(), field.getValue());
                    }
                }
            }
            houseStatus = wrapper.getHouseStatus();
            // The field may stay null, but the pair carries an empty-text HouseStatus instead, so
            // subscribers always receive one.
            return new Pair<>(form, houseStatus != null ? houseStatus : new HouseStatus(""));
        });
    }

    /** The form again for the values given so far (a field's choice can change the fields that follow). */
    public Observable<Form> refresh() {
        return Observable.fromCallable(() -> {
            // Unlike loadForm, values are not rebuilt from the new fields, so the choices made so
            // far are kept.
            requestForm();
            return form;
        });
    }

    public Observable<FormPage> getPage(int pageNo) {
        // Reads the cached form without a request, so loadForm must have run first; an index past
        // the last page throws IndexOutOfBoundsException.
        return Observable.fromCallable(() -> form.getPages().get(pageNo));
    }

    /** Saves the values as the listing's draft ({@code save}: kept to finish later, else to preview and publish). */
    public Observable<HouseDraftWrapper> submitForm(boolean save) {
        return Observable.fromCallable(() -> {
            Map<String, String> params = formParams();
            // Added on top of formParams, which already carries the current dpid (empty on the
            // first save).
            params.put("save", save ? "1" : "0");
            RequestFuture<HouseDraftWrapper> future = RequestFuture.newFuture();
            phoneService.requestProperty("save_draft", params, HouseDraftWrapper.class, future, future);
            HouseDraftWrapper wrapper = future.get();
            // State changes only after a reply. A failure leaves draftId, hasDraft and modified as
            // they were.
            draftId = wrapper.getDraft().getDraftId();
            hasDraft = true;
            modified = false;
            return wrapper;
        });
    }

    /** Uploads a picture picked for the form; the reply names where it is kept until the listing is saved. */
    public Observable<UploadPendingImage> uploadImage(FormMedia image) {
        return Observable.fromCallable(() -> {
            RequestFuture<UploadPendingImageWrapper> future = RequestFuture.newFuture();
            phoneService.uploadPendingImage(future, future, image.getLocalPath());
            return future.get().getImage();
        });
    }

    /** The draft as its listing will show. */
    public Observable<HouseDetailWrapper> loadPreview() {
        return Observable.fromCallable(() -> {
            RequestFuture<HouseDetailWrapper> future = RequestFuture.newFuture();
            // dpid is draftId, so submitForm should have stored one; otherwise an empty dpid is
            // sent.
            phoneService.requestProperty("preview_draft", Collections.singletonMap("dpid", draftId), HouseDetailWrapper.class, future, future);
            return future.get();
        });
    }

    /**
     * Publishes the draft named by draftId and returns the reply unchanged; hasDraft and
     * statusTextUpdates change only when a caller maps the reply through PublishMapper.
     */
    public Observable<HousePublishWrapper> convertDraftToPublish() {
        return Observable.fromCallable(() -> {
            RequestFuture<HousePublishWrapper> future = RequestFuture.newFuture();
            phoneService.requestProperty("publish_draft", Collections.singletonMap("dpid", draftId), HousePublishWrapper.class, future, future);
            return future.get();
        });
    }

    private HouseCreationFormWrapper requestForm() throws Exception {
        RequestFuture<HouseCreationFormWrapper> future = RequestFuture.newFuture();
        phoneService.requestProperty("get_form", formParams(), HouseCreationFormWrapper.class, future, future);
        HouseCreationFormWrapper wrapper = future.get();
        // Only the reply's first form is used; the whole wrapper is returned so loadForm can also
        // read the house status.
        form = wrapper.getForms().get(0);
        return wrapper;
    }

    /** The form's type, house, draft and values (lists and pictures as JSON). */
    private Map<String, String> formParams() {
        // Built fresh for each request: with no house, pid is "", and before any save, dpid is "".
        Map<String, String> params = new HashMap<>();
        params.put("form_type", formType);
        params.put("pid", houseId != null ? houseId : "");
        params.put("dpid", draftId);
        for (Map.Entry<String, Object> value : values.entrySet()) {
            // Each value becomes values[id]. A String such as "3" goes as it is; anything else
            // goes as Gson JSON, so a list of "a" and "b" becomes ["a","b"].
            params.put("values[" + value.getKey() + "]", value.getValue() instanceof String ? (String) value.getValue() : new Gson().toJson(value.getValue()));
        }
        return params;
    }
}
