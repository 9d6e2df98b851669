/*
 * Shows two labelled values, a selling price and a pre-order value, each as a title, colon and
 * value TextView from view_pre_order. Construction reads styleable attributes into fields first
 * and only then inflates the layout, since initViews copies those fields onto the container and
 * all six text views. setSellingPrice and setPreOrder later replace just the two value texts.
 */
package soldelia.price.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import soldelia.price.app.PriceAttrs;
import soldelia.price.util.AppStrings;

import soldelia.price.app.R;

import androidx.core.content.ContextCompat;

public class EcomPreOrderView extends FrameLayout {
    public TextView sellingPriceTitle;
    public TextView sellingPrice;
    public TextView sellingColon;

    public TextView preOrderTitle;
    public TextView preOrder;
    public TextView preOrderColon;

    public String sellingPriceText;
    public String preOrderText;

    public int textColor;
    public int textSize;
    public int textStyle;

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int cellPaddingRight;
    public int backgroundColor;

    public EcomPreOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters: initViews reads the fields that readAttributes fills, so swapping the
        // calls would style the views with zeros and nulls.
        this.readAttributes(attrs);
        initViews();
    }

    public EcomPreOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(attrs);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.view_pre_order,this);
        View container = findViewById(R.id.container);
        // Without attributes, backgroundColor and the paddings stay 0, giving a transparent,
        // unpadded container.
        container.setBackgroundColor(backgroundColor);
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        sellingPriceTitle = (TextView) findViewById(R.id.tvSellingPriceTitle);
        sellingColon      = (TextView) findViewById(R.id.tvSellingColon);
        sellingPrice      = (TextView) findViewById(R.id.tvSellingPrice);
        // A missing attribute string shows as empty text.
        sellingPrice.setText(sellingPriceText == null ? "" : sellingPriceText);

        preOrderTitle = (TextView) findViewById(R.id.tvPreOrderTitle);
        preOrderColon = (TextView) findViewById(R.id.tvPreOrderColon);
        preOrder      = (TextView) findViewById(R.id.tvPreOrder);
        preOrder.setText(preOrderText == null ? "" : preOrderText);

        TextView[] views = new TextView[]{sellingPriceTitle, sellingColon, sellingPrice, preOrderTitle, preOrderColon, preOrder};

        for (int i = 0; i < views.length; i++) {
            setTextColor(views[i]);
            setTextSize(views[i]);
            setTextStyle(views[i]);
            // Titles and colons get the cell right padding; the two value views keep their layout
            // padding.
            if (!views[i].equals(sellingPrice) && !views[i].equals(preOrder)) {
                setCellingPaddingRight(views[i]);
            }
        }
    }

    public final void readAttributes(AttributeSet attrs) {
        // With no attribute set, every field keeps its Java default of 0 or null.
        if (attrs == null) {
            return;
        }

        TypedArray attributes = null;
        try {
            attributes        = getContext().obtainStyledAttributes(attrs, PriceAttrs.preOrderView);
            // Each index is a position in PriceAttrs.preOrderView; the defaults are 12 dp text,
            // white, style 0, 5 dp left and right padding and 3 dp top and bottom padding.
            textSize          = attributes.getDimensionPixelSize(10, AppStrings.dpToPx(getContext(), 12));
            textColor         = attributes.getColor(2, Color.WHITE);
            textStyle         = attributes.getInt(3, 0);

            backgroundColor   = attributes.getColor(0, ContextCompat.getColor(getContext(), R.color.color_ecom_pre_order_red));
            sellingPriceText  = attributes.getString(9);
            preOrderText      = attributes.getString(8);

            paddingLeft       = attributes.getDimensionPixelSize(5, AppStrings.dpToPx(getContext(), 5));
            paddingRight      = attributes.getDimensionPixelSize(6, AppStrings.dpToPx(getContext(), 5));
            paddingTop        = attributes.getDimensionPixelSize(7, AppStrings.dpToPx(getContext(), 3));
            paddingBottom     = attributes.getDimensionPixelSize(4, AppStrings.dpToPx(getContext(), 3));
            // The cell padding default comes from a dimen resource, truncated to whole pixels by
            // the cast.
            cellPaddingRight  = attributes.getDimensionPixelSize(1, (int) getContext().getResources().getDimension(R.dimen.pre_order_cell_padding_right));
        } finally {
            if (attributes != null) {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                attributes.recycle();
            }
        }
    }

    public void setCellingPaddingRight(TextView view) {
        // Replaces all four paddings, so any left, top or bottom padding from the layout becomes
        // 0.
        view.setPadding(0, 0, cellPaddingRight, 0);
    }

    public void setPreOrder(String preOrder) {
        // The parameter shadows the TextView field of the same name; this. selects the view.
        this.preOrder.setText(preOrder);
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice.setText(sellingPrice);
    }

    public void setTextColor(TextView view) {
        view.setTextColor(textColor);
    }

    public void setTextSize(TextView view) {
        // Uses the pixel unit because textSize already holds pixels from getDimensionPixelSize;
        // the default sp unit would scale it again.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextStyle(TextView view) {
        // A null family with a style asks Android for the default typeface in that style; 0 is
        // normal.
        view.setTypeface(null, textStyle);
    }
}
