/*
 * An RxJava error consumer for the chat status request: whatever the error, it calls
 * ImStatusConsumer.loadDetail with the adapter's fragment and a null status, so a failed lookup
 * still leads to the detail.
 */
package soldelia.price.app;

import io.reactivex.functions.Consumer;

/** The chat status could not be had: the merchant's details are loaded without it. */
public class ImStatusErrorConsumer implements Consumer<Throwable> {
    public final MerchantDetailFragment.BranchAdapter adapter;

    public ImStatusErrorConsumer(MerchantDetailFragment.BranchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(Throwable error) {
        ImStatusConsumer.loadDetail(adapter.fragment, null);
    }
}
