/*
 * Fills each view field of QuotationViewHolder by looking up its resource id in the row's root
 * view and assigning the result to the matching field. The lookups run once, in the constructor,
 * and unbind is empty, so the holder keeps its view references for as long as it lives.
 */
package soldelia.price.app.productDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PriceRangeViewGroup;
import soldelia.price.ui.StarControl;

public class QuotationViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup uses ButterKnife's Utils and throws IllegalStateException naming the field if the
   * id is absent from source, so a layout missing any of these ids fails here rather than later.
   * Fields declared as plain View (imgMore, wrapper_IM_And_Referral, layoutIM, layoutTop,
   * layoutBottom, layoutAddress, layoutUserReview) use findRequiredView with no cast. Every other
   * field uses findRequiredViewAsType, which also checks that the found view is of the declared
   * class. Adding a bound field to the holder needs a matching line here.
   */
  public QuotationViewHolder_ViewBinding(QuotationViewHolder target, View source) {
    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tvMerchant, "field 'tvMerchant'", TextView.class);
    target.imgVerify = Utils.findRequiredViewAsType(source, R.id.imgVerify, "field 'imgVerify'", FadeInImageView.class);
    target.tvRemainStock = Utils.findRequiredViewAsType(source, R.id.tvRemainStock, "field 'tvRemainStock'", TextView.class);
    target.tvVerifyDate = Utils.findRequiredViewAsType(source, R.id.tvVerifyDate, "field 'tvVerifyDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvAbTestDiscountRemark = Utils.findRequiredViewAsType(source, R.id.tvAbTestDiscountRemark, "field 'tvAbTestDiscountRemark'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.pvGroup = Utils.findRequiredViewAsType(source, R.id.pvGroup, "field 'pvGroup'", PriceRangeViewGroup.class);
    target.imgPin = Utils.findRequiredViewAsType(source, R.id.imgPin, "field 'imgPin'", ImageView.class);
    target.imgMore = Utils.findRequiredView(source, R.id.imgMore, "field 'imgMore'");
    target.wrapper_IM_And_Referral = Utils.findRequiredView(source, R.id.wrapper_IM_And_Referral, "field 'wrapper_IM_And_Referral'");
    target.layoutIM = Utils.findRequiredView(source, R.id.layoutIM, "field 'layoutIM'");
    target.tvReferralBuy = Utils.findRequiredViewAsType(source, R.id.tvReferralBuy, "field 'tvReferralBuy'", TextView.class);
    target.rvLabels = Utils.findRequiredViewAsType(source, R.id.rvLabels, "field 'rvLabels'", RecyclerView.class);
    target.layoutTop = Utils.findRequiredView(source, R.id.layoutTop, "field 'layoutTop'");
    target.layoutBottom = Utils.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'");
    target.imgMerchantStatus = Utils.findRequiredViewAsType(source, R.id.imgMerchantStatus, "field 'imgMerchantStatus'", ImageView.class);
    target.tvMerchantLevel = Utils.findRequiredViewAsType(source, R.id.tvMerchantLevel, "field 'tvMerchantLevel'", TextView.class);
    target.tvIM = Utils.findRequiredViewAsType(source, R.id.tvIM, "field 'tvIM'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
    target.layoutAddress = Utils.findRequiredView(source, R.id.layoutAddress, "field 'layoutAddress'");
    target.tvInvestLabel = Utils.findRequiredViewAsType(source, R.id.tvInvestLabel, "field 'tvInvestLabel'", TextView.class);
    target.starControl = Utils.findRequiredViewAsType(source, R.id.starControl, "field 'starControl'", StarControl.class);
    target.tvUserReviewCount = Utils.findRequiredViewAsType(source, R.id.tvUserReviewCount, "field 'tvUserReviewCount'", TextView.class);
    target.layoutUserReview = Utils.findRequiredView(source, R.id.layoutUserReview, "field 'layoutUserReview'");
    target.imgSpecialIcon = Utils.findRequiredViewAsType(source, R.id.imgSpecialIcon, "field 'imgSpecialIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
