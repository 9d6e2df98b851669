package soldelia.price.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public final class NoAnimationViewPager extends ViewPager {

    public NoAnimationViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Every page change jumps straight to the page, without the smooth-scroll animation.
     */
    @Override
    public void setCurrentItem(int i) {
        super.setCurrentItem(i, false);
    }
}
