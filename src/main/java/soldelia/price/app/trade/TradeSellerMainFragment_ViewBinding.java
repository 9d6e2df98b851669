/*
 * Connects each view field of TradeSellerMainFragment to the view with the matching id in an
 * inflated layout. The constructor looks up every id under the given root. A required lookup fails
 * when the id is absent, and the cast step checks the view's type. The two fields declared as
 * plain View are assigned without a cast. unbind does nothing, so the fields keep their references
 * afterwards.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import soldelia.price.app.R;
import soldelia.price.ui.PriceViewPager;

public class TradeSellerMainFragment_ViewBinding implements Unbinder {
  /**
   * source must be the root of the inflated fragment layout, since every listed id is required and
   * a missing one stops the binding. Each quoted field description is what appears in the error
   * message for that lookup.
   */
  public TradeSellerMainFragment_ViewBinding(TradeSellerMainFragment target, View source) {
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'", PriceViewPager.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.tradeToolbar, "field 'mToolbar'"), R.id.tradeToolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewStub = Utils.castView(Utils.findRequiredView(source, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    target.mImgUser = Utils.castView(Utils.findRequiredView(source, R.id.imgUser, "field 'mImgUser'"), R.id.imgUser, "field 'mImgUser'", ImageView.class);
    target.mTvUser = Utils.castView(Utils.findRequiredView(source, R.id.tvUser, "field 'mTvUser'"), R.id.tvUser, "field 'mTvUser'", TextView.class);
    target.mTvGood = Utils.castView(Utils.findRequiredView(source, R.id.tvGood, "field 'mTvGood'"), R.id.tvGood, "field 'mTvGood'", TextView.class);
    target.mTvNeutral = Utils.castView(Utils.findRequiredView(source, R.id.tvNeutral, "field 'mTvNeutral'"), R.id.tvNeutral, "field 'mTvNeutral'", TextView.class);
    target.mTvBad = Utils.castView(Utils.findRequiredView(source, R.id.tvBad, "field 'mTvBad'"), R.id.tvBad, "field 'mTvBad'", TextView.class);
    target.mTvRateTotal = Utils.castView(Utils.findRequiredView(source, R.id.tvRateTotal, "field 'mTvRateTotal'"), R.id.tvRateTotal, "field 'mTvRateTotal'", TextView.class);
    target.mTvRegisterDate = Utils.castView(Utils.findRequiredView(source, R.id.tvRegisterDate, "field 'mTvRegisterDate'"), R.id.tvRegisterDate, "field 'mTvRegisterDate'", TextView.class);
    // Declared as a plain View, so no type cast is needed.
    target.mloSellerInfo = Utils.findRequiredView(source, R.id.loSellerInfo, "field 'mloSellerInfo'");
    target.mAppBarLayout = Utils.castView(Utils.findRequiredView(source, R.id.appbar, "field 'mAppBarLayout'"), R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCoordinatorLayout = Utils.castView(Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'"), R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mLayoutRate = Utils.findRequiredView(source, R.id.layoutRate, "field 'mLayoutRate'");
    target.mTvBanned = Utils.castView(Utils.findRequiredView(source, R.id.tvBanned, "field 'mTvBanned'"), R.id.tvBanned, "field 'mTvBanned'", TextView.class);
  }

  /**
   * With nothing cleared, the fragment's fields still point at the old views after its view is
   * destroyed, until the next bind replaces them.
   */
  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
