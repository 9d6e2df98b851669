/*
 * A CoordinatorLayout whose overrides pass each touch, nested scroll and fling call straight to
 * the superclass, adding only a console print in onScrollChanged. The two three-argument nested
 * callbacks are routed to their four-argument forms with type 0, ViewCompat.TYPE_TOUCH, so callers
 * without a type get the same handling as touch-driven nested scrolls.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class PriceCoordinatorLayout extends CoordinatorLayout {
    public String tag = "MyCoor";

    public PriceCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }


    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // Dispatches through this object's own four-argument overload, so any override of that
        // form also applies to calls without a type.
        onNestedScrollAccepted(child, target, axes, 0);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        System.out.println("onScrollChanged");
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Returns whether any child behavior accepts a touch-type nested scroll. The result
        // decides whether the later nested callbacks arrive.
        return onStartNestedScroll(child, target, axes, 0);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return super.startNestedScroll(axes);
    }
}
