/*
 * One POST to the submit_hase_payment action: Retrofit's converter writes params into the body,
 * the caller sets Content-Type on each call, and the reply is the server's TStatusWrapper.
 */
package soldelia.price.service;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import soldelia.price.dto.HasePaymentParams;
import soldelia.price.dto.TStatusWrapper;

/**
 * Requests of the online shop's payment API (Retrofit) that the deep-link screen makes: after a
 * Hang Seng bank payment, the returned address is submitted so the order is marked paid.
 */
public interface EcApiService {
    @POST("api.php?class=ec&action=submit_hase_payment")
    Single<TStatusWrapper> submitHasePayment(@Body HasePaymentParams params, @Header("Content-Type") String contentType);
}
