package com.asksira.loopingviewpager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for LoopingViewPager's CustomShapePagerIndicator (not served): one view a page, made
 * by the unselected-view delegate, and the page shown marked by the highlighter delegate.
 */
public class CustomShapePagerIndicator extends LinearLayout {

    /** Makes an indicator view look selected or unselected. */
    public interface ViewDelegate {
        void apply(View view);
    }

    private ViewDelegate highlighter;
    private ViewDelegate unselected;
    private int selected;

    public CustomShapePagerIndicator(Context context) {
        this(context, null);
    }

    public CustomShapePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setHighlighterViewDelegate(ViewDelegate delegate) {
        this.highlighter = delegate;
    }

    public void setUnselectedViewDelegate(ViewDelegate delegate) {
        this.unselected = delegate;
    }

    /** Makes one indicator view for each of {@code count} pages. */
    public void updateIndicatorCounts(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(new View(getContext()));
        }
        onPageSelected(Math.min(selected, Math.max(count - 1, 0)));
    }

    /** Marks page {@code position} as the one shown. */
    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ViewDelegate delegate = i == position ? highlighter : unselected;
            if (delegate != null) {
                delegate.apply(getChildAt(i));
            }
        }
    }

    public int getSelectedIndex() {
        return selected;
    }
}
