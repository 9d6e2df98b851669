/*
 * A recycler view that refuses to intercept touches while the movement is mainly horizontal and
 * each step exceeds the paging slop, which leaves sideways drags to its children. It also never
 * returns true for interception on the initial down. Pull-to-refresh coordination is inherited
 * from DispatchSwipeRefreshRecyclerView.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class DispatchHorizontalRecyclerView extends DispatchSwipeRefreshRecyclerView {

    /**
     * Last touch position and total absolute travel on each axis since the current down. They are
     * reset on every ACTION_DOWN.
     */
    public float lastTouchX, lastTouchY;
    public float accumulatedDx, accumulatedDy;
    public int pagingTouchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getActionMasked();
        boolean touch = false;
        switch(ev.getAction()) {
            // The down event resets the accumulated travel so each gesture is measured on its own.
            case MotionEvent.ACTION_DOWN: {
                touch = true;
                accumulatedDx = accumulatedDy = 0;
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                computeScroll();
            } break;

            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float y = ev.getY();
                final float dx = ev.getX();
                final float prevX = lastTouchX;
                // Travel is summed as absolute steps, so back-and-forth motion still adds up.
                accumulatedDx += Math.abs(x - lastTouchX);
                accumulatedDy += Math.abs(y - lastTouchY);
                lastTouchX = x;
                lastTouchY = y;

                // Spot situations that this may be a horizontal scroll.
                if ((accumulatedDx > accumulatedDy) &&
                        (Math.abs(dx - prevX) > pagingTouchSlop)) {
                    // Returns before super sees the move. For example, with a slop of 16 and more
                    // horizontal than vertical travel so far, a step from x 100 to x 130 is 30 and
                    // is not intercepted.
                    return false;
                }
            } break;
        }

        final boolean canItScroll = super.onInterceptTouchEvent(ev);
        return touch && canItScroll ? false : canItScroll; // Never intercept on the initial touch
    }

    public DispatchHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        configuration.getScaledTouchSlop();
        // The paging slop is scaled for the screen density.
        pagingTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    public DispatchHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        configuration.getScaledTouchSlop();
        pagingTouchSlop = configuration.getScaledPagingTouchSlop();
    }
}
