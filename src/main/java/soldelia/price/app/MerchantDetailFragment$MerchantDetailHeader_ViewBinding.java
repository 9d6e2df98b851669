/*
 * Binds the views of a MerchantDetailHeader. Each field is found by its resource id inside source
 * and, where the field is narrower than View, cast to that class. Utils.findRequiredView and
 * Utils.castView throw when an id is absent or the view has another class, naming the field in the
 * message, so the header layout must contain every id listed.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.ui.StarControl;

public class MerchantDetailFragment$MerchantDetailHeader_ViewBinding implements Unbinder
{
    /**
     * All lookups happen in this constructor, so source must already hold the inflated header
     * layout. If one lookup fails, the fields assigned before it stay set and the later ones are
     * not assigned.
     */
    public MerchantDetailFragment$MerchantDetailHeader_ViewBinding(MerchantDetailFragment.MerchantDetailHeader target, View source)
    {
        // loMerchantInfo, btnMore and layoutUserReview are plain View fields, so their lookups
        // skip the cast.
        target.loMerchantInfo = Utils.findRequiredView(source, R.id.loMerchantInfo, "field 'loMerchantInfo'");
        target.ivLogo = Utils.castView(Utils.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'"), R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.tvMerchantRating = Utils.castView(Utils.findRequiredView(source, R.id.tvMerchantRating, "field 'tvMerchantRating'"), R.id.tvMerchantRating, "field 'tvMerchantRating'", TextView.class);
        target.ivScacc = Utils.castView(Utils.findRequiredView(source, R.id.ivScacc, "field 'ivScacc'"), R.id.ivScacc, "field 'ivScacc'", ImageView.class);
        target.tvScacc = Utils.castView(Utils.findRequiredView(source, R.id.tvScacc, "field 'tvScacc'"), R.id.tvScacc, "field 'tvScacc'", TextView.class);
        target.ivSc30d = Utils.castView(Utils.findRequiredView(source, R.id.ivSc30d, "field 'ivSc30d'"), R.id.ivSc30d, "field 'ivSc30d'", ImageView.class);
        target.tvSc30d = Utils.castView(Utils.findRequiredView(source, R.id.tvSc30d, "field 'tvSc30d'"), R.id.tvSc30d, "field 'tvSc30d'", TextView.class);
        target.btnUserReview = Utils.castView(Utils.findRequiredView(source, R.id.btnUserReview, "field 'btnUserReview'"), R.id.btnUserReview, "field 'btnUserReview'", TextView.class);
        target.btnMerchantProductList = Utils.castView(Utils.findRequiredView(source, R.id.btnMerchantProductList, "field 'btnMerchantProductList'"), R.id.btnMerchantProductList, "field 'btnMerchantProductList'", TextView.class);
        target.tvDescription = Utils.castView(Utils.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'"), R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.btnMore = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
        target.tvDescriptionWrapper = Utils.castView(Utils.findRequiredView(source, R.id.tvDescriptionWrapper, "field 'tvDescriptionWrapper'"), R.id.tvDescriptionWrapper, "field 'tvDescriptionWrapper'", FrameLayout.class);
        // This field's resource id is header_merchant_detail_layout, the one id here that differs
        // from its field name.
        target.merchantDetailHeaderLayout = Utils.castView(Utils.findRequiredView(source, R.id.header_merchant_detail_layout, "field 'merchantDetailHeaderLayout'"), R.id.header_merchant_detail_layout, "field 'merchantDetailHeaderLayout'", LinearLayout.class);
        // StarControl comes from soldelia.price.ui; the cast fails if the layout uses another
        // class for this id.
        target.starControl = Utils.castView(Utils.findRequiredView(source, R.id.starControl, "field 'starControl'"), R.id.starControl, "field 'starControl'", StarControl.class);
        target.tvUserReviewCount = Utils.castView(Utils.findRequiredView(source, R.id.tvUserReviewCount, "field 'tvUserReviewCount'"), R.id.tvUserReviewCount, "field 'tvUserReviewCount'", TextView.class);
        target.layoutUserReview = Utils.findRequiredView(source, R.id.layoutUserReview, "field 'layoutUserReview'");
        target.rvLabels = Utils.castView(Utils.findRequiredView(source, R.id.rvLabels, "field 'rvLabels'"), R.id.rvLabels, "field 'rvLabels'", RecyclerView.class);
    }

    /**
     * Fields assigned by the constructor are not cleared here.
     */
    @Override
    public void unbind()
    {
    }
}
