/*
 * A bottom sheet for entering an offer amount: the keyboard opens once the activity is created,
 * and placing an offer checks the amount, posts TradeActionEvent code 1 with the text as typed,
 * then closes the sheet the same way Cancel does.
 */
package soldelia.price.app.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import soldelia.price.app.trade.TradeActionEvent;
import soldelia.price.util.MathUtils;
import soldelia.price.util.AppStrings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import soldelia.price.app.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.greenrobot.event.EventBus;

public class TradeMakeOfferFragment extends BottomSheetDialogFragment {
    @BindView(R.id.etInput)
    public EditText etInput;

    public String offerText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppStrings.showKeyboard(getActivity(), etInput);
    }

    @OnClick
    public void onCancel() {
        AppStrings.hideKeyboard(getActivity(), etInput);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_make_offer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick
    public void onPlaceOffer() {
        // Empty input is ignored silently, with no message.
        if (etInput.getText() == null || TextUtils.isEmpty(etInput.getText().toString())) return;
        offerText = etInput.getText().toString();
        double value = MathUtils.parseDouble(offerText, 0.0f);
        // Text that does not parse falls back to 0, so "abc" and "0" both get the error dialog, as
        // does anything above 99999999; "150" passes.
        if (value <= 0 || value > 99999999) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.pr_trade2_im_action_submit_offer_err_msg)
                    .setNeutralButton(R.string.pr_general_ok, null)
                    .show();
            return;
        }
        // The typed string is sent, not the parsed number, so "0150" goes out as written.
        EventBus.getDefault().post(new TradeActionEvent(1, offerText));
        onCancel();
    }

}
