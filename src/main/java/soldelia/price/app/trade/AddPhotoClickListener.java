/*
 * Opens the photo picker of the post form, allowing only as many new photos as there are free
 * slots.
 */
package soldelia.price.app.trade;

import android.view.View;

/** An empty photo slot of the post form picks photos for the free slots. */
public class AddPhotoClickListener implements View.OnClickListener {

    public final TradePhotoRowView2.PhotoAdapter adapter;

    public AddPhotoClickListener(TradePhotoRowView2.PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The form is looked up from the tapped view; if none is found, the tap does nothing.
        TradePostFragment form = TradePostFragment.of(view);
        if (form != null) {
            // Three slots in all, so with one photo already present the picker may return up to
            // two.
            form.pickPhotos(3 - adapter.photos.size());
        }
    }
}
