/*
 * Connects ProductDetailPagerFragment to its layout. The constructor looks up the toolbar, tab
 * layout, pager and progress view by id and stores each in its field. Each lookup fails if the
 * view is absent; unbind sets those fields back to null.
 */
package soldelia.price.app;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import soldelia.price.ui.PriceViewPager;

import butterknife.internal.Utils;

public class ProductDetailPagerFragment_ViewBinding implements Unbinder {
  private ProductDetailPagerFragment target;

  public ProductDetailPagerFragment_ViewBinding(ProductDetailPagerFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not of the field's type.
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'", PriceViewPager.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progressView, "field 'mProgressView'");
  }

  @Override
  public void unbind() {
    ProductDetailPagerFragment target = this.target;
    // Unbinding a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mProgressView = null;
  }
}
