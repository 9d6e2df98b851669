/*
 * Edits or reposts an existing trade item on top of the shared posting form. When the activity is
 * created it relabels the button for a repost, inflates the progress stub and requests the item's
 * detail by itemId, handing the reply to ItemDetailListener. An update click validates the form,
 * logs, asks for confirmation when reposting, then calls submitEdit, which builds a TradeItem via
 * buildTradeItem and posts it as form fields. A successful status posts a refresh event and logs
 * success; any returned status message is shown in a dialog, while failures are logged and passed
 * to StatusErrorHandler.
 */
package soldelia.price.app.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import soldelia.price.app.trade.ItemDetailErrorListener;
import soldelia.price.app.trade.ItemDetailListener;
import soldelia.price.app.trade.StatusDialogListener;
import soldelia.price.util.AppUtils;
import soldelia.price.util.Analytics;
import soldelia.price.app.ErrorHandler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soldelia.price.app.R;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeItemDetailWrapper;
import soldelia.price.dto.TradeProductRefresh;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import de.greenrobot.event.EventBus;

public class TradeEditFragment extends soldelia.price.app.trade.TradePostFragment {

    /**
     * itemId and isRepost must be set before onActivityCreated runs, because the detail request,
     * the button label and every later submission read them.
     */
    public String  itemId;
    public boolean isRepost;

    @BindView(R.id.btnUpdate)
    public TextView   mBtnUpdate;
    @BindView(R.id.progressViewHide)
    public ViewStub   mProgressViewHide;
    public TradeItem tradeItem;
    public boolean loaded = false;

    @Override
    public void postRefreshEvent() {
        EventBus.getDefault().post(new TradeProductRefresh());
    }

    public final void submitEdit() {
        // The spinner is hidden again by the success listener if the fragment is still attached,
        // or by the error handler on failure.
        showProgress(true);
        TPhoneService service = TPhoneService.createSafely(this);
        Response.Listener<TStatusWrapper> listener = new Response.Listener<TStatusWrapper>() {
            @Override
            public void onResponse(TStatusWrapper response) {
                // A reply arriving after the fragment has left its activity is dropped, with no
                // dialog.
                if (getActivity() != null) {
                    showProgress(false);
                    // A null response or status shows nothing; otherwise the server's message is
                    // shown whether or not the status is a success, and only success posts the
                    // refresh event and logs.
                    if (response != null && response.getStatus() != null) {
                        if (response.getStatus().isSuccess()) {
                            postRefreshEvent();
                            logUserAction(String.format(Analytics.UPDATE_ITEM_SUCCESS_FORMAT, isRepost ? Analytics.LABEL_REPOST : Analytics.LABEL_EDIT));
                        }
                        new AlertDialog.Builder(getActivity())
                                .setMessage(response.getStatus().getMessage())
                                .setNeutralButton(R.string.pr_general_ok, new StatusDialogListener(TradeEditFragment.this))
                                .show();
                    }
                }

            }
        };
        // Logs the failure and hides the spinner before handing over to StatusErrorHandler, whose
        // boolean result is returned unchanged.
        StatusErrorHandler errorHandlerInCaseSeriousError = new StatusErrorHandler(getActivity()) {
            @Override
            public boolean handleErrorResponse(VolleyError error) {
                logUserAction(String.format(Analytics.UPDATE_ITEM_FAIL_FORMAT, isRepost ? Analytics.LABEL_REPOST : Analytics.LABEL_EDIT));
                showProgress(false);
                return super.handleErrorResponse(error);
            }
        };
        TradeItem item = buildTradeItem();
        HashMap<String, String> urlParams = new HashMap<>();
        // For this POST the class and action travel in the URL query, while the item fields go in
        // the request body.
        urlParams.put("class", "trade");
        urlParams.put("action", "trade_edit_item");
        String url = service.buildUrl(service.apiUrl, urlParams);
        Map<String, String> params = TPhoneService.defaultParams();
        params.put("item_image_main", item.getItemImageMain());
        if (item.getPhotos() != null && !item.getPhotos().isEmpty()) {
            List<String> photos = item.getPhotos();
            // Each photo gets an indexed key; two photos give photo[0] and photo[1], and a null or
            // empty list sends no photo keys at all.
            for (int i = 0; i < photos.size(); i++) {
                params.put(String.format("photo[%d]", i), photos.get(i));
            }
        }
        // These four values are put as they come from the item, while the fields below turn null
        // into an empty string.
        params.put("item_id", item.getItemId());
        params.put("item_name", item.getItemName());
        params.put("zid", item.getZoneId());
        params.put("item_price", item.getItemPriceDisplay());
        params.put("condition_code", item.getConditionCode() == null ? "" : item.getConditionCode());
        params.put("warranty_status", item.getWarrantyStatus() == null ? "" : item.getWarrantyStatus());
        params.put("warranty_year", item.getWarrantyYear() == null ? "" : item.getWarrantyYear());
        params.put("warranty_month", item.getWarrantyMonth() == null ? "" : item.getWarrantyMonth());
        params.put("description", item.getDescription() == null ? "" : item.getDescription());
        params.put("video", item.getVideoLink() == null ? "" : item.getVideoLink());
        params.put("pid", item.getProductId() == null ? "" : item.getProductId());
        params.put("repost", item.getIsRepost() != null ? item.getIsRepost() : "");
        TPhoneService.PostRequest<TStatusWrapper> postRequest = service.new PostRequest<>(url, TStatusWrapper.class, params, listener, errorHandlerInCaseSeriousError);
        // A 10000 ms timeout with zero retries and backoff 1.0 means the edit is sent once and
        // fails after ten seconds without a reply.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
        TPhoneService.getRequestQueue().add(postRequest);
    }

