/*
 * Choice handler for the sort dialog. The chosen index becomes the fragment's sortBy as text, its
 * label is shown, and the list is reset and reloaded.
 */
package soldelia.price.app.trade;

import android.content.DialogInterface;

/** The sort picked in the trade list's sort dialog: the list reloads in that order. */
public class SortChoiceListener implements DialogInterface.OnClickListener {
    public final TradeProductListFragment fragment;
    public final String[] labels;

    public SortChoiceListener(TradeProductListFragment fragment, String[] labels) {
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The index itself is the sort key, so the order of labels decides which key is sent. For
        // example, the third item gives "2".
        fragment.sortBy = String.valueOf(which);
        fragment.mTvSorting.setText(labels[which]);
        fragment.setLoadingVisible(true);
        fragment.resetAndLoad();
    }
}
