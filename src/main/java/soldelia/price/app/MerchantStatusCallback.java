/*
 * RxJava consumer that stores each user's chat status in the pager adapter's merchantStatus map,
 * keyed by user id, and then redraws the pager so the quotation rows show it.
 */
package soldelia.price.app;

import java.util.List;

import io.reactivex.functions.Consumer;

import soldelia.price.app.messenger.service.legacy.UserStatus;

/** The chat status of the quotations' merchants arrived: the quotation rows show it. */
public class MerchantStatusCallback implements Consumer<List<UserStatus>> {

    private final ProductDetailFragment2 fragment;

    public MerchantStatusCallback(ProductDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<UserStatus> statuses) {
        // Nothing happens while the pager adapter is not built yet or the list is null; a later
        // entry for the same id overwrites an earlier one.
        if (fragment.pagerAdapter != null && statuses != null) {
            for (UserStatus status : statuses) {
                fragment.pagerAdapter.merchantStatus.put(status.getId(), status.getStatus());
            }
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
