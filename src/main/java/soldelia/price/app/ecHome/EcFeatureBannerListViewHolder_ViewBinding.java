/*
 * Butter Knife binding that fills the holder's pager and indicator fields from the item view by
 * ID. Each lookup is required and typed, so a missing view, or one of the wrong class, fails while
 * the binding is being constructed.
 */
package soldelia.price.app.ecHome;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class EcFeatureBannerListViewHolder_ViewBinding implements Unbinder {
  private EcFeatureBannerListViewHolder target;

  @UiThread
  public EcFeatureBannerListViewHolder_ViewBinding(EcFeatureBannerListViewHolder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
  }
}
