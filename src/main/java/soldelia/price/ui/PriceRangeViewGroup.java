/*
 * Shows up to two price ranges for a product: pvRange1 is fed from the hong fields and pvRange2
 * from the water fields. setData fills those fields from a TProduct, using the min/max prices when
 * any is present. Otherwise it uses the last price, placed in the first range for type "H" and in
 * the second for any other type. updateRanges then hides a range whose min and max are both empty,
 * and otherwise copies its values into the PriceRangeView and redraws it.
 */
package soldelia.price.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import soldelia.price.util.AppUtils;
import soldelia.price.util.MathUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import soldelia.price.app.R;
import soldelia.price.dto.TPriceLabel;
import soldelia.price.dto.TProduct;

public class PriceRangeViewGroup extends FrameLayout {
	@BindView(R.id.pvRange1)
	public PriceRangeView pvRange1;
	@BindView(R.id.pvRange2)
	public PriceRangeView pvRange2;

	/**
	 * State kept between setData calls. Icon URLs are assigned only when a label with an image is
	 * found; otherwise they keep their previous value.
	 */
	public String minHongPrice;
	public String maxHongPrice;
	public String minWaterPrice;
	public String maxWaterPrice;
	public String hongIconUrl;
	public String waterIconUrl;
	public boolean hongShowUpTag;
	public boolean waterShowUpTag;

	public PriceRangeViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.view_price_range_group, this);
		ButterKnife.bind(this, this);
		// Passes the group's XML attributes to both ranges so they share the same styling.
		if (attrs != null) {
			pvRange1.setAttrs(attrs);
			pvRange2.setAttrs(attrs);
		}
	}

	public void setData(TProduct p) {
		if (p == null) return;
		// True when at least one of the four range prices is non-empty.
		boolean isRange = !(TextUtils.isEmpty(p.getMinHongPrice()) &&
				TextUtils.isEmpty(p.getMaxHongPrice()) &&
				TextUtils.isEmpty(p.getMinWaterPrice()) &&
				TextUtils.isEmpty(p.getMaxWaterPrice()));
		if (isRange) {
			// formatPrice passes null or empty values through unchanged, so updateRanges can still
			// test them for emptiness.
			minHongPrice = formatPrice(p.getMinHongPrice());
			maxHongPrice = formatPrice(p.getMaxHongPrice());
			minWaterPrice = formatPrice(p.getMinWaterPrice());
			maxWaterPrice = formatPrice(p.getMaxWaterPrice());

			TPriceLabel hongSuiTag = AppUtils.getPriceLabel(p.getCategoryId(), "H");
			if (hongSuiTag != null && hongSuiTag.getImage()  != null) {
				this.hongIconUrl = hongSuiTag.getImage().getUrl();
			}
			TPriceLabel waterTag = AppUtils.getPriceLabel(p.getCategoryId(), "W");
			if (waterTag != null && waterTag.getImage()  != null) {
				this.waterIconUrl = waterTag.getImage().getUrl();
			}

			// Both up-tag flags come from the same category setting and are true only when it is
			// exactly "1"; a null value gives false.
			hongShowUpTag = waterShowUpTag = "1".equals(AppUtils.getShowUptag(p.getCategoryId()));
		} else {
			// The label is looked up by the last price type. Type "H" sets min = max in the first
			// range so PriceRangeView collapses to one price. Any other type, including null, goes
			// to the second range; for example, "W" fills only minWater/maxWater and the first
			// range is hidden.
			TPriceLabel priceLabel = AppUtils.getPriceLabel(p.getCategoryId(), p.getLastPriceType());
			if ("H".equals(p.getLastPriceType())) {
				minWaterPrice = maxWaterPrice = null;
				minHongPrice = maxHongPrice = AppUtils.getPriceText(p.getLastPriceDisplay());

				if (priceLabel != null && priceLabel.getImage()  != null) {
					this.hongIconUrl = priceLabel.getImage().getUrl();
				}
			} else {
				minHongPrice = maxHongPrice = null;
				minWaterPrice = maxWaterPrice = AppUtils.getPriceText(p.getLastPriceDisplay());

				if (priceLabel != null && priceLabel.getImage()  != null) {
					this.waterIconUrl = priceLabel.getImage().getUrl();
				}
			}

			hongShowUpTag = waterShowUpTag = "1".equals(AppUtils.getShowUptag(p.getCategoryId()));
		}

		updateRanges();
	}

	/**
	 * Parses with MathUtils.parsePrice and reformats with AppUtils.formatNumber; null or "" is
	 * returned as is.
	 */
	public final String formatPrice(String s) {
		if (!TextUtils.isEmpty(s)) {
			return AppUtils.formatNumber(MathUtils.parsePrice(s));
		}
		else {
			return s;
		}
	}

	public final void updateRanges() {
		// A range is shown when either of its ends has text.
		if (TextUtils.isEmpty(minHongPrice) && TextUtils.isEmpty(maxHongPrice)) {
			pvRange1.setVisibility(GONE);
		} else {
			pvRange1.setVisibility(VISIBLE);
			pvRange1.fromPrice = minHongPrice;
			pvRange1.toPrice = maxHongPrice;
			pvRange1.priceTypeUrl = hongIconUrl;
			pvRange1.showUpTag = hongShowUpTag;
			pvRange1.updateViews();
		}

		if (TextUtils.isEmpty(minWaterPrice) && TextUtils.isEmpty(maxWaterPrice)) {
			pvRange2.setVisibility(GONE);
		} else {
			pvRange2.setVisibility(VISIBLE);
			pvRange2.fromPrice = minWaterPrice;
			pvRange2.toPrice = maxWaterPrice;
			pvRange2.priceTypeUrl = waterIconUrl;
			pvRange2.showUpTag = waterShowUpTag;
			pvRange2.updateViews();
		}
	}
}
