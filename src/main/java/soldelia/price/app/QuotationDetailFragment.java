/*
 * Shows one merchant's quotation as an alert dialog titled with the merchant name. The body holds
 * the product name, the hong and water prices and the remarks; each price uses its discounted
 * display text when that is non-empty and the normal one otherwise. newInstance stores the values
 * in fields and also in the argument bundle, and onCreate reloads the fields from that bundle, so
 * a fragment the system recreates has them too. A back button always closes the dialog, and a call
 * button is added only when a phone number is present.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soldelia.price.dto.TProduct;
import soldelia.price.dto.TQuotationDetail;

/**
 * A merchant's quotation for a product: merchant, product, prices (the discounted ones where
 * given) and remarks; with a phone number the merchant can be called.
 */
public class QuotationDetailFragment extends DialogFragment {

    public TProduct product;
    public TQuotationDetail detail;
    public String screenName;

    /**
     * TProduct and TQuotationDetail must be Serializable for putSerializable. The fields set here
     * are overwritten in onCreate, so the bundle is what counts.
     */
    public static QuotationDetailFragment newInstance(TProduct product, TQuotationDetail detail, String screenName) {
        QuotationDetailFragment fragment = new QuotationDetailFragment();
        fragment.product = product;
        fragment.detail = detail;
        fragment.screenName = screenName;
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        args.putSerializable("detail", detail);
        args.putString("screenName", screenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException for an instance built without arguments,
        // so the fragment has to be created through newInstance.
        product = (TProduct) requireArguments().getSerializable("product");
        detail = (TQuotationDetail) requireArguments().getSerializable("detail");
        screenName = requireArguments().getString("screenName");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with a null root because setView on the AlertDialog hosts it.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_quotation_detail, null);
        ((TextView) view.findViewById(R.id.tvQuotationProduct)).setText(detail.getProductName());
        ((TextView) view.findViewById(R.id.tvQuotationHong)).setText(
                TextUtils.isEmpty(detail.getDiscountHongPriceDisplay()) ? detail.getHongPriceDisplay() : detail.getDiscountHongPriceDisplay());
        ((TextView) view.findViewById(R.id.tvQuotationWater)).setText(
                TextUtils.isEmpty(detail.getDiscountWaterPriceDisplay()) ? detail.getWaterPriceDisplay() : detail.getDiscountWaterPriceDisplay());
        ((TextView) view.findViewById(R.id.tvQuotationRemarks)).setText(detail.getRemarks());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(detail.getMerchantName())
                .setView(view)
                .setNegativeButton(R.string.pr_general_back, null);
        // TextUtils.isEmpty treats both null and "" as empty, so neither case gets a call button.
        if (!TextUtils.isEmpty(detail.getMerchantTel())) {
            // ACTION_DIAL only opens the dialer with the number filled in (for example
            // "tel:12345678") and does not place the call.
            builder.setPositiveButton(getString(R.string.pr_merchant_details_call, detail.getMerchantTel()), (d, w) ->
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.getMerchantTel()))));
        }
        return builder.create();
    }
}
