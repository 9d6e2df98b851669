/*
 * Arranges children left to right and wraps them onto new rows. onMeasure measures each visible
 * child and stores the tallest child height plus its vertical margin in rowHeight. onLayout reuses
 * that value as the step between every row, so it relies on a measure pass having run first.
 * Children must carry FlowLayoutParams: the horizontal margin spaces items and the vertical margin
 * pads the row height.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

	public static class FlowLayoutParams extends ViewGroup.LayoutParams {

		public final int horizontalMargin;
		public final int verticalMargin;

		public FlowLayoutParams(int horizontalMargin, int verticalMargin) {
			super(0, 0);
			this.horizontalMargin = horizontalMargin;
			this.verticalMargin = verticalMargin;
		}
	}
	
	public int rowHeight;

	public FlowLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean checkLayoutParams(final LayoutParams p) {
		return p instanceof FlowLayoutParams;
	}

	@Override
	public LayoutParams generateDefaultLayoutParams() {
		// Default params give a one pixel gap both ways.
		return new FlowLayoutParams(1, 1);
	}

	@Override
	public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		final int count = getChildCount();
		
		int width = r-l;
		
		int x = getPaddingLeft();
		int y = getPaddingTop();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			final int childWidth = child.getMeasuredWidth();
			final int childHeight = child.getMeasuredHeight();

			final FlowLayoutParams param = (FlowLayoutParams) child.getLayoutParams();
			// Here width is the full view width r - l, padding included.
			if (x + childWidth > width) {
				x = getPaddingLeft();
				y += rowHeight;
			}
			child.layout(x, y, x + childWidth, y + childHeight);

			x += childWidth + param.horizontalMargin;
		}
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		// Content size without padding; children may be at most this wide.
		final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		final int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

		final int count = getChildCount();

		int x = getPaddingLeft();
		int y = getPaddingTop();

		int rowHeight = 0;

		final int childHeightMeasureSpec;
		// Children get an AT_MOST height only under an AT_MOST parent. Under EXACTLY or
		// UNSPECIFIED their height is unbounded.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}

			final FlowLayoutParams param = (FlowLayoutParams) child.getLayoutParams();

			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeightMeasureSpec);

			final int childWidth = child.getMeasuredWidth();
			// A running maximum over all children so far, not reset per row.
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + param.verticalMargin);

			// With width 200 and children 120 wide with a margin of 10, the first ends at x = 130.
			// The second would reach 250, so it wraps.
			if (x + childWidth > width) {
				x = getPaddingLeft();
				y += rowHeight;
			}

			x += childWidth + param.horizontalMargin;

		}
		
		this.rowHeight = rowHeight;
		final int measuredHeight;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// Bottom of the last row plus the bottom padding. paddingTop 10, rowHeight 40, one wrap
			// and paddingBottom 10 give 10 + 40 + 40 + 10 = 100.
			measuredHeight = y + rowHeight + getPaddingBottom();
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			// The content height is capped at the spec size minus vertical padding, and no bottom
			// padding is added.
			if (y + rowHeight < height) {
				measuredHeight = y + rowHeight;
			} else {
				measuredHeight = height;
			}
		} else {
			measuredHeight = height;
		}

		// The measured width is always the spec size, whatever the mode.
		setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), measuredHeight);
	}

}
