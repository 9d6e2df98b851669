/*
 * Holds the views of one merchant quotation row in a product's price list and supplies three click
 * handlers: one opens a quotation detail dialog, one starts a chat with the merchant, and one
 * opens the referral-buy dialog. The constructor binds every annotated view field, then configures
 * the star control. The handlers share the public fields product, quotation and host. Whoever
 * binds the row must set these fields before any click, or the handlers fail on null.
 * buildChatState packs the product and quotation into the chat state handed to the navigator when
 * a chat opens.
 */
package soldelia.price.app.productDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.QuotationDetailFragment;
import soldelia.price.app.PriceCardBinder;
import soldelia.price.app.productDetail.ProductDetailHost;
import soldelia.price.app.ReferralBuyMainFragment;
import soldelia.price.app.ReferralBuyMainFragment.EntryPoint;
import soldelia.price.app.GuestCheckInDialog;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppUtils;
import soldelia.price.util.Analytics;
import soldelia.price.util.CategoryRepository;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.LoginManager;
import soldelia.price.util.EventTracker;
import soldelia.price.util.ImChatRequest;
import soldelia.price.app.LoginCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import soldelia.price.app.R;
import soldelia.price.dto.GAParam;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TCategory;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TQuotation;
import soldelia.price.dto.TQuotationDetail;
import soldelia.price.messenger.core.dto.ChatState;
import soldelia.price.messenger.core.dto.ChatUserKt;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PriceRangeViewGroup;
import soldelia.price.ui.StarControl;

import soldelia.price.util.ViewUtils;

public class QuotationViewHolder extends RecyclerView.ViewHolder {



