/*
 * Called from a product row with the tapped view, the row's position and its id.
 */
package soldelia.price.app;

import android.view.View;

/** A product row's "more" button (or long press): the row's menu opens at {@code view}. */
public interface ItemLongClickListener {
    void onItemLongClick(View view, int position, long id);
}
