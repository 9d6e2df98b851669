/*
 * RxJava consumer for a list of chat statuses. It picks the entry matching the fragment's merchant
 * and passes it to loadDetail, which loads the merchant and then applies it. The adapter serves
 * only as a route to its fragment.
 */
package soldelia.price.app;

import java.util.List;

import io.reactivex.functions.Consumer;

import soldelia.price.app.messenger.service.legacy.UserStatus;

/**
 * The merchant's chat status has arrived: the merchant's details are loaded next, take that status
 * and fill the page.
 */
public class ImStatusConsumer implements Consumer<List<UserStatus>> {
    public final MerchantDetailFragment.BranchAdapter adapter;

    public ImStatusConsumer(MerchantDetailFragment.BranchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(List<UserStatus> statuses) {
        String status = null;
        // There is no break, so when several entries share the merchant's id the last one wins;
        // with no match, status stays null.
        for (UserStatus userStatus : statuses) {
            if (adapter.fragment.merchantId.equals(userStatus.getId())) {
                status = userStatus.getStatus();
            }
        }
        loadDetail(adapter.fragment, status);
    }

    /** Loads the merchant's details; once they are in, the status (if any) is set and the page filled. */
    static void loadDetail(final MerchantDetailFragment fragment, final String status) {
        MerchantDetailFragment.loadMerchantDetail(fragment, () -> {
            // A null status leaves the online value the merchant was loaded with.
            if (status != null) {
                fragment.merchant.setIsImOnline(status);
            }
            // The list may be absent; when present it restarts from its first page with the loaded
            // merchant.
            if (fragment.pagingListView != null) {
                fragment.pagingListView.refreshFromStart();
            }
        });
    }
}
