/*
 * Shows a currency, a price and an optional suffix in three text views, styled from XML
 * attributes, and can convert the price using FxStore exchange-rate settings. The constructor
 * reads attributes with loadAttrs, then initViews inflates and styles; setAttrs repeats both
 * steps. setPrice and setCurrency redraw through updateViews, while setShowSuffix and
 * setConvertCurrency only store a flag for the next updateViews. With FX enabled and
 * convertCurrency set, the currency becomes the store's prefix and the price is divided by the
 * store's rate; any failure falls back to the raw strings.
 */
package soldelia.price.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import soldelia.price.app.PriceAttrs;
import soldelia.price.util.MathUtils;
import soldelia.price.app.di.AppComponent;
import soldelia.price.util.AppHelper;

import java.text.DecimalFormat;

import javax.inject.Inject;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.app.fx.FxStore;

public class PriceView extends FrameLayout {
	/**
	 * Fallback price text size in pixels, used when the attribute is absent.
	 */
	public int defaultPriceSize = 0;

	public TextView currencyView;
	public TextView priceView;
	public TextView suffixView;

	public String currency;
	public String price;

	public float currencyTextSize;
	public float priceTextSize;
	public int textColor;

	public boolean convertCurrency = false;

	@Inject
	public FxStore fxStore;

	public boolean showSuffix = false;

	public PriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultPriceSize = (int) AppHelper.spToPx(context, 16);
		defaultPriceSize = (int) AppHelper.spToPx(context, 14);

		loadAttrs(attrs);
		initViews();
	}

	public final void initViews() {
		AppComponent appComponent = (AppComponent) App.appComponent;
		// fxStore is taken from the app component's provider, so it is set before updateViews
		// reads it below.
		fxStore = appComponent.fxStoreProvider.get();

		inflate(getContext(), R.layout.view_price, this);
		currencyView = (TextView) findViewById(R.id.tvCurrency);
		priceView = (TextView) findViewById(R.id.tvPrice);
		suffixView = (TextView) findViewById(R.id.tvSuffix);

		// Sizes are in pixels because loadAttrs reads pixel dimensions; the suffix uses the price
		// size.
		currencyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currencyTextSize);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);
		suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);

		currencyView.setTextColor(textColor);
		priceView.setTextColor(textColor);
		suffixView.setTextColor(textColor);

		updateViews();
	}

	public void setAttrs(AttributeSet attrs) {
		loadAttrs(attrs);
		initViews();
	}

	public final void loadAttrs(AttributeSet attrs) {
		if (attrs == null) return;
		TypedArray a = null;
		try {
			a = getContext().obtainStyledAttributes(attrs, PriceAttrs.priceView);
			// Indices follow PriceAttrs.priceView. The currency size defaults to 0 px and the
			// color to black.
			currency = a.getString(1);
			price = a.getString(3);
			currencyTextSize = a.getDimensionPixelSize(2, 0);
			priceTextSize = a.getDimensionPixelSize(4, defaultPriceSize);
			textColor = a.getColor(5, Color.BLACK);
			a.getInt(6, 0);
			convertCurrency = a.getBoolean(0, false);
		} finally {
			if (a != null) a.recycle();
		}
	}

	public void setPrice(String price) {
		this.price = price;
		updateViews();
	}

	public void setCurrency(String currency) {
		this.currency = currency;
		updateViews();
	}

	public void setTextColor(int color) {
		currencyView.setTextColor(color);
		priceView.setTextColor(color);
		suffixView.setTextColor(color);
	}

	public void setCurrencyTextSize(float textSize) {
		currencyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	public void setPriceTextSize(float textSize) {
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	public void setConvertCurrency(boolean b) {
		convertCurrency = b;
	}

	public String getCurrency() {
		return currency;
	}

	public String getPrice() {
		return price;
	}

	public void setShowSuffix(boolean b) {
		showSuffix = b;
	}

	public final void updateViews() {
		currencyView.setText(getConvertedCurrency());
		String priceText = getConvertedPrice();
		priceView.setText(priceText);
		// INVISIBLE keeps the currency's space while hiding it when there is no price text.
		if (TextUtils.isEmpty(priceText)) {
			currencyView.setVisibility(INVISIBLE);
		} else {
			currencyView.setVisibility(VISIBLE);
		}

		suffixView.setText(getSuffix());
	}

	private String getConvertedCurrency() {
		// The prefix replaces the currency only when the currency is non-empty, so an empty
		// currency (as PriceRangeView sets for the to price) stays empty after conversion.
		if (fxStore.getEnabled() && convertCurrency && !TextUtils.isEmpty(currency)) {
			try {
				return fxStore.getDisplayPrefix();
			} catch (Exception e) {

			}
		}

		return currency;
	}

	private String getConvertedPrice() {
		if (fxStore.getEnabled() && convertCurrency) {
			try {
				String numericFmt = fxStore.getDisplayNumericFormat();
				DecimalFormat formatter = new DecimalFormat(numericFmt);
				// Commas are removed before parsing, then the value is divided by the rate; for
				// example, "1,560" at rate 7.8 gives 200, formatted with the store's pattern. Any
				// exception, such as from a null price, returns the unconverted price.
				return formatter.format(MathUtils.parseNumber(price.replace(",", "")) / fxStore.getRate());
			} catch (Exception ex) {

			}
		}

		return price;
	}

	private String getSuffix() {
		// The suffix appears only when all three conditions hold; otherwise the empty string
		// leaves the suffix view blank.
		if (showSuffix && fxStore.getEnabled() && convertCurrency) {
			return fxStore.getDisplaySuffix();
		} else {
			return "";
		}
	}
}
