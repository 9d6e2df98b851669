/*
 * Scroll behavior for the app bar that also shows or hides the activity's create button. A
 * negative consumed vertical scroll shows the button, a positive one hides it, and zero leaves it
 * unchanged.
 */
package soldelia.price.app.house.manage;

import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import soldelia.price.app.R;

public final class FabScrollBehavior extends AppBarLayout.Behavior {
    final HouseCenterActivity activity;

    FabScrollBehavior(HouseCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNestedScroll(@NotNull CoordinatorLayout coordinatorLayout, @NotNull AppBarLayout child,
            @NotNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The superclass runs first, so the app bar keeps its normal collapse and expand handling
        // before the button is touched.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only the consumed vertical distance counts; unconsumed scroll never affects the button.
        if (dyConsumed < 0) {
            ((FloatingActionButton) activity.findCachedViewById(R.id.btnCreate)).show();
            return;
        }
        if (dyConsumed > 0) {
            ((FloatingActionButton) activity.findCachedViewById(R.id.btnCreate)).hide();
        }
    }
}
