package soldelia.price.app.car.manage;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import soldelia.price.app.R;

/**
 * Replaces the default app bar behavior to toggle the create button by scroll direction.
 */
public final class CarCenterActivity$setupFabBehavior$1 extends AppBarLayout.Behavior {
    public final CarCenterActivity activity;

    public CarCenterActivity$setupFabBehavior$1(CarCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the vertical consumed distance matters; a zero delta leaves the button as it is.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed,
            int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Show the create button while scrolling up, hide it while scrolling down
        if (dyConsumed < 0) {
            ((FloatingActionButton) activity._$_findCachedViewById(R.id.btnCreate)).show();
        } else if (dyConsumed > 0) {
            ((FloatingActionButton) activity._$_findCachedViewById(R.id.btnCreate)).hide();
        }
    }
}
