package com.asksira.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for LoopingViewPager (com.asksira.android:loopingviewpager), which the registry does
 * not serve: a ViewPager that, once resumed, moves to the next page every interval milliseconds
 * and wraps from the last page to the first, and reports the page and scroll progress to its
 * indicator. Only the members the app calls.
 */
public class LoopingViewPager extends ViewPager {

    private int interval = 5000;
    private boolean autoScroll;
    private Function2<Integer, Float, Unit> onIndicatorProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (autoScroll && count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, getCurrentItem() + 1 < count);
                handler.postDelayed(this, interval);
            }
        }
    };

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onIndicatorProgress != null) {
                    onIndicatorProgress.invoke(position, positionOffset);
                }
            }
        });
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOnIndicatorProgress(Function2<Integer, Float, Unit> listener) {
        this.onIndicatorProgress = listener;
    }

    /** The number of pages the indicator shows. */
    public int getIndicatorCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    /** Starts (again) moving one page per interval; the first move comes one interval from now. */
    public void resumeAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void pauseAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseAutoScroll();
        super.onDetachedFromWindow();
    }
}
