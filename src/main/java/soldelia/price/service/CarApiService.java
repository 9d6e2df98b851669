/*
 * One Retrofit call: comment and pid go form-encoded in a POST body, and the server's status comes
 * back as a single TStatusWrapper.
 */
package soldelia.price.service;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import soldelia.price.dto.TStatusWrapper;

/** Requests of the car section's API (Retrofit). */
public interface CarApiService {
    @FormUrlEncoded
    @POST("api.php?class=car&action=add_comment")
    Single<TStatusWrapper> postComment(@Field("pid") int pid, @Field("comment") String comment);
}
