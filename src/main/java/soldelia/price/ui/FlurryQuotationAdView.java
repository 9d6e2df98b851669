/*
 * Inflates an ad cell into this layout and keeps its title, description, logo and image views. The
 * context must be an Activity, because its display metrics supply the screen width.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import soldelia.price.app.R;

public class FlurryQuotationAdView extends RelativeLayout {

	public interface AdClickListener {
	}

	public View adView;
	public TextView titleView;
	public TextView descriptionView;
	public ImageView logoView;
	public ImageView imageView;

	public int adHeight;
	public int screenWidth;
	
	public boolean loaded = false;

	public FlurryQuotationAdView(Context context) {
		super(context);
		initViews();
	}

	public FlurryQuotationAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FlurryQuotationAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public void setListener(AdClickListener adClickListener) {}
	
	public final void initViews() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		// 0.5625 is nine sixteenths, so the height keeps a 16:9 shape. A 1080 pixel wide screen
		// gives 607.5, rounded to 608.
		adHeight = Math.round(0.5625f * screenWidth);
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without attaching, so its views are looked up first and addView then adds it to
		// this layout.
		adView = inflater.inflate(R.layout.cell_quotation_list_flurry, this, false);

		titleView = (TextView) adView.findViewById(R.id.tvTitle);
		descriptionView = (TextView) adView.findViewById(R.id.tvDescrp);
		logoView = (ImageView) adView.findViewById(R.id.imgAdLogo);
		imageView = (ImageView) adView.findViewById(R.id.imgAd);

		addView(adView);
	}
}
