/*
 * Error callback for archiving orders. It adds no handling of its own, so its whole behaviour is
 * the page's OrderErrorHandler, built with the given context.
 */
package soldelia.price.app;

import android.content.Context;
import android.view.View;

/** Archiving failed: the server's message is shown (see OrderErrorHandler) and the marks stay. */
public class ArchiveOrdersErrorHandler extends EcomMyOrdersFragment.OrderErrorHandler {
    private final EcomMyOrdersFragment fragment;
    private final View view;

    public ArchiveOrdersErrorHandler(EcomMyOrdersFragment fragment, Context context, View view) {
        super(context);
        this.fragment = fragment;
        this.view = view;
    }
}
