/*
 * A paging recycler view that decides on each move whether its parent may intercept the gesture,
 * by comparing total horizontal and vertical travel since the finger went down. Mostly vertical or
 * small motion keeps the parent out. Clearly horizontal motion past the paging slop hands the
 * gesture back to the parent.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class DispatchViewPagerPagingRecyclerView extends PagingRecyclerView {

    public float lastTouchX, lastTouchY;
    public float accumulatedDx, accumulatedDy;
    public int pagingTouchSlop;

    /**
     * Extends the base setup with the paging slop that the move handling compares against.
     */
    @Override
    public void setup() {
        super.setup();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        configuration.getScaledTouchSlop();
        pagingTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final int action = e.getAction();
        switch(action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Travel totals start fresh with each down, so one gesture's history never affects
                // the next.
                accumulatedDx = accumulatedDy = 0;
                lastTouchX = e.getX();
                lastTouchY = e.getY();
                computeScroll();
            } break;
            case MotionEvent.ACTION_MOVE: {
                final float x = e.getX();
                final float y = e.getY();
                accumulatedDx += Math.abs(x - lastTouchX);
                accumulatedDy += Math.abs(y - lastTouchY);
                lastTouchX = x;
                lastTouchY = y;

                // Vertical travel past the slop or 20px keeps the parent out unless horizontal
                // travel is larger. For example, dy 25 with dx 200 lets the parent intercept.
                if ((accumulatedDy > pagingTouchSlop || accumulatedDy > 20.0f) && accumulatedDy >= accumulatedDx) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (accumulatedDx > accumulatedDy && accumulatedDx > pagingTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else  {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

            } break;
        }
        // The parent's permission only changes on moves. getParent must be non-null while touches
        // arrive.
        return super.onTouchEvent(e);
    }

    public DispatchViewPagerPagingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public DispatchViewPagerPagingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }
}
