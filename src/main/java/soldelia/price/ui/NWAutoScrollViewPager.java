/*
 * Adds nothing to the library's AutoScrollViewPager; both constructors pass their arguments
 * straight to it.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

public class NWAutoScrollViewPager extends AutoScrollViewPager {


    public NWAutoScrollViewPager(Context paramContext) {
        super(paramContext);
    }

    public NWAutoScrollViewPager(Context paramContext,
                                 AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }
}
