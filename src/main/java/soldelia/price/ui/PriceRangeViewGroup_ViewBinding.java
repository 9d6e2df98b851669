/*
 * Assigns PriceRangeViewGroup's two range fields from the child views with ids pvRange1 and
 * pvRange2, in ButterKnife's binding form. findRequiredView fails if an id is missing, and
 * castView checks the type. unbind clears nothing.
 */
package soldelia.price.ui;

import android.view.View;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class PriceRangeViewGroup_ViewBinding implements Unbinder {
  public PriceRangeViewGroup_ViewBinding(PriceRangeViewGroup target, View source) {
    target.pvRange1 = Utils.castView(Utils.findRequiredView(source, R.id.pvRange1, "field 'pvRange1'"), R.id.pvRange1, "field 'pvRange1'", PriceRangeView.class);
    target.pvRange2 = Utils.castView(Utils.findRequiredView(source, R.id.pvRange2, "field 'pvRange2'"), R.id.pvRange2, "field 'pvRange2'", PriceRangeView.class);
  }

  @Override
  public void unbind() {
  }
}
