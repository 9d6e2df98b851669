/*
 * Shows the list screen's merchants, taken from the hosting activity's view model, in a ListView.
 * The rows list backs the adapter, and each merchants emission replaces its contents and notifies
 * the adapter. Tapping a row opens the merchant's url through the activity's navigator when it has
 * one. The first load starts here only when the view model holds no merchants yet.
 */
package soldelia.price.app.merchantdir.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.R;
import soldelia.price.dto.MerchantDirListData;
import soldelia.price.util.AppUtils;
import soldelia.price.util.ErrorMessageHelper;

/**
 * The merchants of the directory category the list screen was opened for (its view model's
 * merchants): name, level, categories, address and phone; a merchant with a page opens it in the
 * in-app browser.
 */
public class MerchantDirFragment extends Fragment {

    public ListView listView;
    public TextView emptyView;
    /**
     * The adapter holds this same list, so it is changed in place and each update shows after
     * notifyDataSetChanged.
     */
    public final List<MerchantDirListData> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_directory_list, container, false);
        listView = view.findViewById(R.id.listView);
        emptyView = view.findViewById(R.id.emptyView);
        listView.setEmptyView(emptyView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires this fragment to be hosted by MerchantDirListActivity, whose view
        // model and navigator it uses.
        final MerchantDirListActivity activity = (MerchantDirListActivity) requireActivity();
        final ArrayAdapter<MerchantDirListData> adapter = new ArrayAdapter<MerchantDirListData>(activity, R.layout.cell_merchant_directory, R.id.tvMerchantName, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                MerchantDirListData merchant = getItem(position);
                ((TextView) row.findViewById(R.id.tvMerchantName)).setText(merchant.getMerchantName());
                ((TextView) row.findViewById(R.id.tvMerchantLevel)).setText(merchant.getMerchantLevel());
                ((TextView) row.findViewById(R.id.tvMerchantCategory)).setText(merchant.getCategoryName());
                // The phone is appended after two spaces only when present; for example, addr A
                // with tel 1 gives "A  1", and with no tel it gives just "A".
                String contact = TextUtils.isEmpty(merchant.getTel()) ? merchant.getAddr() : merchant.getAddr() + "  " + merchant.getTel();
                ((TextView) row.findViewById(R.id.tvMerchantContact)).setText(contact);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            String url = rows.get(position).getUrl();
            if (!TextUtils.isEmpty(url)) {
                activity.navigator.openUrl(activity, url);
            }
        });
        // Observers follow the view lifecycle, so a recreated view does not receive duplicate
        // callbacks.
        activity.viewModel.merchants.observe(getViewLifecycleOwner(), merchants -> {
            rows.clear();
            rows.addAll(merchants);
            // The empty text is set only after a load returns, so before the first reply the empty
            // view keeps the layout's own text.
            emptyView.setText(R.string.pr_merchant_dir_empty);
            adapter.notifyDataSetChanged();
        });
        activity.viewModel.error.observe(getViewLifecycleOwner(), error ->
                AppUtils.showMessage(activity, ErrorMessageHelper.getMessage(error, activity)));
        // A view model that already holds a value skips the load, and its merchants reach the new
        // observer instead. A missing intent extra is passed as null.
        if (activity.viewModel.merchants.getValue() == null) {
            activity.viewModel.load(activity.getIntent().getStringExtra(MerchantDirListActivity.EXTRA_CATEGORY_ID),
                    activity.getIntent().getStringExtra(MerchantDirListActivity.EXTRA_CATEGORY_NAME),
                    getString(R.string.pr_merchant_dir_all));
        }
    }
}
