/*
 * Shows a list dialog of every category in the same group as categoryId, found by walking the
 * structure from CategoryLoader zone by zone and group by group. Companion.newInstance sets the
 * public listener and categoryId fields directly. onCreateDialog reads them when the dialog is
 * built, and a tapped row passes its TCategory to the listener.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.TCategory;
import soldelia.price.dto.TGroup;
import soldelia.price.dto.TListCategoryStructure;
import soldelia.price.dto.TZone;
import soldelia.price.util.CategoryLoader;

/** The categories of the group holding a category; the one picked goes to the listener. */
public class CategoryFilterDialog extends DialogFragment {

    public interface Listener {
        void onCategorySelected(TCategory category);
    }

    public Listener listener;
    public String categoryId;

    public static final class Companion {
        private Companion() {
        }

        public static CategoryFilterDialog newInstance(Listener listener, String categoryId) {
            CategoryFilterDialog dialog = new CategoryFilterDialog();
            dialog.listener = listener;
            dialog.categoryId = categoryId;
            return dialog;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Names are copied in list order, so the index given to the click handler picks the same
        // TCategory from categories.
        final List<TCategory> categories = siblings();
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = categories.get(i).getCategoryName();
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(names, (d, which) -> {
                    // With no listener a tap only closes the list.
                    if (listener != null) {
                        listener.onCategorySelected(categories.get(which));
                    }
                })
                .create();
    }

    /**
     * Returns the category list of the first group that holds a category whose id equals
     * categoryId. It returns an empty list when there is no structure, no zones or no match, and
     * an empty list gives a dialog with no rows.
     */
    private List<TCategory> siblings() {
        TListCategoryStructure structure = CategoryLoader.getStructure();
        if (structure != null && structure.getZone() != null) {
            for (TZone zone : structure.getZone()) {
                // A zone or group whose list is null is walked as an empty list.
                for (TGroup group : zone.getGroup() == null ? new ArrayList<TGroup>() : zone.getGroup()) {
                    for (TCategory category : group.getCategory() == null ? new ArrayList<TCategory>() : group.getCategory()) {
                        // A null categoryId matches nothing.
                        if (category.getCategoryId().equals(categoryId)) {
                            // The returned list is the whole group, including the category named
                            // by categoryId itself.
                            return group.getCategory();
                        }
                    }
                }
            }
        }
        return new ArrayList<>();
    }
}
