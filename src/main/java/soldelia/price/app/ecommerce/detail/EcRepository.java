/*
 * Wraps the shop API's product actions as cold RxJava Observables. Each subscription builds the
 * shared parameters (class, action, product id and any extra pairs), sends one Volley request, and
 * emits the parsed wrapper once before completing. fetchDetail caches the detail it emits, and
 * toggleBookmark reads and updates that cache. So the bookmark action follows the last fetched
 * state, and a product not yet fetched counts as not bookmarked.
 */
package soldelia.price.app.ecommerce.detail;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.EcomOption;
import soldelia.price.dto.EcomOrder;
import soldelia.price.dto.EcomOrderWrapper;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.dto.EcomProductDetailWrapper;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.service.TPhoneService;

/**
 * One shop product on the shop API: its detail, the member's bookmark of it and a new order for
 * one of its options. A failed request reaches the subscriber as an error whose cause is the
 * Volley error (NWServiceStatusError when the server refused it).
 */
public class EcRepository {
    private final String productId;
    /**
     * Only fetchDetail's map writes this, and toggleBookmark changes it; it stays null until a
     * detail has been emitted.
     */
    private EcomProductDetail detail;

    public EcRepository(String productId) {
        this.productId = productId;
    }

    public Observable<EcomProductDetail> fetchDetail() {
        return request("ec_product_detail", EcomProductDetailWrapper.class, false)
                .map(wrapper -> detail = wrapper.getEcomProductDetail());
    }

    /** Bookmarks the product, or removes the bookmark it has; the detail keeps the new state. */
    public Observable<TStatus> toggleBookmark() {
        // This is read when toggleBookmark is called, not on subscription, so the state at that
        // moment picks the action.
        final boolean bookmarked = detail != null && detail.isBookMarked();
        return request(bookmarked ? "ec_remove_bookmark_product" : "ec_bookmark_product", TStatusWrapper.class, true)
                .map(wrapper -> {
                    if (detail != null) {
                        // The cached flag flips only after a successful reply; for example, "1"
                        // becomes "0" after a removal.
                        detail.isBookMarked = bookmarked ? "0" : "1";
                    }
                    return wrapper.getStatus();
                });
    }

    /** Starts an order of one piece of the option; the order form goes on from it. */
    public Observable<EcomOrder> placeOrder(final EcomOption option) {
        return request("ec_create_order", EcomOrderWrapper.class, true, "option_id", option.getId())
                .map(EcomOrderWrapper::getEcomOrder);
    }

    private <T extends TStatusWrapper> Observable<T> request(final String action, final Class<T> type,
                                                             final boolean post, final String... extra) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                TPhoneService service = TPhoneService.with(EcRepository.this, TPhoneService.UrlType.ECOM);
                Map<String, String> params = TPhoneService.buildParams();
                params.put("class", "ec");
                params.put("action", action);
                params.put("product_id", productId);
                // Extra arguments are key, value pairs; with an odd count the last key is dropped,
                // because i + 1 must stay in range.
                for (int i = 0; i + 1 < extra.length; i += 2) {
                    params.put(extra[i], extra[i + 1]);
                }
                Response.Listener<T> listener = response -> {
                    emitter.onNext(response);
                    emitter.onComplete();
                };
                // tryOnError drops the error instead of raising it globally when the subscriber
                // has already disposed; the Volley error becomes the cause of the wrapper
                // exception.
                Response.ErrorListener errorListener = (VolleyError error) -> emitter.tryOnError(new Exception(error));
                // post picks a POST or a GET to the same endpoint with the same parameters.
                TPhoneService.getRequestQueue().add(post
                        ? service.new PostRequest<>(service.endpointUrl, type, params, listener, errorListener)
                        : service.new GetRequest<>(service.endpointUrl, type, params, listener, errorListener));
            }
        });
    }
}
