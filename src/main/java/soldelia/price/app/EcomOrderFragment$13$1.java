/*
 * Runs when the user confirms the order-error alert built in EcomOrderFragment$13. It reads the
 * service status carried by the error and, depending on its code, posts an OrderErrorEvent and may
 * also dismiss the fragment.
 */
package soldelia.price.app;

import android.content.DialogInterface;

import com.android.volley.VolleyError;

import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;

import soldelia.price.app.ChatMessageSerializer;
import soldelia.price.util.AppEventBus;
import soldelia.price.event.AppEvents;

final class EcomOrderFragment$13$1 implements DialogInterface.OnClickListener {
  final VolleyError error;
  final EcomOrderFragment$13 handler;

  EcomOrderFragment$13$1(final EcomOrderFragment$13 ecomorderfragment13, final VolleyError volleyerror) {
    handler = ecomorderfragment13;
    error = volleyerror;
  }

  public final void onClick(final DialogInterface dialoginterface, final int i) {
    // Only status errors carry a code; any other error, or a null status, does nothing beyond the
    // button press.
    if (!(error instanceof NWServiceStatusError)) return;
    final TStatus dto = ((NWServiceStatusError) error).status;
    if (dto == null) return;
    String s = handler.fragment.tag;
    new StringBuilder("confirm Order error").append(new ChatMessageSerializer().toJson(dto));
    // Code 3002 posts the event and keeps the fragment open, 3001 posts it and dismisses the
    // fragment, and any other code does nothing.
    if ("3002".equals(dto.getCode())) {
      AppEventBus.getInstance().post(new AppEvents.OrderErrorEvent());
      return;
    }
    if ("3001".equals(dto.getCode())) {
      AppEventBus.getInstance().post(new AppEvents.OrderErrorEvent());
      handler.fragment.dismiss();
    }
  }
}
