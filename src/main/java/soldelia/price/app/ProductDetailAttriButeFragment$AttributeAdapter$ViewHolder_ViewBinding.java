/*
 * Assigns the label and value text views of one attribute row holder by looking up each required
 * id in the inflated row and casting it to TextView; a missing id or wrong type fails at bind
 * time.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ProductDetailAttriButeFragment$AttributeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductDetailAttriButeFragment$AttributeAdapter$ViewHolder_ViewBinding(ProductDetailAttriButeFragment.AttributeAdapter.ViewHolder target,
      View source) {
    target.tvLabel = Utils.castView(Utils.findRequiredView(source, R.id.tvLabel, "field 'tvLabel'"), R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvValue = Utils.castView(Utils.findRequiredView(source, R.id.tvValue, "field 'tvValue'"), R.id.tvValue, "field 'tvValue'", TextView.class);
  }

  /**
   * No listeners are attached during binding, so there is nothing to detach.
   */
  public void unbind() {

  }
}
