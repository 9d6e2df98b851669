/*
 * Assigns PriceRangeView's five fields from children by id: two PriceViews, the to-price container
 * as a plain View, and two ImageViews. ButterKnife.bind finds this class by the target's name plus
 * _ViewBinding. Every lookup is required, so the layout must contain all five ids. unbind leaves
 * the fields set.
 */
package soldelia.price.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class PriceRangeView_ViewBinding implements Unbinder {
  public PriceRangeView_ViewBinding(PriceRangeView target, View source) {
    target.pvFrom = Utils.castView(Utils.findRequiredView(source, R.id.pvFrom, "field 'pvFrom'"), R.id.pvFrom, "field 'pvFrom'", PriceView.class);
    target.pvTo = Utils.castView(Utils.findRequiredView(source, R.id.pvTo, "field 'pvTo'"), R.id.pvTo, "field 'pvTo'", PriceView.class);
    target.loPvTo = Utils.findRequiredView(source, R.id.loPvTo, "field 'loPvTo'");
    target.imgPriceType = Utils.castView(Utils.findRequiredView(source, R.id.imgPriceType, "field 'imgPriceType'"), R.id.imgPriceType, "field 'imgPriceType'", ImageView.class);
    target.imgUpTag = Utils.castView(Utils.findRequiredView(source, R.id.imgUpTag, "field 'imgUpTag'"), R.id.imgUpTag, "field 'imgUpTag'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
