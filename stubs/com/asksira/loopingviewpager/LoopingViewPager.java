/*
 * Pages are not padded with the library's extra copies at each end, so turning on from the last
 * page smooth-scrolls back across every page to the first, where the library's infinite mode moves
 * on seamlessly.
 */
package com.asksira.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for LoopingViewPager (com.asksira.android:loopingviewpager, not served): a ViewPager
 * that turns to the next page every interval, wrapping to the first, and reports the page shown
 * to an indicator listener.
 */
public class LoopingViewPager extends ViewPager {

    /** Told which page is shown (and how far a swipe has moved) for a page indicator. */
    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int position, float progress);

        void onIndicatorPageChange(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval = 5000;
    private boolean autoScroll;
    private IndicatorPageChangeListener indicatorListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (autoScroll && getAdapter() != null && getAdapter().getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorListener != null) {
                    indicatorListener.onIndicatorProgress(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorListener != null) {
                    indicatorListener.onIndicatorPageChange(position);
                }
            }
        });
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOnIndicatorProgress(IndicatorPageChangeListener listener) {
        this.indicatorListener = listener;
    }

    /** The number of pages an indicator shows. */
    public int getIndicatorCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    public void resumeAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, interval);
    }

    public void pauseAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseAutoScroll();
        super.onDetachedFromWindow();
    }
}
