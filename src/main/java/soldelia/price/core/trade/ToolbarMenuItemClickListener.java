/*
 * In selection mode, it walks the fragment's shown items and, for each picked row, removes that
 * item's id and the stored item at the same index from TradeManager's two lists. It then clears
 * the selection, leaves selection mode and saves. Outside selection mode it only turns selection
 * mode on. Either way the adapter redraws.
 */
package soldelia.price.core.trade;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.trade.TradeViewHistoryFragment;
import soldelia.price.util.TradeManager;

/**
 * The recently viewed list's menu button: the first tap starts selection mode; the next removes
 * the picked items from the history (which then reloads the list) and ends it.
 */
public class ToolbarMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final TradeViewHistoryFragment fragment;

    public ToolbarMenuItemClickListener(TradeViewHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        SelectableListAdapter adapter = fragment.historyAdapter;
        // historyAdapter is only created by the first history reply; before that the tap is
        // reported as unhandled.
        if (adapter == null) return false;
        if (adapter.selectable) {
            TradeManager manager = TradeManager.getInstance(fragment.activity);
            for (int i = fragment.tradeItems.size() - 1; i >= 0; i--) {
                // The selection is keyed by position in tradeItems. An unpicked row, or an id that
                // is no longer in the history, gives -1 and is skipped.
                int index = adapter.selectedPositions.get(i, false) ? manager.itemIds.indexOf(fragment.tradeItems.get(i).getItemId()) : -1;
                if (index >= 0) {
                    manager.itemIds.remove(index);
                    // items is cut at the same index as itemIds because the two lists are kept in
                    // step. The bounds check skips this removal when items is shorter. Example:
                    // picked row 2 whose id is at index 5 removes itemIds[5] and items[5].
                    if (index < manager.items.size()) manager.items.remove(index);
                }
            }
            adapter.selectedPositions.clear();
            adapter.selectable = false;
            // Selection is cleared before saving, so the next tap starts a fresh selection mode.
            manager.saveItems();
        } else {
            adapter.selectable = true;
        }
        adapter.refresh();
        return true;
    }
}
