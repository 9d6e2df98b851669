/*
 * Shows a product's image carousel with a bookmark toggle in the product detail list. bindData
 * stores the host and product, gives the pager the image URLs and sets the favourite icon from
 * LoginManager's saved ids; the click path reads product, so bindData must run before any tap. A
 * tap passes the product_bookmark feature check, then removes the bookmark, adds it through
 * addBookmark, or asks for login and adds it on success. The @Inject fields are filled by hand
 * from the app component in the constructor.
 */
package soldelia.price.app.productDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.productDetail.AddFavouriteSuccessListener;
import soldelia.price.app.productDetail.OkClickListener;
import soldelia.price.app.productDetail.PreDrawListener;
import soldelia.price.app.productDetail.ProductDetailHost;
import soldelia.price.app.productDetail.RemoveFavouriteErrorListener;
import soldelia.price.app.productDetail.RemoveFavouriteSuccessListener;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppUtils;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.LoginManager;
import soldelia.price.app.di.AppComponent;
import soldelia.price.app.LoginCallback;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;

import java.util.List;

import javax.inject.Inject;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.dto.GAParam;
import soldelia.price.dto.TImage;
import soldelia.price.dto.TProduct;
import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;

public class PDBannersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.viewPager)
    public LoopingViewPager viewPager;

    @BindView(R.id.indicator)
    public CustomShapePagerIndicator indicator;

    @BindView(R.id.imgFav)
    public ImageView imgFav;

    public ProductDetailHost bannerData;
    public List<TImage> images;
    public TProduct product;

    public boolean favorite = false;

    public Context context;

    @Inject
    public ExperimentManager loginChecker;

    @Inject
    public AppNavigator dataManager;


    public PDBannersViewHolder(View view) {
        super(view);
        context = view.getContext();
        // The @Inject fields are read straight from the component's providers here, so they are
        // set before ButterKnife binds and before any click can arrive.
        AppComponent appComponent = (AppComponent) App.getAppComponent();
        this.loginChecker = appComponent.experimentManagerProvider.get();
        this.dataManager = appComponent.appNavigatorProvider.get();

        ButterKnife.bind(this, view);

        // PreDrawListener gets this holder and is called before the view tree draws the favourite
        // icon; its behaviour lives in that class.
        imgFav.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }

    /**
     * Records the bookmark event, then asks the service to add product to the favourites, so
     * product must already be set by bindData; success goes to AddFavouriteSuccessListener and
     * errors to the handler below.
     */
    public final void addBookmark() {

        Analytics.trackEvent(this.context,
                "user",
                "/action/product_bookmark");

        TPhoneService.createSafely(this).addFavouriteProduct(new AddFavouriteSuccessListener(this), new ErrorHandler(context){

            @Override
            public boolean handleErrorResponse(VolleyError volleyError) {
                if(volleyError != null && volleyError instanceof NWServiceStatusError) {
                    TStatus status = ((NWServiceStatusError) volleyError).getTstatus();
                    // Status 4001 asks the user to confirm before continuing
                    if(status != null && "4001".equals(status.getCode()))
                    {
                        // The OK button is handled by OkClickListener and Cancel only closes the
                        // dialog; the progress indicator is dismissed and true is returned, so the
                        // generic error path below is skipped.
                        AlertDialog.Builder builder = new AlertDialog.Builder(PDBannersViewHolder.this.context);
                        builder.setMessage(status.getMessage());
                        builder.setPositiveButton(R.string.pr_general_ok, new OkClickListener(PDBannersViewHolder.this.context));
                        builder.setNegativeButton(R.string.pr_general_cancel, null);
                        builder.show();
                        AppUtils.dismissProgress();
                        return true;
                    }
                }
                // Any other failure, whether not a status error or with a different code, shows
                // AppHelper's message and then returns whatever the base ErrorHandler returns.
                AppUtils.showError(PDBannersViewHolder.this.context, AppHelper.getErrorMessage(volleyError, PDBannersViewHolder.this.context));
                return super.handleErrorResponse(volleyError);
            }

        }, product.getProductId());
    }

    /**
     * Looks up the product id in LoginManager's favourite ids on every call and picks the success
     * drawable when it is found, the plain one otherwise; product must be non-null.
     */
    public final void updateFavIcon() {
        favorite = LoginManager.getInstance(context)
                    .getFavouriteIds()
                    .contains(product.getProductId());

        if(favorite)
        {
            imgFav.setImageResource(R.drawable.favorite_add_green_success);
        }
        else
        {
            imgFav.setImageResource(R.drawable.favorite_add_green);
        }
    }

    @OnClick(R.id.imgFav)
    public void onImgFavClicked(View view) {
        // The feature check comes first: when it fails the tap does nothing at all, not even the
        // login prompt.
        if (!this.loginChecker.checkFeature("product_bookmark", true, null)) {
            return;
        }
        if( LoginManager.getInstance(context).isLoggedIn() ) {

            // A product already in the favourite ids is removed, so the icon acts as a toggle;
            // both remove listeners receive this holder.
            if( LoginManager.getInstance(context).getFavouriteIds().contains(product.getProductId()) ) {
                TPhoneService.createSafely(this).removeFavouriteProduct(new RemoveFavouriteSuccessListener(this),
                        new RemoveFavouriteErrorListener(this, context), product.getProductId());
            } else {
                addBookmark();
            }
        } else {
            // A logged-out user goes through the login flow on the host's fragment; only a
            // successful login adds the bookmark, and a failed one changes nothing.
            AppUtils.requireLogin(this.bannerData.getFragment(), new LoginCallback() {

                @Override
                public void onLoginSuccess(Bundle bundle) {
                    PDBannersViewHolder.this.addBookmark();
                }

                @Override
                public void onLoginFailed(Bundle bundle) {
                    // Do nothing
                }

            }, new GAParam(context, Analytics.ACTION_LOGIN));
        }
    }


    /** Shows the product's images (its main image when it has none) and its bookmark state. */
    public final void bindData(ProductDetailHost host) {
        this.bannerData = host;
        this.product = host.getProduct();
        this.images = product.getImages();
        // Example: a product with three images gets three pages; with images null or empty the
        // list holds just the main image URL, so the pager never has zero pages.
        final java.util.List<String> urls = new java.util.ArrayList<>();
        if (images != null) {
            for (TImage image : images) {
                urls.add(image.getUrl());
            }
        }
        if (urls.isEmpty()) {
            urls.add(product.getImageUrl());
        }
        // A new adapter is set on every bind, so a recycled holder never shows the previous
        // product's pages; each page is its own view, built here and removed in destroyItem.
        viewPager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(android.view.ViewGroup container, int position) {
                soldelia.price.ui.FadeInImageView page = new soldelia.price.ui.FadeInImageView(context);
                page.loadImage(urls.get(position), R.drawable.placeholder_item);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(android.view.ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateFavIcon();
    }
}
