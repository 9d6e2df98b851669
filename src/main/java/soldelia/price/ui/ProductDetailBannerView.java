/*
 * Builds product-detail banner pages, each a box across the full screen width in a 16:9 shape,
 * holding an image loaded from the page URL. The size and scale type are worked out once at
 * construction, from the display and from the layout attributes.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import soldelia.price.app.R;

import soldelia.price.util.CrashLogger;
import soldelia.price.app.Ids;

public class ProductDetailBannerView extends BannerView {
	/**
	 * When the context is not an Activity, the sizes stay at 0 and pages get a 0 by 0 layout; a
	 * scaleType of -1 means the attribute was not given.
	 */
	int screenWidth = 0, bannerHeight = 0, scaleType = -1;

	public ProductDetailBannerView(Context context) {
		super(context);
		readAttributes(null);
	}

	public ProductDetailBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public ProductDetailBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		final DisplayMetrics dm = new DisplayMetrics();
		if (getContext() instanceof Activity) {
			((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			// 0.5625 is 9/16: a screen 1080 px wide gives Math.round(607.5) = 608 px.
			bannerHeight = Math.round(screenWidth * 0.5625f);
		}
		if (attrs != null) {
			try {
				TypedArray ta = getContext().obtainStyledAttributes(attrs, Ids.Styleable.ProductDetailBannerView);
				// Index 0 of the styleable holds the scale type; on any failure the error is
				// logged and -1 is kept.
				scaleType = ta.getInt(0, -1);
			} catch (Exception e) {
				CrashLogger.logException(e);
			}
		}
	}

	@Override
	protected View createBannerView(final int position, String url) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.banner_product_view, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layoutBanner);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, bannerHeight));
		final FadeInImageView view1 = ((FadeInImageView) view.findViewById(R.id.imgProductBanner));
		view1.setIsAnimated(false);
		// Only the value 0 changes the scale type; any other value keeps whatever the layout
		// declares.
		if (scaleType == 0) {
			view1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Only a response that carries a bitmap is shown, and errors are ignored here.
		// AnimBannerView depends on this layout keeping the image under imgProductBanner.
		view1.loadImageWithListener(url, R.drawable.placeholder_news, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response != null) {
					if (response.getBitmap() != null) {
						view1.showBitmap(response.getBitmap(), R.drawable.placeholder_news, isImmediate);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {}
		}, 0, 0);
		return view;
	}
}
