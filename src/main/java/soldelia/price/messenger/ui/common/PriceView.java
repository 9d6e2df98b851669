/*
 * A FrameLayout that inflates R.layout.view_price and shows a currency label and a price in two
 * TextViews that share one text colour. Construction reads the XML attributes into the public
 * fields, then init() inflates the layout once and pushes sizes, texts and colour into the child
 * views. setAttrs repeats that same pair for a new attribute set. setCurrency and setPrice refresh
 * only the texts, and rely on init() having created the TextViews.
 */
package soldelia.price.messenger.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import soldelia.price.app.PriceAttrs;

import soldelia.price.app.R;

/**
 * A view that combined with two text view.
 */
public class PriceView extends FrameLayout {

    public TextView currencyView;
    public TextView priceView;
    public String currency;
    public String price;
    public int textColor;
    public float currencyTextSize;
    public float priceTextSize;
    public int defaultTextSize = 0;

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, context.getResources().getDisplayMetrics());
        // The default price size is 14 dp in pixels, truncated by the cast. For example, this
        // gives 28 px on a density-2.0 screen.
        defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                14, context.getResources().getDisplayMetrics());

        // Attributes must be read before init(), because init() applies them to the child views.
        readAttributes(attrs);
        init();
    }

    /**
     * Read the attributes that assigned from the xml.
     */
    public final void readAttributes(AttributeSet attrs) {
        // With no attributes, the fields keep their Java defaults: null texts, size 0 and colour
        // 0.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = null;
        try {
            // The index arguments below are positions in PriceAttrs.priceView, not resource ids.
            typedArray = getContext().obtainStyledAttributes(attrs, PriceAttrs.priceView);
            currency = typedArray.getString(1);
            price = typedArray.getString(3);
            // The currency size defaults to 0 px, while the price size falls back to
            // defaultTextSize. The colour below defaults to opaque black.
            currencyTextSize = typedArray.getDimensionPixelSize(2, 0);
            priceTextSize = typedArray.getDimensionPixelSize(4, defaultTextSize);
            textColor = typedArray.getColor(5, 0xFF000000);
            typedArray.getInt(6, 0);
        } finally {
            if (typedArray != null) {
                // Recycling in finally releases the TypedArray even if one of the getters throws.
                typedArray.recycle();
            }
        }
    }

    /**
     * Inflates the layout and applies the attributes to the text views.
     */
    public final void init() {
        // Inflating only once lets setAttrs call init() again without adding a second copy of the
        // layout.
        if (currencyView == null) {
            inflate(getContext(), R.layout.view_price, this);

            currencyView = findViewById(R.id.tvCurrency);
            priceView = findViewById(R.id.tvPrice);
        }

        //By default the font size of text view is SP, we have to assign both to the absolute size.
        currencyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currencyTextSize);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);

        currencyView.setText(this.currency);
        priceView.setText(this.price);

        currencyView.setTextColor(textColor);
        priceView.setTextColor(textColor);
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Re-reads the attributes and reapplies them. A null set leaves earlier values in place but
     * still refreshes the views.
     */
    public void setAttrs(AttributeSet attrs) {
        readAttributes(attrs);
        init();
    }

    public void setCurrency(String currency) {
        this.currency = currency;
        currencyView.setText(this.currency);
        priceView.setText(this.price);
    }

    public void setPrice(String price) {
        this.price = price;
        currencyView.setText(this.currency);
        priceView.setText(this.price);
    }
}
