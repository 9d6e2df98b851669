/*
 * Binds every @BindView field of MyTradeMainFragment from its inflated layout when
 * ButterKnife.bind runs. Each field is looked up by id and cast to its declared type. A missing or
 * mismatched view throws at bind time, and the message names the field. unbind does nothing, so
 * the fields keep their views after the fragment's view is destroyed.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import soldelia.price.app.R;
import soldelia.price.ui.PriceViewPager;

import butterknife.internal.Utils;

public class MyTradeMainFragment_ViewBinding implements Unbinder {
  /**
   * The assignments follow a different order from the field declarations, but no lookup depends on
   * another.
   */
  public MyTradeMainFragment_ViewBinding(MyTradeMainFragment target, View source) {
    target.mCoordinatorLayout = Utils.castView(Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'"), R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBar = Utils.castView(Utils.findRequiredView(source, R.id.appbar, "field 'mAppBar'"), R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The view pager is cast to PriceViewPager, whose swipeEnabled field setTabsLocked changes.
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'", PriceViewPager.class);
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mImgUser = Utils.castView(Utils.findRequiredView(source, R.id.imgUser, "field 'mImgUser'"), R.id.imgUser, "field 'mImgUser'", ImageView.class);
    target.mTvUser = Utils.castView(Utils.findRequiredView(source, R.id.tvUser, "field 'mTvUser'"), R.id.tvUser, "field 'mTvUser'", TextView.class);
    target.mTvGood = Utils.castView(Utils.findRequiredView(source, R.id.tvGood, "field 'mTvGood'"), R.id.tvGood, "field 'mTvGood'", TextView.class);
    target.mTvNeutral = Utils.castView(Utils.findRequiredView(source, R.id.tvNeutral, "field 'mTvNeutral'"), R.id.tvNeutral, "field 'mTvNeutral'", TextView.class);
    target.mTvBad = Utils.castView(Utils.findRequiredView(source, R.id.tvBad, "field 'mTvBad'"), R.id.tvBad, "field 'mTvBad'", TextView.class);
    target.mTvRateTotal = Utils.castView(Utils.findRequiredView(source, R.id.tvRateTotal, "field 'mTvRateTotal'"), R.id.tvRateTotal, "field 'mTvRateTotal'", TextView.class);
    target.mTvRegisterDate = Utils.castView(Utils.findRequiredView(source, R.id.tvRegisterDate, "field 'mTvRegisterDate'"), R.id.tvRegisterDate, "field 'mTvRegisterDate'", TextView.class);
    // Only a View is needed here, because the fragment just attaches a click listener to it, so no
    // cast is made.
    target.mLayoutRate = Utils.findRequiredView(source, R.id.layoutRate, "field 'mLayoutRate'");
    // Bound as a ViewStub so that setLoadingVisible can inflate it. After inflation the stub
    // leaves the view hierarchy, but this field still refers to it.
    target.mViewStub = Utils.castView(Utils.findRequiredView(source, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    target.mTvBanned = Utils.castView(Utils.findRequiredView(source, R.id.tvBanned, "field 'mTvBanned'"), R.id.tvBanned, "field 'mTvBanned'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
