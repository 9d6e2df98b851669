/*
 * Holder of public static aliases for styleable attribute arrays, so widgets can refer to them
 * under these names. Each field is a reference to the same R.styleable array, not a copy. Only the
 * arrays are aliased: a widget still reads each value with the matching R.styleable index constant
 * after obtainStyledAttributes.
 */
package soldelia.price.app;

/**
 * The attribute sets (R.styleable arrays, declared in res/values/attrs_price.xml) that the price
 * widgets read with obtainStyledAttributes, under the names the widgets use.
 */
public final class PriceAttrs {

    /**
     * The private constructor means the class is used only through its static fields.
     */
    private PriceAttrs() {
    }

    /** PriceView: convertCurrency, currency, currencyTextSize, price, priceTextSize, priceTextColor, priceTextStyle. */
    public static final int[] priceView = R.styleable.PriceView;

    /** PriceRangeView: fromPrice, toPrice, priceIconSize. */
    public static final int[] priceRangeView = R.styleable.PriceRangeView;

    /** FortressPriceView: fortressIconSize, fortressShowIcon. */
    public static final int[] FORTRESS_PRICE_VIEW = R.styleable.FortressPriceView;

    /** TheClubPriceView: clubIconSize, clubGridCell, clubSmallTextSize, clubShowBoth, clubShowIcon, clubBigTextSize. */
    public static final int[] theClubPriceView = R.styleable.TheClubPriceView;

    /** CircleView: circleColor. */
    public static final int[] circleView = R.styleable.CircleView;

    /** EcomPreOrderView: colours, text style, paddings, texts and text size of the pre-order row. */
    public static final int[] preOrderView = R.styleable.EcomPreOrderView;

    /** ExpandableTextView: animAlphaStart, animDuration, collapseDrawable, expandDrawable, maxCollapsedLines. */
    public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;

    /** FixedRatioImageView and FixedRatioVolleyImageView: ratioHeight, ratioWidth. */
    public static final int[] FixedRatioImageView = R.styleable.FixedRatioImageView;

    /** RatingBar: ratingBackgroundColor, ratingForegroundColor, ratingPercentage. */
    public static final int[] RatingBar = R.styleable.RatingBar;

    /** ScrimInsetsFrameLayout: insetForeground. */
    public static final int[] ScrimInsetsFrameLayout = R.styleable.PriceScrimInsetsFrameLayout;
}
