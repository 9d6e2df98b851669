package soldelia.price.app.messenger.service.legacy;

import f1.f0.f;
import f1.f0.t_2;

import io.reactivex.Single;

/**
 * Requests to the legacy api.php endpoint; class and action are fixed in each path and other
 * arguments are sent as query parameters.
 */
public interface LegacyService {
    @f("api.php?class=config&action=app_config")
    Single<TAppConfigWrapper> getAppConfig();

    @f("api.php?class=config&action=list_merchant_im_online_status")
    Single<UserStatusWrapper> getMerchantIMStatus(@t_2("merchant_ids") String merchantIds);

    @f("api.php?class=im&action=report_im_merchant")
    Single<TStatusWrapper> reportIMMerchant(@t_2("reason") String reason, @t_2("chatRefId") String chatRefId);

    @f("api.php?class=trade&action=trade_sold_item")
    Single<TStatusWrapper> tradeSold(@t_2("item_id") String itemId);
}
