/*
 * Asks the server for the merchant directory's category tree, then fills categoryLayout with a
 * heading for each main category followed by rows for its sub-categories. Tapping a sub-category
 * opens MerchantDirListActivity with that sub-category's id and name. The request is sent once
 * each time the view is created and is answered asynchronously, so the reply handler checks that
 * the view still exists.
 */
package soldelia.price.app.merchantdir.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;

import soldelia.price.app.R;
import soldelia.price.app.merchantdir.list.MerchantDirListActivity;
import soldelia.price.dto.MerchantDirHomeData;
import soldelia.price.dto.MerchantDirHomeDataChildren;
import soldelia.price.dto.TListMerchantDirListStructureWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AppUtils;
import soldelia.price.util.ErrorMessageHelper;

/**
 * The merchant directory's categories (list_merchant_directory_category_structure): each main
 * category with its sub-categories; a sub-category opens the list of its merchants.
 */
public class MerchantDirMainFragment extends Fragment {

    public LinearLayout categoryLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_directory_main, container, false);
        // Kept so that showCategories can fill the layout later.
        categoryLayout = view.findViewById(R.id.categoryLayout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TPhoneService service = TPhoneService.createSafely(this);
        Map<String, String> params = TPhoneService.createParams();
        params.put("class", "merchant");
        params.put("action", "list_merchant_directory_category_structure");
        // Queued without waiting for the answer; the listeners run when the reply or the error
        // arrives.
        TPhoneService.getRequestQueue().add(service.new ApiRequest<>(service.apiUrl, TListMerchantDirListStructureWrapper.class, params,
                reply -> {
                    // A reply that arrives after the view is gone, or one without a category list,
                    // is ignored.
                    if (getView() != null && reply.getListMerchantDirListStructure() != null
                            && reply.getListMerchantDirListStructure().getCategory() != null) {
                        showCategories(reply.getListMerchantDirListStructure().getCategory());
                    }
                },
                error -> {
                    // The error message is shown only while the fragment is still attached to an
                    // activity.
                    if (getActivity() != null) {
                        AppUtils.showMessage(getActivity(), ErrorMessageHelper.getMessage(error, getActivity()));
                    }
                }));
    }

    void showCategories(Iterable<MerchantDirHomeData> categories) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Cleared first, so a second call replaces the rows rather than adding to them.
        categoryLayout.removeAllViews();
        for (MerchantDirHomeData category : categories) {
            // Inflated with the parent so its layout parameters apply, but not attached, because
            // addView attaches it.
            TextView title = (TextView) inflater.inflate(R.layout.cell_merchant_directory_category, categoryLayout, false);
            title.setText(category.getName());
            categoryLayout.addView(title);
            // A category with no sub-categories shows only its heading.
            if (category.getChildren() == null) {
                continue;
            }
            for (final MerchantDirHomeDataChildren child : category.getChildren()) {
                TextView row = (TextView) inflater.inflate(R.layout.cell_merchant_directory_subcategory, categoryLayout, false);
                row.setText(child.getName());
                // The extras carry the sub-category's id and name, so the list screen can load and
                // title it.
                row.setOnClickListener(v -> startActivity(new Intent(getActivity(), MerchantDirListActivity.class)
                        .putExtra(MerchantDirListActivity.EXTRA_CATEGORY_ID, child.getId())
                        .putExtra(MerchantDirListActivity.EXTRA_CATEGORY_NAME, child.getName())));
                categoryLayout.addView(row);
            }
        }
    }
}
