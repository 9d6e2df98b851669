/*
 * Applies a chosen sort to the merchant review fragment.
 */
package soldelia.price.app;

import soldelia.price.base.dto.TOption;

/** A review sort was chosen: the reviews are read again from the first page in that order. */
public class SortSelectListener implements SortOptionDialog.OnOptionSelectedListener {
    public final MerchantReviewFragment fragment;

    public SortSelectListener(MerchantReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(int position, TOption option) {
        // The choice is ignored once the fragment has left its activity.
        if (fragment.getActivity() == null) {
            return;
        }
        // The sort key is the option's position as text, so the third row gives "2".
        fragment.sortKey = String.valueOf(position);
        fragment.tvSorting.setText(option.getOptionName());
        fragment.reload();
    }
}
