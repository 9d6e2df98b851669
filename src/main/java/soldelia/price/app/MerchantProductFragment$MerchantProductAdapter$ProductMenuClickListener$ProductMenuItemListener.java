/*
 * Handles a choice from the popup menu of one merchant product row, reading the fragment, merchant
 * and product through the ProductMenuClickListener that built the menu. Product details pushes a
 * detail fragment onto the BaseActivity. Online enquiry sends an ImEnquiryEvent and then opens a
 * chat, asks for login first, or shows a GuestCheckInDialog. The referral-or-quote item opens the
 * referral buy flow or a QuotationDetailFragment, depending on the product's show-order flag.
 * LoginCallback carries the quotation and product across a login so the same chat can open
 * afterwards.
 */
package soldelia.price.app;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import soldelia.price.app.BaseActivity;
import soldelia.price.util.EventTracker;
import soldelia.price.app.ImEnquiryEvent;
import soldelia.price.app.QuotationDetailFragment;
import soldelia.price.app.GuestCheckInDialog;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppUtils;
import soldelia.price.util.CategoryRepository;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.GATracker;
import soldelia.price.util.LoginManager;

import soldelia.price.dto.GAParam;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TCategory;
import soldelia.price.dto.TMerchant;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TQuotation;
import soldelia.price.dto.TQuotationDetail;
import soldelia.price.messenger.core.dto.ChatUser;

/**
 * Each instance serves one popup, created by ProductMenuClickListener.onClick for a single row.
 */
