/*
 * Scroll view that switches the auth page between its register and login forms when a drag hits
 * the top edge. A gesture detector fed from onTouchEvent records the last drag direction. When
 * onOverScrolled reports scrollY 0 with clamping, it takes the page from the listener and shows
 * the form for that direction, unless the page is animating or that form is already visible.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.core.view.GestureDetectorCompat;

import soldelia.price.ui.AuthOverScrollListener;

import soldelia.price.app.AuthMainpageFragment;

public class SimpleOverScrollView extends ScrollView {

    public final String className = this.getClass().getSimpleName();
    public OverScrollListener overScrollListener;
    public GestureDetectorCompat gestureDetector;
    /**
     * Stays -1 until a drag occurs. It becomes 1 when the finger moves up, since distanceY is
     * previous minus current y, and 0 when it moves down.
     */
    public int scrollDirection = -1;

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollDirection = (distanceY < 0) ? 0 : (distanceY > 0) ? 1 : -1;

            return true;
        }
    };

    public SimpleOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }


    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        if (scrollY == 0 && clampedY == true && overScrollListener != null) {
            // The listener belongs to the auth page: switch between its register and login forms.
            AuthMainpageFragment fragment = ((AuthOverScrollListener) overScrollListener).fragment;
            if (!fragment.animating) {
                if (scrollDirection == 1) {
                    if (fragment.loRegister.getVisibility() != VISIBLE) {
                        fragment.showRegister();
                    }
                } else if (scrollDirection == 0 && fragment.loLogin.getVisibility() != VISIBLE) {
                    fragment.showLogin();
                }
            }
        }
    }


    public void setOverScrollListener(OverScrollListener listener) {
        this.overScrollListener = listener;
    }


    public SimpleOverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
    }


    /**
     * Has no methods; it serves only as the type that setOverScrollListener accepts.
     */
    public interface OverScrollListener {
    }
}
