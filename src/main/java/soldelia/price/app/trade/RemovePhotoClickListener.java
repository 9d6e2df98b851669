/*
 * Click handler bound to one photo slot. It removes the photo at that position from the adapter's
 * list and redraws the row.
 */
package soldelia.price.app.trade;

import android.view.View;

/** A photo's remove button takes it out of the post form; the others move up. */
public class RemovePhotoClickListener implements View.OnClickListener {

    public final TradePhotoRowView2.PhotoAdapter adapter;
    public final int position;

    public RemovePhotoClickListener(TradePhotoRowView2.PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position was fixed at bind time. For example, a handler bound to position 2 does
        // nothing once the list has shrunk to two photos (indexes 0 and 1).
        if (position < adapter.photos.size()) {
            adapter.photos.remove(position);
            // the row always shows three slots, so it is redrawn rather than told of a removal
            adapter.notifyDataSetChanged();
        }
    }
}
