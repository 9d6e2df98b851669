/*
 * Retrofit calls to the legacy api.php endpoint. Each method picks its handler through fixed class
 * and action query values, adds its arguments as further query parameters, and returns an RxJava
 * Single of the parsed wrapper.
 */
package soldelia.price.app.messenger.service.legacy;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Single;

public interface LegacyService {
    @GET("api.php?class=config&action=app_config")
    Single<TAppConfigWrapper> getAppConfig();

    @GET("api.php?class=config&action=list_merchant_im_online_status")
    Single<UserStatusWrapper> getMerchantIMStatus(@Query("merchant_ids") String merchantIds);

    @GET("api.php?class=im&action=report_im_merchant")
    Single<TStatusWrapper> reportIMMerchant(@Query("reason") String reason, @Query("chatRefId") String chatRefId);

    @GET("api.php?class=trade&action=trade_sold_item")
    Single<TStatusWrapper> tradeSold(@Query("item_id") String itemId);
}
