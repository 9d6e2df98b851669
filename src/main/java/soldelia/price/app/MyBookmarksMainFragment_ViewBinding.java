/*
 * Binds the tab layout, pager, toolbar and progress view of the bookmarks screen into a
 * MyBookmarksMainFragment, looking each id up under the given root and casting it to the field's
 * type.
 */
package soldelia.price.app;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class MyBookmarksMainFragment_ViewBinding implements Unbinder {
  /**
   * A missing id or wrong view type throws here, before the fragment's onActivityCreated can use
   * the fields.
   */
  public MyBookmarksMainFragment_ViewBinding(MyBookmarksMainFragment target, View source) {
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // progressView is stored as a plain View, so its id may belong to any view type.
    target.progressView = Utils.findRequiredView(source, R.id.progressView, "field 'progressView'");
  }

  @Override
  public void unbind() {
    // No reference to the target is kept, so there is nothing to clear.
  }
}
