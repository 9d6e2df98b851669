/*
 * Exposes the shop home page request as a cold Observable: each subscription sends one
 * list_ec_home_page request through EcHomeGsonRequest, then emits the parsed wrapper once and
 * completes. Subscribing twice sends two requests.
 */
package soldelia.price.app.ecommerce.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import soldelia.price.dto.TListEcHomeWrapper;
import soldelia.price.service.TPhoneService;

/** Loads the shop's home page (banners and product rows) from the shop API. */
public class EcHomeRepository {

    public Observable<TListEcHomeWrapper> getEcHome() {
        return Observable.create(new ObservableOnSubscribe<TListEcHomeWrapper>() {
            @Override
            public void subscribe(final ObservableEmitter<TListEcHomeWrapper> emitter) {
                TPhoneService service = TPhoneService.with(EcHomeRepository.this, TPhoneService.UrlType.ECOM);
                // buildParams gives the shared base parameters, and the class and action for the
                // home page are added to them.
                Map<String, String> params = TPhoneService.buildParams();
                params.put("class", "ec");
                params.put("action", "list_ec_home_page");
                TPhoneService.getRequestQueue().add(service.new EcHomeGsonRequest<>(service.endpointUrl,
                        TListEcHomeWrapper.class, params, new Response.Listener<TListEcHomeWrapper>() {
                            @Override
                            public void onResponse(TListEcHomeWrapper response) {
                                emitter.onNext(response);
                                emitter.onComplete();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Unlike EcRepository, this emits the raw VolleyError, so
                                // subscribers can test for NWServiceStatusError directly;
                                // tryOnError drops it once the subscriber has disposed.
                                emitter.tryOnError(error);
                            }
                        }));
            }
        });
    }
}
