/*
 * Builds and shows the overflow popup menu for one product row when its more button is tapped,
 * anchored to that button. The items depend on the product's show-order flag. The chosen item is
 * handled by ProductMenuItemListener, which receives this listener and reads its adapter, holder
 * and product.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.PopupMenu;

import soldelia.price.util.AppUtils;

import soldelia.price.dto.TProduct;

public class MerchantProductFragment$MerchantProductAdapter$ProductMenuClickListener implements View.OnClickListener {
    public final MerchantProductFragment.MerchantProductAdapter adapter;
    public final MerchantProductFragment.MerchantProductAdapter.ViewHolder holder;
    public final TProduct product;

    public MerchantProductFragment$MerchantProductAdapter$ProductMenuClickListener(MerchantProductFragment.MerchantProductAdapter adapter, MerchantProductFragment.MerchantProductAdapter.ViewHolder holder, TProduct product) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // The popup is anchored to the row's btnMore, so it opens beside the button that was
        // tapped.
        PopupMenu menu = new PopupMenu(this.adapter.fragment.getActivity(), this.holder.btnMore);
        // With "Y", the shared referralOrQuote id is labelled from the category's order-button
        // label, or from a default string when that label is empty, and an online enquiry item is
        // added. Otherwise the same id is labelled as a quotation and there is no enquiry item.
        if (this.product.getShowOrderBtn().equals("Y")) {
            String buttonLabel = AppUtils.getOrderButtonLabel(this.product.getCategoryId());
            if (AppUtils.isNotEmpty(buttonLabel)) {
                menu.getMenu().add(0, R.id.menu_item_referralOrQuote, 0, buttonLabel);
            } else {
                menu.getMenu().add(0, R.id.menu_item_referralOrQuote, 0, R.string.pr_merchant_product_referral_buy);
            }
            System.out.println("menu_item_messagingFragment");
            menu.getMenu().add(0, R.id.menu_item_messagingFragment, 0, R.string.pr_im_online_enquiry);
        } else {
            menu.getMenu().add(0, R.id.menu_item_referralOrQuote, 0, R.string.pr_quotationlist_quotationsection_title);
        }
        // Product details is added on both paths, after the other items.
        menu.getMenu().add(0, R.id.menu_item_productDetails, 0, R.string.pr_merchant_product_menu_productdetails);
        menu.setOnMenuItemClickListener(new MerchantProductFragment$MerchantProductAdapter$ProductMenuClickListener$ProductMenuItemListener(this));
        menu.show();
    }
}
