/*
 * Fills the six text fields of an order row holder by looking up each id in the given row view.
 * This happens once, when the binding is built. Unbinding does nothing.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class EcomMyOrdersFragment$OrderItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Each view is found in source by its id and cast to TextView. A missing view, or a view of
   * another type, throws an error that names the quoted field.
   */
  public EcomMyOrdersFragment$OrderItemViewHolder_ViewBinding(
      EcomMyOrdersFragment.OrderItemViewHolder target, View source) {
    target.tvProductName = Utils.castView(Utils.findRequiredView(source, R.id.tvProductName, "field 'tvProductName'"), R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvTotalItemCount = Utils.castView(Utils.findRequiredView(source, R.id.tvTotalItemCount, "field 'tvTotalItemCount'"), R.id.tvTotalItemCount, "field 'tvTotalItemCount'", TextView.class);
    target.tvLastPaymentDate = Utils.castView(Utils.findRequiredView(source, R.id.tvLastPaymentDate, "field 'tvLastPaymentDate'"), R.id.tvLastPaymentDate, "field 'tvLastPaymentDate'", TextView.class);
    target.tvDeliveryMethodName = Utils.castView(Utils.findRequiredView(source, R.id.tvDeliveryMethodName, "field 'tvDeliveryMethodName'"), R.id.tvDeliveryMethodName, "field 'tvDeliveryMethodName'", TextView.class);
    target.tvDeliveryOrRedeemStatus = Utils.castView(Utils.findRequiredView(source, R.id.tvDeliveryOrRedeemStatus, "field 'tvDeliveryOrRedeemStatus'"), R.id.tvDeliveryOrRedeemStatus, "field 'tvDeliveryOrRedeemStatus'", TextView.class);
    target.tvPartialRefunded = Utils.castView(Utils.findRequiredView(source, R.id.tvPartialRefunded, "field 'tvPartialRefunded'"), R.id.tvPartialRefunded, "field 'tvPartialRefunded'", TextView.class);
  }

  /**
   * Nothing is released here, so the target keeps all six view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
