/*
 * Wraps the pull-to-refresh layout's touch interception with extra handling of pointer ids. For a
 * cancel whose pointer cannot be found in the event, it intercepts without calling the base class.
 * For down and pointer events it records which pointer to follow. A true result from the base
 * class on those actions is returned as false, which leaves the gesture with the children.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CatchExceptionSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Id of the pointer this layout follows. It is updated on down, pointer-down, pointer-up and
     * cancel.
     */
    public int mActivePointerId;

    public CatchExceptionSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CatchExceptionSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean handled = false;
        if (action == MotionEvent.ACTION_CANCEL) {
            int pointerCount = ev.getPointerCount();
            // The pointer id comes from the action index. If that id has no index in this event,
            // the event is treated as handled and super is skipped for it.
            mActivePointerId = ev.getPointerId(ev.getActionIndex());
            int pointerIndex = ev.findPointerIndex(mActivePointerId);
            if (pointerIndex > -1 && pointerIndex < pointerCount) {
                super.onInterceptTouchEvent(ev);
            } else {
                handled = true;
            }

        } else if(ev.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            handled = super.onInterceptTouchEvent(ev);
            if (handled) {
                mActivePointerId = ev.getPointerId(ev.getActionIndex());
                return false;

            }
        } else if (ev.getAction() == MotionEvent.ACTION_POINTER_UP) {
            handled = super.onInterceptTouchEvent(ev);
            if (handled) {
                int pointerIndex = ev.getActionIndex();
                int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // When the followed pointer lifts, tracking moves to the other first-two
                    // pointer. For example, lifting pointer index 0 switches to index 1, and
                    // lifting index 1 switches to index 0.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                }
                return false;
            }

        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handled = super.onInterceptTouchEvent(ev);
            if (handled) {
                mActivePointerId = ev.getPointerId(0);
                return false;
            }
        }

        // This runs when no branch above produced true, including actions none of them test.
        if (!handled) {
            handled = super.onInterceptTouchEvent(ev);
        }
        return handled;
    }
}
