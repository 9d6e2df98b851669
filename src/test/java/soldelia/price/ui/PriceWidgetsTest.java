/*
 * Robolectric tests that build each price widget from a Robolectric attribute set, the way a
 * layout tag would, and then read the widget's fields, child views or measured size. Several
 * assertions read package-visible fields such as preOrder, color or insets directly. The two
 * helpers at the end turn a row of icons, or a button's three parts, into a short string, so that
 * one assertEquals checks the whole state. Only the pager test builds an Activity, and it sets the
 * pager as the Activity's content before measuring.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soldelia.price.app.R;
import soldelia.price.view.ProgressButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The price widgets as layouts use them: the attributes a layout sets reach the widget, and what it then shows. */
@RunWith(RobolectricTestRunner.class)
public class PriceWidgetsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void preOrderRowShowsItsTextsInTheLayoutsStyle() {
        // Sizes are given in px, so the expected values need no density conversion.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sellingPriceText, "HK$1,299")
                .addAttribute(R.attr.preOrderText, "HK$200")
                .addAttribute(R.attr.preOrderTextSize, "20px")
                .addAttribute(R.attr.preOrderTextColor, "#ff000000")
                .addAttribute(R.attr.preOrderTextStyle, "bold")
                .addAttribute(R.attr.preOrderCellPaddingRight, "7px")
                .addAttribute(R.attr.preOrderPaddingTop, "9px")
                .build();
        EcomPreOrderView view = new EcomPreOrderView(context, attrs);

        assertEquals("HK$1,299", view.sellingPrice.getText().toString());
        assertEquals("HK$200", view.preOrder.getText().toString());
        assertEquals(20f, view.preOrder.getTextSize(), 0.01f);
        // The colour from preOrderTextColor is expected on the selling price title as well, so
        // that attribute is not limited to the pre-order texts.
        assertEquals(Color.BLACK, view.sellingPriceTitle.getCurrentTextColor());
        // Style 1 is Typeface.BOLD, which comes from the "bold" attribute value.
        assertEquals(1, view.preOrderTitle.getTypeface().getStyle());
        // titles and colons get the cell padding, the two values none
        assertEquals(7, view.preOrderColon.getPaddingRight());
        assertEquals(0, view.preOrder.getPaddingRight());
        // preOrderPaddingTop lands on the child found by R.id.container, not on the view itself.
        assertEquals(9, view.findViewById(R.id.container).getPaddingTop());

        view.setPreOrder("HK$300");
        assertEquals("HK$300", view.preOrder.getText().toString());

