package com.asksira.loopingviewpager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for LoopingViewPager's page indicator (com.asksira.android:loopingviewpager, not
 * served): a plain row under the product page's image pager.
 */
public class CustomShapePagerIndicator extends LinearLayout {

    public CustomShapePagerIndicator(Context context) {
        super(context);
    }

    public CustomShapePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
