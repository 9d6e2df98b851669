/*
 * Click listener that reaches the merchant page through its header and pushes a product list page
 * for that merchant.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.View;

/** The header's product list button opens the merchant's products. */
public class ProductListClickListener implements View.OnClickListener {
    public final MerchantDetailFragment.MerchantDetailHeader header;

    public ProductListClickListener(MerchantDetailFragment.MerchantDetailHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        MerchantDetailFragment fragment = header.fragment;
        // Before the merchant is loaded, or without a BaseActivity, the click does nothing.
        if (fragment.merchant == null || !(fragment.getActivity() instanceof BaseActivity)) {
            return;
        }
        MerchantProductFragment products = new MerchantProductFragment();
        Bundle args = new Bundle();
        // The merchant travels as a Serializable under "merchant", the key the product page must
        // read.
        args.putSerializable("merchant", fragment.merchant);
        products.setArguments(args);
        ((BaseActivity) fragment.getActivity()).pushFragment(fragment, products, true);
    }
}