    /**
     * Does nothing once the fragment is detached, since both the user id lookup and the event need
     * the activity.
     */
    public void logUserAction(String action) {
        if (getActivity() == null) {
            return;
        }
        HashMap<Integer, String> logValues = new HashMap<>();
        logValues.put(1, trackingPage);
        logValues.put(6, AppUtils.getUserId(getActivity()));
        logValues.put(5, productName != null ? productName : "");
        logValues.put(2, category != null ? category.getName() != null ? category.getName() : "" : "");
        Analytics.logEvent(getActivity(), "user", action, logValues);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isRepost) {
            mBtnUpdate.setText(R.string.pr_trade2_item_detail_repost);
        }
        // A ViewStub replaces itself with its layout on inflate, so a second inflate on the same
        // stub would throw.
        mProgressViewHide.inflate();

        TPhoneService service = soldelia.price.service.TPhoneService.createSafely(this);
        ItemDetailListener productDetailLoader = new ItemDetailListener(this);
        ItemDetailErrorListener errorListener = new ItemDetailErrorListener(this, getActivity());
        Map<String, String> params = TPhoneService.defaultParams();
        // Unlike the edit POST, the detail GET carries class, action and the raw flag among its
        // parameters rather than in a prebuilt URL.
        params.put("class", "trade");
        params.put("action", "trade_item_detail");
        params.put("item_id", itemId);
        params.put("raw", "1");
        TPhoneService.GetRequest<TradeItemDetailWrapper> request = service.new GetRequest<>(service.apiUrl, TradeItemDetailWrapper.class, params, productDetailLoader, errorListener);
        TPhoneService.getRequestQueue().add(request);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_edit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick
    @Optional
    public void onUpdateItem() {
        if (!validateForm())return;

        logUserAction(String.format(Analytics.UPDATE_ITEM_CLICK_FORMAT, isRepost ? Analytics.LABEL_REPOST : Analytics.LABEL_EDIT));
        // Reposting needs a confirmation, and cancelling the dialog sends nothing; an edit submits
        // at once.
        if (isRepost){
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.pr_trade2_manage_item_repost_confirm)
                    .setPositiveButton(R.string.pr_general_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitEdit();
                        }
                    })
                    .setNegativeButton(R.string.pr_general_cancel,null)
                    .show();
        }else {
            submitEdit();
        }
    }

    @Override
    public TradeItem buildTradeItem() {
        // The parent fills the item from the form; this adds the id being edited and the repost
        // flag, so editing item 42 with isRepost false yields itemId 42 and "0".
        TradeItem item = super.buildTradeItem();
        item.setItemId(itemId);
        item.setIsRepost(isRepost ? "1" : "0");
        return item;
    }

    /**
     * Handles a failed request: it always hides the global progress dialog, lets ErrorHandler try
     * first, and failing that shows the message from an NWServiceStatusError's status; other
     * errors, or one without a status, return false as unhandled.
     */
    public class StatusErrorHandler extends ErrorHandler {

        public StatusErrorHandler(Context context) {super(context);}

        @Override
        public boolean handleErrorResponse(VolleyError error) {
            AppUtils.hideProgressDialog();
            if (super.handleErrorResponse(error)) return true;

            if (error != null && error instanceof NWServiceStatusError) {
                NWServiceStatusError serviceStatusError = (NWServiceStatusError) error;
                TStatus tStatus = serviceStatusError.getTstatus();
                System.out.println("tstatus " + new Gson().toJson(tStatus));
                // A status with a null message still counts as handled and shows an empty message.
                if (tStatus != null && getContext() != null) {
                    AppUtils.showMessage(getContext(), tStatus.getMessage() != null ? tStatus.getMessage() : "");
                    return true;
                }
            }
            return false;
        }
    }
}
