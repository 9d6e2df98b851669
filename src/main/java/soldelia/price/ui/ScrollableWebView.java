/*
 * WebView that decides per gesture whether its parent may intercept. It claims the gesture on down
 * and keeps it while horizontal movement dominates. It releases the gesture to the parent on
 * mostly vertical moves or when its own content overscrolls, and always reports touches as
 * handled.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollableWebView extends WebView {

    public float deltaX;
    public float deltaY;
    public float downX;
    public float downY;


    public ScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        getParent().requestDisallowInterceptTouchEvent(false);
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                deltaX = Math.abs(event.getX() - downX);
                deltaY = Math.abs(event.getY() - downY);
                // Distances are measured from the down point: moving 30 px across and 10 px down
                // keeps the parent blocked.
                if (deltaX > deltaY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return true;
    }


    public ScrollableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
