/*
 * AppBarLayout behavior that ignores nested pre-scroll, so the bar neither moves nor takes scroll.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class SnapAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public SnapAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getClass().getSimpleName();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        viewConfiguration.getScaledMaximumFlingVelocity();
    }

    /**
     * super is not called and consumed is left untouched, so the scrolling child keeps the whole
     * dy. The bar's translation is reset to 0 on each pre-scroll.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // The app bar is kept in place instead of following the nested scroll.
        child.setTranslationY(0f);
    }
}
