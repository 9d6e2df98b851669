/*
 * Connects TradeProductDetailsMainFragment to its inflated layout. The constructor looks up five
 * views by id in source and writes them into the fragment's fields, and unbind writes null back
 * into the same fields.
 */
package soldelia.price.app.trade;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import soldelia.price.app.R;
import soldelia.price.ui.PriceViewPager;

import butterknife.internal.Utils;

public class TradeProductDetailsMainFragment_ViewBinding implements Unbinder {
  private TradeProductDetailsMainFragment target;

  @UiThread
  public TradeProductDetailsMainFragment_ViewBinding(TradeProductDetailsMainFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tradeToolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PriceViewPager.class);
    target.mLoBottomBtns = Utils.findRequiredViewAsType(source, R.id.loBottomBtns, "field 'mLoBottomBtns'", FrameLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeProductDetailsMainFragment target = this.target;
    // target is cleared first, so a second call to unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mLoBottomBtns = null;
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
  }
}
