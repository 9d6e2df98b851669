/*
 * Assigns each view field of a ReferralBuyQuotationTypeFragment from the given root view. Each
 * call passes to the helper c.b the root, a layout resource id and a label naming the target
 * field. Fields that need a concrete widget type, such as the EditTexts and the ViewStub, pass
 * that result through c.a with the same id, label and expected class. Fields kept as plain View
 * use the c.b result directly. Assignment runs once, in the constructor, in the order written.
 */
package soldelia.price.app.referralBuy;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import w0.b.c;

public class ReferralBuyQuotationTypeFragment_ViewBinding implements Unbinder {

    /**
     * Expects the root of a layout that holds every listed id, including the banner and referral
     * row containers. The fragment argument receives the assignments in place.
     */
    public ReferralBuyQuotationTypeFragment_ViewBinding(ReferralBuyQuotationTypeFragment aFrag, View view) {

        aFrag.mEditText1 = c.a(c.b(view, R.id.editText1, "field 'mEditText1'"), R.id.editText1, "field 'mEditText1'", EditText.class);

        aFrag.mEditText2 = c.a(c.b(view, R.id.editText2, "field 'mEditText2'"), R.id.editText2, "field 'mEditText2'", EditText.class);

        aFrag.mBtnSir = c.a(c.b(view, R.id.btnSir, "field 'mBtnSir'"), R.id.btnSir, "field 'mBtnSir'", TextView.class);

        aFrag.mBtnMiss = c.a(c.b(view, R.id.btnMiss, "field 'mBtnMiss'"), R.id.btnMiss, "field 'mBtnMiss'", TextView.class);

        aFrag.mBtnMrs = c.a(c.b(view, R.id.btnMrs, "field 'mBtnMrs'"), R.id.btnMrs, "field 'mBtnMrs'", TextView.class);

        aFrag.mTvRemarks = c.a(c.b(view, R.id.tvRemarks, "field 'mTvRemarks'"), R.id.tvRemarks, "field 'mTvRemarks'", TextView.class);

        aFrag.mTvMemberTitle = c.a(c.b(view, R.id.tvMemberTitle, "field 'mTvMemberTitle'"), R.id.tvMemberTitle, "field 'mTvMemberTitle'", TextView.class);

        aFrag.mLayoutRemarks = c.b(view, R.id.layoutRemarks, "field 'mLayoutRemarks'");

        aFrag.mCbTnc = c.b(view, R.id.cbTnc, "field 'mCbTnc'");

        aFrag.mTvTnc = c.a(c.b(view, R.id.tvTnc, "field 'mTvTnc'"), R.id.tvTnc, "field 'mTvTnc'", TextView.class);

        aFrag.mTncWarning = c.b(view, R.id.tvTncWarning, "field 'mTncWarning'");

        // Bound with class ViewStub, so the field holds the stub itself rather than any view it
        // inflates into.
        aFrag.mProgressViewTransparent = c.a(c.b(view, R.id.stubProgressTransparent, "field 'mProgressViewTransparent'"), R.id.stubProgressTransparent, "field 'mProgressViewTransparent'", ViewStub.class);

        aFrag.mSpace = c.b(view, R.id.space, "field 'mSpace'");

        aFrag.mLoFbGoogleApple = c.b(view, R.id.loFbGoogleApple, "field 'mLoFbGoogleApple'");

        // The banner include is bound as one View by its include id, separately from the title and
        // image inside it that are bound below.
        aFrag.referralBuyBannerView = c.b(view, R.id.frag_referral_buy_quotation_type_include_banner2, "field 'referralBuyBannerView'");

        aFrag.tvReferralBuyBanner = c.a(c.b(view, R.id.tvReferralBuyBanner, "field 'tvReferralBuyBanner'"), R.id.tvReferralBuyBanner, "field 'tvReferralBuyBanner'", TextView.class);

        aFrag.imgReferralBuyBanner = c.a(c.b(view, R.id.imgReferralBuyBanner, "field 'imgReferralBuyBanner'"), R.id.imgReferralBuyBanner, "field 'imgReferralBuyBanner'", ImageView.class);

        aFrag.layoutReferralBuyItems = c.a(c.b(view, R.id.layoutReferralBuyItems, "field 'layoutReferralBuyItems'"), R.id.layoutReferralBuyItems, "field 'layoutReferralBuyItems'", LinearLayout.class);

        aFrag.layoutReferralBuyRow = c.a(c.b(view, R.id.layoutReferralBuyRow, "field 'layoutReferralBuyRow'"), R.id.layoutReferralBuyRow, "field 'layoutReferralBuyRow'", LinearLayout.class);
    }

    /**
     * Empty, so unbinding leaves all fields assigned.
     */
    @Override
    public void unbind() {
    }
}
