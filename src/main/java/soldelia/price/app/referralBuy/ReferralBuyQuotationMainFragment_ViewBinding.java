package soldelia.price.app.referralBuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;
import soldelia.ui.ListenKeyboardRelativeLayout;

import w0.b.c;

/**
 * Fills the fragment's view fields from the given root view, so the fragment must not read these
 * fields before this constructor has run.
 */
public class ReferralBuyQuotationMainFragment_ViewBinding implements Unbinder {


    public ReferralBuyQuotationMainFragment_ViewBinding(ReferralBuyQuotationMainFragment aFrag, View view) {

        aFrag.mProgressView = c.b(view, R.id.stubProgress, "field 'mProgressView'");

        aFrag.mTransparentProgressView = c.b(view, R.id.stubProgressTransparent, "field 'mTransparentProgressView'");

        aFrag.mLayoutBottom = c.b(view, R.id.layoutBottom, "field 'mLayoutBottom'");

        aFrag.mLoTop = c.b(view, R.id.layoutTop, "field 'mLoTop'");

        // Fields bound without a class literal are declared with a plain view type. The ones
        // wrapped with TextView, ListView and the like need that exact widget type in the layout.
        aFrag.mLblGuestInfo = c.b(view, R.id.lblGuestInfo, "field 'mLblGuestInfo'");

        aFrag.mTvProduct = c.a(c.b(view, R.id.tvProduct, "field 'mTvProduct'"), R.id.tvProduct, "field 'mTvProduct'", TextView.class);

        aFrag.mTvMerchant = c.a(c.b(view, R.id.tvMerchant, "field 'mTvMerchant'"), R.id.tvMerchant, "field 'mTvMerchant'", TextView.class);

        aFrag.mListView = c.a(c.b(view, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'", ListView.class);

        aFrag.mScrollView = c.a(c.b(view, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'", ScrollView.class);

        aFrag.mTvSubmit = c.a(c.b(view, R.id.tvSubmit, "field 'mTvSubmit'"), R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);

        aFrag.loPriceType = c.b(view, R.id.lo_PriceType, "field 'loPriceType'");

        aFrag.mKeyBoardLayout = c.a(c.b(view, R.id.keyBoardLayout, "field 'mKeyBoardLayout'"), R.id.keyBoardLayout, "field 'mKeyBoardLayout'", ListenKeyboardRelativeLayout.class);

        aFrag.mTvQuotationExpire = c.a(c.b(view, R.id.tvQuotationExpire, "field 'mTvQuotationExpire'"), R.id.tvQuotationExpire, "field 'mTvQuotationExpire'", TextView.class);

        // tvReferralBuyBanner and imgReferralBuyBanner also appear in the quotation type binding.
        // Each binding resolves them only within its own root view.
        aFrag.mReferralBannerTitle = c.a(c.b(view, R.id.tvReferralBuyBanner, "field 'mReferralBannerTitle'"), R.id.tvReferralBuyBanner, "field 'mReferralBannerTitle'", TextView.class);

        aFrag.imgReferralBuyBanner = c.a(c.b(view, R.id.imgReferralBuyBanner, "field 'imgReferralBuyBanner'"), R.id.imgReferralBuyBanner, "field 'imgReferralBuyBanner'", ImageView.class);

        aFrag.llReferralBannerView = c.b(view, R.id.llReferralBannerView, "field 'llReferralBannerView'");

        aFrag.mViewLinePriceType = c.b(view, R.id.linePriceType, "field 'mViewLinePriceType'");
    }
}
