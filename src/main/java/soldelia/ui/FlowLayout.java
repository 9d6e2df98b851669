/*
 * A ViewGroup that places children left to right and wraps to a new row when the next child would
 * pass the width. onMeasure measures each visible child with the inner width as its upper bound
 * and walks the same wrap rule. It records the greatest child height plus vertical spacing in
 * lineHeight. onLayout replays that walk, positions each child, and advances each row by
 * lineHeight, so it depends on onMeasure having run first. Spacing comes from each child's
 * FlowLayoutParams, which checkLayoutParams requires.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p != null && p instanceof FlowLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default spacing is 1 px each way; the base width and height params are both 0.
        return new FlowLayoutParams(1, 1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inner sizes, read from the specs whatever their modes.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingTop() - getPaddingBottom();

        int totalMaxHeight = sizeHeight;
        // These two are running x and y cursors, not the view's padding.
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int lineMaxHeight = 0;

        int childHeightMeasureSpec;
        // With AT_MOST, children may be at most the inner height; otherwise they measure with no
        // height limit.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.AT_MOST),
                        childHeightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                // lineMaxHeight is never reset on wrap, so it grows to the tallest child plus
                // spacing seen in the whole layout, and that becomes the step for every row.
                lineMaxHeight = Math.max(lineMaxHeight,
                        child.getMeasuredHeight() + lp.verticalSpacing);

                // Wrap to the next line when the child does not fit
                if (paddingLeft + childWidth > sizeWidth) {
                    paddingLeft = getPaddingLeft();
                    paddingTop += lineMaxHeight;
                }

                // Spacing is added after each child. E.g. inner width 300, no padding, spacing 1
                // and children 100 wide: the cursor reaches 202 after two children, and the third
                // wraps since 202 + 100 = 302 > 300.
                paddingLeft += childWidth + lp.horizontalSpacing;
            }
        }

        lineHeight = lineMaxHeight;

        // UNSPECIFIED takes the rows above the last, plus one lineHeight and the bottom padding.
        // AT_MOST takes the content height if it is below the limit and keeps the limit otherwise,
        // while EXACTLY keeps sizeHeight.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            totalMaxHeight = paddingTop + lineHeight + getPaddingBottom();
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (paddingTop + lineHeight < sizeHeight) {
                totalMaxHeight = paddingTop + lineHeight;
            }
        }

        // The width always fills the spec's size, with padding added back.
        setMeasuredDimension(sizeWidth + getPaddingLeft() + getPaddingRight(), totalMaxHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // The wrap test here compares against the full width r - l, padding included.
        int width = r - l;

        int currentLeft = getPaddingLeft();
        int currentTop = getPaddingTop();

        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();

            // Every row advances by the single lineHeight stored by onMeasure.
            if (currentLeft + childWidth > width) {
                currentLeft = getPaddingLeft();
                currentTop += lineHeight;
            }

            child.layout(currentLeft, currentTop, currentLeft + childWidth,
                    currentTop + childHeight);
            currentLeft += childWidth + lp.horizontalSpacing;
        }
    }

    /**
     * Spacing in pixels, fixed at construction and added after each child and under each row.
     */
    public static class FlowLayoutParams extends ViewGroup.LayoutParams {

        public final int horizontalSpacing;
        public final int verticalSpacing;

        public FlowLayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(0, 0);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

    }

    /**
     * Written by onMeasure and read by onLayout as the height step of every row.
     */
    public int lineHeight;

}
