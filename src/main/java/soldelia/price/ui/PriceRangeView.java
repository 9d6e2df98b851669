/*
 * A frame that shows one price or a from–to range using two PriceView children, plus a price-type
 * icon loaded by Glide and an optional up-tag. Values come either from XML attributes through
 * loadAttrs or from fields a caller sets directly. updateViews must be called afterward to push
 * those fields to the children.
 */
package soldelia.price.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import soldelia.price.app.PriceAttrs;

import butterknife.BindView;
import butterknife.ButterKnife;

import soldelia.price.app.R;

import com.bumptech.glide.Glide;

public class PriceRangeView extends FrameLayout {

	@BindView(R.id.loPvTo)
	public View loPvTo;
	@BindView(R.id.pvFrom)
	public PriceView pvFrom;
	@BindView(R.id.pvTo)
	public PriceView pvTo;
	@BindView(R.id.imgPriceType)
	public ImageView imgPriceType;
	@BindView(R.id.imgUpTag)
	public ImageView imgUpTag;

	public String fromPrice;
	public String toPrice;
	public String priceTypeUrl;
	public float iconSize;
	public boolean showUpTag;

	/**
	 * Inflating and binding must happen before loadAttrs, because loadAttrs writes into the bound
	 * children.
	 */
	public PriceRangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.view_price_range, this);
		ButterKnife.bind(this, this);
		loadAttrs(attrs);
	}

	public void setAttrs(AttributeSet attrs) {
		loadAttrs(attrs);
		updateViews();
	}

	public final void loadAttrs(AttributeSet attrs) {
		if (attrs == null) return;
		pvFrom.setAttrs(attrs);
		pvTo.setAttrs(attrs);
		TypedArray a = null;
		try {
			// Indices 0–2 follow the order of PriceAttrs.priceRangeView, and iconSize defaults to
			// 20 px. The finally block recycles the array even if reading throws.
			a = getContext().obtainStyledAttributes(attrs, PriceAttrs.priceRangeView);

			fromPrice = a.getString(0);
			toPrice = a.getString(1);
			iconSize = a.getDimensionPixelSize(2, 20);

		} finally {
			if (a != null) a.recycle();
		}
		pvFrom.setPrice(fromPrice);
		pvTo.setPrice(toPrice);
	}

	public final void updateViews() {
		pvFrom.setCurrency("HK$");
		// When the from price is empty, the to price is shown in the first slot.
		pvFrom.setPrice(TextUtils.isEmpty(fromPrice) ? toPrice : fromPrice);
		// Collapses to a single price when either end is empty or both are equal. For example,
		// "100" to "100" shows HK$ and 100 with the suffix and hides the second part; "100" to
		// "200" shows both, the second without currency and the first without suffix.
		if (TextUtils.isEmpty(fromPrice) || TextUtils.isEmpty(toPrice) || fromPrice.equals(toPrice)) {
			loPvTo.setVisibility(GONE);
			pvFrom.setShowSuffix(true);
		} else {
			loPvTo.setVisibility(VISIBLE);
			pvTo.setCurrency("");
			pvTo.setPrice(toPrice);
			pvFrom.setShowSuffix(false);
		}

		if (TextUtils.isEmpty(priceTypeUrl)) {
			// Clearing the bitmap keeps an earlier icon from lingering.
			imgPriceType.setImageBitmap(null);
		} else {
			Glide.with(getContext()).load(priceTypeUrl).
				into(imgPriceType);
		}

		imgUpTag.setVisibility(showUpTag ? VISIBLE : GONE);
		ViewGroup.LayoutParams params = imgPriceType.getLayoutParams();
		// Makes the icon a square of side iconSize. This relies on imgPriceType already having
		// params from the layout.
		params.width = params.height = (int) iconSize;
		imgPriceType.setLayoutParams(params);

	}
}
