package soldelia.price.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public final class NoAnimationViewPager extends ViewPager {

    public NoAnimationViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Sends every page change through C with both flags false and zero as the last argument.
     */
    @Override
    public void setCurrentItem(int i) {
        z = false;
        C(i, false, false, 0);
    }
}
