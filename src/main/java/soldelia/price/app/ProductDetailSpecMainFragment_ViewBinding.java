/*
 * Connects ProductDetailSpecMainFragment to its layout. The constructor finds the tab layout,
 * pager and view stub by id and casts them into the fragment's fields, failing if any is absent;
 * unbind clears them.
 */
package soldelia.price.app;

import android.view.View;
import android.view.ViewStub;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class ProductDetailSpecMainFragment_ViewBinding implements Unbinder {
  private ProductDetailSpecMainFragment target;

  public ProductDetailSpecMainFragment_ViewBinding(ProductDetailSpecMainFragment target,
      View source) {
    this.target = target;

    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    // The pager is bound as a plain ViewPager.
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mViewStub = Utils.castView(Utils.findRequiredView(source, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ProductDetailSpecMainFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mViewStub = null;
  }
}
