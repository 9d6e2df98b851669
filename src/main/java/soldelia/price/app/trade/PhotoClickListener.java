/*
 * Click handler bound to one photo slot of the post form. It finds the form from the view's
 * activity and asks it to crop the photo at that position.
 */
package soldelia.price.app.trade;

import android.view.View;

/** A photo of the post form opens for cropping and rotating. */
public class PhotoClickListener implements View.OnClickListener {

    public final TradePhotoRowView2.PhotoAdapter adapter;
    public final int position;

    public PhotoClickListener(TradePhotoRowView2.PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TradePostFragment form = TradePostFragment.of(view);
        // The position was fixed when the view was bound, so it is checked against the current
        // list in case a removal has shortened it since.
        if (form != null && position < adapter.photos.size()) {
            form.cropPhoto(position);
        }
    }
}
