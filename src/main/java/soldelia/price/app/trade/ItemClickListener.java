/*
 * Provides optional tap and long-press callbacks for list rows, each reporting whether it used the
 * event.
 */
package soldelia.price.app.trade;

import android.view.View;

/**
 * Told of a tap (or a long press) on a row of a list; returns true when it consumed the event. A
 * list calls the one it needs, so both have a default that consumes nothing.
 */
public interface ItemClickListener {

    default boolean onItemClick(View view, int position) {
        return false;
    }

    default boolean onItemLongClick(View view, int position) {
        return false;
    }
}
