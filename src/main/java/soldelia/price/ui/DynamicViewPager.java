/*
 * Sizes a ViewPager to its current page. When the adapter is a MeasuringPagerAdapter, each change
 * of primary page makes the adapter record that fragment's view, measure it, request a layout and
 * post a ViewPagerHeight event on the default EventBus. The pager's onMeasure then measures the
 * recorded view and fixes its own height to it. A capped tallest-seen height is kept alongside,
 * and swiping can be switched off.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import soldelia.price.dto.ViewPagerHeight;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.greenrobot.event.EventBus;

public class DynamicViewPager extends ViewPager {

    public int maxChildHeight = 0;
    public boolean swipeEnabled = true;

    public DynamicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxChildHeight() { return maxChildHeight; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super means the pager neither intercepts nor handles
        // drags, so touches reach the pages and paging by swipe stops.
        if (!swipeEnabled) return false;

        return super.onInterceptTouchEvent(ev);
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getAdapter() != null && getAdapter() instanceof MeasuringPagerAdapter) {
            // contentView is set by setPrimaryItem and stays null until a page with a view becomes
            // primary. While it is null, the height spec passes through unchanged. Once set, the
            // view is measured with the pager's width and an unspecified height, and that height,
            // raised to at least 200 px, becomes the pager's exact height.
            View view = ((MeasuringPagerAdapter) getAdapter()).contentView;
            if (view != null) {
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int height = view.getMeasuredHeight();
                if (height < 200) height = 200;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return false;

        return super.onTouchEvent(ev);
    }

    public void setEnableSwipe(boolean value) {
        this.swipeEnabled = value;
    }

    /**
     * @param childHeight
     *            The height of the current child.
     */
    public void setMaxChildHeight(int childHeight) {

        // Needs an Activity context to read the display metrics; with any other context the stored
        // maximum is left as is.
        if (getContext() == null || !(getContext() instanceof Activity)) return;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;

        // Keeps the running maximum, then caps it at screen height: with a 1920 px screen, reports
        // of 800 then 2500 leave 800, then 1920.
        if (maxChildHeight < childHeight) {
            maxChildHeight = childHeight;
        }
        if (maxChildHeight >= screenHeight) {
            maxChildHeight = screenHeight;
        }
    }

    public static abstract class MeasuringPagerAdapter extends FragmentPagerAdapter {

        public int currentPosition = -1;
        public View contentView;

        public MeasuringPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Called with the page that becomes the primary item
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object == null) return;

            super.setPrimaryItem(container, position, object);

            if (object instanceof Fragment && position != currentPosition && object instanceof Fragment) {
                Fragment fragment = (Fragment)object;

                // Returning before currentPosition is updated means a fragment whose view is not
                // yet created is retried on the next call for that position.
                if (fragment.getView() == null) return;

                // The container is cast, so this adapter may only be attached to a
                // DynamicViewPager.
                DynamicViewPager pager = (DynamicViewPager)container;
                this.currentPosition = position;
                this.contentView = fragment.getView();

                View view = fragment.getView();
                if (view != null) {
                    // Measure specs of 0 mean unspecified mode, giving the view's unconstrained
                    // size; requestLayout then makes the pager run onMeasure again with the new
                    // contentView.
                    view.measure(0, 0);
                    view.requestLayout();
                    pager.setMaxChildHeight(view.getMeasuredHeight());
                    EventBus.getDefault().post(new ViewPagerHeight(position, view.getMeasuredHeight(), pager.getMaxChildHeight()));
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return 0;
        }
    }
}
