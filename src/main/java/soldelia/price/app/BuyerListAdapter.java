/*
 * Feeds an ExpandableListView of buyers from state held by
 * T2ndHandItemInterestedBuyerListActivity, read afresh on every call through the activity's static
 * helpers instead of kept here. There are up to two groups: the sold group with one row for the
 * sold buyer, shown first while a sold buyer is set, and the interested group, present only when
 * that list is not empty. Row buttons call back into the activity to rate, reserve or undo a
 * reservation. Nothing here calls notifyDataSetChanged, so changed data shows only when something
 * else rebinds the list.
 */
package soldelia.price.app;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import soldelia.price.dto.TBuyer;
import soldelia.price.util.AppUtils;

/**
 * The buyer list of a second-hand item: the buyer it was sold to (with a button to rate him), then
 * the interested buyers, each with a button to reserve the item for him or to undo that.
 */
public class BuyerListAdapter extends BaseExpandableListAdapter {

    private final T2ndHandItemInterestedBuyerListActivity activity;

    BuyerListAdapter(T2ndHandItemInterestedBuyerListActivity activity, byte unused) {
        this.activity = activity;
    }

    /**
     * Read on each call, so the group layout follows the activity's current state.
     */
    private boolean sold() {
        return T2ndHandItemInterestedBuyerListActivity.isSoldBuyerSet(activity);
    }

    @SuppressWarnings("unchecked")
    private List<TBuyer> interested() {
        List<TBuyer> buyers = T2ndHandItemInterestedBuyerListActivity.getInterestedBuyers(activity);
        // A null list is treated as empty, so the counts and lookups below never see null.
        return buyers == null ? java.util.Collections.<TBuyer>emptyList() : buyers;
    }

    private boolean isSoldGroup(int group) {
        // Group 0 is the sold group only while a sold buyer is set; otherwise group 0 is the
        // interested group.
        return sold() && group == 0;
    }

    @Override
    public int getGroupCount() {
        // Example: a sold buyer and three interested buyers give 2 groups; no sold buyer and three
        // interested give 1; a sold buyer alone gives 1; neither gives 0, an empty list.
        return (sold() ? 1 : 0) + (interested().isEmpty() ? 0 : 1);
    }

    @Override
    public int getChildrenCount(int group) {
        // Every group that is not the sold group is the interested one, so it reports the
        // interested count, 3 in the example above.
        return isSoldGroup(group) ? 1 : interested().size();
    }

    @Override
    public Object getGroup(int group) {
        // Groups hold no data of their own, so the index itself is returned.
        return group;
    }

    @Override
    public Object getChild(int group, int child) {
        // The sold group's only child is the activity's soldBuyer field, so the child index is
        // ignored there.
        return isSoldGroup(group) ? activity.soldBuyer : interested().get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions and shift when buyers are added or removed, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        // A recycled group view is used again only if it is a TextView, which the root of
        // simple_list_item_1 is.
        TextView title = view instanceof TextView ? (TextView) view
                : (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        title.setText(isSoldGroup(group) ? R.string.secondhand_sold_to : R.string.secondhand_interested_buyers);
        return title;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        if (isSoldGroup(group)) {
            // convertView is not used: every child row is inflated anew, the sold row from its own
            // layout.
            View row = LayoutInflater.from(activity).inflate(R.layout.secondhand_confirmed_buyer_row, parent, false);
            T2ndHandItemInterestedBuyerListActivity.bindConfirmedBuyer(activity, row);
            // Rating opens TCommentActivity with the item id under ITEMID and the sold buyer's
            // username under BUYERNAME.
            row.findViewById(R.id.secondhandRateBuyerButton).setOnClickListener(v -> activity.startActivity(
                    new Intent(activity, TCommentActivity.class)
                            .putExtra("ITEMID", T2ndHandItemInterestedBuyerListActivity.getItemId(activity))
                            .putExtra("BUYERNAME", activity.soldBuyer.getBuyerUsername())));
            return row;
        }
        final TBuyer buyer = interested().get(child);
        View row = LayoutInflater.from(activity).inflate(R.layout.secondhand_interested_buyer_row, parent, false);
        ((TextView) row.findViewById(R.id.secondHandConfirmedBuyerNameTextView)).setText(activity.getString(R.string.tradeInterestedBuyerName,
                AppUtils.nullToEmpty(buyer.getBuyerUsername()), buyer.getBuyerRating()));
        ((TextView) row.findViewById(R.id.secondHandConfirmedBuyerDateTextView)).setText(activity.getString(R.string.tradeInterestedBuyerFirstContact,
                buyer.getContactTime()));
        // Only the exact string "1" counts as reserved; the flag is read at bind time and
        // captured, so the button does what its label says.
        final boolean reserved = "1".equals(buyer.getIsReservedToBuyer());
        Button button = row.findViewById(R.id.secondhandReserveButton);
        button.setText(reserved ? R.string.secondhand_undo_reserve : R.string.secondhand_reserve);
        button.setOnClickListener(v -> {
            String itemId = T2ndHandItemInterestedBuyerListActivity.getItemId(activity);
            if (reserved) {
                // The activity makes the change and is given the item id and the buyer's id; the
                // row itself keeps its label until the list is bound again.
                T2ndHandItemInterestedBuyerListActivity.undoReserveTrade(activity, itemId, buyer.getBuyerId());
            } else {
                T2ndHandItemInterestedBuyerListActivity.reserveTrade(activity, itemId, buyer.getBuyerId());
            }
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        // Every child can be selected, including the sold buyer's row.
        return true;
    }
}
