/*
 * Adapts a list of TMerchantBranch to list rows and reuses recycled row views. Each row always
 * shows the address, and shows the phone and hours lines only when they have text. The adapter
 * holds the caller's list itself, so changes to that list show only after a data-change
 * notification.
 */
package soldelia.price.dto;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import soldelia.price.app.R;

/** Rows of a merchant's branches: address, phone and business hours. */
public class BranchListAdapter extends BaseAdapter {

    public final Context context;
    public final List<TMerchantBranch> branches;

    public BranchListAdapter(Context context, List<TMerchantBranch> branches) {
        this.context = context;
        this.branches = branches;
    }

    @Override
    public int getCount() {
        return branches.size();
    }

    @Override
    public Object getItem(int position) {
        return branches.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view still holds the previous branch's texts and visibility; every field is
        // set again below so nothing carries over.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_merchant_branch, parent, false);
        // The cast is sound because getItem returns an element of the TMerchantBranch list.
        TMerchantBranch branch = (TMerchantBranch) getItem(position);
        ((TextView) view.findViewById(R.id.tvBranchAddress)).setText(branch.getAddr());
        TextView tel = view.findViewById(R.id.tvBranchTel);
        tel.setText(branch.getTel());
        // Visibility is set in both directions because a recycled row may arrive with the line
        // hidden; TextUtils.isEmpty counts null and "" as empty.
        tel.setVisibility(TextUtils.isEmpty(branch.getTel()) ? View.GONE : View.VISIBLE);
        TextView hours = view.findViewById(R.id.tvBranchHours);
        hours.setText(branch.getBusinessHours());
        hours.setVisibility(TextUtils.isEmpty(branch.getBusinessHours()) ? View.GONE : View.VISIBLE);
        return view;
    }
}
