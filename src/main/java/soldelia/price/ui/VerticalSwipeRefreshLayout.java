/*
 * A swipe-refresh layout that declines to intercept touch streams the gesture detector reads as
 * horizontal scrolling, so children can take them, and otherwise defers to the parent's
 * interception.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

public class VerticalSwipeRefreshLayout extends PriceSwipeRefreshLayout {

    public GestureDetectorCompat gestureDetector;
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // True only when horizontal movement since the last scroll event is larger than
            // vertical, e.g. distanceX -12 with distanceY 3; a tie counts as vertical.
            return (Math.abs(distanceX) > Math.abs(distanceY));
        }
    };

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Horizontal scrolls are left to the children instead of being intercepted
        return !gestureDetector.onTouchEvent(event)
                && super.onInterceptTouchEvent(event);
    }
}