public class MerchantProductFragment$MerchantProductAdapter$ProductMenuClickListener$ProductMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Gives access to the row's product and to the adapter, whose fragment supplies the activity,
     * merchant and chat service.
     */
    public final MerchantProductFragment$MerchantProductAdapter$ProductMenuClickListener clickListener;

    public MerchantProductFragment$MerchantProductAdapter$ProductMenuClickListener$ProductMenuItemListener(MerchantProductFragment$MerchantProductAdapter$ProductMenuClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Dispatches on the item id, and an id matching none of the three branches does nothing. The
     * method returns false on every path.
     */
    @Override public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.menu_item_productDetails) {
            Fragment fragment = clickListener.adapter.fragment;
            // This is the same navigation as a tap on the row itself in
            // MerchantProductAdapter.getView. The host activity is cast to BaseActivity, so the
            // menu must be shown inside one.
            Fragment detailFragment = AppNavigator.productDetail(clickListener.product, null);
            ((BaseActivity) fragment.getActivity()).pushFragment(fragment, detailFragment, true);
        } else if(item.getItemId() == R.id.menu_item_messagingFragment) {
            MerchantProductFragment fragment = clickListener.adapter.fragment;
            TProduct product = clickListener.product;
            // The whole enquiry, including the tracking event, is skipped when the fragment has no
            // activity or the "im" feature check returns false.
            if (fragment.getActivity() != null && ExperimentManager.getInstance(fragment.getActivity()).isFeatureEnabled("im", true, null)) {
                // The quotation is built locally from the fragment's merchant and the row's
                // product. The chat, login and guest paths below all share it, and it carries no
                // price id.
                TQuotation quotation = new TQuotation();
                quotation.setMerchantId(fragment.merchant.getMerchantId());
                quotation.setMerchantName(fragment.merchant.getMerchantName());
                quotation.setProductId(product.getProductId());
                quotation.setDiscountedHongPriceDisplay(product.getDiscountHongPriceDisplay());
                quotation.setDiscountedWaterPriceDisplay(product.getDiscountWaterPriceDisplay());

                // The event is sent before the login check. It is therefore recorded whether the
                // chat opens now, after a login, or through guest check-in.
                EventTracker tracker = new EventTracker(App.instance);
                ImEnquiryEvent.Builder addEventBuilder = new ImEnquiryEvent.Builder();
                addEventBuilder.productId = product.getProductId();
                addEventBuilder.merchantId = quotation.getMerchantId();
                addEventBuilder.channel = "1";
                tracker.send(new ImEnquiryEvent(addEventBuilder));
                // A logged-in user gets the chat at once. The ChatUser is built from the merchant
                // id and the ChatState comes from createChatState.
                if (LoginManager.getInstance(fragment.getActivity()).isLoggedIn()) {
                    fragment.chatService.openChat(fragment.getActivity(), null, new ChatUser("", "MER", quotation.getMerchantId(), null, null, null, null, false), "RB", product.getProductId(), null, null, null, null, false, false, fragment.createChatState(product, quotation));
                } else {
                    TAppConfig tAppConfig = AppConfigHolder.get(fragment.getActivity());
                    // Guest enquiries are allowed only when the app config, its IM config and a
                    // guest switch of "1" are all present. If any level is missing, the code falls
                    // back to requiring login.
                    if (tAppConfig == null || tAppConfig.getImConfig() == null || !"1".equals(tAppConfig.getImConfig().getTurnOnImGuest())) {
                        // LoginCallback makes the same openChat call once the login succeeds.
                        AppUtils.requireLogin(fragment, new LoginCallback(fragment, quotation, product), new GAParam(fragment.getActivity(), GATracker.SCREEN_IM_LOGIN));
                    } else {
                        // The dialog is given the product and quotation together with their ids,
                        // and fromChat is set to false.
                        GuestCheckInDialog dialog = new GuestCheckInDialog();
                        dialog.product = product;
                        dialog.quotation = quotation;
                        dialog.productId = product.getProductId();
                        dialog.merchantId = quotation.getMerchantId();
                        dialog.fromChat = false;
                        dialog.show(fragment.getActivity().getSupportFragmentManager(), "GuestCheckInFragment");
                    }
                }
            }
        } else if(item.getItemId() == R.id.menu_item_referralOrQuote) {
                // ProductMenuClickListener reads the same flag to choose this item's label. "Y"
                // leads to referral buy; any other value leads to a quotation dialog.
                if (clickListener.product.getShowOrderBtn().equals("Y")) {
                    MerchantProductFragment fragment = clickListener.adapter.fragment;
                    TProduct product = clickListener.product;
                    // Only the merchant and product ids are set for the referral flow, which is
                    // opened with "MERCHANT_PRODUCT_LIST" as its source.
                    TQuotation quotation = new TQuotation();
                    quotation.setMerchantId(fragment.merchant.getMerchantId());
                    quotation.setProductId(product.getProductId());
                    // The referral-buy dialog (ReferralBuyMainFragment).
                    AppNavigator.openReferralBuy(fragment.getActivity(), product, quotation, fragment.getScreenName(), "MERCHANT_PRODUCT_LIST");
                } else {
                    MerchantProductFragment fragment = clickListener.adapter.fragment;
                    TMerchant merchant = fragment.merchant;
                    TProduct product = clickListener.product;
                    // The quotation detail is filled from the merchant and product of this row.
                    // The product name joins brand and model with no separator, so brand "X" and
                    // model "Y1" give "XY1".
                    TQuotationDetail tQuotationDetail = new TQuotationDetail();
                    tQuotationDetail.setMerchantName(merchant.getMerchantName());
                    tQuotationDetail.setMerchantId(merchant.getMerchantId());
                    tQuotationDetail.setProductId(product.getProductId());
                    tQuotationDetail.setProductName(product.getBrand() + product.getModel());
                    tQuotationDetail.setMerchantTel(merchant.getHeadofficeTel());
                    tQuotationDetail.setRemarks(product.getRemarks());
                    tQuotationDetail.setHongPriceDisplay(product.getHongPriceDisplay());
                    tQuotationDetail.setWaterPriceDisplay(product.getWaterPriceDisplay());
                    tQuotationDetail.setDiscountHongPriceDisplay(product.getDiscountHongPriceDisplay());
                    tQuotationDetail.setDiscountWaterPriceDisplay(product.getDiscountWaterPriceDisplay());
                    // This nested quotation carries the product's price id, unlike the quotations
                    // built for chat and referral.
                    TQuotation quotation = new TQuotation();
                    quotation.setPriceId(product.getPriceId());
                    quotation.setProductId(product.getProductId());
                    tQuotationDetail.setQuotation(quotation);
                    tQuotationDetail.setShowUpTag(product.getShowUpTag());
                    tQuotationDetail.setCategoryId(product.getCategoryId());
                    tQuotationDetail.setDiscountHongPriceDisplay(product.getDiscountHongPriceDisplay());
                    // The product type comes from the category looked up by id. When the category
                    // is unknown or has no type, "P" is used instead.
                    TCategory tCategory = CategoryRepository.getCategory(product.getCategoryId());
                    String productType = tCategory != null ? tCategory.getProductType() : null;
                    if (productType == null) {
                        productType = "P";
                    }
                    tQuotationDetail.setProductType(productType);
                    tQuotationDetail.setPriceSourceType("M");
                    // The dialog is shown only while the fragment is attached. It goes on the
                    // child fragment manager, so it belongs to this fragment.
                    if (fragment.getActivity() != null) {
                        QuotationDetailFragment answerDialog = QuotationDetailFragment.newInstance(product, tQuotationDetail, fragment.getScreenName());
                        answerDialog.show(fragment.getChildFragmentManager(), "QuotationDetailFragment");
                    }
                }
        }
        return false;
    }

    /** After the login an enquiry asked for: the chat with the merchant about the product opens. */
    public static class LoginCallback implements soldelia.price.app.LoginCallback {
        public final MerchantProductFragment fragment;
        public final TQuotation quotation;
        public final TProduct product;

        public LoginCallback(MerchantProductFragment fragment, TQuotation quotation, TProduct product) {
            this.fragment = fragment;
            this.quotation = quotation;
            this.product = product;
        }

        @Override
        public void onLoginSuccess(android.os.Bundle data) {
            // The fragment may have been detached while the login was in progress; in that case no
            // chat opens. Otherwise the call is identical to the logged-in path in
            // onMenuItemClick.
            if (fragment.getActivity() != null) {
                fragment.chatService.openChat(fragment.getActivity(), null, new ChatUser("", "MER", quotation.getMerchantId(), null, null, null, null, false), "RB", product.getProductId(), null, null, null, null, false, false, fragment.createChatState(product, quotation));
            }
        }
    }
}