        // a tag without the attributes: white 12dp text on the pre-order red, empty values
        EcomPreOrderView plain = new EcomPreOrderView(context, Robolectric.buildAttributeSet().build());
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals(Color.WHITE, plain.sellingPrice.getCurrentTextColor());
        // 12 dp is converted with the density, and the delta of 1f absorbs rounding.
        assertEquals(Math.round(12 * density), plain.sellingPrice.getTextSize(), 1f);
        // With no colour attribute, the container's background is expected to be a ColorDrawable
        // holding the color_ecom_pre_order_red resource.
        assertEquals(context.getColor(R.color.color_ecom_pre_order_red),
                ((ColorDrawable) plain.findViewById(R.id.container).getBackground()).getColor());
        assertEquals("", plain.preOrder.getText().toString());
    }

    @Test
    public void ratingViewFillsFullAndHalfIcons() {
        // The view accepts a null attribute set, and the first check's five levels show that it
        // starts with five icons.
        RatingView rating = new RatingView(context, null);
        rating.setValue(3.5f);
        // In these checks a drawable level of 2 is a full icon, 1 a half and 0 an empty one, so
        // 3.5 gives three full, one half and one empty.
        assertEquals("22210", levels(rating));
        rating.setValue(5f);
        assertEquals("22222", levels(rating));

        // more icons are built afresh; 3.5 of the 0..5 range fills seven of ten icons
        rating.setValue(3.5f);
        rating.setIconNumber(10);
        assertEquals("2222222000", levels(rating));
    }

    @Test
    public void layoutAttributesReachEachWidget() {
        CircleView circle = new CircleView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.circleColor, "#ff00ff00").build());
        // The color field holds the parsed ARGB value, and #ff00ff00 equals Color.GREEN.
        assertEquals(Color.GREEN, circle.color);

        RatingBar bar = new RatingBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratingPercentage, "0.6")
                .addAttribute(R.attr.ratingForegroundColor, "#ff0000ff").build());
        assertEquals(0.6f, bar.getPercentage(), 0.001f);
        assertEquals(Color.BLUE, bar.foregroundColor);
        // When no background attribute is given, #e6e6e6 is the expected default.
        assertEquals(Color.parseColor("#e6e6e6"), bar.backgroundColor);
        // setPercentage clamps into 0..1: 1.4 reads back as 1 and -0.2 reads back as 0.
        bar.setPercentage(1.4f);
        assertEquals(1f, bar.getPercentage(), 0.001f);
        bar.setPercentage(-0.2f);
        assertEquals(0f, bar.getPercentage(), 0.001f);

        // a 3:2 image 300 wide is 200 high; without the attribute it is square
        FixedRatioImageView wide = new FixedRatioImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratioHeight, "1.5").build());
        // The height spec is UNSPECIFIED, so the measured height can only come from the ratio: 300
        // / 1.5 = 200, and 300 / 1 for the square.
        wide.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(200, wide.getMeasuredHeight());
        FixedRatioImageView square = new FixedRatioImageView(context, Robolectric.buildAttributeSet().build());
        square.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(300, square.getMeasuredHeight());

        ExpandableTextView expandable = new ExpandableTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maxCollapsedLines, "3")
                .addAttribute(R.attr.animDuration, "150")
                .addAttribute(R.attr.animAlphaStart, "0.5").build());
        assertEquals(3, expandable.maxCollapsedLines);
        assertEquals(150, expandable.animationDuration);
        assertEquals(0.5f, expandable.fadeAlpha, 0.001f);

        // the scrim only draws once insets arrive, and only with a foreground
        ScrimInsetsFrameLayout scrim = new ScrimInsetsFrameLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.insetForeground, "#40000000").build());
        // insetForeground is already set from the attribute before any insets arrive.
        assertNotNull(scrim.insetForeground);
        scrim.fitSystemWindows(new Rect(0, 24, 0, 48));
        // After fitSystemWindows the view no longer skips drawing, and it keeps the given insets,
        // so bottom reads 48.
        assertFalse(scrim.willNotDraw());
        assertEquals(48, scrim.insets.bottom);
    }

    @Test
    public void expandableTextHidesWhenEmpty() {
        // Nothing inflates this view, so the test adds its TextView child and calls
        // onFinishInflate by hand. With no maxCollapsedLines attribute, the value read back is 8.
        ExpandableTextView expandable = new ExpandableTextView(context, Robolectric.buildAttributeSet().build());
        expandable.addView(new TextView(context));
        expandable.onFinishInflate();
        assertEquals(8, expandable.maxCollapsedLines);

        expandable.setText("Free delivery in Kowloon");
        assertEquals(View.VISIBLE, expandable.getVisibility());
        assertEquals("Free delivery in Kowloon", expandable.getText().toString());
        // Empty text sets the view to GONE, and the non-empty text above keeps it VISIBLE.
        expandable.setText("");
        assertEquals(View.GONE, expandable.getVisibility());
    }

    @Test
    public void progressButtonShowsOneStateAtATime() {
        ProgressButton button = new ProgressButton(context, Robolectric.buildAttributeSet().build());
        // A fresh button shows only its text view.
        assertEquals("text", visible(button));
        button.setState(ProgressButton.INDETERMINATE);
        assertEquals("progress", visible(button));
        button.setState(ProgressButton.COMPLETE);
        assertEquals("tick", visible(button));
        // an unknown state leaves the views as they were
        button.setState(7);
        assertEquals("tick", visible(button));
    }

    @Test
    public void pagerHeightFollowsTheCurrentPageNotTheChildAtItsIndex() {
        // setup() takes the Activity through create, start and resume before the pager is added.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PriceViewPager pager = new PriceViewPager(activity, null);
        activity.setContentView(pager);
        // page n is 100 * (n + 1) px high
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                page.setMinimumHeight(100 * (position + 1));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(2);

        // pages 2, 1 and 3 are added in that order; the pager takes page 2's height
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(300, pager.getMeasuredHeight());
    }

    /**
     * Each child must be an ImageView with a drawable; any other child fails with a
     * ClassCastException or a NullPointerException. The result has one digit per icon.
     */
    private static String levels(ViewGroup row) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            sb.append(((ImageView) row.getChildAt(i)).getDrawable().getLevel());
        }
        return sb.toString();
    }

    /**
     * The names of the visible parts are joined in a fixed order, so a single name proves that
     * exactly one part is visible, and "" means none is. The three ids must exist in the button,
     * or findViewById gives null.
     */
    private static String visible(ViewGroup button) {
        StringBuilder sb = new StringBuilder();
        if (button.findViewById(R.id.textView).getVisibility() == View.VISIBLE) sb.append("text");
        if (button.findViewById(R.id.imgProgress).getVisibility() == View.VISIBLE) sb.append("progress");
        if (button.findViewById(R.id.imgTick).getVisibility() == View.VISIBLE) sb.append("tick");
        return sb.toString();
    }
}
