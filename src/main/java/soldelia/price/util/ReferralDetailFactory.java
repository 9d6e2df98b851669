/*
 * A read-only fragment that shows the one TReferralBuyHistory passed to create; onCreateView
 * inflates the detail layout and copies the record's fields into its text views.
 */
package soldelia.price.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import soldelia.price.app.R;
import soldelia.price.dto.TReferralBuyHistory;

/** One referral buy record: product, reference number, transaction code, date and price type. */
public class ReferralDetailFactory extends Fragment {
    public TReferralBuyHistory history;

    public static ReferralDetailFactory create(TReferralBuyHistory history) {
        ReferralDetailFactory fragment = new ReferralDetailFactory();
        fragment.history = history;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Only "W" selects the water price label; any other price type, null
        // included, shows the hong label.
        View view = inflater.inflate(R.layout.fragment_referral_buy_detail, container, false);
        ((TextView) view.findViewById(R.id.tvProductName)).setText(history.getProductName());
        ((TextView) view.findViewById(R.id.tvOrderNo)).setText(history.getId());
        ((TextView) view.findViewById(R.id.tvTransactionCode)).setText(history.getTransactionCode());
        ((TextView) view.findViewById(R.id.tvOrderDate)).setText(history.getCreationDate());
        ((TextView) view.findViewById(R.id.tvPriceType)).setText("W".equals(history.getPriceType())
                ? R.string.pr_referral_buy_price_water : R.string.pr_referral_buy_price_hong);
        return view;
    }
}
