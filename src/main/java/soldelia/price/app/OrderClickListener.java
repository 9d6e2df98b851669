/*
 * Click listener bound to one row position of the orders adapter; it starts EcOrderDetailActivity
 * with that order's id under "extra_order_id", using the adapter's context.
 */
package soldelia.price.app;

import android.content.Intent;
import android.view.View;

import soldelia.price.app.ecommerce.manage.EcOrderDetailActivity;

/** A tap on a row of my orders: opens that order's detail. */
public class OrderClickListener implements View.OnClickListener {
    private final EcomMyOrdersFragment.OrderAdapter adapter;
    private final int position;

    public OrderClickListener(EcomMyOrdersFragment.OrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, EcOrderDetailActivity.class);
        // The order is looked up at tap time, not at bind time, so the position must still be
        // valid in the adapter's current orders list.
        intent.putExtra("extra_order_id", adapter.orders.get(position).getOrderId());
        adapter.context.startActivity(intent);
    }
}
