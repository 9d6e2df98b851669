/*
 * Binds the fragment's view fields to views in its inflated layout by resource id, using
 * ButterKnife's Utils helpers. Each lookup goes through findRequiredView, which throws
 * IllegalStateException naming the field when the id is absent. Fields typed as a specific widget
 * also pass through castView, which throws when the found view is of another class. All binding
 * happens in the constructor, and unbind does nothing.
 */
package soldelia.price.app.referralBuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;
import soldelia.ui.ListenKeyboardRelativeLayout;

import butterknife.internal.Utils;

/**
 * Implements Unbinder so a caller can hold the binding and call unbind, but that call leaves every
 * field still pointing at its view.
 */
public class ReferralBuyQuotationMainFragment_ViewBinding implements Unbinder {


    /**
     * Must be given the root view that contains every id listed below. One missing id stops the
     * constructor at that field, so the fields after it stay unassigned.
     */
    public ReferralBuyQuotationMainFragment_ViewBinding(ReferralBuyQuotationMainFragment aFrag, View view) {

        aFrag.mProgressView = Utils.findRequiredView(view, R.id.stubProgress, "field 'mProgressView'");

        aFrag.mTransparentProgressView = Utils.findRequiredView(view, R.id.stubProgressTransparent, "field 'mTransparentProgressView'");

        aFrag.mLayoutBottom = Utils.findRequiredView(view, R.id.layoutBottom, "field 'mLayoutBottom'");

        aFrag.mLoTop = Utils.findRequiredView(view, R.id.layoutTop, "field 'mLoTop'");

        aFrag.mLblGuestInfo = Utils.findRequiredView(view, R.id.lblGuestInfo, "field 'mLblGuestInfo'");

        // From here on the wrapped form checks the type as well. If tvProduct were changed in the
        // layout to a class that is not a TextView, binding fails here rather than at first use.
        aFrag.mTvProduct = Utils.castView(Utils.findRequiredView(view, R.id.tvProduct, "field 'mTvProduct'"), R.id.tvProduct, "field 'mTvProduct'", TextView.class);

        aFrag.mTvMerchant = Utils.castView(Utils.findRequiredView(view, R.id.tvMerchant, "field 'mTvMerchant'"), R.id.tvMerchant, "field 'mTvMerchant'", TextView.class);

        aFrag.mListView = Utils.castView(Utils.findRequiredView(view, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'", ListView.class);

        aFrag.mScrollView = Utils.castView(Utils.findRequiredView(view, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'", ScrollView.class);

        aFrag.mTvSubmit = Utils.castView(Utils.findRequiredView(view, R.id.tvSubmit, "field 'mTvSubmit'"), R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);

        // loPriceType and the other unwrapped lookups are bound as plain View, so only View
        // methods are reachable without a cast.
        aFrag.loPriceType = Utils.findRequiredView(view, R.id.lo_PriceType, "field 'loPriceType'");

        aFrag.mKeyBoardLayout = Utils.castView(Utils.findRequiredView(view, R.id.keyBoardLayout, "field 'mKeyBoardLayout'"), R.id.keyBoardLayout, "field 'mKeyBoardLayout'", ListenKeyboardRelativeLayout.class);

        aFrag.mTvQuotationExpire = Utils.castView(Utils.findRequiredView(view, R.id.tvQuotationExpire, "field 'mTvQuotationExpire'"), R.id.tvQuotationExpire, "field 'mTvQuotationExpire'", TextView.class);

        aFrag.mReferralBannerTitle = Utils.castView(Utils.findRequiredView(view, R.id.tvReferralBuyBanner, "field 'mReferralBannerTitle'"), R.id.tvReferralBuyBanner, "field 'mReferralBannerTitle'", TextView.class);

        aFrag.imgReferralBuyBanner = Utils.castView(Utils.findRequiredView(view, R.id.imgReferralBuyBanner, "field 'imgReferralBuyBanner'"), R.id.imgReferralBuyBanner, "field 'imgReferralBuyBanner'", ImageView.class);

        aFrag.llReferralBannerView = Utils.findRequiredView(view, R.id.llReferralBannerView, "field 'llReferralBannerView'");

        aFrag.mViewLinePriceType = Utils.findRequiredView(view, R.id.linePriceType, "field 'mViewLinePriceType'");
    }

    /**
     * Empty, so unbinding does not clear these fields and the fragment keeps references to its
     * views afterwards.
     */
    @Override
    public void unbind() {
    }
}
