/*
 * Dialog fragment that lists product filter choices built from a serialized
 * TListMerchantProductFilter in its arguments. Two parallel lists are filled in step: names holds
 * the labels shown and choices holds, at the same index, the category id and group id to report. A
 * tap looks up the tapped index in choices and hands that pair to filterListener.changeCategory;
 * the brand and series methods are not called here.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.TCategory;
import soldelia.price.dto.TListMerchantProductFilter;

/**
 * The merchant's product filter: "All" and each category of each filter group (argument
 * "categoryGroups"); the chosen one is reported as the category and its group.
 */
public class MerchantFilterDialog extends DialogFragment {

    /** Told the filter chosen: a category (and its group), a brand or a series. */
    public interface FilterListener {
        void changeCategory(String primaryCat, String secondaryCat);

        void selectBrand(String brandId);

        void changeSeries(String series);
    }

    /**
     * Set by the host; when it is null a tap only closes the dialog.
     */
    public FilterListener filterListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TListMerchantProductFilter filter = getArguments() == null ? null
                : (TListMerchantProductFilter) getArguments().getSerializable("categoryGroups");
        final List<String> names = new ArrayList<>();
        final List<String[]> choices = new ArrayList<>();
        names.add(getString(R.string.pr_merchant_product_filter_all));
        // Index 0 is "All", reported as an empty category id and an empty group id.
        choices.add(new String[] {"", ""});
        if (filter != null) {
            for (TListMerchantProductFilter.TGroup group : filter.getCategoryGroup()) {
                // A group without categories adds no rows, and a group's own name is never a row
                // by itself.
                if (group.getCategory() == null) {
                    continue;
                }
                for (TCategory category : group.getCategory()) {
                    // Example: a group "Phones" with categories "Apple" and "Samsung" adds rows 1
                    // and 2 as "Phones - Apple" and "Phones - Samsung", each paired with its
                    // category id and the group id.
                    names.add(group.getGroupName() + " - " + category.getCategoryName());
                    choices.add(new String[] {category.getCategoryId(), group.getGroupId()});
                }
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.pr_merchant_product_filter)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    if (filterListener != null) {
                        filterListener.changeCategory(choices.get(which)[0], choices.get(which)[1]);
                    }
                })
                .create();
    }
}