    @BindView(R.id.tvMerchant)
    public TextView tvMerchant;
    @BindView(R.id.imgVerify)
    public FadeInImageView imgVerify;
    @BindView(R.id.tvRemainStock)
    public TextView tvRemainStock;
    @BindView(R.id.tvVerifyDate)
    public TextView tvVerifyDate;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.tvAbTestDiscountRemark)
    public TextView tvAbTestDiscountRemark;
    @BindView(R.id.tvRemarks)
    public TextView tvRemarks;
    @BindView(R.id.pvGroup)
    public PriceRangeViewGroup pvGroup;
    @BindView(R.id.imgPin)
    public ImageView imgPin;
    @BindView(R.id.imgMore)
    public View imgMore;
    @BindView(R.id.wrapper_IM_And_Referral)
    public View wrapper_IM_And_Referral;
    @BindView(R.id.layoutIM)
    public View layoutIM;
    @BindView(R.id.tvReferralBuy)
    public TextView tvReferralBuy;
    @BindView(R.id.rvLabels)
    public RecyclerView rvLabels;
    @BindView(R.id.layoutTop)
    public View layoutTop;
    @BindView(R.id.layoutBottom)
    public View layoutBottom;

    @BindView(R.id.imgMerchantStatus)
    public ImageView imgMerchantStatus;
    @BindView(R.id.tvMerchantLevel)
    public TextView tvMerchantLevel;
    @BindView(R.id.tvIM)
    public TextView tvIM;
    @BindView(R.id.tvMember)
    public TextView tvMember;
    @BindView(R.id.layoutAddress)
    public View layoutAddress;
    @BindView(R.id.tvInvestLabel)
    public TextView tvInvestLabel;
    @BindView(R.id.starControl)
    public StarControl starControl;
    @BindView(R.id.tvUserReviewCount)
    public TextView tvUserReviewCount;
    @BindView(R.id.layoutUserReview)
    public View layoutUserReview;

    @BindView(R.id.imgSpecialIcon)
    public ImageView imgSpecialIcon;

    /**
     * Taken from the item view in the constructor. The handlers cast it to AppCompatActivity or
     * Activity, so the row must be inflated with an activity context.
     */
    public Context context;
    /**
     * product, quotation, cardBinder and host are never assigned in this class; the code that
     * binds the row must fill them for each row before a click arrives.
     */
    public TProduct product;
    public TQuotation quotation;
    public PriceCardBinder cardBinder;
    public ProductDetailHost host;
    /**
     * ButterKnife.bind must run before the star control is touched, because starControl stays null
     * until the binding fills it.
     */
    public QuotationViewHolder(View v) {
        super(v);
        context = v.getContext();
        ButterKnife.bind(this, v);

        ViewUtils.setSize(13, 12, starControl);
        starControl.setTotal(5);
    }



    /**
     * Copies display fields from the row's current product and quotation into a fresh
     * TQuotationDetail and shows it in QuotationDetailFragment, tagged with host.pageName.
     * quotation.getMerchantBranch() must be non-null, since its tel is read without a check.
     */
    public class DetailClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            TQuotationDetail detail = new TQuotationDetail();
            detail.setProductId(product.getProductId());
            detail.setMerchantName(quotation.getMerchantName());
            detail.setProductName(AppUtils.getProductName(product, true).toString());
            detail.setMerchantTel(quotation.getMerchantBranch().getTel());
            detail.setRemarks(quotation.getRemarks());
            detail.setHongPriceDisplay(quotation.getHongPriceDisplay());
            detail.setWaterPriceDisplay(quotation.getWaterPriceDisplay());
            detail.setDiscountHongPriceDisplay(quotation.getDiscountedHongPriceDisplay());
            detail.setDiscountWaterPriceDisplay(quotation.getDiscountedWaterPriceDisplay());
            detail.setQuotation(quotation);
            detail.setShowUpTag(product.getShowUpTag());
            detail.setCategoryId(product.getCategoryId());
            detail.setMerchantId(quotation.getMerchantId());

            // Product type comes from the category; defaults to "P" when unknown
            TCategory category = CategoryRepository.getCategory(product.getCategoryId());
            String prodType = category != null ? category.getProductType() : null;
            if(prodType == null) {
                prodType = "P";
            }

            detail.setProductType(prodType);
            detail.setPriceSourceType(quotation.getPriceSourceType());

            // With no context there is no fragment manager to show the dialog on, so the click
            // does nothing.
            if(context != null) {
                QuotationDetailFragment
                        .newInstance(product, detail, host.pageName)
                        .show(((AppCompatActivity) context).getSupportFragmentManager(), "QuotationDetailFragment");
            }

        }
    }

    /**
     * Flow on tap: leave if the "im" experiment is off (isEnabled is passed true as its default).
     * Otherwise record an "imc" tracking event. A logged-in user goes straight to the merchant
     * chat. A guest sees either the guest check-in dialog or a login prompt, depending on app
     * config.
     */
    public class ImClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (context == null) {
                return;
            }

            ExperimentManager experimentManager = ExperimentManager.getInstance(context);

            // Returning here also skips the tracking call below, so disabled taps log no event.
            if (!experimentManager.isEnabled("im", true, null)) {
                return;
            }

            EventTracker tracker = new EventTracker(context.getApplicationContext());
            tracker.track(
                    new ImChatRequest.ImChatRequestBuilder().setAction("imc").setProductId(product.getProductId()).setMerchantId(quotation.getMerchantId()).setFlag("0").build());
            if (LoginManager.getInstance(context).isLoggedIn()) {
                // If the host has no navigator, the chat silently does not open, although the
                // tracking event was already sent.
                if (host.navigator != null) {
                    host.navigator.openChat((android.app.Activity) context,
                            null,
                            ChatUserKt.toMerchantChatUser(quotation.getMerchantId()),
                            "RB",
                            product.getProductId(),
                            null,
                            null,
                            null,
                            null,
                            false,
                            false,
                            buildChatState(QuotationViewHolder.this, product, quotation));
                }

            } else {
                TAppConfig config = AppConfigHolder.getConfig(context);
                // The guest dialog appears only when the config and its IM section both exist and
                // the flag equals exactly "1". A missing config, a null flag or any other value
                // takes the login path instead.
                if (config != null && config.getImConfig() != null && "1".equals(config.getImConfig().getTurnOnImGuest())) {
                    GuestCheckInDialog
                            .newInstance(product, quotation, false)
                            .show(host.fragment.getActivity().getSupportFragmentManager(), "GuestCheckInFragment");
                } else {
                    // After a successful login, the callback repeats the logged-in openChat call.
                    // onCancel is empty, so a cancelled login leaves the user on the list with no
                    // chat.
                    AppUtils.login(host.fragment, new LoginCallback() {
                        @Override
                        public void onSuccess(Bundle data) {
                            if (host.navigator != null) {
                                host.navigator.openChat((android.app.Activity) context,
                                        null,
                                        ChatUserKt.toMerchantChatUser(quotation.getMerchantId()),
                                        "RB",
                                        product.getProductId(),
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        false,
                                        buildChatState(QuotationViewHolder.this, product, quotation));
                            }
                        }

                        @Override
                        public void onCancel(Bundle data) {

                        }
                    }, new GAParam(context, Analytics.IM_CLICK));

                }

            }
        }
    }



    /**
     * One listener serves two views. A tap on tvReferralBuy counts as the button entry point; a
     * tap on any other view it is attached to counts as the info entry point.
     */
    public class ReferralClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ReferralBuyMainFragment dialog = ReferralBuyMainFragment.newInstance(product, quotation, host.pageName);
            dialog.entryPoint = v == tvReferralBuy ? EntryPoint.QUOTATION_LIST_BUTTON : EntryPoint.QUOTATION_LIST_INFO;
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "ReferralBuyMainFragment");
        }
    }


    /**
     * Builds a QUOTATION_ENQUIRY state with source "RB", the product and merchant ids, and the raw
     * hong and water prices. The product name comes from getProductName with false, whereas the
     * detail dialog passes true.
     */
    public static ChatState buildChatState(QuotationViewHolder holder, TProduct product, TQuotation quotation) {
        return new ChatState(
                "QUOTATION_ENQUIRY",
                product.getProductId(),
                "RB",
                quotation.getMerchantId(),
                AppUtils.getProductName(product, false).toString(),
                quotation.getHongPrice(),
                quotation.getWaterPrice());
    }
}
