package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for NeoTitleTabPageIndicator, the app's own fork of ViewPagerIndicator's tab indicator
 * (com.viewpagerindicator, not served by the registry): a horizontally scrolling strip for page
 * titles. Only the constructor the app calls.
 */
public class NeoTitleTabPageIndicator extends HorizontalScrollView {

    public NeoTitleTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
