package com.asksira.loopingviewpager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for LoopingViewPager's CustomShapePagerIndicator (not served by the registry): one
 * unselected view per page in a row, made by the unselected-view delegate, and one highlighter
 * view, made by the highlighter delegate, laid over the current page's dot. Only the members the
 * app calls.
 */
public class CustomShapePagerIndicator extends FrameLayout {

    private Function1<FrameLayout, View> highlighterViewDelegate;
    private Function1<LinearLayout, View> unselectedViewDelegate;
    private final LinearLayout dots;
    private View highlighter;

    public CustomShapePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHighlighterViewDelegate(Function1<FrameLayout, View> delegate) {
        this.highlighterViewDelegate = delegate;
    }

    public void setUnselectedViewDelegate(Function1<LinearLayout, View> delegate) {
        this.unselectedViewDelegate = delegate;
    }

    /** Makes one dot per page and the highlighter over the first one. */
    public void updateIndicatorCounts(int count) {
        dots.removeAllViews();
        if (highlighter != null) {
            removeView(highlighter);
            highlighter = null;
        }
        for (int i = 0; unselectedViewDelegate != null && i < count; i++) {
            dots.addView(unselectedViewDelegate.invoke(dots));
        }
        if (highlighterViewDelegate != null && count > 0) {
            highlighter = highlighterViewDelegate.invoke(this);
            addView(highlighter);
        }
    }

    /** Moves the highlighter to page position plus the scroll progress towards the next one. */
    public void onPageScrolled(int position, float progress) {
        if (highlighter != null && dots.getChildCount() > 0) {
            View dot = dots.getChildAt(position % dots.getChildCount());
            highlighter.setTranslationX(dot.getLeft() + progress * dot.getWidth());
        }
    }
}
