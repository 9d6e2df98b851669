/*
 * Sends a report on a trade item, or on its seller when the type is TYPE_SELLER, together with a
 * reason the member types in. newInstance keeps the item, type and source in the argument bundle,
 * and onCreate reads them back. The screen shows the seller's username or the item name as the
 * target. submit refuses a blank reason. Otherwise it queues a Volley request whose success shows
 * a confirmation and closes the page through BaseActivity. Errors go first to ErrorHandler, and
 * only unhandled ones are shown.
 */
package soldelia.price.app.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;

import java.util.Map;

import soldelia.price.app.BaseActivity;
import soldelia.price.app.BaseFragment;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.R;
import soldelia.price.dto.TTradeReportItemWrapper;
import soldelia.price.dto.TradeItem;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AppHelper;

/**
 * Reports a trade item (or, with type 2, its seller) with a reason the member writes. An empty
 * reason is refused; a sent report is confirmed and the page closes.
 */
public class TradeReportPagingFragment extends BaseFragment {

    /**
     * The type selects both the shown target and the id that is sent. Any value other than
     * TYPE_SELLER is treated as an item report.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_SELLER = 2;

    public TradeItem tradeItem;
    public int type = TYPE_ITEM;
    public String source;
    public EditText reasonText;

    public static TradeReportPagingFragment newInstance(TradeItem item, int type, String source) {
        TradeReportPagingFragment fragment = new TradeReportPagingFragment();
        fragment.tradeItem = item;
        fragment.type = type;
        fragment.source = source;
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putInt("type", type);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance with TYPE_ITEM.
     */
    public static TradeReportPagingFragment newInstanceWithSource(TradeItem item, String source) {
        return newInstance(item, TYPE_ITEM, source);
    }

    @Override
    public int getTitleRes() {
        return R.string.pr_trade2_report;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tradeItem = (TradeItem) requireArguments().getSerializable("item");
        // The field's current value is the default, so a bundle without "type" leaves TYPE_ITEM.
        type = requireArguments().getInt("type", type);
        source = requireArguments().getString("source");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The target label is the seller username only for TYPE_SELLER and the item name
        // otherwise.
        View view = inflater.inflate(R.layout.fragment_trade_report, container, false);
        ((TextView) view.findViewById(R.id.tvReportTarget)).setText(type == TYPE_SELLER
                ? tradeItem.getSellerUsername() : tradeItem.getItemName());
        reasonText = view.findViewById(R.id.etReason);
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
        return view;
    }

    public void submit() {
        // Trimming makes a reason of only spaces, such as "   ", count as empty, so it is refused.
        String reason = reasonText.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            MessageDialog.create(getActivity()).setMessage(getString(R.string.pr_trade2_report_need_reason)).show();
            return;
        }
        TPhoneService service = TPhoneService.createSafely(this);
        Map<String, String> params = TPhoneService.getDefaultParams();
        params.put("class", "trade");
        params.put("action", "trade_report_item");
        // For type 2 this sends member_id = the seller id; for type 1 it sends item_id = the item
        // id.
        params.put(type == TYPE_SELLER ? "member_id" : "item_id", type == TYPE_SELLER ? tradeItem.getSellerId() : tradeItem.getItemId());
        params.put("reason", reason);
        // A null source is sent as an empty string.
        params.put("source", source == null ? "" : source);
        TPhoneService.getRequestQueue().add(service.new ServiceRequest<>(service.apiUrl, TTradeReportItemWrapper.class, params,
                new Response.Listener<TTradeReportItemWrapper>() {
                    @Override
                    public void onResponse(TTradeReportItemWrapper response) {
                        // The response can arrive after the fragment has left its activity, and
                        // then it is dropped without any dialog or close.
                        if (getActivity() == null) return;
                        MessageDialog.create(getActivity()).setMessage(getString(R.string.pr_trade2_report_sent)).show();
                        ((BaseActivity) getActivity()).closeFragment(TradeReportPagingFragment.this);
                    }
                }, new ErrorHandler(getActivity()) {
                    @Override
                    public boolean handleErrorResponse(com.android.volley.VolleyError error) {
                        // ErrorHandler gets the first chance. The message from AppHelper is shown
                        // only when ErrorHandler did not handle the error and the fragment still
                        // has an activity.
                        boolean handled = super.handleErrorResponse(error);
                        if (!handled && getActivity() != null) {
                            MessageDialog.create(getActivity()).setMessage(AppHelper.getErrorMessage(error, getActivity())).show();
                        }
                        return handled;
                    }
                }));
    }
}
