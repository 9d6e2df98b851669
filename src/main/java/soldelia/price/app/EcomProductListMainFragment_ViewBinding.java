/*
 * Binds the tab strip, pager, scroll-to-top button and app bar of an inflated
 * EcomProductListMainFragment layout into the fragment's fields. Each lookup is required, so a
 * missing id throws, and castView rejects a view of the wrong class; the fragment's onCreateView
 * runs it through ButterKnife.bind before these fields are read.
 */
package soldelia.price.app;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class EcomProductListMainFragment_ViewBinding implements Unbinder {
    public EcomProductListMainFragment_ViewBinding(EcomProductListMainFragment fragment, View view) {
        fragment.mTabLayout = Utils.castView(Utils.findRequiredView(view, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        fragment.mViewPager = Utils.castView(Utils.findRequiredView(view, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        fragment.btnNavigateTop = Utils.findRequiredView(view, R.id.btnNavigateTop, "field 'btnNavigateTop'");
        fragment.appBarLayout = Utils.castView(Utils.findRequiredView(view, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
