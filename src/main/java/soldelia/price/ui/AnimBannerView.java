/*
 * Builds product-detail banner pages like its parent, but tags the banner image of every page with
 * one transition name, so a shared-element activity transition can match that image.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import soldelia.price.app.R;

public class AnimBannerView extends ProductDetailBannerView {
	String transitionName;

	public AnimBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AnimBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * The name is read only when a page is created, so pages already built keep the name they had.
	 */
	public void setImageViewTransitionName(String transitionName) {
		this.transitionName = transitionName;
	}

	@Override
	protected final View createBannerView(final int position, String url) {
		View v = super.createBannerView(position, url);
		((ImageView)v.findViewById(R.id.imgProductBanner)).setTransitionName(transitionName);
		return v;
	}
}
