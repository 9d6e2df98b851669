/*
 * Shows a product's main details in the detail list: name, description, price range, spec
 * attributes, average rating and the fortress or TheClub sections. bindData keeps the host and
 * product and sets each shown part from the product alone. trackSpecialLabelClick reads that
 * stored product, so it must come after a bind. Dependencies are taken from the app component in
 * the constructor.
 */
package soldelia.price.app.productDetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.productDetail.ProductDetailHost;
import soldelia.price.util.AnalyticsTracker;
import soldelia.price.util.ExperimentManager;
import soldelia.price.app.di.AppComponent;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.dto.FAFBTrackingParam;
import soldelia.price.dto.TProduct;
import soldelia.price.ui.PriceRangeViewGroup;
import soldelia.price.ui.StarControl;
import soldelia.price.view.FortressPriceView;
import soldelia.price.view.TheClubPriceView;

public class PDInfoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvProductName)
    public TextView tvProductName;

    @BindView(R.id.tvDescription)
    public TextView tvDescription;

    @BindView(R.id.wrapperCategory)
    public ViewGroup wrapperCategory;

    @BindView(R.id.pvGroup)
    public PriceRangeViewGroup pvGroup;

    @BindView(R.id.btnPriceHistory)
    public View btnPriceHistory;

    @BindView(R.id.tvProductSpec)
    public TextView tvProductSpec;

    ///For rating
    @BindView(R.id.loRating)
    public View loRating;

    @BindView(R.id.tvAvgRating)
    public TextView tvAvgRating;

    @BindView(R.id.btnAvgRating)
    public View btnAvgRating;

    @BindView(R.id.starControl)
    public StarControl starControl;

    @BindView(R.id.loFortress)
    public View loFortress;

    @BindView(R.id.fortressPriceView)
    public FortressPriceView fortressPriceView;

    @BindView(R.id.tvFortressDiscount)
    public TextView tvFortressDiscount;

    @BindView(R.id.loTheClubRemarks)
    public View loTheClubRemarks;

    @BindView(R.id.tvTheClubRemarks)
    public TextView tvTheClubRemarks;

    @BindView(R.id.loFortressRemarks)
    public View loFortressRemarks;

    @BindView(R.id.tvFortressRemarks)
    public TextView tvFortressRemarks;

    @BindView(R.id.loTheClub)
    public View loTheClub;

    @BindView(R.id.theClubPriceView)
    public TheClubPriceView theClubPriceView;

    @BindView(R.id.fortressTitle)
    public TextView tvFortressTitle;

    @BindView(R.id.imgSpecialIcon)
    public ImageView imgSpecialIcon;

    @BindView(R.id.imgCampaignIcon)
    public ImageView imgCampaignIcon;

    public TProduct product;
    public ProductDetailHost priceData;
    public static final int defaultType = 0;

    public Context context;

    @Inject
    public AnalyticsTracker trackingHelper;

    @Inject
    public AppNavigator dataManager;

    public PDInfoViewHolder(View view) {
        super(view);
        context = view.getContext();
        AppComponent appComponent = (AppComponent) App.getAppComponent();
        ExperimentManager experimentManager = appComponent.experimentManagerProvider.get();
        this.dataManager = appComponent.appNavigatorProvider.get();
        // The tracker and navigator are read straight from the component, filling the @Inject
        // fields by hand before ButterKnife binds the views.
        this.trackingHelper = appComponent.analyticsTracker();
        ButterKnife.bind(this, view);
    }

    /**
     * Sends the special label click with the product's id, name and other affiliate title; product
     * is null until bindData runs.
     */
    public final void trackSpecialLabelClick() {
        this.trackingHelper.trackClickSpecialLabelEvent(
                new FAFBTrackingParam.Builder()
                        .id(this.product.getProductId())
                        .productName(this.product.getName())
                        .campaignName(this.product.getOtherAffTitle())
                        .build()
        );
    }

    /** Shows the product: name, description, price range, specs summary and rating. */
    public final void bindData(ProductDetailHost host) {
        this.priceData = host;
        this.product = host.getProduct();
        tvProductName.setText(product.getName());
        tvDescription.setText(product.getDescription());
        // The description row is hidden when the text is null or empty, so no blank gap is left.
        tvDescription.setVisibility(android.text.TextUtils.isEmpty(product.getDescription()) ? View.GONE : View.VISIBLE);
        pvGroup.setData(product);
        tvProductSpec.setText(product.getAttrs());
        // The average rating arrives as text and is turned into a float for the stars, with 0F
        // passed as the fallback.
        float rating = soldelia.price.util.MathUtils.toFloat(product.getRatingAvg(), 0F);
        // The rating block shows only when the count parses above zero; a count of "0" hides it
        // even when an average is present.
        loRating.setVisibility(soldelia.price.util.MathUtils.toIntOrDefault(product.getRatingCount(), 0) > 0 ? View.VISIBLE : View.GONE);
        tvAvgRating.setText(product.getRatingAvg());
        starControl.setVisible(rating);
        // The list type picks at most one special section: "fortress" shows the fortress price and
        // remarks, "TheClub" the club price and remarks, and any other value, null included, hides
        // all four; the match is case sensitive.
        boolean fortress = "fortress".equals(product.getListType());
        boolean theClub = "TheClub".equals(product.getListType());
        loFortress.setVisibility(fortress ? View.VISIBLE : View.GONE);
        loFortressRemarks.setVisibility(fortress ? View.VISIBLE : View.GONE);
        loTheClub.setVisibility(theClub ? View.VISIBLE : View.GONE);
        loTheClubRemarks.setVisibility(theClub ? View.VISIBLE : View.GONE);
    }
}
