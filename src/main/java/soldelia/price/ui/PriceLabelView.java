/*
 * A LinearLayout that inflates one price row (currency text, price text, a label image and an
 * up-tag image) and shows a single display price with its label image and up-tag. setPriceLabel is
 * the main entry: it fills the texts through setText, picks the label image from the price type
 * and display mode, and shows the up-tag when the category lookup allows it. setDisplaySize
 * applies one of three presets of text sizes, margins and image scale. setImgHongSui reads scale
 * and the margin fields only when it lays out the image, so a preset affects the label image only
 * if it is applied before setPriceLabel.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.util.CategoryRepository;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.dto.TCategory;
import soldelia.price.dto.TPriceLabel;
import soldelia.price.dto.TProduct;
import soldelia.ui.VolleyImageView;

public class PriceLabelView extends LinearLayout {

	public TextView tvCurrency;
	public TextView tvPrice;
	public FadeInImageView imgHongSui;
	public VolleyImageView imgUpTag;
	public View rootView;
	public int priceColor;
	/**
	 * Divides the label image's reported size before dp conversion; for example, a 90x60 image at
	 * scale 3 becomes 30x20 dp.
	 */
	public float scale = 3.0f;
	public String priceType = "" ;
	/**
	 * Default image margins in pixels, converted from dp. getContext() already works here because
	 * field initializers run after the super constructor. setImageMargins overwrites them, and
	 * setImgHongSui uses the left and bottom values.
	 */
	public int marginLeft = AppStrings.dpToPx(getContext(), 3.0f) ;
	public int marginTop = AppStrings.dpToPx(getContext(), 0.0f) ;
	public int marginRight = AppStrings.dpToPx(getContext(), 0.0f) ;
	public int marginBottom = AppStrings.dpToPx(getContext(), 3.0f) ;

	public PriceLabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PriceLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public static enum DisplaySize {
		LARGE,
		SMALL,
		NEW_SMALL,
	}

	public final void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without attaching (false) so that it can be added below with explicit
		// MATCH_PARENT params.
		rootView = inflater.inflate(R.layout.pricelabelview, this, false);

		imgHongSui = (FadeInImageView) rootView.findViewById(R.id.imgHongSui);
		imgUpTag = (VolleyImageView) rootView.findViewById(R.id.imgUpTag);
		tvPrice = (TextView) rootView.findViewById(R.id.tvPrice);
		tvCurrency = (TextView) rootView.findViewById(R.id.tvCurrency);
		// Read once here; setText applies it to both text views on every call.
		priceColor = App.appContext.getResources().getColor(R.color.txtPriceColor);
		addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Arguments are in dp. The converted values are stored in the margin fields so that a later
	 * setImgHongSui reuses them. They are also applied at once to the image's current params, when
	 * it has any.
	 */
	public void setImageMargins(int left, int top, int right, int bottom) {
		marginLeft = AppStrings.dpToPx(getContext(), left);
		marginTop = AppStrings.dpToPx(getContext(), top);
		marginRight = AppStrings.dpToPx(getContext(), right);
		marginBottom = AppStrings.dpToPx(getContext(), bottom);
		ViewGroup.LayoutParams layoutParams = imgHongSui.getLayoutParams();
		if (layoutParams != null) {
			((LayoutParams) layoutParams).setMargins(marginLeft, marginTop, marginRight, marginBottom);
		}
	}

	/**
	 * Arguments are in dp. They are applied to the price text's existing params, which also align
	 * it to the bottom; nothing changes if the text has no params yet.
	 */
	public void setPriceMargins(int left, int top, int right, int bottom) {
		int l = AppStrings.dpToPx(getContext(), left);
		int t = AppStrings.dpToPx(getContext(), top);
		int r = AppStrings.dpToPx(getContext(), right);
		int b = AppStrings.dpToPx(getContext(), bottom);
		LayoutParams layoutParams = (LayoutParams) getTextViewPrice().getLayoutParams();
		if (layoutParams != null) {
			layoutParams.setMargins(l, t, r, b);
			layoutParams.gravity = Gravity.BOTTOM;
		}
	}


	/**
	 * Replaces the up-tag's params with a fixed 20x20 dp box aligned to the bottom, using the
	 * given dp margins.
	 */
	public void setUpTagLayout(int left, int top, int right, int bottom) {
		int width = AppStrings.dpToPx(getContext(), 20);
		int height = AppStrings.dpToPx(getContext(), 20);
		int l = AppStrings.dpToPx(getContext(), left);
		int t = AppStrings.dpToPx(getContext(), top);
		int r = AppStrings.dpToPx(getContext(), right);
		int b = AppStrings.dpToPx(getContext(), bottom);
		LayoutParams layoutParams = new LayoutParams(width, height);
		layoutParams.setMargins(l, t, r, b);
		layoutParams.gravity = Gravity.BOTTOM;
		imgUpTag.setLayoutParams(layoutParams);
	}

	/**
	 * An empty displayPrice hides the whole row and the label image. The image shows only when
	 * AppUtils.getPriceLabel returns a label that has an image. The up-tag is touched only when
	 * priceType has a value and its category exists; otherwise it keeps its previous visibility.
	 */
	public void setPriceLabel(String priceType, String displayPrice, String displayMode) {
		setText(displayPrice);
		if (!AppUtils.hasValue(displayPrice)) {
			imgHongSui.setVisibility(View.GONE);
		} else {
			TPriceLabel priceLabel = AppUtils.getPriceLabel(priceType, displayMode);
			if (priceLabel == null || priceLabel.getImage() == null) {
				imgHongSui.setVisibility(View.GONE);
			} else {
				imgHongSui.setVisibility(View.VISIBLE);
				setImgHongSui(priceLabel);
			}
		}

		if (AppUtils.hasValue(priceType)) {
			final TCategory category = CategoryRepository.getCategory(priceType);
			if (category != null) {
				if (AppUtils.hasValue(displayPrice) && category.getShowUptag().equals("1")) {
					imgUpTag.setVisibility(View.VISIBLE);
					imgUpTag.setDefaultImageResId(R.drawable.icon_up_large);
				} else {
					imgUpTag.setVisibility(View.GONE);
				}
			}
		}
	}

	public VolleyImageView getImgUpTag() {
		return imgUpTag;
	}

	public String getPriceType() {
		return priceType;
	}

	/**
	 * The label's width and height strings are divided by scale and converted from dp to px; for
	 * example, width "120" at scale 4 gives round(30) = 30 dp. A parse failure leaves the failing
	 * dimension, and any not yet parsed, at 0. The unscaled values are passed to loadImageSized.
	 */
	private void setImgHongSui(TPriceLabel priceLabel) {
		String url = priceLabel.getImage().getUrl();
		if (!url.isEmpty()) {
			int width = 0;
			int height = 0;

			try {
				width = Integer.valueOf(priceLabel.getImage().getWidth());
				height = Integer.valueOf(priceLabel.getImage().getHeight());
			} catch (NumberFormatException ex) {
				// Don't worry about it
			}

			int modifiedWidth = AppStrings.dpToPx(getContext(), Math.round(width / scale));
			int modifiedHeight = AppStrings.dpToPx(getContext(), Math.round(height / scale));
			LinearLayout.LayoutParams layoutParams = new LayoutParams(modifiedWidth, modifiedHeight);
			// These new params replace whatever setImageMargins applied; only the left and bottom
			// margin fields are used, so top and right stay 0.
			layoutParams.bottomMargin = marginBottom;
			layoutParams.leftMargin = marginLeft;
			layoutParams.gravity = Gravity.BOTTOM;
			imgHongSui.setLayoutParams(layoutParams);
			imgHongSui.loadImageSized(url, R.drawable.placeholder_transparent, width, height);
		} else {
			// An empty URL clears the bitmap instead of loading.
			imgHongSui.setImageBitmap(null);
		}
	}

	public void setProduct(TProduct product) {
	}

	/**
	 * An empty price hides the entire inflated row. Otherwise AppUtils splits the string into a
	 * currency part and a number part.
	 */
	private void setText(String TproductPrice) {
		if (AppUtils.hasValue(TproductPrice)) {
			rootView.setVisibility(View.VISIBLE);
			tvCurrency.setText(AppUtils.getCurrencyText(TproductPrice));
			tvPrice.setText(AppUtils.getPriceText(TproductPrice));
			tvCurrency.setTextColor(priceColor);
			tvPrice.setTextColor(priceColor);
		} else {
			rootView.setVisibility(View.GONE);
		}
	}

	public void setImgUpTag(VolleyImageView imageView) {
		imgUpTag = imageView;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public void setScale(float f) {
		this.scale = f;
	}

	public TextView getTextViewCurrency() {
		return tvCurrency;
	}

	public TextView getTextViewPrice() {
		return tvPrice;
	}

	/**
	 * LARGE keeps the current price margins and scale. SMALL and NEW_SMALL share the same sizes
	 * and margins, but NEW_SMALL also sets scale to 4 so that label images come out smaller. Text
	 * sizes passed to setTextSize(float) are in sp.
	 */
	public void setDisplaySize(DisplaySize pSize) {
		if (pSize == DisplaySize.LARGE) {
			getTextViewCurrency().setTextSize(20.0f);
			getTextViewPrice().setTextSize(27.0f);
			setImageMargins(3, 0, 0, 5);
			setUpTagLayout(5, 0, 0, 5);
		}
		if (pSize == DisplaySize.SMALL) {
			getTextViewCurrency().setTextSize(12.0f);
			getTextViewPrice().setTextSize(17.0f);
			setPriceMargins(0, 0, 1, 0);
			setImageMargins(2, 0, 0, 2);
			setUpTagLayout(1, 0, 0, 2);
		}
		if (pSize == DisplaySize.NEW_SMALL) {
			setScale(4.0f);
			getTextViewCurrency().setTextSize(12.0f);
			getTextViewPrice().setTextSize(17.0f);
			setPriceMargins(0, 0, 1, 0);
			setImageMargins(2, 0, 0, 2);
			setUpTagLayout(1, 0, 0, 2);
		}
	}
}
