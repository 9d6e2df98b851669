/*
 * A task that reschedules itself. Each run rebinds the list's rows and then posts itself on the
 * view again after 60000 ms.
 */
package soldelia.price.app.trade;

/** Rebinds the trade list's rows once a minute while its view is shown, so post times stay current. */
public class TradeListDelayedTask implements Runnable {
    public final TradeProductListFragment fragment;

    public TradeListDelayedTask(TradeProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The chain stops for good once the view or the adapter is gone; something else must post
        // the task again to restart it.
        if (fragment.getView() == null || fragment.headerFooterAdapter == null) return;
        fragment.headerFooterAdapter.notifyDataSetChanged();
        fragment.getView().postDelayed(this, 60000L);
    }
}
