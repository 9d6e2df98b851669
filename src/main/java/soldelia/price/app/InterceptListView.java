/*
 * ListView that decides for each gesture whether it or a child receives the touch stream. A mostly
 * horizontal drag is left to children, while a mostly vertical drag past the touch slop is taken
 * by the list for scrolling. onInterceptTouchEvent keeps the down point and the scrolling flag in
 * fields between the events of one gesture.
 */
package soldelia.price.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class InterceptListView extends ListView{

    public float mDownX = 0;

    public float mDownY = 0;

    public boolean mIsScrolling = false;

    /**
     * Distance in pixels a finger must move before a drag counts, read from ViewConfiguration for
     * this context.
     */
    public int mTouchSlop;

    public InterceptListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public InterceptListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning true makes the list take over the rest of the gesture; false lets events reach
        // the child. Example with a slop of 8: a move of x 20, y 5 returns false, so the child
        // keeps it; x 3, y 15 sets mIsScrolling and returns true.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // On a down event both differences come out 0, which passes neither threshold, so
                // it reaches the break and the ListView default decides.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsScrolling = false;

                System.out.println("ACTION_DOWN");
            }
            // fall through: a down event is evaluated like a move
            case MotionEvent.ACTION_MOVE: {
                System.out.println("ACTION_MOVE");
                final float xDiff = Math.abs(mDownX - ev.getX());
                final float yDiff = Math.abs(mDownY - ev.getY());

                System.out.println("ev.getX() " + ev.getX());
                System.out.println("xDiff " + xDiff + " yDiff " + yDiff);
                // Horizontal movement is checked first, so it wins even during an ongoing vertical
                // scroll.
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    System.out.println("child steal it return false");
                    return false;
                } else if (mIsScrolling) {
                    // If our list is already scrolling and you want it to keep scrolling,
                    // return true here.
                    if (yDiff == 0.0f && xDiff == 0.0f) {
                        System.out.println("mIsScrolling return false");
                        return false;
                    } else {
                        System.out.println("mIsScrolling return true");
                        return true;
                    }
                } else if (yDiff > mTouchSlop && yDiff > xDiff) {
                    // Start of scrolling list.
                    System.out.println("start Scroll return true");
                    mIsScrolling = true;
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                System.out.println("ACTION_CANCEL/ACTION_UP");
                // Clears the flag so the next gesture starts fresh.
                mIsScrolling = false;
                return false;
        }

        boolean ret = super.onInterceptTouchEvent(ev);
        System.out.println("return " + ret);
        return super.onInterceptTouchEvent(ev);
    }

    public void setOriginalMotionEvent(MotionEvent ev) {
    }
}
