package soldelia.price.app;

import android.view.View;

import soldelia.price.dto.TTradeItemDetail;

import soldelia.price.service.ApiClient;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.StringUtil;

final class T2ndHandContactSellerActivity$2
        implements View.OnClickListener {

    final T2ndHandContactSellerActivity activity;
    final TTradeItemDetail tradeItemDetail;

    T2ndHandContactSellerActivity$2(T2ndHandContactSellerActivity t2ndhandcontactsellerActivity, TTradeItemDetail tradeitemdetails) {
        activity = t2ndhandcontactsellerActivity;
        tradeItemDetail = tradeitemdetails;
    }

    public final void onClick(View v) {
        // The id is read at click time and stored on the activity. An empty id sends no request
        // and shows no feedback.
        activity.itemId = StringUtil.nonNull(tradeItemDetail.getItemId());
        if (activity.itemId.length() > 0) {
            ApiClient api = ApiClient.getInstance(activity);
            api.contactSeller(new T2ndHandContactSellerActivity$3(activity), new ErrorHandler(activity), activity.itemId);
        }
    }
}
