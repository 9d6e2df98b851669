/*
 * A ViewPager whose touch interception can be turned off entirely with disableSwipe or, while
 * limitTouch is set, vetoed per gesture by a TouchInterceptListener on touch down; otherwise
 * ViewPager decides.
 */
package soldelia.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class EdgeViewPager extends ViewPager {
    public boolean limitTouch;
    public boolean disableSwipe;
    public TouchInterceptListener interceptTouchListener;

    public final boolean getLimitTouch() {
        return this.limitTouch;
    }

    public final void setLimitTouch(boolean limitTouch) {
        this.limitTouch = limitTouch;
    }

    public final TouchInterceptListener getInterceptTouchListener() {
        return this.interceptTouchListener;
    }

    public final void setInterceptTouchListener(TouchInterceptListener listener) {
        this.interceptTouchListener = listener;
    }

    // With limitTouch set, the listener may refuse interception on touch down
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getAction();
        // disableSwipe is checked first, so it wins over limitTouch and the listener is not
        // consulted.
        if (this.disableSwipe) {
            return false;
        } else if (this.limitTouch && ev.getAction() == 0) {
            TouchInterceptListener listener = this.interceptTouchListener;
            if (listener != null && !listener.shouldIntercept(ev)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public final boolean getDisableSwipe() {
        return this.disableSwipe;
    }

    public final void setDisableSwipe(boolean disableSwipe) {
        this.disableSwipe = disableSwipe;
    }

    public interface TouchInterceptListener {
        boolean shouldIntercept(MotionEvent event);
    }

    public EdgeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // limitTouch starts true, while disableSwipe starts false.
        this.limitTouch = true;
    }
}
