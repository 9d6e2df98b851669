/*
 * Listener given to CategoryFilterDialog by ProductDetailFragment2: a pick only closes the
 * fragment's categoryDialog, and the chosen category is not used.
 */
package soldelia.price.app;

import soldelia.price.dto.TCategory;

/** A category picked in the product page's category dialog: the dialog closes. */
public class CategorySelectedCallback implements CategoryFilterDialog.Listener {

    private final ProductDetailFragment2 fragment;

    public CategorySelectedCallback(ProductDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(TCategory category) {
        // Dismissal happens only while the dialog is added; dismissAllowingStateLoss still works
        // after the fragment's state has been saved.
        if (fragment.categoryDialog != null && fragment.categoryDialog.isAdded()) {
            fragment.categoryDialog.dismissAllowingStateLoss();
        }
    }
}
