/*
 * Holds an ad slot in a list row and places an ad view into the parent it is given. A FlurryAdItem
 * gets a new FlurryQuotationAdView built around its native ad on each call. Any other AdItem
 * brings its own view, which must be detached first, because addView throws IllegalStateException
 * for a child that still has a parent.
 */
package soldelia.price.app.productDetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.dto.AdItem;
import soldelia.price.app.productDetail.FlurryAdItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flurry.android.ads.FlurryAdNative;

import soldelia.price.app.R;
import soldelia.price.ui.FlurryQuotationAdView;

public class AdBannerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.frameLayout)
    public ViewGroup layout;

    public Context context;

    public AdBannerViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bindAd(ViewGroup parent, AdItem adItem) {
        if(adItem instanceof FlurryAdItem) {
            FlurryQuotationAdView adQuotationAdView = new FlurryQuotationAdView(context);
            // The cast assumes a FlurryAdItem's getAd() returns a FlurryAdNative; any other type
            // throws ClassCastException here.
            FlurryAdNative adNative = (FlurryAdNative)adItem.getAd();
            adQuotationAdView.bindView(adNative);
            parent.addView(adQuotationAdView);
        } else {
            // Detach the ad view from any previous parent before re-adding it
            if(adItem.getView().getParent()!= null) {
                ((ViewGroup)adItem.getView().getParent()).removeView(adItem.getView());
            }
            parent.addView(adItem.getView());
        }
    }
}
