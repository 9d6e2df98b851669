/*
 * A LinearLayoutManager whose vertical scrolling can be turned off through scrollEnabled. Its
 * smooth scrolls use a custom speed and snap the target item to the start of the list.
 */
package soldelia.price.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class PriceLinearLayoutManager extends LinearLayoutManager {
	public boolean scrollEnabled = true;
	/**
	 * Kept so smoothScrollToPosition can build a LinearSmoothScroller.
	 */
	public Context context;
	
	public PriceLinearLayoutManager(Context context, AttributeSet attrs, int pDefStyleAttr, int pDefStyleRes) {
		super(context, attrs, pDefStyleAttr, pDefStyleRes);
		this.context = context;
	}
	
	@Override
	public void scrollToPositionWithOffset(int pPosition, int pOffset) {
		super.scrollToPositionWithOffset(pPosition, pOffset);
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
		// A new scroller is made on each call. The speed is 300/densityDpi ms per pixel; at 480
		// dpi that is 0.625 ms, so 1000 px take about 625 ms.
		LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
			@Override
			public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				return 300 / (float)displayMetrics.densityDpi;
			}

			@Override
			public int getVerticalSnapPreference() {
				// Aligns the target's top with the list's top, rather than scrolling the minimum
				// distance.
				return SNAP_TO_START;
			}

			@Override
			public int calculateTimeForScrolling(int dx) {
				return super.calculateTimeForScrolling(dx);
			}

			@Override
			public PointF computeScrollVectorForPosition(int targetPosition) {
				// Delegates direction to the layout manager, so the scroller knows which way to
				// move while the target is not laid out yet.
				return PriceLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
			}
		};
		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);
	}
	
	@Override
	public boolean canScrollVertically() {
		// When scrollEnabled is false, user drags cannot move the list vertically.
		return super.canScrollVertically() && scrollEnabled;
	}
}
