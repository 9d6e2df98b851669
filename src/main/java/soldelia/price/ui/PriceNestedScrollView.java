/*
 * A scroll view that can be frozen with setEnableScroll and that, on each move, decides whether
 * its parent may take over the gesture. It sums absolute horizontal and vertical travel since the
 * last down. A mostly horizontal gesture with little vertical travel lets the parent intercept;
 * any other gesture keeps the parent out. The base class still does the actual scrolling.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PriceNestedScrollView extends DispatchSwipeRefreshNestedScrollView {
	public boolean scrollEnabled = true;
	public float lastX;
	public float lastY;
	/**
	 * Running sums of absolute movement since ACTION_DOWN, so back-and-forth motion adds up
	 * instead of cancelling out.
	 */
	public float totalDeltaX;
	public float totalDeltaY;
	public int pagingTouchSlop;
	public int pointerId;

	public PriceNestedScrollView(Context context, AttributeSet a, int b) {
		super(context, a, b);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		configuration.getScaledTouchSlop();
		// The system's scaled paging slop in pixels, used as a threshold in onTouchEvent.
		pagingTouchSlop = configuration.getScaledPagingTouchSlop();
	}

	public PriceNestedScrollView(Context context, AttributeSet a) {
		super(context, a);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		configuration.getScaledTouchSlop();
		pagingTouchSlop = configuration.getScaledPagingTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With scrolling off, the view neither intercepts nor handles touches.
		if (!scrollEnabled) return false;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!scrollEnabled) return false;
		// ACTION_MASK strips the pointer index bits, so multi-touch variants match the plain
		// actions.
		final int action = event.getAction()&MotionEvent.ACTION_MASK;

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				pointerId = event.getPointerId(0);
				totalDeltaX = totalDeltaY = 0;
				lastX = event.getX();
				lastY = event.getY();
				computeScroll();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final float x = event.getX();
				final float y = event.getY();
				final float dx = x - lastX;
				final float dy = y - lastY;
				totalDeltaX += Math.abs(dx);
				totalDeltaY += Math.abs(dy);
				lastX = x;
				lastY = y;

				// Vertical travel above the slop or above 20 px always blocks the parent. Below
				// that, the parent may intercept only when horizontal travel exceeds both the
				// vertical travel and the slop. For example, with slop 16, 30 px across and 5 down
				// frees the parent, while 10 across blocks it.
				if (!(totalDeltaY > pagingTouchSlop || totalDeltaY > 20)) {
					if (totalDeltaX > totalDeltaY && totalDeltaX > pagingTouchSlop) {
						this.getParent().requestDisallowInterceptTouchEvent(false);
					} else {
						this.getParent().requestDisallowInterceptTouchEvent(true);
					}
				} else {
					this.getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	public void setEnableScroll(boolean enable) {
		scrollEnabled = enable;
	}
}
