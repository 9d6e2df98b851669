/*
 * Click handler that posts an OrderCancelEvent for the cart item when the item has a non-empty id,
 * then records a user event and dismisses the fragment whether or not the event was posted.
 */
package soldelia.price.app;

import android.content.DialogInterface;

import soldelia.price.util.AppEventBus;
import soldelia.price.util.AppUtils;
import soldelia.price.event.AppEvents;

final class EcomOrderFragment$34 implements DialogInterface.OnClickListener {
  final EcomOrderFragment fragment;

  EcomOrderFragment$34(final EcomOrderFragment ecomorderfragment) {
    fragment = ecomorderfragment;
  }

  public final void onClick(final DialogInterface dialoginterface, final int i) {
    if ((fragment.cartItem != null) && (AppUtils.isNotEmpty(fragment.cartItem.getId()))) AppEventBus.getInstance().dispatch(new AppEvents.OrderCancelEvent(fragment.cartItem.getId()));
    fragment.trackUserEvent();
    fragment.dismiss();
  }
}
