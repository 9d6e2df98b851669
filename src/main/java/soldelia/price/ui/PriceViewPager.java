/*
 * ViewPager whose swiping can be switched off and whose height follows the page on screen unless
 * the parent fixes it exactly. When swipeEnabled is false, both touch hooks return false, so the
 * pager neither intercepts nor handles gestures and they reach other views. onMeasure lets
 * ViewPager measure first, then finds the current page through pagePosition and sizes the pager
 * from it.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import androidx.viewpager.widget.ViewPager;

public class PriceViewPager extends ViewPager {

    /**
     * Read on each touch event, so a change applies from the next event onward.
     */
    public boolean swipeEnabled = true;


    public PriceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeEnabled == false)
            return false;
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the current page is measured again, so the pager's height follows that page alone.
        // Children stand in the order they were added, so the page is found by its position.
        View view = null;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            // Decor children carry no page, so they are skipped. A -1 from pagePosition matches no
            // page index.
            if (!lp.isDecor && pagePosition(lp) == getCurrentItem()) {
                view = getChildAt(i);
            }
        }
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }

        int width = getMeasuredWidth();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY keeps the parent's size, UNSPECIFIED takes the page's height, and AT_MOST caps
        // it. For example, under an 800 px limit a 500 px page gives 500 and a 1000 px page gives
        // 800. With no page found, the height is 0.
        if (heightMode == MeasureSpec.EXACTLY) {

        } else  {
            int height = (view != null) ? view.getMeasuredHeight() : 0;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }

            heightSize = height;
        }

        setMeasuredDimension(width, heightSize);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled == false)
            return false;
        return super.onTouchEvent(ev);
    }


    public void setEnableSwipe(boolean enableSwipe) {
        this.swipeEnabled = enableSwipe;
    }


    // ViewPager keeps the page a child shows in its layout params, without a getter.
    private static int pagePosition(LayoutParams lp) {
        try {
            Field position = LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(lp);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }


}
